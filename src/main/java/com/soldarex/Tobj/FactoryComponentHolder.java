/*
 * Streamable box for one FactoryComponent, used where CORBA expects a holder. _read replaces value
 * with a freshly decoded component, _write sends the current one, and both, plus _type, go through
 * FactoryComponentHelper.
 */
package com.soldarex.Tobj;

public final class FactoryComponentHolder
  implements org.omg.CORBA.portable.Streamable
{
  public FactoryComponent value;
  public FactoryComponentHolder ( )
  {
    this(null);
  }

  public FactoryComponentHolder(com.soldarex.Tobj.FactoryComponent __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = com.soldarex.Tobj.FactoryComponentHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.FactoryComponentHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.FactoryComponentHelper.type();
  }
}
