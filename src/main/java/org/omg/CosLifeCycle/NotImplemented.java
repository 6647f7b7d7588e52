/*
 * User exception with no data members, so only its type tells one report from another.
 */
package org.omg.CosLifeCycle;

/**
 * Exception with no members.
 */
public final class NotImplemented extends org.omg.CORBA.UserException
        implements org.omg.CORBA.portable.IDLEntity {
    public NotImplemented() {
    }
}
