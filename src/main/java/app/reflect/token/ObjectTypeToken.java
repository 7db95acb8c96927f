package app.reflect.token;

/**
 * The shared token for Object: every value matches it.
 */
final class ObjectTypeToken extends TypeToken2 {

    public boolean matches(Object obj) {
        return true;
    }
}
