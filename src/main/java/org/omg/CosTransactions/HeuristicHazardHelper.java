/*
 * Encodes the HeuristicHazard exception, which has no members, as just its repository id string.
 * write emits that string and read consumes one string and returns a new instance, so a read must
 * follow each write. insert and extract apply the same pair to Any values, and type creates an
 * empty-member exception TypeCode once and keeps it in _tc.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class HeuristicHazardHelper
{
    public static HeuristicHazard extract(Any a) {
        InputStream in = a.create_input_stream();
        return HeuristicHazardHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/HeuristicHazard:1.0";
    }

    private HeuristicHazardHelper() {}

    public static void insert(Any a, HeuristicHazard that) {
        OutputStream out = a.create_output_stream();
        HeuristicHazardHelper.write(out, that);
        a.read_value(out.create_input_stream(), HeuristicHazardHelper.type());
    }

    public static HeuristicHazard read(InputStream in) {
        // The id read is discarded without checking it against id(); the result is always a newly
        // constructed exception.
        HeuristicHazard that = new HeuristicHazard();
        // skip the repository id
        in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {

        // Only the first call uses these; later calls return the stored _tc at once.
        int _memberCount = 0;
        StructMember[] _members = null;

        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(HeuristicHazardHelper.id(), "HeuristicHazard", _members);
        }

        return _tc;
    }

    /**
     * that is not used, so null and non-null instances write the same string.
     */
    public static void write(OutputStream out, HeuristicHazard that) {
        out.write_string(id());
    }

}
