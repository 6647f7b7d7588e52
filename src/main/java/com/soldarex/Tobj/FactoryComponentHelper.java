/*
 * Converts FactoryComponent to and from CORBA streams and Any values. The key is sent as a
 * length-prefixed sequence of NameComponent, each marshalled by NameComponentHelper, followed by
 * the object reference. type lazily builds a struct TypeCode whose two members describe that same
 * order, and read and write must keep to it.
 */
package com.soldarex.Tobj;

public class FactoryComponentHelper
{
  private FactoryComponentHelper ( )
  {
  }

  public static void insert( org.omg.CORBA.Any any, com.soldarex.Tobj.FactoryComponent that )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    com.soldarex.Tobj.FactoryComponentHelper.write(out,that);
    any.read_value(out.create_input_stream(),com.soldarex.Tobj.FactoryComponentHelper.type());
  }
  public static com.soldarex.Tobj.FactoryComponent extract( org.omg.CORBA.Any any )
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream();
    return com.soldarex.Tobj.FactoryComponentHelper.read(in);
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  public static synchronized org.omg.CORBA.TypeCode type( )
  {
        // Two struct members, in wire order: the key sequence, then the reference.
        int _memberCount = 2;
        org.omg.CORBA.StructMember[] _members = null;
        if (_tc == null) {
          _members = new org.omg.CORBA.StructMember[_memberCount];
                     _members[0] = new org.omg.CORBA.StructMember(
                     "factory_key",
                      org.omg.CORBA.ORB.init().create_sequence_tc(0,org.omg.CosNaming.NameComponentHelper.type()),
                     null);
                     _members[1] = new org.omg.CORBA.StructMember(
                     "factory_ior",
                      org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref),
                     null);
          _tc = org.omg.CORBA.ORB.init().create_struct_tc(
                id(),
                "FactoryComponent",
                _members);
        }
        return _tc;
  }
  public static String id( )
  {
    return "IDL:soldarex.com/Tobj/FactoryComponent:1.0";
  }
  public static com.soldarex.Tobj.FactoryComponent read( org.omg.CORBA.portable.InputStream in )
  {
        com.soldarex.Tobj.FactoryComponent that = new com.soldarex.Tobj.FactoryComponent();
                     int __length;
                     // Length prefix: a stream starting with 2 allocates two slots and reads two
                     // NameComponents before the reference; a negative length makes the array
                     // allocation throw NegativeArraySizeException.
                     __length = in.read_long();
                     that.factory_key = new org.omg.CosNaming.NameComponent[__length];
                     for (int __index=0; __index<that.factory_key.length; ++__index) {
                     that.factory_key[__index] = org.omg.CosNaming.NameComponentHelper.read(in);
                     }
                     that.factory_ior = in.read_Object();
        return that;
  }
  public static void write( org.omg.CORBA.portable.OutputStream out, com.soldarex.Tobj.FactoryComponent that )
  {
      // factory_key must be non-null; a component built with the no-argument constructor throws
      // NullPointerException here.
      out.write_long(that.factory_key.length);
                     for (int __index=0; __index<that.factory_key.length; ++__index) {
                     org.omg.CosNaming.NameComponentHelper.write(out,that.factory_key[__index]);
                     }
                     out.write_Object(that.factory_ior);
  }
}
