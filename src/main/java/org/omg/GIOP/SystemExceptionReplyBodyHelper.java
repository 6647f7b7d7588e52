/*
 * Marshals SystemExceptionReplyBody values to and from CORBA streams and builds their struct
 * TypeCode. read and write both handle exception_id, minor_code_value and completion_status in
 * that order, carrying both integers as unsigned longs held in Java ints. insert and extract reuse
 * them for Any values, and type caches its result in a static field.
 */
package org.omg.GIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
A utility class for the SystemExceptionReplyBody data type.
*/

public class SystemExceptionReplyBodyHelper
{
    private SystemExceptionReplyBodyHelper()
    {
    }

    /**
     * Encodes into an Any-created stream and has the Any read it back under type(), so the value
     * and its TypeCode are stored together.
     */
    public static void insert(Any a,
                              SystemExceptionReplyBody that)
    {
        OutputStream out = a.create_output_stream();
        SystemExceptionReplyBodyHelper.write(out, that);
        a.read_value(out.create_input_stream(),
                     SystemExceptionReplyBodyHelper.type());
    }

    /**
     * Reads from the Any's stream without checking its TypeCode.
     */
    public static SystemExceptionReplyBody extract(Any a)
    {
        InputStream in = a.create_input_stream();
        SystemExceptionReplyBody that = SystemExceptionReplyBodyHelper.read(in);
        return that;
    }

    private static TypeCode _tc;

    /**
     * Synchronized so only one TypeCode is built and cached; later calls return it unchanged.
     */
    public static synchronized TypeCode type()
    {
        final int _memberCount = 3;
        StructMember[] _members = null;

        if (_tc == null)
        {
            _members = new StructMember[_memberCount];
            _members[0] = new StructMember("exception_id",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_string),
                                           null);
            _members[1] = new StructMember("minor_code_value",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_ulong),
                                           null);
            _members[2] = new StructMember("completion_status",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_ulong),
                                           null);
            _tc = ORB.init().create_struct_tc(SystemExceptionReplyBodyHelper.id(),
                        "SystemExceptionReplyBody",
                        _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:omg.org/GIOP/SystemExceptionReplyBody:1.0";
    }


    public static SystemExceptionReplyBody read(InputStream in)
    {
        SystemExceptionReplyBody that = new SystemExceptionReplyBody();
        that.exception_id = in.read_string();
        // read_ulong returns a Java int, so values of 2^31 or more arrive as negative numbers;
        // write passes the same bits back out unchanged.
        that.minor_code_value = in.read_ulong();
        that.completion_status = in.read_ulong();
        return that;
    }


    public static void write(OutputStream out,
                             SystemExceptionReplyBody that)
    {
        // The field order here must match read exactly.
        out.write_string(that.exception_id);
        out.write_ulong(that.minor_code_value);
        out.write_ulong(that.completion_status);
    }

}
