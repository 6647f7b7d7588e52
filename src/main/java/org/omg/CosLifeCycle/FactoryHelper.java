/*
 * Marshals one factory reference as the Factory alias of Object: on streams through read_Object
 * and write_Object, and inside Anys, with a lazily built alias TypeCode over tk_objref.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Factory is an alias of Object: it travels as a plain object reference.
 */
public class FactoryHelper {
    private FactoryHelper() {
    }

    public static org.omg.CORBA.Object extract(Any a) {
        InputStream in = a.create_input_stream();
        return FactoryHelper.read(in);
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/CosLifeCycle/Factory:1.0";
    }

    public static void insert(Any a, org.omg.CORBA.Object that) {
        OutputStream out = a.create_output_stream();
        FactoryHelper.write(out, that);
        // The Any is filled from the marshalled reference and typed with the Factory alias rather
        // than plain Object.
        a.read_value(out.create_input_stream(), FactoryHelper.type());
    }

    public static org.omg.CORBA.Object read(InputStream in) {
        return in.read_Object();
    }

    /**
     * Synchronized lazy init keeps a single cached TypeCode, which FactoriesHelper nests inside
     * its sequence TypeCode.
     */
    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_alias_tc(FactoryHelper.id(), "Factory", ORB.init().get_primitive_tc(TCKind.tk_objref));
        }
        return _tc;
    }

    public static void write(OutputStream out, org.omg.CORBA.Object that) {
        out.write_Object(that);
    }

}
