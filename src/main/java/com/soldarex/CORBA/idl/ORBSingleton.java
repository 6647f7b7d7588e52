package com.soldarex.CORBA.idl;

/**
 * The singleton ORB (org.omg.CORBA.ORBSingletonClass): glassfish's, which makes the TypeCodes
 * and Anys the Helpers ask for.
 */
public class ORBSingleton extends com.sun.corba.ee.impl.orb.ORBSingleton
{
}
