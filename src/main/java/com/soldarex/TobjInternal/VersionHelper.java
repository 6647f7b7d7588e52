/*
 * Marshals the two-octet Version struct, major then minor, to and from CORBA streams and Anys, and
 * builds its struct TypeCode once on demand.
 */
package com.soldarex.TobjInternal;

public class VersionHelper
{
	/**
	 * Cached TypeCode, filled by the first call of type() and shared after that.
	 */
	private static org.omg.CORBA.TypeCode _tc;

	private VersionHelper()
	{
	}

	public static com.soldarex.TobjInternal.Version extract(org.omg.CORBA.Any any)
	{
		org.omg.CORBA.portable.InputStream in = any.create_input_stream();
		return read(in);
	}

	public static String id()
	{
		return "IDL:soldarex.com/TobjInternal/Version:1.0";
	}

	public static void insert(org.omg.CORBA.Any any, Version that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		VersionHelper.write(out, that);
		// Copies the marshalled octets back into the Any together with the struct TypeCode, so the
		// Any carries both the value and its type.
		any.read_value(out.create_input_stream(), VersionHelper.type());
	}

	public static com.soldarex.TobjInternal.Version read(org.omg.CORBA.portable.InputStream in)
	{
		Version that = new Version();
		that.major = in.read_octet();
		that.minor = in.read_octet();
		return that;
	}

	/**
	 * Synchronized so concurrent first calls build only one TypeCode; the member order here must
	 * match read and write.
	 */
	public synchronized static org.omg.CORBA.TypeCode type()
	{
		if (_tc == null)
		{
			org.omg.CORBA.StructMember _members[] = new org.omg.CORBA.StructMember[2];
			_members[0] = new org.omg.CORBA.StructMember(
				"major",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet),
				null);
			_members[1] = new org.omg.CORBA.StructMember(
				"minor",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet),
				null);
			_tc = org.omg.CORBA.ORB.init().create_struct_tc(id(), "Version", _members);
		}
		return _tc;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, Version that)
	{
		out.write_octet(that.major);
		out.write_octet(that.minor);
	}
}
