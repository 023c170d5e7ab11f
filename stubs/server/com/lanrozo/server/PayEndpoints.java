// Part of the stand-in backend: z_pay (plans, orders; Alipay and WeChat never report a payment, so every order stays unpaid).
package com.lanrozo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

final class PayEndpoints {

    private PayEndpoints() {
    }

    static void register(StandInServer s) {
        // plans for a pay key (default "0") and goods; a known coupon (yh) lowers each price
        s.on("appcode/pay/pay_inform.ashx", r -> {
            List<JsonObject> plans = plans(s, r);
            if (plans.isEmpty()) {
                return StandInServer.state(1, "没有可购买的套餐", null);
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject p : plans) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("type", p.get("type").getAsInt());
                m.put("payname", p.get("payname").getAsString());
                m.put("services", p.get("services").getAsString());
                m.put("price", price(s, p, r.num("yh", 0)));
                list.add(m);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("payExplain", s.world.file("pay").get("payExplain").getAsString());
            data.put("dataList", list);
            return StandInServer.ok(data);
        });

        s.on("appcode/pay/alipay.ashx", r -> {
            Object failed = check(s, r);
            if (failed != null) {
                return failed;
            }
            JsonObject order = order(s, r, "支付宝");
            // Unlike an Alipay app-pay order string, which carries app_id, the order fields inside
            // a biz_content JSON and a sign, the Parms built below puts the order fields at top
            // level and carries no sign.
            Map<String, Object> data = new LinkedHashMap<>();
            // the signed order string PayTask takes
            data.put("Parms", "out_trade_no=" + order.get("TradeNo").getAsString()
                    + "&total_amount=" + order.get("price").getAsString()
                    + "&subject=" + order.get("payname").getAsString()
                    + "&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2");
            data.put("TradeNo", order.get("TradeNo").getAsString());
            return StandInServer.ok(data);
        });

        s.on("appcode/pay/WxPay.ashx", r -> {
            Object failed = check(s, r);
            if (failed != null) {
                return failed;
            }
            JsonObject order = order(s, r, "微信支付");
            Map<String, String> pay = new TreeMap<>();
            pay.put("partnerid", s.world.file("pay").get("wxMchid").getAsString());
            // A real prepayid comes from WeChat Pay's unified-order call, but here it is only "wx"
            // followed by the trade number.
            pay.put("prepayid", "wx" + order.get("TradeNo").getAsString());
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            pay.forEach((k, v) -> signed.append(k).append('=').append(v).append('&'));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("mchid", pay.get("partnerid"));
            data.put("prepayid", pay.get("prepayid"));
            data.put("noncestr", pay.get("noncestr"));
            data.put("timeStamp", pay.get("timestamp"));
            // WeChat Pay's app signature covers appid together with these fields and uses the
            // merchant's API key. This sign leaves appid out, uses a fixed key, and the reply
            // carries no appid.
            data.put("sign", md5(signed.append("key=stand-in").toString()));
            data.put("TradeNo", order.get("TradeNo").getAsString());
            return StandInServer.ok(data);
        });

        // the order's state: nothing pays here, so a known order answers 3 (unpaid) for the result screen
        s.on("appcode/pay/return_url.ashx", r -> {
            String tradeNo = r.any("TradeNo");
            for (JsonObject o : World.filter(s.world.list("pay", "orders"), x -> x.get("TradeNo").getAsString().equals(tradeNo))) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("Url", "");
                data.put("Result", o.get("paid").getAsBoolean());
                data.put("TradeNo", tradeNo);
                data.put("Resultstr", "订单未支付");
                data.put("price", o.get("price").getAsString());
                data.put("paymethod", o.get("paymethod").getAsString());
                data.put("paytime", "");
                return StandInServer.state(3, "订单未支付", data);
            }
            return StandInServer.state(1, "订单不存在", null);
        });
    }

    private static List<JsonObject> plans(StandInServer s, StandInServer.Request r) {
        String pay = r.any("pay") == null || r.any("pay").isEmpty() ? "0" : r.any("pay");
        String goods = r.any("goods") == null ? "" : r.any("goods");
        return World.filter(s.world.list("pay", "plans"),
                p -> p.get("pay").getAsString().equals(pay) && p.get("goods").getAsString().equals(goods));
    }

    private static String price(StandInServer s, JsonObject plan, int yh) {
        BigDecimal price = new BigDecimal(plan.get("price").getAsString());
        for (JsonObject c : World.filter(s.world.list("pay", "coupons"), c -> c.get("id").getAsInt() == yh)) {
            price = price.subtract(new BigDecimal(c.get("off").getAsString())).max(BigDecimal.ZERO);
        }
        return price.toPlainString();
    }

    /** An order needs a signed-in user and a plan of the request's pay key, goods and type. */
    private static Object check(StandInServer s, StandInServer.Request r) {
        if (r.user() == null) {
            return StandInServer.state(1, "请先登录", null);
        }
        if (plan(s, r) == null) {
            return StandInServer.state(1, "套餐不存在", null);
        }
        return null;
    }

    private static JsonObject plan(StandInServer s, StandInServer.Request r) {
        int type = r.num("type", -1);
        for (JsonObject p : plans(s, r)) {
            if (p.get("type").getAsInt() == type) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject order(StandInServer s, StandInServer.Request r, String paymethod) {
        JsonObject plan = plan(s, r);
        JsonArray orders = s.world.list("pay", "orders");
        JsonObject o = new JsonObject();
        o.addProperty("TradeNo", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", orders.size() + 1));
        o.addProperty("uid", r.user().get("uid").getAsString());
        o.addProperty("yhm", r.any("yhm"));
        o.addProperty("type", plan.get("type").getAsInt());
        o.addProperty("payname", plan.get("payname").getAsString());
        o.addProperty("pay", plan.get("pay").getAsString());
        o.addProperty("goods", plan.get("goods").getAsString());
        o.addProperty("yh", r.num("yh", 0));
        o.addProperty("price", price(s, plan, r.num("yh", 0)));
        o.addProperty("paymethod", paymethod);
        o.addProperty("paid", false);
        orders.add(o);
        return o;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
