// Stand-in for the server framework's TpfwThreadStorage: per-thread state of the framework (a host
// class, not part of the product). The request a thread serves answers Manager.getPOACurrent.
// The server-init flag and private class loader read back as the host's own code reads them.
package com.soldarex.tpfw;

import com.soldarex.CORBA.tgiop.ServerRequestImpl;

public class TpfwThreadStorage {
    private static class State {
        boolean serverInit;
        ClassLoader privateClassLoader;
        AOMEntry aomEntry;
        ServerRequestImpl request;
    }

    private static ThreadLocal state = new ThreadLocal() {
        protected Object initialValue() {
            return new State();
        }
    };

    private static State state() {
        return (State) state.get();
    }

    public static void setServerInit(boolean init) {
        state().serverInit = init;
    }

    public static boolean isServerInit() {
        return state().serverInit;
    }

    public static void setPrivateClassLoader(ClassLoader loader) {
        state().privateClassLoader = loader;
    }

    public static ClassLoader getPrivateClassLoader() {
        return state().privateClassLoader;
    }

    public static void setAomEntry(AOMEntry e) {
        state().aomEntry = e;
    }

    public static void unsetAomEntry() {
        state().aomEntry = null;
    }

    static ServerRequestImpl request() {
        return state().request;
    }

    static void request(ServerRequestImpl r) {
        state().request = r;
    }
}
