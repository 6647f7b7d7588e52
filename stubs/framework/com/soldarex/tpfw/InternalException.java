// Stand-in for the server framework's InternalException (a host class, not part of the product).
package com.soldarex.tpfw;

public class InternalException extends TpfwException {
    public int minor;
}
