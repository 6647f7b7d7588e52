/*
 * Converts the GIOP TargetAddress union to and from CORBA streams and Any values, keyed by a short
 * discriminator: 0 carries a raw object key, 1 a TaggedProfile and 2 an IORAddressingInfo. read
 * and write mirror each other branch for branch. insert and extract pass through them via a stream
 * on the Any, and type lazily builds the one union TypeCode that insert attaches.
 */
package org.omg.GIOP;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.IOP.TaggedProfile;
import org.omg.IOP.TaggedProfileHelper;

public class TargetAddressHelper {

	/**
	 * Shared union TypeCode, null until the first type() call and reused afterwards.
	 */
	private static TypeCode _tc;

	private TargetAddressHelper() {
	} // ctor

	public static TargetAddress extract(final Any any) {
		final InputStream in = any.create_input_stream();
		return TargetAddressHelper.read(in);
	}

	public static String id() {
		return "IDL:omg.org/GIOP/TargetAddress:1.0";
	}

	public static void insert(final Any any, final TargetAddress that) {
		final OutputStream out = any.create_output_stream();
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	public static TargetAddress read(final InputStream in) throws BAD_OPERATION {
		final TargetAddress that = new TargetAddress();
		// The discriminator precedes the branch data and picks which single branch follows; any
		// value other than 0, 1 or 2 raises BAD_OPERATION.
		final short _discriminator = in.read_short();
		switch (_discriminator) {
		case 0:
			// Branch 0 is a 32-bit count followed by that many octets.
			final int length = in.read_long();
			final byte[] object_key = readOctets(in, length);
			that.object_key(object_key);
			break;
		case 1:
			final TaggedProfile profile = TaggedProfileHelper.read(in);
			that.profile(profile);
			break;
		case 2:
			final IORAddressingInfo ior = IORAddressingInfoHelper.read(in);
			that.ior(ior);
			break;
		default:
			throw new BAD_OPERATION();
		}
		return that;
	}

	/**
	 * Grows the buffer as bytes arrive instead of allocating the full count at once, starting at
	 * no more than 4096 and doubling up to length each time it fills. For length 10000 the buffer
	 * goes 4096, 8192, 10000 and the reads are 4096, 4096 and 1808 bytes. A negative count raises
	 * MARSHAL; zero returns an empty array.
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
	 * Built at most once under the class lock; each member pairs its label, a short in an Any,
	 * with that branch's TypeCode, and bound 0 makes the octet sequence unbounded.
	 */
	synchronized public static TypeCode type() {
		int _memberCount = 3;
		UnionMember[] _members = null;
		if (_tc == null) {
			_members = new UnionMember[_memberCount];
			Any _anyOf_object_key = ORB.init().create_any();
			_anyOf_object_key.insert_short((short) 0);
			_members[0] = new UnionMember(
				"object_key",
				_anyOf_object_key,
				ORB.init().create_sequence_tc(0, ORB.init().get_primitive_tc(TCKind.tk_octet)),
				null);
			Any _anyOf_profile = ORB.init().create_any();
			_anyOf_profile.insert_short((short) 1);
			_members[1] = new UnionMember("profile", _anyOf_profile, TaggedProfileHelper.type(), null);
			Any _anyOf_ior = ORB.init().create_any();
			_anyOf_ior.insert_short((short) 2);
			_members[2] = new UnionMember("ior", _anyOf_ior, IORAddressingInfoHelper.type(), null);
			_tc = ORB.init().create_union_tc(id(), "TargetAddress", ORB.init().get_primitive_tc(TCKind.tk_short), _members);
		} // if
		return _tc;
	}

	public static void write(final OutputStream out, final TargetAddress that) throws BAD_OPERATION {
		// The discriminator is written before the switch, so an unknown value is already on the
		// stream when BAD_OPERATION is thrown.
		out.write_short(that.discriminator());
		switch (that.discriminator()) {
		case 0:
			out.write_long(that.object_key().length);
			out.write_octet_array(that.object_key(), 0, that.object_key().length);
			break;
		case 1:
			TaggedProfileHelper.write(out, that.profile());
			break;
		case 2:
			IORAddressingInfoHelper.write(out, that.ior());
			break;
		default:
			throw new BAD_OPERATION();
		}
	}
};
