// Stand-in for the server framework's per-thread engine context: the last error number, the
// thread's global transaction and the calling client's identity and security token (a host class,
// not part of the product). The host sets the transaction with txBegin and the client with
// setClient before it hands a request in.
package com.soldarex.weblogic;

import java.util.Arrays;
import java.util.Hashtable;

public class ThreadContext {
    private static Hashtable clients = new Hashtable();

    private int errno;
    private byte[] gtrid;
    private boolean synchronizedTx;
    private int[] clientID = new int[4];
    private Hashtable token;

    public int getErrno() {
        return errno;
    }

    /** The error number, cleared as it is read. */
    public int getErrnoReset() {
        int e = errno;
        errno = 0;
        return e;
    }

    void setErrno(int errno) {
        this.errno = errno;
    }

    public void txBegin(byte[] gtrid) {
        txClear();
        this.gtrid = gtrid;
    }

    public byte[] txGtrid() {
        return gtrid;
    }

    public boolean txHasTransaction() {
        return gtrid != null;
    }

    public void txClear() {
        gtrid = null;
        synchronizedTx = false;
    }

    /** Makes gtrid the thread's transaction, to be rolled back; this host has nothing to roll back. */
    public void txSetAbort(byte[] gtrid) {
        this.gtrid = gtrid;
    }

    public void txSynchronize(int flags) {
        synchronizedTx = true;
    }

    public int txIsSynchronized(int flags) {
        return synchronizedTx ? 1 : 0;
    }

    /** -1 when the thread has no transaction. */
    public int txUnsynchronize(int flags) {
        if (gtrid == null) {
            return -1;
        }
        synchronizedTx = false;
        return 0;
    }

    /**
     * The thread's caller: its client id, registered with its user and client names, and the
     * properties of its security token (null: the caller has no token).
     */
    public void setClient(int[] clientID, String user, String client, Hashtable token) {
        this.clientID = clientID;
        this.token = token;
        clients.put(Arrays.toString(clientID), new String[] { user, client });
    }

    public int[] getClientID() {
        return clientID;
    }

    /** Fills names with the user and client name registered for the client id. */
    public void resolveClientID(int[] clientID, String[] names) {
        String[] n = (String[]) clients.get(Arrays.toString(clientID));
        if (n != null) {
            names[0] = n[0];
            names[1] = n[1];
        }
    }

    /** The token's value of each named property (null where it has none), or null with no token. */
    public byte[][] getAAATokenProperty(String[] names) {
        if (token == null) {
            return null;
        }
        byte[][] values = new byte[names.length][];
        for (int i = 0; i < names.length; i++) {
            String v = (String) token.get(names[i]);
            values[i] = v == null ? null : v.getBytes();
        }
        return values;
    }
}
