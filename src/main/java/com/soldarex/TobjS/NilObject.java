package com.soldarex.TobjS;

/**
 * Raised when the calling thread serves no object.
 */
public final class NilObject extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
