/*
 * Reads and writes AttributeList values on CDR streams and in Any values, delegating each element
 * to SecAttributeHelper. write emits the count, then every element in array order, and read
 * rebuilds the array the same way. insert and extract wrap these with the alias TypeCode, which is
 * built once and cached.
 */
package org.omg.Security;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * AttributeList is an alias of a sequence of SecAttribute: a long count followed by the attributes.
 */
public class AttributeListHelper {
    private AttributeListHelper() {
    }

    /**
     * Rebuilds the array by reading count and elements from the Any's contents.
     */
    public static SecAttribute[] extract(Any a) {
        InputStream in = a.create_input_stream();
        return AttributeListHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/Security/AttributeList:1.0";
    }

    /**
     * Writes into the Any's stream, then has the Any read it back with the alias TypeCode so both
     * data and type are recorded.
     */
    public static void insert(Any a, SecAttribute[] that) {
        OutputStream out = a.create_output_stream();
        AttributeListHelper.write(out, that);
        a.read_value(out.create_input_stream(), AttributeListHelper.type());
    }

    public static SecAttribute[] read(InputStream in) {
        int __length = in.read_long();
        // The array is sized from the wire count; a negative count makes the allocation throw
        // NegativeArraySizeException, and 0 gives an empty array.
        SecAttribute[] that = new SecAttribute[__length];
        for (int __index = 0; __index < that.length; __index++)
            that[__index] = SecAttributeHelper.read(in);
        return that;
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            // Bound 0 marks the sequence as unbounded; the alias wraps it under the AttributeList
            // repository id.
            _tc = ORB.init().create_alias_tc(AttributeListHelper.id(), "AttributeList", ORB.init().create_sequence_tc(0, SecAttributeHelper.type()));
        }
        return _tc;
    }

    public static void write(OutputStream out, SecAttribute[] that) {
        // A null array fails here on that.length, so callers pass an empty array for no
        // attributes.
        out.write_long(that.length);
        for (int __index = 0; __index < that.length; __index++)
            SecAttributeHelper.write(out, that[__index]);
    }

}
