// Stand-in for the server framework's CommonThreadStorage, which holds each thread's engine context
// (a host class, not part of the product).
package com.soldarex.weblogic;

public class CommonThreadStorage {
    private static ThreadLocal contexts = new ThreadLocal() {
        protected Object initialValue() {
            return new ThreadContext();
        }
    };

    public static ThreadContext getContext() {
        return (ThreadContext) contexts.get();
    }
}
