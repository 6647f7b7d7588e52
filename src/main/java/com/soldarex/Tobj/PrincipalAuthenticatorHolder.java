/*
 * Streamable holder giving CORBA out and inout parameters a mutable slot for a
 * PrincipalAuthenticator reference. Reading, writing and the TypeCode all go through
 * PrincipalAuthenticatorHelper.
 */
package com.soldarex.Tobj;

public final class PrincipalAuthenticatorHolder implements org.omg.CORBA.portable.Streamable
{
  public com.soldarex.Tobj.PrincipalAuthenticator value = null;

  public PrincipalAuthenticatorHolder ()
  {
  }

  public PrincipalAuthenticatorHolder (com.soldarex.Tobj.PrincipalAuthenticator initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = PrincipalAuthenticatorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    PrincipalAuthenticatorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return PrincipalAuthenticatorHelper.type ();
  }

}
