// Stand-in for the server framework's NonTxExitCntxtException (a host class, not part of the product).
package com.soldarex.tpfw;

public class NonTxExitCntxtException extends TpfwException {
}
