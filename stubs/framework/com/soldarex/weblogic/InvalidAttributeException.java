// Stand-in for the server framework's InvalidAttributeException (a host class, not part of the product).
package com.soldarex.weblogic;

public class InvalidAttributeException extends Exception {
    public InvalidAttributeException(String message) {
        super(message);
    }
}
