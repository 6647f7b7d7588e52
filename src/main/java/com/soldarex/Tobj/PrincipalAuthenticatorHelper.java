/*
 * Static helper for the PrincipalAuthenticator interface that moves references into and out of Any
 * values and CORBA streams. It also builds a cached interface TypeCode and narrows generic object
 * references. write uses write_Object and read passes read_Object's result through narrow. So a
 * read gives back either the object itself, when it already implements the interface, or a new
 * stub around the reference's delegate.
 */
package com.soldarex.Tobj;

public class PrincipalAuthenticatorHelper
{

  // It is useless to have instances of this class
  private PrincipalAuthenticatorHelper() {}

  public static com.soldarex.Tobj.PrincipalAuthenticator extract (org.omg.CORBA.Any a)
  {
    org.omg.CORBA.portable.InputStream in = a.create_input_stream ();
    return read (in);
  }

  private static org.omg.CORBA.TypeCode typeCode = null;

  /**
   * The TypeCode is built once, under the class lock, from the singleton ORB.init(); later calls
   * return the cached instance.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (typeCode == null)
    {
      org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init ();
      typeCode = orb.create_interface_tc (com.soldarex.Tobj.PrincipalAuthenticatorHelper.id (), "PrincipalAuthenticator");
    }
    return typeCode;
  }

  public static String id ()
  {
    return "IDL:soldarex.com/Tobj/PrincipalAuthenticator:1.0";
  }

  public static void insert (org.omg.CORBA.Any a, com.soldarex.Tobj.PrincipalAuthenticator that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    write (out, that);
    // The value is written to a scratch output stream and then read back into the Any together
    // with the TypeCode, so the Any carries both value and type.
    a.read_value(out.create_input_stream(), type());
  }

  public static PrincipalAuthenticator narrow (org.omg.CORBA.Object obj)
    throws org.omg.CORBA.BAD_PARAM
  {
    // Order of checks: null stays null, a local implementation is cast directly, a reference
    // failing _is_a raises BAD_PARAM, and anything else is wrapped in a stub.
    if (obj == null)
      return null;
    else if (obj instanceof PrincipalAuthenticator)
      return (PrincipalAuthenticator)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // The object must be an ObjectImpl here, or the cast throws ClassCastException.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      com.soldarex.Tobj._PrincipalAuthenticatorStub stub = new com.soldarex.Tobj._PrincipalAuthenticatorStub (delegate);
      return stub;
    }
  }

  public static PrincipalAuthenticator read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object ());
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, PrincipalAuthenticator value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

}
