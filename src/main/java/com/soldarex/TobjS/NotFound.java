package com.soldarex.TobjS;

/**
 * Raised when an interface is not known to the server.
 */
public final class NotFound extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
