/*
 * Marshals the HeuristicCommit exception, which carries no data members, so the whole encoding is
 * one repository id string. write puts that string on the stream and read consumes one string and
 * returns a new instance, so each read must match one write. insert and extract wrap these for Any
 * values, and type builds a member-less exception TypeCode once.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class HeuristicCommitHelper
{
    public static HeuristicCommit extract(Any a) {
        InputStream in = a.create_input_stream();
        return HeuristicCommitHelper.read(in);
    }

    private static TypeCode _tc;

    public static String id() {
        return "IDL:omg.org/CosTransactions/HeuristicCommit:1.0";
    }

    private HeuristicCommitHelper() {}

    public static void insert(Any a, HeuristicCommit that) {
        OutputStream out = a.create_output_stream();
        HeuristicCommitHelper.write(out, that);
        a.read_value(out.create_input_stream(), HeuristicCommitHelper.type());
    }

    public static HeuristicCommit read(InputStream in) {
        // The string that is read is thrown away without being compared with id(), and the
        // returned object is freshly constructed.
        HeuristicCommit that = new HeuristicCommit();
        // skip the repository id
        in.read_string();
        return that;
    }

    public static synchronized TypeCode type() {

        // These locals are used only on the first call; after that the cached _tc is returned and
        // no array is built.
        int _memberCount = 0;
        StructMember[] _members = null;

        if (_tc == null) {
            _members = new StructMember[_memberCount];
            _tc = ORB.init().create_exception_tc(HeuristicCommitHelper.id(), "HeuristicCommit", _members);
        }

        return _tc;
    }

    /**
     * The that argument is never read, so every instance, including null, produces the same single
     * string.
     */
    public static void write(OutputStream out, HeuristicCommit that) {
        out.write_string(id());
    }

}
