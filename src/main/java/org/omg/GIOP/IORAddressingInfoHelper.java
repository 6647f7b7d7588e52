/*
 * Reads and writes IORAddressingInfo on CDR streams and builds its struct TypeCode once. read,
 * write and type() all take the fields in the same order, the index then the IOR through
 * IORHelper. A change to one has to be made to all three, or the bytes and the TypeCode stop
 * matching.
 */
package org.omg.GIOP;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.IOP.IORHelper;

/**
 * Marshals IORAddressingInfo as the unsigned long profile index followed by the IOR.
 */
public class IORAddressingInfoHelper {

	/**
	 * Cached TypeCode, built on the first type() call; type() is synchronized so concurrent
	 * callers share one instance.
	 */
	private static TypeCode _tc;

	private IORAddressingInfoHelper() {
	} // ctor

	public static String id() {
		return "IDL:omg.org/GIOP/IORAddressingInfo:1.0";
	}

	public static IORAddressingInfo read(final InputStream in) {
		final IORAddressingInfo that = new IORAddressingInfo();
		// read_ulong yields a Java int, so an index of 2^31 or more reads as negative.
		that.selected_profile_index = in.read_ulong();
		that.ior = IORHelper.read(in);
		return that;
	}

	synchronized public static TypeCode type() {
		if (_tc == null) {
			final StructMember[] _members = new StructMember[2];
			_members[0] = new StructMember("selected_profile_index", ORB.init().get_primitive_tc(TCKind.tk_ulong), null);
			// The IOR member reuses IORHelper's TypeCode, so the struct TypeCode nests it.
			_members[1] = new StructMember("ior", IORHelper.type(), null);
			_tc = ORB.init().create_struct_tc(id(), "IORAddressingInfo", _members);
		} // if
		return _tc;
	}

	public static void write(final OutputStream out, final IORAddressingInfo that) {
		// Written in the same order read consumes it.
		out.write_ulong(that.selected_profile_index);
		IORHelper.write(out, that.ior);
	}
};
