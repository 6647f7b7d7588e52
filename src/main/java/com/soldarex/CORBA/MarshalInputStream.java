/*
 * Read side of the marshal format: typed reads of CDR primitives, arrays, strings, objects, type
 * codes and anys, plus byte-order handling and position marks.
 */
package com.soldarex.CORBA;

import org.omg.CORBA.Any;
import org.omg.CORBA.Principal;
import org.omg.CORBA.TypeCode;

public interface MarshalInputStream {
	/**
	 * Reads the byte-order marker written by putEndian; Profile and SSLComponent call it before
	 * reading any field of an encapsulation.
	 */
	void consumeEndian();
	/**
	 * The returned position is passed back to reset to reread from that point.
	 */
	int mark();
	org.omg.CORBA.Object read_Object();
	Principal read_Principal();
	TypeCode read_TypeCode();
	Any read_any();
	boolean read_boolean();
	void read_boolean_array(boolean[] value, int offset, int length);
	char read_char();
	void read_char_array(char[] value, int offset, int length);
	double read_double();
	void read_double_array(double[] value, int offset, int length);
	float read_float();
	void read_float_array(float[] value, int offset, int length);
	/**
	 * A CDR long is 32 bits, hence the int result; read_longlong gives the 64-bit form.
	 */
	int read_long();
	void read_long_array(int[] value, int offset, int length);
	long read_longlong();
	void read_longlong_array(long[] value, int offset, int length);
	byte read_octet();
	void read_octet_array(byte[] value, int offset, int length);
	short read_short();
	void read_short_array(short[] value, int offset, int length);
	String read_string();
	int read_ulong();
	void read_ulong_array(int[] value, int offset, int length);
	long read_ulonglong();
	void read_ulonglong_array(long[] value, int offset, int length);
	short read_ushort();
	void read_ushort_array(short[] value, int offset, int length);
	char read_wchar();
	void read_wchar_array(char[] value, int offset, int length);
	String read_wstring();
	void reset(int mark);
}
