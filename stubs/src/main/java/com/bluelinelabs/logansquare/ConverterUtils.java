/*
 * Stand-in for ConverterUtils of the Retrofit LoganSquare converter, which no registry here
 * serves. Only the members that com.github.renladex.logansquare calls.
 */
package com.bluelinelabs.logansquare;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class ConverterUtils {

    private ConverterUtils() {
    }

    /**
     * Whether LoganSquare can read and write the type: a class with a mapper, or a list, a map
     * or another generic type whose arguments it can.
     */
    public static boolean isSupported(Type type) {
        if (type instanceof Class) {
            return LoganSquare.supports((Class) type);
        }
        if (type instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.ParameterizedType generic = (java.lang.reflect.ParameterizedType) type;
            Type raw = generic.getRawType();
            Type[] arguments = generic.getActualTypeArguments();
            if (raw == List.class) {
                return isSupported(arguments[0]);
            }
            if (raw == Map.class) {
                return arguments[0] == String.class && isSupported(arguments[1]);
            }
            return LoganSquare.supports(parameterizedTypeOf(type));
        }
        return false;
    }

    /** LoganSquare's own form of a reflected type. */
    public static <T> ParameterizedType<T> parameterizedTypeOf(Type type) {
        return new ParameterizedType.ConcreteParameterizedType<>(type);
    }
}
