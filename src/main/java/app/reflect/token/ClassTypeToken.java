/*
 * Type token that matches an object when it is an instance of the given class, so null never
 * matches.
 */
package app.reflect.token;

final class ClassTypeToken extends TypeToken2 {

    ClassTypeToken(Class<?> clazz) {
        type = clazz;
    }

    public boolean matches(Object obj) {
        return type.isInstance(obj);
    }

    private final Class<?> type;
}
