// Stand-in for the server framework's TxNonTxInvocationException (a host class, not part of the product).
package com.soldarex.tpfw;

public class TxNonTxInvocationException extends TpfwException {
}
