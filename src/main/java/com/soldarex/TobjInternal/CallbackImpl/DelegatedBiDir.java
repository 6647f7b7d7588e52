package com.soldarex.TobjInternal.CallbackImpl;

/**
 * Registers a client's callback object so the domain can call it back on the client's connection.
 */
public interface DelegatedBiDir extends org.omg.CORBA.Object
{
    /**
     * dsobj is the client's object the domain calls back.
     */
    void register_callback_port(org.omg.CORBA.Object dsobj);
}
