/*
 * Streamable holder for a FactoryFinder reference, for out and inout parameters. _read decodes
 * through FactoryFinderHelper.read, which also narrows the incoming reference; _write and _type
 * delegate to the same helper.
 */
package com.soldarex.Tobj;

public final class FactoryFinderHolder
  implements org.omg.CORBA.portable.Streamable
{
  public FactoryFinder value;
  public FactoryFinderHolder ( )
  {
    this(null);
  }

  public FactoryFinderHolder(com.soldarex.Tobj.FactoryFinder __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = com.soldarex.Tobj.FactoryFinderHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.FactoryFinderHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.FactoryFinderHelper.type();
  }
}
