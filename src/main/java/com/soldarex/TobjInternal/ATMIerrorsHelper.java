/*
 * Converts ATMIerrors to and from CORBA streams and Any values. write sends the ordinal as a
 * 32-bit long, read turns it back into an instance through from_int, and insert and extract route
 * Any contents through that same pair. type() lazily builds one enum TypeCode from the 26 names
 * and shares it with all callers.
 */
package com.soldarex.TobjInternal;

public class ATMIerrorsHelper 
{
	private static org.omg.CORBA.TypeCode _tc;
	private static final int _memberCount = 26;
	/**
	 * Names are in ordinal order: index i must name the constant whose value() is i.
	 */
	private static String _members[] =
	{
		"TPNOERROR",
		"TPEABORT",
		"TPEBADDESC",
		"TPEBLOCK",
		"TPEINVAL",
		"TPELIMIT",
		"TPENOENT",
		"TPEOS",
		"TPEPERM",
		"TPEPROTO",
		"TPESVCERR",
		"TPESVCFAIL",
		"TPESYSTEM",
		"TPETIME",
		"TPETRAN",
		"TPGOTSIG",
		"TPERMERR",
		"TPEITYPE",
		"TPEOTYPE",
		"TPERELEASE",
		"TPEHAZARD",
		"TPEHEURISTIC",
		"TPEEVENT",
		"TPEMATCH",
		"TPEDIAGNOSTIC",
		"TPEMIB"
	};

	private ATMIerrorsHelper()
	{
	}

	public static com.soldarex.TobjInternal.ATMIerrors extract(org.omg.CORBA.Any any)
	{
			org.omg.CORBA.portable.InputStream in = any.create_input_stream();
			return read(in);
	}

	public static String id()
	{
		return "IDL:soldarex.com/TobjInternal/ATMIerrors:1.0";
	}

	public static void insert(org.omg.CORBA.Any any, ATMIerrors that)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		ATMIerrorsHelper.write(out, that);
		// Writing the value and then reading it back loads the encoded bytes into the Any together
		// with the enum TypeCode.
		any.read_value(out.create_input_stream(), ATMIerrorsHelper.type());
	}

	public static com.soldarex.TobjInternal.ATMIerrors read(org.omg.CORBA.portable.InputStream in)
	{
		return ATMIerrors.from_int(in.read_long());
	}

	public synchronized static org.omg.CORBA.TypeCode type()
	{
		// Built on the first call and then cached; synchronized so that concurrent first calls
		// create only one TypeCode.
		if (_tc == null)
			_tc = org.omg.CORBA.ORB.init().create_enum_tc(id(),"ATMIerrors", _members);
		return _tc;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out, ATMIerrors that)
	{
		out.write_long(that.value());
	}
}
