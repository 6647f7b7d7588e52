/*
 * Holder for passing a RegistrarNotAvailable as an out or inout CORBA parameter; it keeps the
 * value in its public field and delegates reading, writing and the TypeCode to
 * RegistrarNotAvailableHelper.
 */
package com.soldarex.Tobj;

public final class RegistrarNotAvailableHolder implements org.omg.CORBA.portable.Streamable
{
  public com.soldarex.Tobj.RegistrarNotAvailable value = null;

  public RegistrarNotAvailableHolder ()
  {
  }

  public RegistrarNotAvailableHolder (com.soldarex.Tobj.RegistrarNotAvailable initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.soldarex.Tobj.RegistrarNotAvailableHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.soldarex.Tobj.RegistrarNotAvailableHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.soldarex.Tobj.RegistrarNotAvailableHelper.type ();
  }

}
