// Stand-in for the server framework's InvalidTxCntxtAutoTranException (a host class, not part of the product).
package com.soldarex.tpfw;

public class InvalidTxCntxtAutoTranException extends TpfwException {
}
