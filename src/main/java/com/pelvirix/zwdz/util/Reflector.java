/*
 * Calls a method by name on an object through reflection, including private methods, building the
 * exact parameter-type list from TypedObject pairs of value and declared Class. getDeclaredMethod
 * searches only the target's runtime class, not its superclasses, and the types must match the
 * declaration exactly (int.class, not Integer.class). Any Throwable is swallowed and the method's
 * return value is discarded.
 */
package com.pelvirix.zwdz.util;

import java.lang.reflect.Method;

/**
 * 用于通过动态反射来访问私有/隐藏/其他无法直接访问的方法
 */
public class Reflector {

    /**
     * 动态反射方法执行
     *
     * @param targetObj 访问的目标类
     * @param method    方法名
     * @param args      方法的参数
     */
    public static void invokeMethod(Object targetObj, String method, TypedObject... args) {

        if (targetObj != null) {
            try {
                // An explicit null array yields empty arrays, the same as passing no arguments,
                // which targets a method with no parameters.
                Class[] argsClass = args == null ? new Class[0] : new Class[args.length];
                Object[] argsObj = args == null ? new Object[0] : new Object[args.length];
                if (args != null) {
                    for (int i = 0, j = argsClass.length; i < j; i++) {
                        argsClass[i] = args[i].getType();
                        argsObj[i] = args[i].getValue();
                    }
                }
                Method targetMethod = targetObj.getClass().getDeclaredMethod(method, argsClass);
                targetMethod.setAccessible(true);
                targetMethod.invoke(targetObj, argsObj);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * 带参数及类型的object
     */
    public static final class TypedObject {

        private final Object value;
        /**
         * Kept separate from the value so that null arguments and primitive parameters can still
         * be matched during lookup.
         */
        private final Class type;

        public TypedObject(Object value, Class type) {
            this.value = value;
            this.type = type;
        }

        Object getValue() {
            return value;
        }

        Class getType() {
            return type;
        }
    }
}
