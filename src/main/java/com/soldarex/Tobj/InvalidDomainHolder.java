/*
 * Holder that lets an InvalidDomain travel as a Streamable, for example as an out parameter. value
 * is public and starts null, and each stream and TypeCode call goes through InvalidDomainHelper.
 */
package com.soldarex.Tobj;

public final class InvalidDomainHolder
  implements org.omg.CORBA.portable.Streamable
{
  public InvalidDomain value;
  public InvalidDomainHolder ( )
  {
    this(null);
  }

  public InvalidDomainHolder(com.soldarex.Tobj.InvalidDomain __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    // Each call replaces value with a fresh instance built from the stream.
    value = com.soldarex.Tobj.InvalidDomainHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.InvalidDomainHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.InvalidDomainHelper.type();
  }
}
