/*
 * Streamable holder for an RMfailed value, used for CORBA out and inout parameters, with every
 * stream and TypeCode operation passed to RMfailedHelper.
 */
package com.soldarex.Tobj;

public final class RMfailedHolder implements org.omg.CORBA.portable.Streamable {
    
    public RMfailed value;

    public RMfailedHolder() {
    }

    public RMfailedHolder(RMfailed initial) {
	value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
	value = RMfailedHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
	return RMfailedHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
	RMfailedHelper.write(out, value);
    }

}
