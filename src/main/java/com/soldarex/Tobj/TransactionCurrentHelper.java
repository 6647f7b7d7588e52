/*
 * Supplies the CORBA marshalling helpers for TransactionCurrent: writing it as an object
 * reference, reading one back and narrowing it, and moving it in and out of an Any. Narrowing
 * returns the object itself when it already implements TransactionCurrent; otherwise it checks the
 * repository id and builds a _TransactionCurrentStub on the same delegate.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class TransactionCurrentHelper {
   private TransactionCurrentHelper()
   {}
   public static TransactionCurrent extract(Any a) {
      InputStream in = a.create_input_stream();
      return read(in);
   }
   public static String id() {
      return "IDL:soldarex.com/Tobj/TransactionCurrent:1.0";
   }
   public static void insert(Any a, TransactionCurrent that) {
      OutputStream out = a.create_output_stream();
      write(out, that);
      a.read_value(out.create_input_stream(), type());
   }
   public static TransactionCurrent narrow(org.omg.CORBA.Object that)
      throws org.omg.CORBA.BAD_PARAM
   {
      if (that == null) return null;
      if (that instanceof TransactionCurrent) return (TransactionCurrent) that;
      // Objects that do not report this repository id are rejected with BAD_PARAM before any stub
      // is made.
      if (! that._is_a(id())) throw new org.omg.CORBA.BAD_PARAM();

      org.omg.CORBA.portable.Delegate dup =
         ((org.omg.CORBA.portable.ObjectImpl) that)._get_delegate();
      TransactionCurrent result = new _TransactionCurrentStub(dup);
      return result;
   }
   public static TransactionCurrent read(InputStream in) {
     return narrow(in.read_Object());
   }
   private static TypeCode _tc;
   /**
    * Built on first use and cached; synchronized so concurrent first calls create only one
    * TypeCode.
    */
   synchronized public static TypeCode type() {
      if (_tc == null)
        _tc = ORB.init().create_interface_tc(id(), "TransactionCurrent");
      return _tc;
   }
   public static void write(OutputStream out, TransactionCurrent that) {
      out.write_Object(that);
   }
}
