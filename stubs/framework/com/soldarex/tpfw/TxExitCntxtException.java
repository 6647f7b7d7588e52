// Stand-in for the server framework's TxExitCntxtException (a host class, not part of the product).
package com.soldarex.tpfw;

public class TxExitCntxtException extends TpfwException {
}
