package org.omg.CosLifeCycle;

import org.omg.CosNaming.NameComponent;

/**
 * Finds the factories that match a key.
 */
public interface FactoryFinder extends org.omg.CORBA.Object {
    /**
     * Throws NoFactory when no factory matches the key.
     */
    org.omg.CORBA.Object[] find_factories(NameComponent[] factory_key) throws NoFactory;
}
