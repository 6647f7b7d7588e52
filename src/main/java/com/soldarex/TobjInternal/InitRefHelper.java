/*
 * Marshals an InitRef as two strings, name then ref, using that fixed order for both read and
 * write. insert and extract wrap the pair in Any values. type() builds a struct TypeCode with the
 * same two members in the same order and caches it.
 */
package com.soldarex.TobjInternal;

public class InitRefHelper 
{
	private static org.omg.CORBA.TypeCode _tc;
	
	private InitRefHelper()
	{
	}

	public static com.soldarex.TobjInternal.InitRef extract(org.omg.CORBA.Any any)
	{
			org.omg.CORBA.portable.InputStream in = any.create_input_stream();
			return read(in);
	}

	public static String id()
	{
		return "IDL:soldarex.com/TobjInternal/InitRef:1.0";
	}

	public static void insert(org.omg.CORBA.Any any, InitRef that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		InitRefHelper.write(out, that);
		any.read_value(out.create_input_stream(), InitRefHelper.type());
	}

	public static com.soldarex.TobjInternal.InitRef read(org.omg.CORBA.portable.InputStream in)
	{	
		InitRef that = new InitRef();
		// Field order must mirror write: name first, then ref.
		that.name = in.read_string();
		that.ref = in.read_string();
		return that;
	}

	public synchronized static org.omg.CORBA.TypeCode type()
	{
		int _memberCount = 2;
		org.omg.CORBA.StructMember _members[] = null;
		// The member array is built only on the first call; later calls skip straight to returning
		// the cached TypeCode.
		if (_tc == null)
		{
			_members = new org.omg.CORBA.StructMember[_memberCount];
			_members[0] = new org.omg.CORBA.StructMember(
				"name",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
				null);
			_members[1] = new org.omg.CORBA.StructMember(
				"ref",
				org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string),
				null);
			_tc = org.omg.CORBA.ORB.init().create_struct_tc(id(),"InitRef", _members);
		}
		return _tc;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, InitRef that)
	{
		out.write_string(that.name);
		out.write_string(that.ref);
	}
}
