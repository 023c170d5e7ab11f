/*
 * Retrofit converter factory that answers only for a response type of exactly String, returning
 * StringConverter's shared instance. The private constructor means instances come only from
 * create().
 */
package com.lanrozo.z_common.NET.ConvertersFractory;

import com.lanrozo.z_common.NET.Converters.StringConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回类型为 String 的接口直接取响应体文本；其它类型返回 null，交给后面的转换器。
 */
public class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks factories in the order they were registered and takes the first non-null
        // converter. This check therefore only takes effect if the factory is added ahead of any
        // factory that accepts every type.
        if (type == String.class) {
            return StringConverter.INSTANCE;
        }
        return null;
    }
}
