package org.omg.IIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Wraps a ProfileBody_1_1 in a public mutable field so CORBA streams can read, write and type it
 * through ProfileBody_1_1Helper.
 */
public final class ProfileBody_1_1Holder implements Streamable {

	public ProfileBody_1_1 value;

	public ProfileBody_1_1Holder() {
		this(null);
	}

	public ProfileBody_1_1Holder(final ProfileBody_1_1 initial) {
		value = initial;
	}

	public void _read(final InputStream in) {
		value = ProfileBody_1_1Helper.read(in);
	}

	public TypeCode _type() {
		return ProfileBody_1_1Helper.type();
	}

	public void _write(final OutputStream out) {
		ProfileBody_1_1Helper.write(out, value);
	}
};
