/*
 * Marshals the IIOP 1.1 profile struct in field order: version, host, unsigned short port,
 * length-prefixed object key, then a length-prefixed sequence of tagged components. read and write
 * must keep that same order. Both counts are 32-bit. Component reading and writing go through
 * TaggedComponentHelper, and type caches one struct TypeCode under the class lock.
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
import org.omg.IOP.TaggedComponent;
import org.omg.IOP.TaggedComponentHelper;

public class ProfileBody_1_1Helper {

	private static TypeCode _tc;

	private ProfileBody_1_1Helper() {
	} // ctor

	public static ProfileBody_1_1 extract(final Any any) {
		final InputStream in = any.create_input_stream();
		return ProfileBody_1_1Helper.read(in);
	}

	public static String id() {
		return "IDL:org/omg/IIOP/ProfileBody_1_1:1.0";
	}

	public static void insert(final Any any, final ProfileBody_1_1 that) {
		final OutputStream out = any.create_output_stream();
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	public static ProfileBody_1_1 read(final InputStream in) {
		final ProfileBody_1_1 that = new ProfileBody_1_1();
		that.iiop_version = VersionHelper.read(in);
		that.host = in.read_string();
		that.port = in.read_ushort();
		final int _length0 = in.read_long();
		that.object_key = readOctets(in, _length0);
		// The component count is checked like the key length: a negative value raises MARSHAL
		// before any array is made.
		final int _length1 = in.read_long();
		if (_length1 < 0) {
			throw new MARSHAL();
		}
		// The array starts at no more than 64 slots and doubles, capped at the count, whenever it
		// fills; for 100 components it grows 64 then 100. It is grown only when full and ends at
		// exactly _length1 slots, so the result has no trailing nulls.
		TaggedComponent[] components = new TaggedComponent[Math.min(_length1, 64)];
		for (int i = 0; i < _length1; i++) {
			if (i == components.length) {
				final TaggedComponent[] grown =
					new TaggedComponent[(int) Math.min((long) _length1, 2L * components.length)];
				System.arraycopy(components, 0, grown, 0, i);
				components = grown;
			}
			components[i] = TaggedComponentHelper.read(in);
		}
		that.components = components;
		return that;
	}

	/**
	 * Same growth scheme as the component array but starting at 4096 bytes; for length 9000 it
	 * goes 4096, 8192, 9000, reading in chunks of 4096, 4096 and 808.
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
	 * The five members must follow write's field order; bound 0 on both sequences means unbounded.
	 */
	synchronized public static TypeCode type() {
		int _memberCount = 5;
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
			_members[4] = new StructMember(
				"components",
				ORB.init().create_sequence_tc(0, TaggedComponentHelper.type()),
				null);
			_tc = ORB.init().create_struct_tc(id(), "ProfileBody_1_1", _members);
		} // if
		return _tc;
	}

	public static void write(final OutputStream out, final ProfileBody_1_1 that) {
		VersionHelper.write(out, that.iiop_version);
		out.write_string(that.host);
		out.write_ushort(that.port);
		out.write_long(that.object_key.length);
		out.write_octet_array(that.object_key, 0, that.object_key.length);
		// The component count precedes the components so read can size and loop over them.
		out.write_long(that.components.length);
		for (int i = 0; i < that.components.length; i++) {
			TaggedComponentHelper.write(out, that.components[i]);
		}
	}
};
