/*
 * Retrofit converter factory that hands JSON conversion to LoganSquare. For each request or
 * response type Retrofit asks about, it checks ConverterUtils.isSupported and, if supported,
 * builds a converter that keeps that Type; otherwise it declines with null.
 */
package com.github.renladex.logansquare;

import com.bluelinelabs.logansquare.ConverterUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class LoganSquareConverterFactory extends Converter.Factory {
    /**
     * The only way to obtain a factory, because the constructor is private.
     */
    public static LoganSquareConverterFactory create() {
        return new LoganSquareConverterFactory();
    }

    private LoganSquareConverterFactory() {
    }

    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (ConverterUtils.isSupported(type)) {
            return new LoganSquareResponseBodyConverter(type);
        } else {
            // Returning null lets Retrofit fall through to the next registered converter factory
            // for this type.
            return null;
        }
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (ConverterUtils.isSupported(type)) {
            return new LoganSquareRequestBodyConverter(type);
        } else {
            return null;
        }
    }
}
