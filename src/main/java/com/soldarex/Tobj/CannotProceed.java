package com.soldarex.Tobj;

/**
 * Raised when the factory finder cannot complete a lookup.
 */
public final class CannotProceed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
