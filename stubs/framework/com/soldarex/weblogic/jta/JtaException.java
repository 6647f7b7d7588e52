// Stand-in for the server framework's JtaException (a host class, not part of the product).
package com.soldarex.weblogic.jta;

public class JtaException extends Exception {
}
