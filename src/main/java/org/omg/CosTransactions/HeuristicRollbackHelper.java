/*
 * Marshals the HeuristicRollback exception, which has no data members, as a single repository id
 * string. write puts that string out and read takes one string off the stream and returns a new
 * instance, so reads and writes must pair one to one. insert and extract run these pairs for Any
 * values, and type builds a zero-member exception TypeCode lazily.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class HeuristicRollbackHelper
{
    public static HeuristicRollback extract(Any a) {
        InputStream in = a.create_input_stream();
        return HeuristicRollbackHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/HeuristicRollback:1.0";
    }

    private HeuristicRollbackHelper() {}

    public static void insert(Any a, HeuristicRollback that) {
        OutputStream out = a.create_output_stream();
        HeuristicRollbackHelper.write(out, that);
        a.read_value(out.create_input_stream(), HeuristicRollbackHelper.type());
    }

    public static HeuristicRollback read(InputStream in) {
        // The skipped string is not compared with id(), so any string in that slot is accepted and
        // a fresh exception is returned.
        HeuristicRollback that = new HeuristicRollback();
        // skip the repository id
        in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {

        // Only the first call uses this array; once _tc is set, later calls skip it and return the
        // cached code.
        int _memberCount = 0;
        StructMember[] _members = null;

        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(HeuristicRollbackHelper.id(), "HeuristicRollback", _members);
        }

        return _tc;
    }

    /**
     * The exception argument is ignored, so the output is identical for every instance and for
     * null.
     */
    public static void write(OutputStream out, HeuristicRollback that) {
        out.write_string(id());
    }

}
