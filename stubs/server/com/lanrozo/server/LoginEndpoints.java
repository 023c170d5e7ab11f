// Part of the stand-in backend: sign-in, registration, passwords, SMS codes, captcha images and WeChat codes (z_login_registered).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Users live in users.json (password: the MD5 hex the app sends). What the requests write (SMS codes per phone and
 * type, WeChat codes, new users) stays in the world in memory. The SMS gateway and WeChat's auth server are parts of
 * this stand-in: an SMS code is generated, kept and printed to the log; a WeChat code names a WeChat account (unionid).
 */
final class LoginEndpoints {

    /** sendsms types: 3 forgotten password, 7 sign-in / bind phone, 9 register. */
    static final int SMS_FORGOT = 3, SMS_LOGIN = 7, SMS_REGISTER = 9;

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String EMPTY_MD5 = md5("");

    private LoginEndpoints() {
    }

    static void register(StandInServer s) {
        if (s.world.file("login") == null) {
            JsonObject state = new JsonObject();
            state.add("sms", new JsonObject());
            state.add("lastSms", new JsonObject());
            state.add("wechat", new JsonObject());
            s.world.root.add("login", state);
        }

        s.on("appcode/IdentifyingCode.aspx", r -> {
            String code = digits(4);
            state(s).addProperty("captcha", code);
            return new StandInServer.Raw(captchaPng(code), "image/png", Map.of("randomcode", code));
        });

        s.on("appcode/sendsms.ashx", r -> {
            String phone = trim(r.any("phone"));
            int type = r.num("type", 0);
            if (!phone.matches("1\\d{10}")) {
                return StandInServer.state(1, "请输入正确的手机号", null);
            }
            if (type != SMS_FORGOT && type != SMS_LOGIN && type != SMS_REGISTER) {
                return StandInServer.state(1, "短信类型错误", null);
            }
            JsonObject user = byPhone(s, phone);
            if (type == SMS_REGISTER && user != null && !str(user, "password").isEmpty()) {
                return StandInServer.state(2, "该手机号已注册", null);
            }
            if (type == SMS_FORGOT && user == null) {
                return StandInServer.state(2, "该手机号未注册", null);
            }
            String code = digits(6);
            JsonObject sms = state(s).getAsJsonObject("sms");
            if (!sms.has(phone)) {
                sms.add(phone, new JsonObject());
            }
            sms.getAsJsonObject(phone).addProperty(String.valueOf(type), code);
            state(s).getAsJsonObject("lastSms").addProperty(phone, code);
            System.out.println("stand-in SMS to " + phone + " (type " + type + "): " + code);
            return StandInServer.state(0, "验证码已发送", null);
        });

        s.on("appcode/Login_Weixin.ashx", r -> {
            JsonObject wechat = state(s).getAsJsonObject("wechat");
            String code = trim(r.any("code"));
            if (!wechat.has(code)) {
                return StandInServer.state(1, "微信授权已失效，请重新授权", null);
            }
            String unionid = wechat.remove(code).getAsString();
            for (JsonElement e : users(s)) {
                if (unionid.equals(str(e.getAsJsonObject(), "unionid"))) {
                    MeEndpoints.signedIn(s, e.getAsJsonObject(), r);
                    return StandInServer.state(0, "登录成功", userData(e.getAsJsonObject()));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unionid", unionid);
            return StandInServer.state(404, "请绑定手机号", data);
        });

        s.on("appcode/Login_Password.ashx", r -> {
            JsonObject user = byPhone(s, trim(r.any("phone")));
            if (user == null) {
                return StandInServer.state(2, "该手机号未注册", null);
            }
            if (str(user, "password").isEmpty() || !str(user, "password").equals(trim(r.any("password")))) {
                return StandInServer.state(1, "密码错误", null);
            }
            MeEndpoints.signedIn(s, user, r);
            return StandInServer.state(0, "登录成功", userData(user));
        });

        // SMS sign-in; with openid (the WeChat unionid) it binds the phone to that WeChat account
        s.on("appcode/Login_MessCode.ashx", r -> {
            String phone = trim(r.any("phone"));
            String openid = trim(r.any("openid"));
            if (!takeSms(s, phone, SMS_LOGIN, r.any("code"))) {
                return StandInServer.state(1, "短信验证码错误", null);
            }
            JsonObject user = byPhone(s, phone);
            if (openid.isEmpty()) {
                if (user == null) {
                    return StandInServer.state(2, "该手机号未注册", null);
                }
                MeEndpoints.signedIn(s, user, r);
                return StandInServer.state(0, "登录成功", userData(user));
            }
            if (user == null) {
                user = newUser(s, phone, "");
            } else if (!str(user, "unionid").isEmpty() && !str(user, "unionid").equals(openid)) {
                return StandInServer.state(2, "该手机号已绑定其他微信", null);
            }
            user.addProperty("unionid", openid);
            return StandInServer.state(0, "绑定成功", userData(user));
        });

        s.on("appcode/RegUser.ashx", r -> {
            String phone = trim(r.any("phone"));
            String password = trim(r.any("password"));
            if (!phone.matches("1\\d{10}")) {
                return StandInServer.state(1, "请输入正确的手机号", null);
            }
            if (password.isEmpty() || password.equals(EMPTY_MD5)) {
                return StandInServer.state(1, "请设置密码", null);
            }
            JsonObject user = byPhone(s, phone);
            if (user != null && !str(user, "password").isEmpty()) {
                return StandInServer.state(2, "该手机号已注册", null);
            }
            if (!takeSms(s, phone, SMS_REGISTER, r.any("code"))) {
                return StandInServer.state(1, "短信验证码错误", null);
            }
            if (user == null) {
                user = newUser(s, phone, password);
            } else {
                user.addProperty("password", password);
            }
            return str(user, "kemu").isEmpty() ? StandInServer.state(4, "注册成功，请完善信息", userData(user))
                    : StandInServer.state(0, "注册成功", userData(user));
        });

        s.on("appcode/PasswordForgot.ashx", r -> {
            String phone = trim(r.any("phone"));
            String password = trim(r.any("password"));
            JsonObject user = byPhone(s, phone);
            if (user == null) {
                return StandInServer.state(2, "该手机号未注册", null);
            }
            if (password.isEmpty() || password.equals(EMPTY_MD5)) {
                return StandInServer.state(1, "请输入新密码", null);
            }
            if (!takeSms(s, phone, SMS_FORGOT, r.any("code"))) {
                return StandInServer.state(1, "短信验证码错误", null);
            }
            user.addProperty("password", password);
            return StandInServer.state(0, "密码修改成功", null);
        });

        s.on("appcode/user/MyPassWord.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "登录已失效，请重新登录", null);
            }
            if (!str(user, "password").equals(trim(r.any("OldPassword")))) {
                return StandInServer.state(1, "旧密码错误", null);
            }
            user.addProperty("password", trim(r.any("NewPassword")));
            return StandInServer.state(0, "密码修改成功", null);
        });

        s.on("appcode/PerfectInfo.ashx", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return StandInServer.state(1, "登录已失效，请重新登录", null);
            }
            JsonObject pub = s.world.file("public");
            int kemu = r.num("kemu", -1);
            if (!listed(pub, "province", "provinceID", r.num("provinceID", -1)) || !listed(pub, "ExamKemu", "kemu", kemu)) {
                return StandInServer.state(1, "请选择省份和考试科目", null);
            }
            String objective = trim(r.any("objective"));
            if (pub.getAsJsonArray("objective") == null || !pub.getAsJsonArray("objective").contains(new com.google.gson.JsonPrimitive(objective))) {
                return StandInServer.state(1, "请选择学习目标", null);
            }
            if (Boolean.parseBoolean(r.any("isBindPhone"))) {
                String phone = trim(r.any("phone"));
                JsonObject owner = byPhone(s, phone);
                if (owner != null && owner != user) {
                    return StandInServer.state(2, "该手机号已绑定其他账号", null);
                }
                if (!takeSms(s, phone, SMS_LOGIN, r.any("code"))) {
                    return StandInServer.state(1, "短信验证码错误", null);
                }
                user.addProperty("phone", phone);
            }
            String unionid = trim(r.any("unionid"));
            if (!unionid.isEmpty()) {
                user.addProperty("unionid", unionid);
            }
            user.addProperty("provinceID", r.num("provinceID", -1));
            // the app shows kemu (the exam's name) and sends eid
            user.addProperty("kemu", StartEndpoints.find(pub.getAsJsonArray("ExamKemu"), "kemu", kemu).get("kemuname").getAsString());
            user.addProperty("eid", kemu);
            user.addProperty("objective", objective);
            user.addProperty("qq", trim(r.any("qq")));
            return StandInServer.state(0, "保存成功", userData(user));
        });
    }

    static String lastSms(StandInServer s, String phone) {
        JsonElement code = state(s).getAsJsonObject("lastSms").get(phone);
        return code == null ? null : code.getAsString();
    }

    /**
     * WeChat itself issues an authorization code only after the user approves the sign-in in
     * WeChat, and that code lapses after a few minutes. Here any caller mints one for a given
     * unionid, and it stays valid until Login_Weixin consumes it.
     */
    static String weChatCode(StandInServer s, String unionid) {
        String code = "wx" + digits(12);
        state(s).getAsJsonObject("wechat").addProperty(code, unionid);
        return code;
    }

    static String lastCaptcha(StandInServer s) {
        JsonElement code = state(s).get("captcha");
        return code == null ? null : code.getAsString();
    }

    private static JsonObject state(StandInServer s) {
        return s.world.file("login");
    }

    private static JsonArray users(StandInServer s) {
        return s.world.list("users", "users");
    }

    private static JsonObject byPhone(StandInServer s, String phone) {
        if (phone.isEmpty()) {
            return null;
        }
        for (JsonElement e : users(s)) {
            if (phone.equals(str(e.getAsJsonObject(), "phone"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A code is good once: the last one sent to the phone for that type. */
    private static boolean takeSms(StandInServer s, String phone, int type, String code) {
        JsonObject sent = state(s).getAsJsonObject("sms").getAsJsonObject(phone);
        String key = String.valueOf(type);
        if (sent == null || !sent.has(key) || !sent.get(key).getAsString().equals(trim(code))) {
            return false;
        }
        sent.remove(key);
        return true;
    }

    private static JsonObject newUser(StandInServer s, String phone, String password) {
        int uid = 0;
        for (JsonElement e : users(s)) {
            uid = Math.max(uid, Integer.parseInt(str(e.getAsJsonObject(), "uid")));
        }
        uid++;
        JsonObject u = new JsonObject();
        u.addProperty("uid", String.valueOf(uid));
        u.addProperty("username", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("token", "tok-" + uid);
        u.addProperty("unionid", "");
        u.addProperty("userimg", "");
        u.addProperty("sf", "学员");
        u.addProperty("eid", 0);
        u.addProperty("kemu", "");
        users(s).add(u);
        return u;
    }

    /** The user as the app's UserMessage reads it (no password). */
    private static JsonObject userData(JsonObject u) {
        JsonObject d = u.deepCopy();
        d.remove("password");
        return d;
    }

    private static boolean listed(JsonObject pub, String list, String key, int id) {
        JsonArray items = pub.getAsJsonArray(list);
        if (items != null) {
            for (JsonElement e : items) {
                if (e.getAsJsonObject().get(key).getAsInt() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }

    private static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(RANDOM.nextInt(10));
        }
        return b.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 3x5 pixel glyphs of the digits 0-9, one row of three bits per entry. */
    private static final int[][] GLYPHS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A grey-scale PNG with the code's digits drawn dark on light, 4 px per glyph pixel. */
    static byte[] captchaPng(String code) {
        int scale = 4, w = code.length() * 4 * scale + scale, h = 7 * scale;
        byte[] raw = new byte[h * (w + 1)];
        for (int y = 0; y < h; y++) {
            raw[y * (w + 1)] = 0;
            for (int x = 0; x < w; x++) {
                int gx = x / scale - 1, gy = y / scale - 1, ch = gx / 4, col = gx % 4;
                boolean ink = gx >= 0 && gy >= 0 && gy < 5 && ch < code.length() && col < 3
                        && (GLYPHS[code.charAt(ch) - '0'][gy] >> (2 - col) & 1) == 1;
                raw[y * (w + 1) + 1 + x] = (byte) (ink ? 0x30 : 0xEE);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
