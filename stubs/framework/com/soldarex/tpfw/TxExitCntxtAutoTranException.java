// Stand-in for the server framework's TxExitCntxtAutoTranException (a host class, not part of the product).
package com.soldarex.tpfw;

public class TxExitCntxtAutoTranException extends TpfwException {
}
