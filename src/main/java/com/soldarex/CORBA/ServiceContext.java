/*
 * A service context is written as its id, the octet count, then the octets, and read back in that
 * order. write needs data set, by the two-argument constructor or by read.
 */
package com.soldarex.CORBA;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * GIOP service context: a ulong context id and a sequence of octets.
 */
public class ServiceContext {
	private int id;
	private byte[] data;

	public ServiceContext() {
	}

	public ServiceContext(int id, byte[] data) {
		this.id = id;
		this.data = data;
	}

	public void read(InputStream s) {
		id = s.read_long();
		int len = s.read_long();
		// A negative count is refused with MARSHAL before any array is allocated.
		if (len < 0)
			throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
		data = new byte[len];
		s.read_octet_array(data, 0, len);
	}

	public void write(OutputStream s) {
		s.write_long(id);
		s.write_long(data.length);
		s.write_octet_array(data, 0, data.length);
	}
}
