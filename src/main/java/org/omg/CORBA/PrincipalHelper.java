package org.omg.CORBA;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the GIOP 1.0/1.1 requesting principal through the stream's own Principal methods.
 */
public class PrincipalHelper {
    private PrincipalHelper() {
    }

    public static Principal read(InputStream in) {
        // Delegates to the stream, so the encoding is whatever the ORB's stream uses for
        // Principal.
        return in.read_Principal();
    }

    public static TypeCode type() {
        // Uses the singleton ORB from ORB.init() for the TypeCode.
        return ORB.init().get_primitive_tc(TCKind.tk_Principal);
    }

    public static void write(OutputStream out, Principal that) {
        out.write_Principal(that);
    }
}
