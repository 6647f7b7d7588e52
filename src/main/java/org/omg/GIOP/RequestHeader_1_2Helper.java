/*
 * Converts RequestHeader_1_2 structs to and from CORBA streams and supplies their cached struct
 * TypeCode. read and write walk the six fields in one fixed order, delegating the target union to
 * TargetAddressHelper and handling the trailing service-context sequence inline. insert and
 * extract connect Any values to read and write. Because the service contexts come last, a bad
 * count is found only after the rest of the header has been consumed.
 */
package org.omg.GIOP;

import java.util.ArrayList;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.IOP.ServiceContext;
import org.omg.IOP.ServiceContextHelper;

/**
A utility class for the RequestHeader_1_2 data type.
*/

public class RequestHeader_1_2Helper
{
    private RequestHeader_1_2Helper()
    {
    }

    /**
     * Writes through an Any-created stream, then has the Any re-read the data under type().
     */
    public static void insert(Any a,
                              RequestHeader_1_2 that)
    {
        OutputStream out = a.create_output_stream();
        RequestHeader_1_2Helper.write(out, that);
        a.read_value(out.create_input_stream(),
                     RequestHeader_1_2Helper.type());
    }

    /**
     * Decodes from the Any's stream without checking its TypeCode.
     */
    public static RequestHeader_1_2 extract(Any a)
    {
        InputStream in = a.create_input_stream();
        RequestHeader_1_2 that = RequestHeader_1_2Helper.read(in);
        return that;
    }

    private static TypeCode _tc;

    /**
     * Synchronized lazy build; the member list must match the field order of read and write.
     */
    public static synchronized TypeCode type()
    {
        final int _memberCount = 6;
        StructMember[] _members = null;

        if (_tc == null)
        {
            _members = new StructMember[_memberCount];
            _members[0] = new StructMember("request_id",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_ulong),
                                           null);
            _members[1] = new StructMember("response_flags",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_octet),
                                           null);
            // A fixed array of three octets, matching the three bytes read consumes and the length
            // write demands.
            _members[2] = new StructMember("reserved",
                                           ORB.init().create_array_tc(
                                               3,
                                               ORB.init().get_primitive_tc(
                                                   TCKind.tk_octet)),
                                           null);
            // The TypeCode of the target member comes from TargetAddressHelper, so it is built as
            // part of this first call.
            _members[3] = new StructMember("target",
                                           TargetAddressHelper.type(),
                                           null);
            _members[4] = new StructMember("operation",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_string),
                                           null);
            _members[5] = new StructMember("service_context",
                                           ORB.init().create_sequence_tc(0,
                                                 ServiceContextHelper.type()),
                                           null);
            // Assigned only after all six members are built, so a failure leaves _tc null.
            _tc = ORB.init().create_struct_tc(RequestHeader_1_2Helper.id(),
                                              "RequestHeader_1_2",
                                              _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:omg.org/GIOP/RequestHeader_1_2:1.0";
    }


    public static RequestHeader_1_2 read(InputStream in)
    {
        RequestHeader_1_2 that = new RequestHeader_1_2();
        // Each field is read strictly in wire order; reordering these lines breaks compatibility
        // with write.
        that.request_id = in.read_ulong();
        that.response_flags = in.read_octet();
        // Always three bytes, consumed without a length prefix.
        that.reserved = new byte[3];
        in.read_octet_array(that.reserved,
                            0,
                            that.reserved.length);
        that.target = TargetAddressHelper.read(in);
        that.operation = in.read_string();
        // The count is read as a signed long, so values of 2^31 or more become negative and throw
        // MARSHAL with COMPLETED_NO before any context is read.
        int __length = in.read_long();
        if (__length < 0)
        {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
        }
        // The list grows per decoded element rather than being sized from the received count; a
        // count of 0 gives an empty array.
        List<ServiceContext> __list = new ArrayList<ServiceContext>();
        for (int __index = 0; __index < __length; __index++)
        {
            __list.add(ServiceContextHelper.read(in));
        }
        that.service_context =
            __list.toArray(new ServiceContext[__list.size()]);
        return that;
    }


    public static void write(OutputStream out,
                             RequestHeader_1_2 that)
    {
        out.write_ulong(that.request_id);
        out.write_octet(that.response_flags);
        // Checked after request_id and response_flags are already written, so the MARSHAL reports
        // COMPLETED_MAYBE.
        if (that.reserved.length != 3)
        {
            throw new MARSHAL(
                0, CompletionStatus.COMPLETED_MAYBE);
        }
        out.write_octet_array(that.reserved,
                              0,
                              that.reserved.length);
        TargetAddressHelper.write(out, that.target);
        out.write_string(that.operation);
        // A null service_context throws NullPointerException here, after the rest of the header
        // has been written.
        out.write_long(that.service_context.length);
        for (int __index = 0;
             __index < that.service_context.length;
             __index++)
        {
            ServiceContextHelper.write(out, that.service_context[__index]);
        }
    }

}
