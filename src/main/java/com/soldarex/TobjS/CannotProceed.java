package com.soldarex.TobjS;

/**
 * The CannotProceed exception.
 */
public final class CannotProceed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
