/*
 * Maps classes and generic type parameters to TypeToken2 matchers and caches the results in maps
 * supplied by CacheRegistry. forClass returns a shared token for Object. For other classes it
 * tries ConstructorFactory when RuntimeCapabilities allows it, and otherwise falls back to an
 * isInstance check in ClassTypeToken. forTypeParameter first uses resolveTypeArgument to find
 * which class a named type parameter is bound to in an object's runtime class, then delegates to
 * forClass.
 */
package app.reflect.token;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

public abstract class TypeToken2 {
    /**
     * Shared token returned for Object.class.
     */
    private static final TypeToken2 typeToken = new ObjectTypeToken();
    /**
     * Used only as a probe argument when testing a generated token.
     */
    private static final Object mutex = new Object();

    protected TypeToken2() {
    }

    public abstract boolean matches(Object obj);

    public static TypeToken2 forClass(Class<?> class1) {
        // Fallback tokens are cached as well, so generation is attempted at most once per class
        // while its cache entry remains.
        Map traceTypeCache = CacheRegistry.get().typeTokenCache();
        TypeToken2 typeToken1 = (TypeToken2) traceTypeCache.get(class1);
        if (typeToken1 == null) {
            if (class1 == Object.class) {
                typeToken1 = typeToken;
            } else if (RuntimeCapabilities.canGenerateTypeTokens()) {
                try {
                    typeToken1 = ConstructorFactory.generate(class1);
                    // A generated token is exercised once on a plain object. If generation or this
                    // call throws, the class falls back to ClassTypeToken.
                    typeToken1.matches(mutex);
                } catch (IllegalAccessError _ex) {
                    typeToken1 = null;
                } catch (Exception _ex) {
                    typeToken1 = null;
                }
            }
            if (typeToken1 == null) {
                typeToken1 = new ClassTypeToken(class1);
            }
            traceTypeCache.put(class1, typeToken1);
        }
        return typeToken1;
    }

    /**
     * The cache is keyed by the runtime class of trace, the name of class1 and the name s.
     */
    public static TypeToken2 forTypeParameter(Object trace, Class<?> class1, String s) {
        Class<?> class2 = trace.getClass();
        Map<String, TypeToken2> stringtypetokenMap;
        Map<Class<?>, Map<String, TypeToken2>> c = CacheRegistry.get().typeParameterCache();
        stringtypetokenMap = c.get(class2);
        if (stringtypetokenMap == null) {
            stringtypetokenMap = new HashMap<>();
            c.put(class2, stringtypetokenMap);
        }
        // Example: class1 List with s "E" gives the key java.util.List.E.
        String key = class1.getName() + "." + s;
        TypeToken2 result = stringtypetokenMap.get(key);
        if (result == null) {
            Class<?> class3 = resolveTypeArgument(trace, class1, s);
            result = forClass(class3);
            stringtypetokenMap.put(key, result);
        }
        return result;
    }

    /**
     * Always throws. The Class return type lets callers write return unresolvedType(...).
     */
    private static Class<?> unresolvedType(Class<?> class1, String s) {
        throw new IllegalStateException("cannot determine the type of the type parameter '" + s + "': " + class1);
    }

    // Walks up the class hierarchy of obj to find the actual type bound to the named type parameter of class1.
    private static Class<?> resolveTypeArgument(Object obj, Class<?> class1, String s) {
        Class<?> class2;

        class2 = obj.getClass();
        String variableName = s;
        Class typeAwareClass = class1;
        outer:
        do {
            Class currentClass = class2;
            do {
                // This is the direct subclass of typeAwareClass, and the parameter's index among
                // the superclass's declared parameters selects the matching actual argument.
                // Example: for Foo extends Base<String>, resolving Base's T returns String.class.
                if (currentClass.getSuperclass() == typeAwareClass) {
                    int typeParameterIndex = -1;
                    TypeVariable<?>[] tps = currentClass.getSuperclass().getTypeParameters();
                    for (int i = 0; i < tps.length; i++) {
                        if (variableName.equals(tps[i].getName())) {
                            typeParameterIndex = i;
                            break;
                        }
                    }
                    if (typeParameterIndex >= 0) {
                        Type type = currentClass.getGenericSuperclass();
                        // A raw superclass, written without type arguments, resolves to Object.
                        if (!(type instanceof ParameterizedType))
                            return Object.class;

                        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[typeParameterIndex];
                        // A parameterised argument such as List<String> resolves to its raw class,
                        // List.
                        if (typeArgument instanceof ParameterizedType) {
                            typeArgument = ((ParameterizedType) typeArgument).getRawType();
                        }
                        if (typeArgument instanceof Class) {
                            return (Class<?>) typeArgument;
                        }
                        // Generic arrays resolve to the array class of their component, so
                        // List<String>[] gives List[].
                        if (typeArgument instanceof GenericArrayType) {
                            Type rawType = ((GenericArrayType) typeArgument).getGenericComponentType();
                            if (rawType instanceof ParameterizedType) {
                                rawType = ((ParameterizedType) rawType).getRawType();
                            }
                            if (rawType instanceof Class) {
                                return Array.newInstance((Class<?>) rawType, 0).getClass();
                            }
                        }
                        // The argument is itself a parameter of an intermediate class, so the
                        // search restarts from obj's class for that class and parameter name.
                        // Example: with Leaf extends Mid<Integer> and Mid<U> extends Base<U>,
                        // Base's T maps to U of Mid, and the next pass finds Integer on Leaf.
                        if (typeArgument instanceof TypeVariable) {
                            TypeVariable<?> tv = (TypeVariable<?>) typeArgument;
                            // Type variables declared by a method or constructor cannot be
                            // followed, so they give Object.
                            if (!(tv.getGenericDeclaration() instanceof Class)) {
                                return Object.class;
                            }

                            currentClass = (Class<?>) tv.getGenericDeclaration();
                            variableName = tv.getName();
                            typeAwareClass = currentClass;
                            if (!typeAwareClass.isAssignableFrom(class2)) {
                                return Object.class;
                            }
                            continue outer;
                        } else {
                            // Wildcards and arrays of type variables leave both loops and reach
                            // the exception below.
                            break;
                        }
                    } else {
                        throw new IllegalStateException("unknown type parameter '" + variableName + "': " + typeAwareClass);
                    }

                }
                currentClass = currentClass.getSuperclass();
            } while (currentClass != null);
            break;
        } while (true);

        // Reached when no superclass of obj's class equals typeAwareClass, or after the break
        // above. This call throws IllegalStateException.
        return unresolvedType(class2, variableName);
    }
}
