/*
 * Reads the whole body as text and parses it with ZwGson against the raw AllDataState class, so T
 * does not guide the parsing. INSTANCE is one shared converter.
 */
package com.lanrozo.z_common.NET.Converters;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Util.ZwGson;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class OutPutJsonConverter<T> implements Converter<ResponseBody, AllDataState<T>> {
    public static final OutPutJsonConverter INSTANCE = new OutPutJsonConverter();

    @Override
    public AllDataState<T> convert(ResponseBody value) throws IOException {
        return ZwGson.GsonToBean(value.string(), AllDataState.class);
    }

}
