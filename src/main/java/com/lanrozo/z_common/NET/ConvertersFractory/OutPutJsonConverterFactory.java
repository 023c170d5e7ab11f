/*
 * Retrofit converter factory that accepts only a response type identical to the raw AllDataState
 * class and hands it OutPutJsonConverter's shared instance. For every other type it returns null,
 * so Retrofit moves on to the next registered factory.
 */
package com.lanrozo.z_common.NET.ConvertersFractory;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.Converters.OutPutJsonConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 只处理原始类型 AllDataState（不带泛型，例如 Observable&lt;AllDataState&gt;）。
 * OutPutJsonConverter 按原始 AllDataState.class 解析，data 不会转成具体类型，
 * 所以 AllDataState&lt;X&gt;（ParameterizedType）返回 null，交给 Gson 按完整泛型解析。
 */
public class OutPutJsonConverterFactory extends Converter.Factory {

    public static OutPutJsonConverterFactory create() {
        return new OutPutJsonConverterFactory();
    }

    private OutPutJsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The comparison is by identity on Type. AllDataState<X> is a ParameterizedType object,
        // never the Class itself, so it fails this test and goes to later factories.
        if (type == AllDataState.class) {
            return OutPutJsonConverter.INSTANCE;
        }
        return null;
    }
}
