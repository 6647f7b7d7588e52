/*
 * Marshals the member-less CannotProceed exception, whose wire form is just its repository id
 * string, and moves it in and out of Any values. type lazily builds and caches an exception
 * TypeCode with an empty member list.
 */
package com.soldarex.Tobj;

public class CannotProceedHelper
{
  private CannotProceedHelper ( )
  {
  }

  public static void insert( org.omg.CORBA.Any any, com.soldarex.Tobj.CannotProceed that )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    com.soldarex.Tobj.CannotProceedHelper.write(out,that);
    any.read_value(out.create_input_stream(),com.soldarex.Tobj.CannotProceedHelper.type());
  }
  public static com.soldarex.Tobj.CannotProceed extract( org.omg.CORBA.Any any )
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream();
    return com.soldarex.Tobj.CannotProceedHelper.read(in);
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  public static synchronized org.omg.CORBA.TypeCode type( )
  {
        // CannotProceed has no members, so the TypeCode is built from a zero-length array.
        int _memberCount = 0;
        org.omg.CORBA.StructMember[] _members = null;
        if (_tc == null) {
          _members = new org.omg.CORBA.StructMember[_memberCount];
          _tc = org.omg.CORBA.ORB.init().create_exception_tc(
                id(),
                "CannotProceed",
                _members);
        }
        return _tc;
  }
  public static String id( )
  {
    return "IDL:soldarex.com/Tobj/CannotProceed:1.0";
  }
  public static com.soldarex.Tobj.CannotProceed read( org.omg.CORBA.portable.InputStream in )
  {
        com.soldarex.Tobj.CannotProceed that = new com.soldarex.Tobj.CannotProceed();
        // skip the repository id
        in.read_string();
        return that;
  }
  public static void write( org.omg.CORBA.portable.OutputStream out, com.soldarex.Tobj.CannotProceed that )
  {
        // Only the repository id is written; the that argument is never read, so a null argument
        // is accepted.
        out.write_string(id());
  }
}
