/*
 * Turns a response body into an object with LoganSquare, choosing the parse call from the Type
 * captured at construction. Retrofit calls convert, which casts its argument to ResponseBody and
 * passes it on. The body is closed in every case, whether parsing succeeds, throws or yields null.
 */
package com.github.renladex.logansquare;

import com.bluelinelabs.logansquare.ConverterUtils;
import com.bluelinelabs.logansquare.LoganSquare;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Parses JSON response bodies with LoganSquare.
 */
final class LoganSquareResponseBodyConverter implements Converter {

    private final Type type;

    @Override
    public Object convert(Object o) throws IOException {
        return fromResponseBody((ResponseBody) o);
    }

    LoganSquareResponseBodyConverter(Type type) {
        this.type = type;
    }

    public Object fromResponseBody(ResponseBody value) throws IOException {
        try {
            InputStream stream = value.byteStream();
            // A plain class is parsed directly, so User.class yields one User.
            if (type instanceof Class) {
                return LoganSquare.parse(stream, (Class) type);
            }
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type;
                Type[] types = parameterizedType.getActualTypeArguments();

                Type actualType = types[0];
                Type rawType = parameterizedType.getRawType();
                // For Map<K, V> the second type argument, V, is the value class handed to
                // parseMap; for List<E> the first argument, E, is the element class.
                if (rawType == Map.class) {
                    actualType = types[1];
                    return LoganSquare.parseMap(stream, (Class) actualType);
                } else if (rawType == List.class) {
                    return LoganSquare.parseList(stream, (Class) actualType);

                } else {
                    // Other generic types keep their type arguments through parameterizedTypeOf.
                    return LoganSquare.parse(stream, ConverterUtils.parameterizedTypeOf(type));
                }

            }
            // Types that are neither a Class nor a ParameterizedType yield null.
            return null;
        } finally {
            value.close();
        }


    }

}
