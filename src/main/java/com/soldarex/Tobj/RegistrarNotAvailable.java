package com.soldarex.Tobj;

/**
 * Raised when the factory registrar cannot be reached.
 */
public final class RegistrarNotAvailable extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
