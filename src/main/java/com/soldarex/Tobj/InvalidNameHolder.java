/*
 * Streamable holder for one InvalidName, used where CORBA passes it by holder. value starts null,
 * and reading, writing and the TypeCode delegate to InvalidNameHelper.
 */
package com.soldarex.Tobj;

public final class InvalidNameHolder
  implements org.omg.CORBA.portable.Streamable
{
  public InvalidName value;
  public InvalidNameHolder ( )
  {
    this(null);
  }

  public InvalidNameHolder(com.soldarex.Tobj.InvalidName __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    // Replaces value with a newly decoded InvalidName.
    value = com.soldarex.Tobj.InvalidNameHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.InvalidNameHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.InvalidNameHelper.type();
  }
}
