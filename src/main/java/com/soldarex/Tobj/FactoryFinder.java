/*
 * Extends the CosLifeCycle finder with lookups by id string, single-result lookups and a listing
 * of the registered factories; each added operation may raise CannotProceed or
 * RegistrarNotAvailable.
 */
package com.soldarex.Tobj;

/**
 * Finds the factories registered in the domain, by key or by id.
 */
public interface FactoryFinder extends org.omg.CosLifeCycle.FactoryFinder
{
  org.omg.CORBA.Object[] find_factories_by_id (java.lang.String factory_id) throws org.omg.CosLifeCycle.NoFactory, com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable;

  /**
   * Unlike the inherited find_factories, this answers a single reference for the key instead of an
   * array.
   */
  org.omg.CORBA.Object find_one_factory (org.omg.CosNaming.NameComponent[] factory_key) throws org.omg.CosLifeCycle.NoFactory, com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable;

  org.omg.CORBA.Object find_one_factory_by_id (java.lang.String factory_id) throws org.omg.CosLifeCycle.NoFactory, com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable;

  /**
   * The only added operation that declares no NoFactory.
   */
  com.soldarex.Tobj.FactoryComponent[] list_factories () throws com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable;
}
