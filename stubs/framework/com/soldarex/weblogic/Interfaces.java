// Stand-in for the server framework's Interfaces: the interfaces the deployed modules serve, each
// advertised as a service of the same name (a host class, not part of the product). A lookup of
// an unknown interface sets the thread's error number to TPENOENT.
package com.soldarex.weblogic;

import com.soldarex.TobjInternal.ATMIerrors;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class Interfaces {
    private Hashtable interfaces = new Hashtable();
    private Vector advertised = new Vector();

    public synchronized void addInterface(InterfaceDescriptor id) {
        interfaces.put(id.name, id);
    }

    /** Advertises the interfaces added since the last call. */
    public synchronized boolean advertiseNew() {
        for (Enumeration e = interfaces.keys(); e.hasMoreElements(); ) {
            Object name = e.nextElement();
            if (!advertised.contains(name)) {
                advertised.addElement(name);
            }
        }
        return true;
    }

    public synchronized InterfaceDescriptor getInterface(String name) {
        InterfaceDescriptor id = (InterfaceDescriptor) interfaces.get(name);
        if (id == null) {
            CommonThreadStorage.getContext().setErrno(ATMIerrors._TPENOENT);
        }
        return id;
    }

    /** The interface's deactivation policy, -1 when unknown. */
    public long getPolicy(String name) {
        InterfaceDescriptor id = getInterface(name);
        return id == null ? -1 : id.deactivationPolicy;
    }

    /** The service the interface is advertised as, null when it is not advertised. */
    public synchronized String getService(String name) {
        if (!advertised.contains(name)) {
            CommonThreadStorage.getContext().setErrno(ATMIerrors._TPENOENT);
            return null;
        }
        return name;
    }
}
