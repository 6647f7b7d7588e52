/*
 * Converts the six-valued ReplyStatusType_1_2 enumeration to and from CORBA streams and Any
 * values. read and write carry the value as a single long holding its integer code. insert and
 * extract route through those two methods using the Any's own streams. type builds the enum
 * TypeCode once from the name list and the repository id, then caches it in a static field shared
 * by every caller.
 */
package org.omg.GIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
A utility class for the ReplyStatusType_1_2 data type.
*/

public class ReplyStatusType_1_2Helper
{
    private ReplyStatusType_1_2Helper()
    {
    }

    /**
     * Marshals the value into a stream created by the Any, then has the Any read that data back
     * under this type's TypeCode, so the Any ends up holding both the encoded value and its type.
     */
    public static void insert(Any a,
                              ReplyStatusType_1_2 that)
    {
        OutputStream out = a.create_output_stream();
        ReplyStatusType_1_2Helper.write(out, that);
        a.read_value(out.create_input_stream(),
                     ReplyStatusType_1_2Helper.type());
    }

    /**
     * Decodes straight from the Any's input stream; the Any's TypeCode is not compared with type()
     * first.
     */
    public static ReplyStatusType_1_2 extract(Any a)
    {
        InputStream in = a.create_input_stream();
        ReplyStatusType_1_2 that = ReplyStatusType_1_2Helper.read(in);
        return that;
    }

    private static TypeCode _tc;
    private static final int _memberCount = 6;
    /**
     * Enumerator names in order; in an enum TypeCode an enumerator's position is its integer code,
     * so reordering this array changes which code maps to which name.
     */
    private static String[] _members =
        {"NO_EXCEPTION", "USER_EXCEPTION", "SYSTEM_EXCEPTION",
         "LOCATION_FORWARD", "LOCATION_FORWARD_PERM", "NEEDS_ADDRESSING_MODE"};

    /**
     * Synchronized so concurrent first calls create the TypeCode only once; later calls return the
     * cached instance.
     */
    public static synchronized TypeCode type()
    {
        if (_tc == null)
            _tc = ORB.init().create_enum_tc(ReplyStatusType_1_2Helper.id(),
                                            "ReplyStatusType_1_2",
                                            _members);
        return _tc;
    }

    public static String id()
    {
        return "IDL:omg.org/GIOP/ReplyStatusType_1_2:1.0";
    }


    /**
     * Reads one long and maps it to the enumeration through from_int.
     */
    public static ReplyStatusType_1_2 read(InputStream in)
    {
        return ReplyStatusType_1_2.from_int(in.read_long());
    }


    public static void write(OutputStream out,
                             ReplyStatusType_1_2 that)
    {
        out.write_long(that.value());
    }

}
