/*
 * Marshals AuthType as a 32-bit CORBA long holding its code and reads it back through
 * AuthType.from_int. It also wraps values in and out of Any, and lazily builds one enum TypeCode
 * that every caller shares.
 */
package com.soldarex.Tobj;

public class AuthTypeHelper
{
  private AuthTypeHelper ( )
  {
  }

  public static void insert( org.omg.CORBA.Any any, com.soldarex.Tobj.AuthType that )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    com.soldarex.Tobj.AuthTypeHelper.write(out,that);
    // read_value both stores the encoded bytes and tags the Any with the enum TypeCode, so extract
    // can later decode the value.
    any.read_value(out.create_input_stream(),com.soldarex.Tobj.AuthTypeHelper.type());
  }
  public static com.soldarex.Tobj.AuthType extract( org.omg.CORBA.Any any )
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream();
    return com.soldarex.Tobj.AuthTypeHelper.read(in);
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  private static final int _memberCount = 3;
  /**
   * Order must match the int codes, because an enum TypeCode numbers members by position:
   * TOBJ_SYSAUTH at index 1 lines up with _TOBJ_SYSAUTH = 1.
   */
  private static String[] _members =
  { "TOBJ_NOAUTH",
    "TOBJ_SYSAUTH",
    "TOBJ_APPAUTH"
  };

  /**
   * Synchronized so that concurrent first calls build the TypeCode once; later calls return the
   * cached _tc.
   */
  public static synchronized org.omg.CORBA.TypeCode type( )
  {
        if (_tc == null) {
            _tc = org.omg.CORBA.ORB.init().create_enum_tc(
                id(),
                "AuthType",
                _members);
        }
        return _tc;
  }
  public static String id( )
  {
    return "IDL:soldarex.com/Tobj/AuthType:1.0";
  }
  public static com.soldarex.Tobj.AuthType read( org.omg.CORBA.portable.InputStream in )
  {
    // A stream holding 2 yields TOBJ_APPAUTH; an out-of-range value makes from_int throw
    // BAD_PARAM.
    return com.soldarex.Tobj.AuthType.from_int(in.read_long());
  }
  public static void write( org.omg.CORBA.portable.OutputStream out, com.soldarex.Tobj.AuthType that )
  {
    out.write_long(that.value());
  }
}
