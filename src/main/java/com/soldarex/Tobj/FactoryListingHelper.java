/*
 * Marshals a FactoryListing, an alias for an unbounded sequence of FactoryComponent, as a 32-bit
 * element count followed by each component in order via FactoryComponentHelper. Arrays travel
 * through Any values with insert and extract, and type lazily builds and caches the alias TypeCode
 * that wraps the sequence TypeCode.
 */
package com.soldarex.Tobj;

public class FactoryListingHelper
{
  private FactoryListingHelper ( )
  {
  }

  public static void insert( org.omg.CORBA.Any any, com.soldarex.Tobj.FactoryComponent[] that )
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
   // The Any is tagged with the alias TypeCode before the array is written; read_value below
   // applies the same TypeCode together with the data.
   any.type(type());
    com.soldarex.Tobj.FactoryListingHelper.write(out,that);
    any.read_value(out.create_input_stream(),com.soldarex.Tobj.FactoryListingHelper.type());
  }
  public static com.soldarex.Tobj.FactoryComponent[] extract( org.omg.CORBA.Any any )
  {
    org.omg.CORBA.portable.InputStream in = any.create_input_stream();
    return com.soldarex.Tobj.FactoryListingHelper.read(in);
  }
  private static org.omg.CORBA.TypeCode _tc = null;
  public static synchronized org.omg.CORBA.TypeCode type( )
  {
        if (_tc == null) {
            // The alias keeps the FactoryListing name and id while sharing the sequence layout, so
            // its wire form equals that of a plain sequence.
            _tc = org.omg.CORBA.ORB.init().create_alias_tc(
                id(),
                "FactoryListing",
                    org.omg.CORBA.ORB.init().create_sequence_tc(0,com.soldarex.Tobj.FactoryComponentHelper.type()));
        }
        return _tc;
  }
  public static String id( )
  {
    return "IDL:soldarex.com/Tobj/FactoryListing:1.0";
  }
  public static com.soldarex.Tobj.FactoryComponent[] read( org.omg.CORBA.portable.InputStream in )
  {
        com.soldarex.Tobj.FactoryComponent[] that;
                     int __length;
                     // An empty listing is just a count of 0 and yields a zero-length array, not
                     // null.
                     __length = in.read_long();
                     that = new com.soldarex.Tobj.FactoryComponent[__length];
                     for (int __index=0; __index<that.length; ++__index) {
                     that[__index] = com.soldarex.Tobj.FactoryComponentHelper.read(in);
                     }
        return that;
  }
  public static void write( org.omg.CORBA.portable.OutputStream out, com.soldarex.Tobj.FactoryComponent[] that )
  {
      // that must be non-null; a null array throws NullPointerException before anything is
      // written.
      out.write_long(that.length);
                     for (int __index=0; __index<that.length; ++__index) {
                     com.soldarex.Tobj.FactoryComponentHelper.write(out,that[__index]);
                     }
  }
}
