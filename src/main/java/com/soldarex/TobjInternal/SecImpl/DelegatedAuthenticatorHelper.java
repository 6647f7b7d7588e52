/*
 * Converts DelegatedAuthenticator object references to and from CORBA streams and Any values, and
 * turns plain CORBA references into typed proxies. read and extract both end in narrow. Whatever
 * comes off the wire is therefore checked against the repository id and wrapped in a
 * _DelegatedAuthenticatorStub that shares the original delegate. The interface TypeCode is built
 * on first use and cached in _tc.
 */
package com.soldarex.TobjInternal.SecImpl;

/**
 * Helper class for : DelegatedAuthenticator
 */
public class DelegatedAuthenticatorHelper
{

    public static DelegatedAuthenticator extract(org.omg.CORBA.Any a)
    {
        org.omg.CORBA.portable.InputStream in = null;

        in = a.create_input_stream();

        return read(in);
    }

    public static String id()
    {
        return "IDL:soldarex.com/TobjInternal/SecImpl/DelegatedAuthenticator:1.0";
    }

    public static void insert(org.omg.CORBA.Any a, DelegatedAuthenticator that)
    {
        org.omg.CORBA.portable.OutputStream out = null;

        out = a.create_output_stream();

        write(out, that);

        // Replays the written bytes into the Any together with the interface TypeCode, so the Any
        // holds the reference typed as DelegatedAuthenticator.
        a.read_value(out.create_input_stream(), type());
    }

    public static DelegatedAuthenticator narrow(org.omg.CORBA.Object that)
        throws org.omg.CORBA.BAD_PARAM
    {
        if (that == null)
        {
            return null;
        }
        else if (that instanceof com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticator)
        {
            return (DelegatedAuthenticator) that;
        }
        else if (!that._is_a(id()))
        {
            throw new org.omg.CORBA.BAD_PARAM();
        }

        org.omg.CORBA.portable.Delegate dup = null;
        org.omg.CORBA.portable.ObjectImpl obj = null;
        DelegatedAuthenticator result = null;

        obj = (org.omg.CORBA.portable.ObjectImpl) that;

        // The new stub reuses the delegate of that, so calls made through the stub reach the same
        // object as the plain reference.
        dup = obj._get_delegate();

        result = new com.soldarex.TobjInternal.SecImpl._DelegatedAuthenticatorStub(dup);

        return result;
    }

    public static DelegatedAuthenticator read(org.omg.CORBA.portable.InputStream in)
    {
        return narrow(in.read_Object());
    }

    public static synchronized org.omg.CORBA.TypeCode type()
    {
        // The method is synchronized, so concurrent first callers build only one TypeCode and
        // later calls return the cached one.
        if (_tc == null)
        {
            org.omg.CORBA.ORB orb = null;

            orb = org.omg.CORBA.ORB.init();

            _tc = orb.create_interface_tc(id(), "DelegatedAuthenticator");
        }

        return _tc;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, DelegatedAuthenticator that)
    {
        out.write_Object(that);
    }

    private static org.omg.CORBA.TypeCode _tc;

    private DelegatedAuthenticatorHelper()
    {
    }
}
