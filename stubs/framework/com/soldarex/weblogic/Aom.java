// Stand-in for the server framework engine's own object table: a handle for each active object,
// with the object's global transaction and flags (a host class, not part of the product). The
// calls answer 0 on success and -1 for an unknown handle.
package com.soldarex.weblogic;

import java.util.Hashtable;

public class Aom {
    private static class Entry {
        String key;
        byte[] gtrid;
        int flags;
    }

    private Hashtable handles = new Hashtable();
    private Hashtable entries = new Hashtable();
    private int next;

    /** The handle of an object, made on first use. */
    public synchronized int handle(String interfaceName, String stroid) {
        String key = interfaceName + '\0' + stroid;
        Integer h = (Integer) handles.get(key);
        if (h == null) {
            h = Integer.valueOf(next++);
            Entry e = new Entry();
            e.key = key;
            handles.put(key, h);
            entries.put(h, e);
        }
        return h.intValue();
    }

    public synchronized int setGtrid(int handle, byte[] gtrid) {
        Entry e = (Entry) entries.get(Integer.valueOf(handle));
        if (e == null) {
            return -1;
        }
        e.gtrid = gtrid;
        return 0;
    }

    public synchronized int setFlags(int handle, int flags) {
        Entry e = (Entry) entries.get(Integer.valueOf(handle));
        if (e == null) {
            return -1;
        }
        e.flags |= flags;
        return 0;
    }

    public synchronized int clearEntry(int handle, int flags) {
        Entry e = (Entry) entries.get(Integer.valueOf(handle));
        if (e == null) {
            return -1;
        }
        e.gtrid = null;
        e.flags = 0;
        return 0;
    }

    public synchronized int deleteEntry(int handle, int flags) {
        Entry e = (Entry) entries.remove(Integer.valueOf(handle));
        if (e == null) {
            return -1;
        }
        handles.remove(e.key);
        return 0;
    }
}
