package com.netease.ncg.hex;

import kotlin.UninitializedPropertyAccessException;

/**
 * Kotlin-style null and equality checks the compiled code calls. Each check throws when its value
 * is null; each throwXxx method always throws. The same checks are also reached under the names
 * Preconditions, Checks, NullCheck and NullChecks.
 */
public class Intrinsics {

    protected Intrinsics() {
    }

    /** Null-safe equals: two nulls are equal, a null and a non-null are not. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A platform call returned null where a value was declared; expression names the call. */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** A parameter declared non-null received null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throwParameterIsNullException(paramName);
        }
    }

    /** Called where the caller already found the parameter null: always throws. */
    public static void checkNotNullParameter(String paramName) {
        throwParameterIsNullException(paramName);
    }

    public static void throwParameterIsNullException(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
    }

    public static void throwParameterIsNull(String paramName) {
        throwParameterIsNullException(paramName);
    }

    public static void throwParameterNull(String paramName) {
        throwParameterIsNullException(paramName);
    }

    public static void throwParamNull(String paramName) {
        throwParameterIsNullException(paramName);
    }

    public static void throwParamIsNull(String paramName) {
        throwParameterIsNullException(paramName);
    }

    public static void checkParameter(String paramName) {
        throwParameterIsNullException(paramName);
    }

    /** A value read with !! was null. */
    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void fail() {
        throwNpe();
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    /** Same failure when the property name is not known. */
    public static void throwUninitializedProperty() {
        throw new UninitializedPropertyAccessException("lateinit property has not been initialized");
    }

    /** Kotlin's String? + Any?: a null left side reads as "null". */
    public static String stringPlus(String self, Object other) {
        return self + other;
    }

    public static String concat(String self, Object other) {
        return stringPlus(self, other);
    }
}
