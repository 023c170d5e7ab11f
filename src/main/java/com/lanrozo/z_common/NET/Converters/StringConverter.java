/*
 * Returns the response body as its full text, unparsed. The single INSTANCE can be shared because
 * it holds no state.
 */
package com.lanrozo.z_common.NET.Converters;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringConverter implements Converter<ResponseBody, String> {

    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }


}
