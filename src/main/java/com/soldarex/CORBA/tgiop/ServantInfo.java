package com.soldarex.CORBA.tgiop;

import java.io.Serializable;

/**
 * One servant class of a module, as its ServerDescriptor lists it: the class name and the
 * policies of the interface it serves. activation_policy is 1 (method), 2 (transaction) or 4
 * (process). servant_class is filled in when the module is deployed.
 */
public class ServantInfo implements Serializable
{
    public String servant_class_name;
    public int transaction_policy;
    public int activation_policy;
    public int state_control;
    /**
     * Transient, so it is not serialized with the descriptor and stays null after deserializing
     * until deployment sets it.
     */
    public transient Class servant_class;
}
