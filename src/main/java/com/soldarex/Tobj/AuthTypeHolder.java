/*
 * Mutable box for an AuthType, used where CORBA needs a Streamable, for example out and inout
 * parameters. Reading, writing and the TypeCode all delegate to AuthTypeHelper.
 */
package com.soldarex.Tobj;

public final class AuthTypeHolder
  implements org.omg.CORBA.portable.Streamable
{
  public AuthType value;
  public AuthTypeHolder ( )
  {
    // Starts empty; _write with a null value throws NullPointerException inside
    // AuthTypeHelper.write.
    this(null);
  }

  public AuthTypeHolder(com.soldarex.Tobj.AuthType __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = com.soldarex.Tobj.AuthTypeHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.AuthTypeHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.AuthTypeHelper.type();
  }
}
