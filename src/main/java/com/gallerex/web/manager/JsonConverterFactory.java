/*
 * Supplies Retrofit converters that handle JSON in both directions with one Gson instance.
 * Responses declared as String come back as raw body text, and all other types are parsed by Gson.
 * Request bodies that are a String or JSONObject are sent through their toString, and everything
 * else is serialized by Gson. Each outgoing body is logged and labeled application/json with
 * UTF-8.
 */
package com.gallerex.web.manager;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.google.gson.Gson;
import com.gallerex.common.log.Logger;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import org.json.JSONObject;

import retrofit.Converter;

/** 自定义json 响应解析器和请求解析器**/

public class JsonConverterFactory<T> extends Converter.Factory {
    private static final MediaType JSON_MEDIA_TYPE =MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // Rejecting null here means the converters can use gson without checks.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return create(new Gson());
    }

    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    @Override public Converter<ResponseBody, ?> fromResponseBody(final Type type, Annotation[] annotations) {
        // Lets the interfaces declaring Call<String> get the text unparsed, leaving JSON handling
        // to the caller.
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return value.string();
                }
            };
        }
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) throws IOException {
                Reader reader = value.charStream();
                try {
                    // The reader is closed whether or not parsing succeeds, and a failure on close
                    // is ignored so it cannot hide the parse result or error.
                    return gson.fromJson(reader, type);
                } finally {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        };
    }
    @Override public Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        // These types already hold JSON text: a JSONObject of {"a":1} is sent as {"a":1}, while
        // Gson would wrap a String in quotes and turn abc into "abc".
        if(String.class.equals(type) || JSONObject.class.equals(type)){
            return new Converter<Object, RequestBody>(){
                @Override
                public RequestBody convert(Object value) throws IOException {
                    Logger.debug("REST-API","[params] body = " + value);
                    return RequestBody.create(JSON_MEDIA_TYPE, value.toString());
                }
            };
        }else{
            return new Converter<T, RequestBody>() {
                @Override
                public RequestBody convert(T value) throws IOException {
                    String body = gson.toJson(value);
                    Logger.debug("REST-API","[params] body = " + body);
                    return RequestBody.create(JSON_MEDIA_TYPE, body);
                }
            };
        }
    }
}
