package com.soldarex.TobjS;

/**
 * Raised by a servant's activate_object when it runs out of memory.
 */
public final class OutOfMemory extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{ }
