/*
 * Marshals the member-less RegistrarNotAvailable exception to and from CORBA streams and Any
 * values, and supplies its TypeCode and repository id. On the wire the exception is only its
 * repository id string. insert writes the value to a scratch output stream and loads that back
 * into the Any, tagged with the TypeCode from type().
 */
package com.soldarex.Tobj;

public class RegistrarNotAvailableHelper
{
  private static org.omg.CORBA.TypeCode _tc;

  private RegistrarNotAvailableHelper ()
  {
  }

  /* Inserts itself into the any */
  public static void insert (org.omg.CORBA.Any a, com.soldarex.Tobj.RegistrarNotAvailable that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /* Extracts from the any */
  public static com.soldarex.Tobj.RegistrarNotAvailable extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Builds the exception TypeCode on the first call, with an empty member array, and caches it in
   * _tc; synchronized so that concurrent first calls do not each build one.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    int _memberCount = 0;
    org.omg.CORBA.StructMember[] _members = null;
    if (_tc == null)
      {
        _members = new org.omg.CORBA.StructMember [_memberCount];
        
        _tc = org.omg.CORBA.ORB.init ().create_exception_tc (com.soldarex.Tobj.RegistrarNotAvailableHelper.id (), "RegistrarNotAvailable", _members);
      }
    return _tc;
  }

  public static String id ()
  {
    return "IDL:soldarex.com/Tobj/RegistrarNotAvailable:1.0";
  }

  public static com.soldarex.Tobj.RegistrarNotAvailable read (org.omg.CORBA.portable.InputStream istream)
  {
    com.soldarex.Tobj.RegistrarNotAvailable value = new com.soldarex.Tobj.RegistrarNotAvailable ();
    // The id string is consumed and discarded, because the exception carries no fields to fill.
    istream.read_string ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.soldarex.Tobj.RegistrarNotAvailable value)
  {
    ostream.write_string (id ());
  }

}
