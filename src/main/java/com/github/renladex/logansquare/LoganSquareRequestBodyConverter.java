/*
 * Turns an outgoing value into a JSON request body. Retrofit calls convert, which passes the value
 * to toRequestBody, and that method serializes it with LoganSquare using the Type captured at
 * construction.
 */
package com.github.renladex.logansquare;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Serializes request bodies to JSON with LoganSquare.
 */
final class LoganSquareRequestBodyConverter implements Converter {

    /**
     * Every request body is sent with this fixed JSON UTF-8 content type.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    private final Type type;

    @Override
    public Object convert(Object o) throws IOException {
        return toRequestBody(o);
    }

    LoganSquareRequestBodyConverter(Type type) {
        this.type = type;
    }

    public RequestBody toRequestBody(Object value) throws IOException {
        // Generic types other than List and Map go through parameterizedTypeOf so LoganSquare sees
        // their type arguments; List, Map and plain classes are serialized from the value alone.
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType != List.class && rawType != Map.class) {
                return RequestBody.create(mediaType, LoganSquare.serialize(value, ConverterUtils.parameterizedTypeOf(type)));
            }
        }
        return RequestBody.create(mediaType, LoganSquare.serialize(value));
    }

}
