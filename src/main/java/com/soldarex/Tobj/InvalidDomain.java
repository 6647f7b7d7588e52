package com.soldarex.Tobj;

/**
 * Raised when no address of the domain answers.
 */
public final class InvalidDomain extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
