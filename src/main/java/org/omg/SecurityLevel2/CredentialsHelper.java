/*
 * Moves Credentials references in and out of Any values and CDR streams and narrows plain object
 * references to Credentials. read narrows whatever read_Object returns, so a remote reference
 * comes back wrapped in a _CredentialsStub. insert writes the reference to the Any's stream and
 * then reloads the Any from those bytes under the interface TypeCode.
 */
package org.omg.SecurityLevel2;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * Converts generic object references to Credentials and marshals them as interface references.
 */
public class CredentialsHelper {
    private CredentialsHelper() {
    }

    public static Credentials extract(Any a) {
        InputStream in = a.create_input_stream();
        return CredentialsHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/SecurityLevel2/Credentials:1.0";
    }

    public static void insert(Any a, Credentials that) {
        OutputStream out = a.create_output_stream();
        CredentialsHelper.write(out, that);
        a.read_value(out.create_input_stream(), CredentialsHelper.type());
    }

    public static Credentials narrow(org.omg.CORBA.Object that)
            throws org.omg.CORBA.BAD_PARAM {
        // Null passes through as null and a local Credentials is returned as is; any other object
        // must answer _is_a for this id, or BAD_PARAM is raised.
        if (that == null)
            return null;
        else if (that instanceof Credentials)
            return (Credentials) that;
        else if (!that._is_a(CredentialsHelper.id()))
            throw new org.omg.CORBA.BAD_PARAM();
        // The new stub shares the checked object's delegate, so both reach the same remote object.
        Delegate dup = ((ObjectImpl) that)._get_delegate();
        Credentials result = new _CredentialsStub(dup);
        return result;
    }

    public static Credentials read(InputStream in) {
        return narrow(in.read_Object());
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_interface_tc(CredentialsHelper.id(), "Credentials");
        }
        return _tc;
    }

    public static void write(OutputStream out, Credentials that) {
        out.write_Object(that);
    }

}
