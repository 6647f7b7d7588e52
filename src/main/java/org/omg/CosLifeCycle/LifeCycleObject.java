package org.omg.CosLifeCycle;

/**
 * An object that can be copied, moved or removed; no caller in the tree uses its operations.
 */
public interface LifeCycleObject extends org.omg.CORBA.Object {
}
