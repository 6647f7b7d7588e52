/*
 * Wraps a GIOP Version for CORBA streaming, handing reading, writing and typing to VersionHelper.
 */
package org.omg.GIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class VersionHolder implements Streamable {

	public Version value;

	public VersionHolder() {
		this(null);
	}

	public VersionHolder(final Version initial) {
		value = initial;
	}

	/**
	 * Replaces value with a freshly read Version rather than filling the existing object.
	 */
	public void _read(final InputStream in) {
		value = VersionHelper.read(in);
	}

	public TypeCode _type() {
		return VersionHelper.type();
	}

	public void _write(final OutputStream out) {
		VersionHelper.write(out, value);
	}
};
