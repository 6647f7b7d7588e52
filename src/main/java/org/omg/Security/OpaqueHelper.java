/*
 * Reads and writes Opaque byte arrays on CDR streams and in Any values. write emits the count,
 * then all bytes in one octet-array call, and read mirrors that. insert and extract wrap these
 * with the alias TypeCode, which is built once.
 */
package org.omg.Security;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Opaque is an alias of a sequence of octets: a long count followed by the bytes.
 */
public class OpaqueHelper {
    private OpaqueHelper() {
    }

    public static byte[] extract(Any a) {
        InputStream in = a.create_input_stream();
        return OpaqueHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/Opaque:1.0";
    }

    public static void insert(Any a, byte[] that) {
        OutputStream out = a.create_output_stream();
        OpaqueHelper.write(out, that);
        a.read_value(out.create_input_stream(), OpaqueHelper.type());
    }

    public static byte[] read(InputStream in) {
        // The array is sized from this count; a negative value makes allocation throw
        // NegativeArraySizeException, and 0 gives an empty array.
        int __length = in.read_long();
        byte[] that = new byte[__length];
        // Fills the whole array in one call instead of byte by byte.
        in.read_octet_array(that, 0, __length);
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            // Alias over an unbounded (bound 0) octet sequence, cached after the first call.
            _tc = ORB.init().create_alias_tc(OpaqueHelper.id(), "Opaque", ORB.init().create_sequence_tc(0, ORB.init().get_primitive_tc(TCKind.tk_octet)));
        }
        return _tc;
    }

    public static void write(OutputStream out, byte[] that) {
        // A null array fails here on that.length, so callers pass an empty array for no data.
        out.write_long(that.length);
        out.write_octet_array(that, 0, that.length);
    }

}
