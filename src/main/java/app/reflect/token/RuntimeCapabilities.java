package app.reflect.token;

/**
 * What the running platform allows for type tokens.
 */
final class RuntimeCapabilities {
    private RuntimeCapabilities() {
    }

    /**
     * Generated (bytecode) tokens need a class generator on the class path; this build ships none,
     * so the check looks for one and is false when it is absent.
     */
    static boolean canGenerateTypeTokens() {
        try {
            Class.forName("javassist.ClassPool", false, RuntimeCapabilities.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
