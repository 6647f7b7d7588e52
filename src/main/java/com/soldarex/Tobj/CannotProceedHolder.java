/*
 * Streamable holder for one CannotProceed, used where CORBA expects a holder; value starts as
 * null. Marshalling and the TypeCode come from CannotProceedHelper.
 */
package com.soldarex.Tobj;

public final class CannotProceedHolder
  implements org.omg.CORBA.portable.Streamable
{
  public CannotProceed value;
  public CannotProceedHolder ( )
  {
    this(null);
  }

  public CannotProceedHolder(com.soldarex.Tobj.CannotProceed __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    // Replaces value with a new instance decoded from the stream.
    value = com.soldarex.Tobj.CannotProceedHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.CannotProceedHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.CannotProceedHelper.type();
  }
}
