// Stand-in for the server framework's OperationFailedException (a host class, not part of the product).
package com.soldarex.weblogic;

public class OperationFailedException extends Exception {
    public OperationFailedException(String message) {
        super(message);
    }
}
