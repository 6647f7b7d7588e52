// Stand-in for the server framework's TpfwException, the base of the framework's request
// exceptions (a host class, not part of the product).
package com.soldarex.tpfw;

public class TpfwException extends Exception {
}
