/*
 * Write side of the marshal format, mirroring MarshalInputStream with a typed write for each read.
 * Besides the writes, it can turn what was written into bytes, copy it to an OutputStream or
 * reopen it as an input stream. Encapsulation writers call putEndian before any field and
 * toByteArray at the end.
 */
package com.soldarex.CORBA;

import java.io.IOException;
import java.io.OutputStream;

import org.omg.CORBA.Any;
import org.omg.CORBA.Principal;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;

public interface MarshalOutputStream
{
	/**
	 * Gives an input stream over the bytes written so far.
	 */
	InputStream create_input_stream();
	/**
	 * Writes the byte-order marker that consumeEndian expects at the start of an encapsulation.
	 */
	void putEndian();
	/**
	 * Used by Profile and SSLComponent to take their finished encapsulation bytes.
	 */
	byte[] toByteArray();
	/**
	 * IOR.stringify sends this through a HexOutputStream and maps an IOException to INTERNAL.
	 */
	void writeTo(OutputStream os) throws IOException;
	void write_Object(org.omg.CORBA.Object x);
	void write_Principal(Principal x);
	void write_TypeCode(TypeCode x);
	void write_any(Any x);
	void write_boolean(boolean x);
	void write_boolean_array(boolean[] value, int offset, int length);
	void write_char(char x);
	void write_char_array(char[] value, int offset, int length);
	void write_double(double x);
	void write_double_array(double[] value, int offset, int length);
	void write_float(float x);
	void write_float_array(float[] value, int offset, int length);
	void write_long(int x);
	void write_long_array(int[] value, int offset, int length);
	void write_longlong(long x);
	void write_longlong_array(long[] value, int offset, int length);
	void write_octet(byte x);
	void write_octet_array(byte[] value, int offset, int length);
	void write_short(short x);
	void write_short_array(short[] value, int offset, int length);
	void write_string(String x);
	void write_ulong(int x);
	void write_ulong_array(int[] value, int offset, int length);
	void write_ulonglong(long x);
	void write_ulonglong_array(long[] value, int offset, int length);
	void write_ushort(short x);
	void write_ushort_array(short[] value, int offset, int length);
	void write_wchar(char x);
	void write_wchar_array(char[] value, int offset, int length);
	void write_wstring(String x);
}
