// Stand-in for the server framework's BaseMain: a personality's main object, with its object
// table and servant factory, and the table of deployed modules (a host class, not part of the
// product). A test may give it the JTS Current of a transaction service.
package com.soldarex.tpfw;

import com.soldarex.weblogic.ObjectFactory;

import java.util.Vector;

import org.omg.CosTransactions.Current;

public abstract class BaseMain {
    static BaseMain main;
    private static Vector nodes = new Vector();

    private AOM aom;
    private ObjectFactory objectFactory;

    protected BaseMain(AOMEntryFactory entryFactory, ObjectFactory objectFactory) {
        aom = new AOM(entryFactory);
        this.objectFactory = objectFactory;
        main = this;
    }

    public AOM getAOM() {
        return aom;
    }

    public ObjectFactory getObjectFactory() {
        return objectFactory;
    }

    /** This host has no transaction service of its own: null unless a test sets one. */
    public static Current jtsCurrent;

    public Current getJTSCurrent() {
        return jtsCurrent;
    }

    public static ClassLoader getPublicClassLoader() {
        return BaseMain.class.getClassLoader();
    }

    /** A module deployed again under its name replaces the old node. */
    public static synchronized void addModuleNode(ModuleNode node) {
        ModuleNode old = lookupModuleNode(node.name());
        if (old != null) {
            nodes.removeElement(old);
        }
        nodes.addElement(node);
    }

    public static synchronized ModuleNode[] getModuleNodes() {
        ModuleNode[] all = new ModuleNode[nodes.size()];
        nodes.copyInto(all);
        return all;
    }

    public static synchronized ModuleNode lookupModuleNode(String name) {
        for (int i = 0; i < nodes.size(); i++) {
            ModuleNode node = (ModuleNode) nodes.elementAt(i);
            if (node.name().equals(name)) {
                return node;
            }
        }
        return null;
    }
}
