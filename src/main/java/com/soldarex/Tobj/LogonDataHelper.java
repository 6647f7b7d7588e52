/*
 * Marshals LogonData, a CORBA alias for a sequence of octets, to and from streams and Any values.
 * On the wire it is a long count followed by that many octets.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;

public class LogonDataHelper {
	// instance of TypeCode
	private static org.omg.CORBA.TypeCode _tc;

	// constructor is private so this class can't be
	// instantiated
	private LogonDataHelper() {
	}

	public static byte[] extract(org.omg.CORBA.Any a) {
		org.omg.CORBA.portable.InputStream in = a.create_input_stream();
		return read(in);
	}

	public static String id() {
		return "IDL:soldarex.com/Tobj/LogonData:1.0";
	}

	/**
	 * Sets the Any's type, writes the bytes into a scratch stream, then loads them back into the
	 * Any with read_value.
	 */
	public static void insert(org.omg.CORBA.Any a, byte[] that) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static byte[] read(org.omg.CORBA.portable.InputStream in) {
		int __length = in.read_long();
		byte[] that = new byte[__length];
		in.read_octet_array(that, 0, that.length);
		return that;
	}

	/**
	 * Builds the alias TypeCode on the first call and caches it. The method is synchronized so
	 * that concurrent first calls build it only once.
	 */
	public static synchronized org.omg.CORBA.TypeCode type() {
		if (_tc == null) {
			_tc = ORB.init().create_alias_tc(id(), "LogonData",
					ORB.init().create_sequence_tc(0,
							ORB.init().get_primitive_tc(TCKind.tk_octet)));
		}
		return _tc;
	}

	public static void write(org.omg.CORBA.portable.OutputStream out,
			byte[] that) {
		out.write_long(that.length);
		out.write_octet_array(that, 0, that.length);
	}

}
