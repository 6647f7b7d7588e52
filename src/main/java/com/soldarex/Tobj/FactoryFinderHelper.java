/*
 * Moves FactoryFinder references across CORBA streams and Any values, and turns plain object
 * references into FactoryFinder. read decodes a reference and passes it through narrow, while
 * write sends the reference unchanged. type caches one interface TypeCode.
 */
package com.soldarex.Tobj;

public class FactoryFinderHelper
{
  private FactoryFinderHelper ( )
  {
  }

  public static void insert( org.omg.CORBA.Any any, com.soldarex.Tobj.FactoryFinder that )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
    com.soldarex.Tobj.FactoryFinderHelper.write(out,that);
    any.read_value(out.create_input_stream(),com.soldarex.Tobj.FactoryFinderHelper.type());
  }
  public static com.soldarex.Tobj.FactoryFinder extract( org.omg.CORBA.Any any )
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream();
    return com.soldarex.Tobj.FactoryFinderHelper.read(in);
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  public static synchronized org.omg.CORBA.TypeCode type( )
  {
        if (_tc == null) {
            _tc = org.omg.CORBA.ORB.init().create_interface_tc(
                id(),
                "FactoryFinder");
        }
        return _tc;
  }
  public static String id( )
  {
    return "IDL:soldarex.com/Tobj/FactoryFinder:1.0";
  }
  public static com.soldarex.Tobj.FactoryFinder read( org.omg.CORBA.portable.InputStream in )
  {
    return narrow(in.read_Object());
  }
  public static void write( org.omg.CORBA.portable.OutputStream out, com.soldarex.Tobj.FactoryFinder that )
  {
    out.write_Object(that);
  }
  /**
   * Null passes through as null, and an object that already is a FactoryFinder is cast directly.
   * Anything else is checked with _is_a against this repository id and, if accepted, wrapped in a
   * new _FactoryFinderStub.
   */
  public static com.soldarex.Tobj.FactoryFinder narrow( org.omg.CORBA.Object that )
        throws org.omg.CORBA.BAD_PARAM
  {
    if (that == null) {
      return null;
    } else if (that instanceof com.soldarex.Tobj.FactoryFinder) {
      return (com.soldarex.Tobj.FactoryFinder) that;
    } else if (!that._is_a(id())) {
      // Thrown when the object reports that it does not support this repository id.
      throw new org.omg.CORBA.BAD_PARAM();
    }
    // Reusing the existing delegate makes the returned stub address the same object as that.
    org.omg.CORBA.portable.Delegate dup = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
    FactoryFinder result = new _FactoryFinderStub(dup);
    return result;
  }
}
