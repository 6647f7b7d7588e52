// Stand-in for the server framework's AOM, a personality's active object map: entries by interface
// and object id, and the entries enlisted in global transactions (a host class, not part of the
// product).
package com.soldarex.tpfw;

import com.soldarex.weblogic.Main;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AOM {
    private AOMEntryFactory factory;
    private Hashtable entries = new Hashtable();
    private Vector enlisted = new Vector();

    AOM(AOMEntryFactory factory) {
        this.factory = factory;
    }

    public long genAOMKey(String interfaceName, String stroid) {
        return ((long) interfaceName.hashCode() << 32) | (stroid.hashCode() & 0xffffffffL);
    }

    /** Null when no entry is under the key or the one there is for another object. */
    public synchronized AOMEntry get(String interfaceName, String stroid, long key) {
        AOMEntry e = (AOMEntry) entries.get(Long.valueOf(key));
        if (e == null || !e.interfaceName().equals(interfaceName) || !e.stroid().equals(stroid)) {
            return null;
        }
        return e;
    }

    /** The new entry takes the activation policy its interface was deployed with. */
    public synchronized AOMEntry add(long key, String interfaceName, String stroid,
            boolean autoTran) {
        AOMEntry e = factory.create();
        e.init(interfaceName, stroid, autoTran);
        e.activationPolicy(Main.getIt().getInterfaces().getPolicy(interfaceName));
        entries.put(Long.valueOf(key), e);
        return e;
    }

    /** A removed entry is delisted and reset. */
    public synchronized void remove(AOMEntry e, long key) {
        if (e == null || entries.get(Long.valueOf(key)) != e) {
            return;
        }
        entries.remove(Long.valueOf(key));
        enlisted.removeElement(e);
        e.reset();
    }

    public void remove(String interfaceName, String stroid) {
        long key = genAOMKey(interfaceName, stroid);
        remove(get(interfaceName, stroid, key), key);
    }

    /** A snapshot: entries added or removed later do not change it. */
    public synchronized Enumeration elements() {
        return new Vector(entries.values()).elements();
    }

    public synchronized void enlist(AOMEntry e) {
        if (!enlisted.contains(e)) {
            enlisted.addElement(e);
        }
    }

    public synchronized void delist(AOMEntry e) {
        enlisted.removeElement(e);
    }

    public synchronized boolean isEnlisted(AOMEntry e) {
        return enlisted.contains(e);
    }

    /** A snapshot of the entries enlisted in the global transaction gtrid. */
    public synchronized Enumeration enlistedElements(byte[] gtrid) {
        Vector v = new Vector();
        for (int i = 0; i < enlisted.size(); i++) {
            AOMEntry e = (AOMEntry) enlisted.elementAt(i);
            if (Arrays.equals(e.GTRID(), gtrid)) {
                v.addElement(e);
            }
        }
        return v.elements();
    }
}
