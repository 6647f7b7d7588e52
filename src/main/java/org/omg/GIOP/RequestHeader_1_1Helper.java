/*
 * Marshals RequestHeader_1_1 structs to and from CORBA streams and describes them with a cached
 * struct TypeCode. Unlike the 1.0 layout, a fixed three-octet reserved block sits between
 * response_expected and the object_key sequence. It is read without a length prefix and checked
 * for length on write. read and write walk the seven fields in the same order, and the two
 * sequences go through readServiceContexts and readOctets, which reject negative counts. insert
 * and extract bridge to Any through read and write.
 */
package org.omg.GIOP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.PrincipalHelper;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.IOP.ServiceContext;
import org.omg.IOP.ServiceContextHelper;

/**
A utility class for the RequestHeader_1_1 data type.
*/

public class RequestHeader_1_1Helper
{
    private RequestHeader_1_1Helper()
    {
    }

    /**
     * Round-trips the struct through an Any-created stream so the Any ends up holding the encoded
     * value together with type().
     */
    public static void insert(Any a,
                              RequestHeader_1_1 that)
    {
        OutputStream out = a.create_output_stream();
        RequestHeader_1_1Helper.write(out, that);
        a.read_value(out.create_input_stream(),
                     RequestHeader_1_1Helper.type());
    }

    /**
     * Reads from the Any's stream without comparing its TypeCode to type().
     */
    public static RequestHeader_1_1 extract(Any a)
    {
        InputStream in = a.create_input_stream();
        RequestHeader_1_1 that = RequestHeader_1_1Helper.read(in);
        return that;
    }

    private static TypeCode _tc;

    /**
     * Lazy, synchronized construction; the cached TypeCode is shared by every later call,
     * including the holder's _type.
     */
    public static synchronized TypeCode type()
    {
        final int _memberCount = 7;
        StructMember[] _members = null;

        if (_tc == null)
        {
            _members = new StructMember[_memberCount];
            _members[0] = new StructMember("service_context",
                                           ORB.init().create_sequence_tc(0,
                                                 ServiceContextHelper.type()),
                                           null);
            _members[1] = new StructMember("request_id",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_ulong),
                                           null);
            _members[2] = new StructMember("response_expected",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_boolean),
                                           null);
            // A fixed-length array of three octets, unlike the unbounded sequences; the first
            // argument of create_array_tc is the element count.
            _members[3] = new StructMember("reserved",
                                           ORB.init().create_array_tc(
                                               3,
                                               ORB.init().get_primitive_tc(
                                                   TCKind.tk_octet)),
                                           null);
            _members[4] = new StructMember("object_key",
                                           ORB.init().create_sequence_tc(0,
                                                 ORB.init().get_primitive_tc(
                                                     TCKind.tk_octet)),
                                           null);
            _members[5] = new StructMember("operation",
                                           ORB.init().get_primitive_tc(
                                               TCKind.tk_string),
                                           null);
            _members[6] = new StructMember("requesting_principal",
                                           PrincipalHelper.type(),
                                           null);
            // Stored only after all seven members exist, so a failure midway leaves _tc null for
            // the next attempt.
            _tc = ORB.init().create_struct_tc(RequestHeader_1_1Helper.id(),
                                              "RequestHeader_1_1",
                                              _members);
        }
        return _tc;
    }

    public static String id()
    {
        return "IDL:omg.org/GIOP/RequestHeader_1_1:1.0";
    }


    /**
     * Reads fields in wire order. reserved is always allocated as three bytes, so whatever the
     * stream holds at that position is consumed and kept.
     */
    public static RequestHeader_1_1 read(InputStream in)
    {
        RequestHeader_1_1 that = new RequestHeader_1_1();
        int __length = in.read_long();
        that.service_context = readServiceContexts(in, __length);
        that.request_id = in.read_ulong();
        that.response_expected = in.read_boolean();
        that.reserved = new byte[3];
        in.read_octet_array(that.reserved,
                            0,
                            that.reserved.length);
        // Signed read of the object_key count: values of 2^31 and above come back negative, and
        // readOctets then throws MARSHAL.
        int __length1 = in.read_long();
        that.object_key = readOctets(in, __length1);
        that.operation = in.read_string();
        that.requesting_principal = PrincipalHelper.read(in);
        return that;
    }


    /**
     * Collects exactly length service contexts, growing the list per element rather than
     * allocating from the declared count. Zero yields an empty array; a negative count throws
     * MARSHAL with COMPLETED_NO before any element is read.
     */
    private static ServiceContext[] readServiceContexts(InputStream in,
                                                       int length)
    {
        if (length < 0)
        {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
        }
        List<ServiceContext> list = new ArrayList<ServiceContext>();
        for (int __index = 0; __index < length; __index++)
        {
            list.add(ServiceContextHelper.read(in));
        }
        return list.toArray(new ServiceContext[list.size()]);
    }

    /**
     * The buffer starts at min(length, 4096) and doubles up to length as bytes arrive. For length
     * 5000: 4096 bytes are read, the buffer grows to min(5000, 8192) = 5000, and 904 more bytes
     * are read, so the returned array holds exactly length bytes.
     */
    private static byte[] readOctets(InputStream in, int length)
    {
        if (length < 0)
        {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
        }
        byte[] result = new byte[Math.min(length, 4096)];
        int count = 0;
        while (count < length)
        {
            if (count == result.length)
            {
                // The long multiply keeps doubling a large buffer from overflowing int before the
                // min with length is taken.
                result = Arrays.copyOf(result,
                                       (int) Math.min((long) length,
                                                      2L * result.length));
            }
            // The rest of the current buffer is requested in one call, and count advances by all
            // of it.
            int n = result.length - count;
            in.read_octet_array(result, count, n);
            count += n;
        }
        return result;
    }


    public static void write(OutputStream out,
                             RequestHeader_1_1 that)
    {
        out.write_long(that.service_context.length);
        for (int __index = 0;
             __index < that.service_context.length;
             __index++)
        {
            ServiceContextHelper.write(out, that.service_context[__index]);
        }
        out.write_ulong(that.request_id);
        out.write_boolean(that.response_expected);
        // Checked before any reserved byte is written, but after the service contexts, request_id
        // and response_expected are already on out; the exception reports COMPLETED_MAYBE.
        if (that.reserved.length != 3)
        {
            throw new MARSHAL(
                0, CompletionStatus.COMPLETED_MAYBE);
        }
        out.write_octet_array(that.reserved,
                              0,
                              that.reserved.length);
        // Written as a sequence: a long count, then the raw octets. A null object_key throws
        // NullPointerException here.
        out.write_long(that.object_key.length);
        out.write_octet_array(that.object_key,
                              0,
                              that.object_key.length);
        out.write_string(that.operation);
        PrincipalHelper.write(out, that.requesting_principal);
    }

}
