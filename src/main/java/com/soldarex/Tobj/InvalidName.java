package com.soldarex.Tobj;

/**
 * Raised when a name is not a known initial reference or a name has no components.
 */
public final class InvalidName extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
