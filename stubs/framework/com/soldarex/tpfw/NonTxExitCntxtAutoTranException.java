// Stand-in for the server framework's NonTxExitCntxtAutoTranException (a host class, not part of the product).
package com.soldarex.tpfw;

public class NonTxExitCntxtAutoTranException extends TpfwException {
}
