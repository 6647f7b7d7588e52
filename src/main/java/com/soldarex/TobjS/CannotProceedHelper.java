/*
 * Marshals the member-less CannotProceed exception, which on the wire consists only of its
 * repository id string. Any insertion and extraction go through write and read. The exception
 * TypeCode has zero members and is created once, then cached.
 */
package com.soldarex.TobjS;

/**
 * CannotProceed exceptionHelper class
 */
public class CannotProceedHelper
{

    public static CannotProceed extract(org.omg.CORBA.Any a)
    {
        org.omg.CORBA.portable.InputStream in = null;

        in = a.create_input_stream();

        return read(in);
    }

    public static String id()
    {
        return "IDL:soldarex.com/TobjS/CannotProceed:1.0";
    }

    public static void insert(org.omg.CORBA.Any a, CannotProceed that)
    {
        org.omg.CORBA.portable.OutputStream out = null;

        out = a.create_output_stream();

        write(out, that);

        a.read_value(out.create_input_stream(), type());
    }

    public static CannotProceed read(org.omg.CORBA.portable.InputStream in)
    {
        CannotProceed that = null;

        String _id = null;

        that = new CannotProceed();

        // Consumes the repository id that write puts first. Its value is not checked, and since
        // there are no members, nothing else is read.
        _id = in.read_string();

        return that;
    }

    public static synchronized org.omg.CORBA.TypeCode type()
    {
        org.omg.CORBA.StructMember[] _members = null;
        int _memberCount = 0;

        if (_tc == null)
        {
            org.omg.CORBA.ORB orb = null;

            orb = org.omg.CORBA.ORB.init();

            _memberCount = 0;
            _members = new org.omg.CORBA.StructMember[_memberCount];

            // An empty StructMember array yields an exception TypeCode with no fields.
            _tc = orb.create_exception_tc(id(), "CannotProceed", _members);
        }

        return _tc;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, CannotProceed that)
    {
        out.write_string(CannotProceedHelper.id());
    }

    private static org.omg.CORBA.TypeCode _tc;

    private CannotProceedHelper()
    {
    }
}
