/*
 * Marshals the IIOP 1.0 profile struct in fixed field order: version, host string, unsigned short
 * port, then a length-prefixed object key. read and write must keep that same order. insert and
 * extract route through them via a stream on the Any, and type caches one struct TypeCode under
 * the class lock.
 */
package org.omg.IIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class ProfileBody_1_0Helper {

	private static TypeCode _tc;

	private ProfileBody_1_0Helper() {
	} // ctor

	public static ProfileBody_1_0 extract(final Any any) {
		final InputStream in = any.create_input_stream();
		return ProfileBody_1_0Helper.read(in);
	}

	public static String id() {
		return "IDL:org/omg/IIOP/ProfileBody_1_0:1.0";
	}

	public static void insert(final Any any, final ProfileBody_1_0 that) {
		final OutputStream out = any.create_output_stream();
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	/**
	 * Fields are read in wire order; reordering any of these calls would misread every field after
	 * it.
	 */
	public static ProfileBody_1_0 read(final InputStream in) {
		final ProfileBody_1_0 that = new ProfileBody_1_0();
		that.iiop_version = VersionHelper.read(in);
		that.host = in.read_string();
		that.port = in.read_ushort();
		final int length = in.read_long();
		that.object_key = readOctets(in, length);
		return that;
	}

	/**
	 * Starts with a buffer of at most 4096 bytes and doubles it, capped at length, whenever it
	 * fills; for length 5000 that gives 4096 then 5000, with reads of 4096 and 904. A negative
	 * count raises MARSHAL, and zero returns an empty array.
	 */
	private static byte[] readOctets(final InputStream in, final int length) {
		if (length < 0) {
			throw new MARSHAL();
		}
		byte[] data = new byte[Math.min(length, 4096)];
		int offset = 0;
		while (offset < length) {
			if (offset == data.length) {
				final byte[] grown = new byte[(int) Math.min((long) length, 2L * data.length)];
				System.arraycopy(data, 0, grown, 0, offset);
				data = grown;
			}
			final int count = data.length - offset;
			in.read_octet_array(data, offset, count);
			offset += count;
		}
		return data;
	}

	/**
	 * The four members must match write's field order, and bound 0 marks the object key sequence
	 * as unbounded.
	 */
	synchronized public static TypeCode type() {
		int _memberCount = 4;
		StructMember[] _members = null;
		if (_tc == null) {
			_members = new StructMember[_memberCount];
			_members[0] = new StructMember("iiop_version", VersionHelper.type(), null);
			_members[1] = new StructMember("host", ORB.init().get_primitive_tc(TCKind.tk_string), null);
			_members[2] = new StructMember("port", ORB.init().get_primitive_tc(TCKind.tk_ushort), null);
			_members[3] = new StructMember(
				"object_key",
				ORB.init().create_sequence_tc(0, ORB.init().get_primitive_tc(TCKind.tk_octet)),
				null);
			_tc = ORB.init().create_struct_tc(id(), "ProfileBody_1_0", _members);
		} // if
		return _tc;
	}

	public static void write(final OutputStream out, final ProfileBody_1_0 that) {
		VersionHelper.write(out, that.iiop_version);
		out.write_string(that.host);
		out.write_ushort(that.port);
		// The key length is written as a 32-bit count ahead of the bytes, matching what read
		// expects.
		out.write_long(that.object_key.length);
		out.write_octet_array(that.object_key, 0, that.object_key.length);
	}
};
