// Stand-in for the server framework's AOMEntry: one active object in a personality's object table
// (a host class, not part of the product).
package com.soldarex.tpfw;

import org.omg.CosTransactions.Control;

public class AOMEntry {
    private String interfaceName;
    private String stroid;
    private byte[] oid;
    private Object servant;
    private byte[] gtrid;
    private long activationPolicy;
    private int aomHandle = -1;
    private boolean autoTran;
    private boolean userDeactivated;
    private Control suspendedTx;

    protected AOMEntry() {
    }

    void init(String interfaceName, String stroid, boolean autoTran) {
        this.interfaceName = interfaceName;
        this.stroid = stroid;
        this.autoTran = autoTran;
    }

    public void reset() {
        interfaceName = null;
        stroid = null;
        oid = null;
        servant = null;
        gtrid = null;
        activationPolicy = 0;
        aomHandle = -1;
        autoTran = false;
        userDeactivated = false;
        suspendedTx = null;
    }

    public void assign(byte[] oid, short aomHandle) {
        this.oid = oid;
        this.aomHandle = aomHandle;
    }

    public String interfaceName() {
        return interfaceName;
    }

    public String stroid() {
        return stroid;
    }

    public Object servant() {
        return servant;
    }

    public void servant(Object servant) {
        this.servant = servant;
    }

    public byte[] GTRID() {
        return gtrid;
    }

    public void GTRID(byte[] gtrid) {
        this.gtrid = gtrid;
    }

    public long activationPolicy() {
        return activationPolicy;
    }

    public void activationPolicy(long policy) {
        activationPolicy = policy;
    }

    public int aomHandle() {
        return aomHandle;
    }

    public void aomHandle(int handle) {
        aomHandle = handle;
    }

    public boolean autoTran() {
        return autoTran;
    }

    public boolean userDeactivated() {
        return userDeactivated;
    }

    public void userDeactivated(boolean deactivated) {
        userDeactivated = deactivated;
    }

    public void suspendedTx(Control control) {
        suspendedTx = control;
    }

    public Control isSuspendedTx() {
        return suspendedTx;
    }
}
