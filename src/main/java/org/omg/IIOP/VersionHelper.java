/*
 * Converts IIOP Version values to and from CDR streams and Any values, and builds the struct
 * TypeCode once. The byte layout matches the GIOP helper; only the repository id differs, and that
 * id is what type() embeds. insert fills the Any by writing, then reading back with type(), and
 * extract reverses it through read.
 */
package org.omg.IIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Marshals the IIOP Version as two octets, major then minor.
 */
public class VersionHelper {

	/**
	 * Cached TypeCode, built on first use inside the synchronized type().
	 */
	private static TypeCode _tc;

	private VersionHelper() {
	} // ctor

	public static Version extract(final Any any) {
		final InputStream in = any.create_input_stream();
		return VersionHelper.read(in);
	}

	public static String id() {
		return "IDL:omg.org/IIOP/Version:1.0";
	}

	public static void insert(final Any any, final Version that) {
		final OutputStream out = any.create_output_stream();
		write(out, that);
		// Reading the written bytes back with type() is what attaches the TypeCode to the Any.
		any.read_value(out.create_input_stream(), type());
	}

	public static Version read(final InputStream in) {
		final Version that = new Version();
		// Octets map to Java byte, so values above 127 come back negative.
		that.major = in.read_octet();
		that.minor = in.read_octet();
		return that;
	}

	synchronized public static TypeCode type() {
		if (_tc == null) {
			final StructMember[] _members = new StructMember[2];
			// Members listed in the same order as the octets on the wire.
			_members[0] = new StructMember("major", ORB.init().get_primitive_tc(TCKind.tk_octet), null);
			_members[1] = new StructMember("minor", ORB.init().get_primitive_tc(TCKind.tk_octet), null);
			_tc = ORB.init().create_struct_tc(id(), "Version", _members);
		} // if
		return _tc;
	}

	public static void write(final OutputStream out, final Version that) {
		out.write_octet(that.major);
		out.write_octet(that.minor);
	}
};
