package org.omg.CosLifeCycle;

/**
 * An object that can be copied, moved or removed; its operations are not declared here.
 */
public interface LifeCycleObject extends org.omg.CORBA.Object {
}
