/*
 * Static helper for the RMfailed exception, which has no members. Its stream form is only the
 * repository id string: write emits it and read consumes it, so the two stay symmetric. type
 * builds a zero-member exception TypeCode once and caches it, and insert and extract round-trip
 * values through an Any.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class RMfailedHelper {
    
    private static org.omg.CORBA.TypeCode _tc = null;

    // It is useless to have instances of this class
    private RMfailedHelper() {}

    public static RMfailed extract(org.omg.CORBA.Any a) {
	InputStream in = a.create_input_stream();
	return read(in);
    }

    /**
     * Built once under the class lock with an empty member array, matching an exception that
     * carries no fields.
     */
    public static synchronized TypeCode type() {
	if (_tc == null) {
	    ORB orb = ORB.init();
	    int _memberCount = 0;
	    StructMember[] _members = null;
	    {
		_members = new StructMember[_memberCount];
		_tc = orb.create_exception_tc(id(), "RMfailed", _members);
	    }
	}
	return _tc;
    }

    public static String id() {
	return "IDL:soldarex.com/Tobj/RMfailed:1.0";
    }

    public static void insert(org.omg.CORBA.Any a, RMfailed that) {
	OutputStream out = a.create_output_stream();
	write(out, that);
	// Writing to a scratch stream and reading it back leaves the Any holding the id together with
	// the exception TypeCode.
	a.read_value(out.create_input_stream(), type());
    }

    /**
     * The id string that write puts first is read and discarded, and a new RMfailed is returned in
     * its place.
     */
    public static RMfailed read(org.omg.CORBA.portable.InputStream in) {
	RMfailed result = new RMfailed();
	// Skip the repository id
	in.read_string();
	return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, RMfailed that) {
	out.write_string(id());
    }

}
