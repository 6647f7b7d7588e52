package com.soldarex.Tobj;

/**
 * Raised when a resource manager cannot be opened or closed.
 */
public final class RMfailed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
