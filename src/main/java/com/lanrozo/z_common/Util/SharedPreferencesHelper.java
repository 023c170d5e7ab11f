/*
 * Wraps one named SharedPreferences file opened in private mode. put and getSharedPreference move
 * primitive values, and the getter converts what it finds to the type of the default. putBase64
 * and getBase64 store a Serializable object as Java serialization bytes encoded as Base64 text.
 * Writes use apply(), so they reach disk asynchronously but later reads in the process see them at
 * once. Read failures come back as the default or as null instead of an exception.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lanrozo.WangKao.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences 的简单封装：一个对象对应一个文件（fileName）。
 * put/getSharedPreference 存取基本类型，putBase64/getBase64 把 Serializable 对象序列化后以 Base64 字符串保存。
 */
public class SharedPreferencesHelper {

    private final SharedPreferences sharedPreferences;

    /**
     * context 为 null 时使用 Application 的 Context
     */
    public SharedPreferencesHelper(Context context, String fileName) {
        // A null context falls back to MyApplication.mContext, so this only works once that field
        // has been set.
        Context ctx = context != null ? context : MyApplication.mContext;
        sharedPreferences = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * 存储基本类型（String/Integer/Boolean/Float/Long，Double 按 Float 存）；null 即删除该键
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key, so a later getSharedPreference returns the caller's
        // default.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Double) {
            // A Double is narrowed to float, so precision is lost and the value reads back as a
            // Float. For example, 0.1 is stored as 0.1f.
            editor.putFloat(key, ((Double) object).floatValue());
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString() and reads back as a String.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * 读取，返回值的类型与默认值一致（String/Integer/Boolean/Float/Long）。
     * 不存在或类型不符时返回默认值。
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // A missing key returns the default before getAll() copies the whole file into a map.
        if (!sharedPreferences.contains(key)) {
            return defaultObject;
        }
        // getAll() yields the value with the type it was stored as, whatever type the default has.
        Object value = sharedPreferences.getAll().get(key);
        // With a null default, the stored value is returned as it is, with no conversion.
        if (defaultObject == null || value == null) {
            return value != null ? value : defaultObject;
        }
        if (defaultObject instanceof String) {
            // Non-String values are converted to text. For example, a stored Integer 5 with
            // default "" returns "5".
            return value instanceof String ? value : String.valueOf(value);
        } else if (defaultObject instanceof Integer) {
            // Any stored number converts through Number. For example, a stored Float 2.7f with an
            // Integer default returns 2.
            return value instanceof Number ? (Object) ((Number) value).intValue() : defaultObject;
        } else if (defaultObject instanceof Boolean) {
            // Booleans are never converted from numbers or strings; a type mismatch returns the
            // default.
            return value instanceof Boolean ? value : defaultObject;
        } else if (defaultObject instanceof Float) {
            return value instanceof Number ? (Object) ((Number) value).floatValue() : defaultObject;
        } else if (defaultObject instanceof Long) {
            return value instanceof Number ? (Object) ((Number) value).longValue() : defaultObject;
        }
        // A default of any other type, such as Double, gets the stored value back as it is.
        return value;
    }

    /**
     * 对象序列化后转 Base64 字符串保存；对象为 null 时删除该键
     */
    public void putBase64(String key, Object object) {
        if (object == null) {
            remove(key);
            return;
        }
        // A non-Serializable object is only logged, and any previous value under the key is left
        // in place.
        if (!(object instanceof Serializable)) {
            SimpleUtils.setLog("SharedPreferencesHelper: " + object.getClass().getName() + " 未实现Serializable，无法保存");
            return;
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Closing the ObjectOutputStream flushes its buffered bytes into baos before
            // toByteArray reads them.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT adds line breaks, and getBase64 decodes with the same flag, so the
            // two always match.
            String base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            sharedPreferences.edit().putString(key, base64).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取 putBase64 保存的对象，没有或读取失败返回 null
     */
    public Object getBase64(String key) {
        String base64 = sharedPreferences.getString(key, null);
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            // Any decoding failure returns null, for example a missing class or a stored class
            // whose serialVersionUID has changed, so callers treat it as no cached value.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除某个键
     */
    public void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }
}
