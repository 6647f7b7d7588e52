/*
 * Converts InvalidCriteria to and from CORBA streams and Any values, and describes it with a
 * cached exception TypeCode. write emits the repository id, then the array length, then each NVP
 * through NVPHelper; read consumes the same fields in the same order, so the two must change
 * together. insert and extract go through a stream built from the Any, and type() builds its
 * TypeCode once under the class lock.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class InvalidCriteriaHelper {
    private InvalidCriteriaHelper() {
    }

    public static InvalidCriteria extract(Any a) {
        InputStream in = a.create_input_stream();
        return InvalidCriteriaHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/InvalidCriteria:1.0";
    }

    public static void insert(Any a, InvalidCriteria that) {
        OutputStream out = a.create_output_stream();
        InvalidCriteriaHelper.write(out, that);
        a.read_value(out.create_input_stream(), InvalidCriteriaHelper.type());
    }

    public static InvalidCriteria read(InputStream in) {
        InvalidCriteria that = new InvalidCriteria();
        // skip the repository id
        in.read_string();
        // The count comes before the elements; a negative count makes the array allocation throw
        // NegativeArraySizeException, and zero yields an empty array rather than null.
        int __length = in.read_long();
        that.invalid_criteria = new NVP[__length];
        for (int __index = 0; __index < that.invalid_criteria.length; __index++)
            that.invalid_criteria[__index] = NVPHelper.read(in);
        return that;
    }

    public synchronized static TypeCode type() {
        final int _memberCount = 1;
        StructMember _members[] = null;
        if (_tc == null) {
            _members = new StructMember[_memberCount];
            // A sequence bound of 0 marks the sequence as unbounded.
            _members[0] = new StructMember("invalid_criteria", ORB.init().create_sequence_tc(0, NVPHelper.type()), null);

            _tc = ORB.init().create_exception_tc(InvalidCriteriaHelper.id(), "InvalidCriteria", _members);
        }
        return _tc;
    }

    public static void write(OutputStream out, InvalidCriteria that) {
        out.write_string(InvalidCriteriaHelper.id());
        // A null invalid_criteria array throws NullPointerException at this point, after the id
        // has already been written, so set it even when there are no criteria.
        out.write_long(that.invalid_criteria.length);
        for (int __index = 0; __index < that.invalid_criteria.length; __index++)
            NVPHelper.write(out, that.invalid_criteria[__index]);
    }

}
