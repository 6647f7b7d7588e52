// Stand-in for the server framework's InterfaceDescriptor: one interface a module serves, its
// policies and how its servants are made (a host class, not part of the product).
package com.soldarex.weblogic;

import java.lang.reflect.Constructor;

import org.omg.PortableServer.Servant;

public class InterfaceDescriptor extends ControlDescriptor {
    public String name;
    public int transactionPolicy;
    public int stateControl;
    public String origin;
    public Constructor implConstructor;
    private ObjectFactory factory;

    /** The plug-in passes null for the fourth argument. */
    public InterfaceDescriptor(int transactionPolicy, int activationPolicy, int stateControl,
            Object reserved, String origin) {
        this.transactionPolicy = transactionPolicy;
        deactivationPolicy = activationPolicy;
        this.stateControl = stateControl;
        this.origin = origin;
    }

    public void register(ObjectFactory factory) {
        this.factory = factory;
    }

    /**
     * Takes the implementation's no-argument constructor and the interface's repository id, the
     * first id a servant of the class names. The plug-in passes no skeleton or tie class.
     */
    public boolean setClassInfo(Class skeleton, Class impl, Class tie) {
        try {
            implConstructor = impl.getConstructor();
            name = ((Servant) implConstructor.newInstance())._all_interfaces(null, null)[0];
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A new servant from the registered factory. */
    public Object get() {
        return factory.create(this);
    }
}
