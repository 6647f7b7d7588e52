/*
 * Record that pairs a naming path (factory_key) with an object reference (factory_ior). Both
 * fields stay null under the no-argument constructor and are stored as given by the other
 * constructor.
 */
package com.soldarex.Tobj;

public final class FactoryComponent implements org.omg.CORBA.portable.IDLEntity
{
  public org.omg.CosNaming.NameComponent[] factory_key = null;
  public org.omg.CORBA.Object factory_ior = null;

  public FactoryComponent() {  }

  public FactoryComponent(org.omg.CosNaming.NameComponent[] __factory_key, org.omg.CORBA.Object __factory_ior) 
  {
        factory_key = __factory_key;
        factory_ior = __factory_ior;
  }
}
