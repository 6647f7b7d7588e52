/*
 * Wraps a TransactionCurrent reference as an out or inout parameter holder, handing reading,
 * writing and type lookup to TransactionCurrentHelper.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TransactionCurrentHolder implements Streamable {
   /**
    * May be null; the no-argument constructor leaves it null.
    */
   public TransactionCurrent value;
   public TransactionCurrentHolder() {
      this(null);
   }
   public TransactionCurrentHolder(TransactionCurrent initial) {
      value = initial;
   }
   public void _read(InputStream in) {
      value = TransactionCurrentHelper.read(in);
   }
   public TypeCode _type() {
      return TransactionCurrentHelper.type();
   }
   public void _write(OutputStream out) {
      TransactionCurrentHelper.write(out, value);
   }
}
