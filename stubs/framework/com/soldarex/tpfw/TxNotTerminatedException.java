// Stand-in for the server framework's TxNotTerminatedException (a host class, not part of the product).
package com.soldarex.tpfw;

public class TxNotTerminatedException extends TpfwException {
}
