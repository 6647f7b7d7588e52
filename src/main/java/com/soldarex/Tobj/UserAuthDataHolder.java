/*
 * Holds a UserAuthData byte array for out or inout parameters, handing marshalling and type lookup
 * to UserAuthDataHelper.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

final public class UserAuthDataHolder implements Streamable {
   /**
    * Null by default; _write needs a non-null array because the helper reads its length.
    */
   public byte[] value;
   public UserAuthDataHolder() {
      this(null);
   }
   public UserAuthDataHolder(byte[] initial) {
      value = initial;
   }
   public void _read(InputStream in) {
      value = UserAuthDataHelper.read(in);
   }
   public TypeCode _type() {
      return UserAuthDataHelper.type();
   }
   public void _write(OutputStream out) {
      UserAuthDataHelper.write(out, value);
   }
}
