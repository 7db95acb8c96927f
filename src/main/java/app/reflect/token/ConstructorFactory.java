package app.reflect.token;

/**
 * Builds the token for a class when generation is allowed. Without a bytecode generator in this
 * build, the built token checks the type with Class.isInstance, as a generated one would.
 */
final class ConstructorFactory {
    private ConstructorFactory() {
    }

    static TypeToken2 generate(Class<?> type) {
        return new ClassTypeToken(type);
    }
}
