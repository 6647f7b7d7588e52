// Stand-in for the server framework's TPContext: what a handler knows about the request it serves
// (a host class, not part of the product).
package com.soldarex.tpfw;

import com.soldarex.weblogic.InterfaceDescriptor;
import com.soldarex.weblogic.ThreadContext;

public class TPContext {
    public ThreadContext context;
    public InterfaceDescriptor interfaceDescriptor;
    public String interfaceName;
    public String oid;
    public byte[] gtrid;
    public long policy;
    public boolean autotran;
    public AOMEntry aomEntry;
    public long aomHashKey;
    public int aomHandle;
    public Object servant;

    public boolean getUserDeactivated() {
        return aomEntry != null && aomEntry.userDeactivated();
    }
}
