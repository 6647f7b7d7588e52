// Stand-in for the server framework's InvalidTxCntxtException (a host class, not part of the product).
package com.soldarex.tpfw;

public class InvalidTxCntxtException extends TpfwException {
}
