/*
 * Streamable box for a FactoryComponent array, used where CORBA needs a holder for a
 * FactoryListing. _read swaps in a newly decoded array, _write sends the current one, and _type
 * returns the alias TypeCode from FactoryListingHelper.
 */
package com.soldarex.Tobj;

public final class FactoryListingHolder
  implements org.omg.CORBA.portable.Streamable
{
  public FactoryComponent[] value;
  public FactoryListingHolder ( )
  {
    this(null);
  }

  public FactoryListingHolder(com.soldarex.Tobj.FactoryComponent[] __arg)
  {
    value = __arg;
  }

  public void _read(org.omg.CORBA.portable.InputStream in)
  {
    value = com.soldarex.Tobj.FactoryListingHelper.read(in);
  }

  public void _write(org.omg.CORBA.portable.OutputStream out)
  {
    com.soldarex.Tobj.FactoryListingHelper.write(out,value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return com.soldarex.Tobj.FactoryListingHelper.type();
  }
}
