/*
 * User exception holding a single reason string, which is null unless given to the constructor.
 */
package org.omg.CosLifeCycle;

public final class NotMovable extends org.omg.CORBA.UserException
        implements org.omg.CORBA.portable.IDLEntity {
    public NotMovable() {
    }

    public NotMovable(String __reason) {
        reason = __reason;
    }

    public String reason;
}
