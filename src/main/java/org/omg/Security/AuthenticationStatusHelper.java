/*
 * Reads and writes AuthenticationStatus on streams and in Any values, and builds its enum TypeCode
 * once. Values travel as their 4-byte int code. read turns the code back into a shared constant
 * through from_int, and insert records the enum TypeCode alongside the bytes.
 */
package org.omg.Security;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class AuthenticationStatusHelper {
    private AuthenticationStatusHelper() {
    }

    /**
     * Reads the code from the Any's contents and maps it through read.
     */
    public static AuthenticationStatus extract(Any a) {
        InputStream in = a.create_input_stream();
        return AuthenticationStatusHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/AuthenticationStatus:1.0";
    }

    public static void insert(Any a, AuthenticationStatus that) {
        OutputStream out = a.create_output_stream();
        AuthenticationStatusHelper.write(out, that);
        // Reading the written bytes back with type() attaches the enum TypeCode to the Any.
        a.read_value(out.create_input_stream(), AuthenticationStatusHelper.type());
    }

    public static AuthenticationStatus read(InputStream in) {
        // A code outside 0 to 3 makes from_int throw BAD_PARAM, so corrupt input never yields a
        // constant.
        return AuthenticationStatus.from_int(in.read_long());
    }

    /**
     * Names are listed in value order, because an enum TypeCode maps each position to its value.
     */
    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_enum_tc(AuthenticationStatusHelper.id(), "AuthenticationStatus",
                    new String[] { "SecAuthSuccess", "SecAuthFailure", "SecAuthContinue", "SecAuthExpired" });
        }
        return _tc;
    }

    public static void write(OutputStream out, AuthenticationStatus that) {
        // Writes the constant's code; read reverses it through from_int.
        out.write_long(that.value());
    }

}
