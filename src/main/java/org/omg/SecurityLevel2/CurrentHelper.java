package org.omg.SecurityLevel2;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

/**
 * Current is locality constrained: it is never marshalled, and narrow only checks the local type.
 */
public class CurrentHelper {
    private CurrentHelper() {
    }

    private static TypeCode _tc = null;

    public static String id() {
        return "IDL:omg.org/SecurityLevel2/Current:1.0";
    }

    /**
     * Null maps to null; anything that is not a local Current raises BAD_PARAM.
     */
    public static Current narrow(org.omg.CORBA.Object that) throws org.omg.CORBA.BAD_PARAM {
        if (that == null)
            return null;
        // There is no _is_a fallback: a remote reference is refused even if it reports this id,
        // because a Current is never marshalled.
        if (that instanceof Current)
            return (Current) that;
        throw new org.omg.CORBA.BAD_PARAM();
    }

    /**
     * Built once under the class lock; the TypeCode only describes the type, with no read or write
     * to go with it.
     */
    public synchronized static TypeCode type() {
        if (_tc == null) {
            _tc = ORB.init().create_interface_tc(CurrentHelper.id(), "Current");
        }
        return _tc;
    }

}
