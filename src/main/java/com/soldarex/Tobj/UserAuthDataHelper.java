/*
 * Marshals UserAuthData, an alias for an octet sequence carried as byte[], to and from CDR streams
 * and Any values. write puts the length as a long and then the bytes, and read expects the same
 * layout, so a 3-byte array travels as the long 3 followed by 3 octets.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class UserAuthDataHelper {
   private UserAuthDataHelper()
   {}
   public static byte[] extract(Any a) {
      InputStream in = a.create_input_stream();
      return read(in);
   }
   public static String id() {
      return "IDL:soldarex.com/Tobj/UserAuthData:1.0";
   }
   public static void insert(Any a, byte[] that) {
      OutputStream out = a.create_output_stream();
      // The Any's type is set before the value is written, and read_value below sets it again
      // along with the value.
      a.type(type());
      write(out, that);
      a.read_value(out.create_input_stream(), type());
   }
   public static byte[] read(InputStream in) {
      byte[] that;
      // length-prefixed octet sequence
      int __length = in.read_long();
      // The array size comes straight from the length read off the stream.
      that = new byte[__length];
      in.read_octet_array(that, 0, that.length);
      return that;
   }
   private static TypeCode _tc;
   /**
    * Bound 0 makes the octet sequence unbounded; the alias TypeCode is built once and cached.
    */
   synchronized public static TypeCode type() {
      if (_tc == null)
        _tc = ORB.init().create_alias_tc(id(), "UserAuthData",
         ORB.init().create_sequence_tc(0, ORB.init().get_primitive_tc(TCKind.tk_octet))
        );
      return _tc;
   }
   public static void write(OutputStream out, byte[] that) {
      out.write_long(that.length);
      out.write_octet_array(that, 0, that.length);
   }
}
