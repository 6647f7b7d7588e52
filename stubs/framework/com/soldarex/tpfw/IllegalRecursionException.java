// Stand-in for the server framework's IllegalRecursionException (a host class, not part of the product).
package com.soldarex.tpfw;

public class IllegalRecursionException extends TpfwException {
}
