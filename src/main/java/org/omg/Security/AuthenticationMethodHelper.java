/*
 * Reads and writes AuthenticationMethod, an unsigned long carried as a Java int, on streams and in
 * Any values. type() builds the alias TypeCode once, and insert uses it so the Any records the
 * alias rather than a bare unsigned long.
 */
package org.omg.Security;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * AuthenticationMethod is an alias of unsigned long.
 */
public class AuthenticationMethodHelper {
    private AuthenticationMethodHelper() {
    }

    public static int extract(Any a) {
        InputStream in = a.create_input_stream();
        return AuthenticationMethodHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/AuthenticationMethod:1.0";
    }

    /**
     * Writes into the Any's stream, then has the Any read it back with the alias TypeCode.
     */
    public static void insert(Any a, int that) {
        OutputStream out = a.create_output_stream();
        AuthenticationMethodHelper.write(out, that);
        a.read_value(out.create_input_stream(), AuthenticationMethodHelper.type());
    }

    public static int read(InputStream in) {
        // Java int holds the 32 bits; values of 2^31 or more appear negative.
        return in.read_ulong();
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            // Alias over the unsigned long primitive, cached after the first call.
            _tc = ORB.init().create_alias_tc(AuthenticationMethodHelper.id(), "AuthenticationMethod", ORB.init().get_primitive_tc(TCKind.tk_ulong));
        }
        return _tc;
    }

    public static void write(OutputStream out, int that) {
        out.write_ulong(that);
    }

}
