/*
 * Passes LifeCycleObject references through CORBA streams and Any values, and turns generic object
 * references into the typed interface. write sends the reference; read takes one back and routes
 * it through narrow. narrow returns null for null and the object itself if it already implements
 * the interface. Otherwise it asks the object through _is_a and wraps its delegate in a
 * _LifeCycleObjectStub.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public class LifeCycleObjectHelper {
    private LifeCycleObjectHelper() {
    }

    public static LifeCycleObject extract(Any a) {
        InputStream in = a.create_input_stream();
        return LifeCycleObjectHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/LifeCycleObject:1.0";
    }

    public static void insert(Any a, LifeCycleObject that) {
        OutputStream out = a.create_output_stream();
        LifeCycleObjectHelper.write(out, that);
        a.read_value(out.create_input_stream(), LifeCycleObjectHelper.type());
    }

    public static LifeCycleObject narrow(org.omg.CORBA.Object that)
            throws org.omg.CORBA.BAD_PARAM {
        if (that == null)
            return null;
        else if (that instanceof LifeCycleObject)
                return (LifeCycleObject)that;
        else if (!that._is_a(LifeCycleObjectHelper.id()))
                throw new org.omg.CORBA.BAD_PARAM();
        // wrap the remote reference in a local stub
        Delegate dup = ((ObjectImpl)that)._get_delegate();
        // The stub is built on the same delegate as the incoming reference rather than on a new
        // connection.
        LifeCycleObject result = new _LifeCycleObjectStub(dup);
        return result;

    }

    public static LifeCycleObject read(InputStream in) {
        return narrow(in.read_Object());
    }

    public synchronized static TypeCode type() {
        if (_tc == null) {
            // An interface TypeCode carries only the repository id and name, with no members.
            _tc = ORB.init().create_interface_tc(LifeCycleObjectHelper.id(), "LifeCycleObject");
        }
        return _tc;
    }

    public static void write(OutputStream out, LifeCycleObject that) {
        out.write_Object(that);
    }

}
