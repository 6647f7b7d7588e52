/*
 * Wraps a TargetAddress in a public mutable field so CORBA streams can read, write and type it
 * through TargetAddressHelper; the no-argument constructor leaves value null.
 */
package org.omg.GIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TargetAddressHolder implements Streamable {

	public TargetAddress value;

	public TargetAddressHolder() {
		this(null);
	}

	public TargetAddressHolder(final TargetAddress initial) {
		value = initial;
	}

	public void _read(final InputStream in) {
		value = TargetAddressHelper.read(in);
	}

	public TypeCode _type() {
		return TargetAddressHelper.type();
	}

	public void _write(final OutputStream out) {
		TargetAddressHelper.write(out, value);
	}
};
