// Stand-in for the server framework's AOMEntryFactory: a personality makes its own kind of
// object table entry (a host class, not part of the product).
package com.soldarex.tpfw;

public abstract class AOMEntryFactory {
    protected abstract AOMEntry create();
}
