/*
 * IIOP major/minor version pair, marked IDLEntity; both parts default to zero.
 */
package org.omg.IIOP;

import org.omg.CORBA.portable.IDLEntity;

public final class Version implements IDLEntity {

	public byte major;
	public byte minor;

	public Version() {
	} // ctor

	public Version(final byte major, final byte minor) {
		this.major = major;
		this.minor = minor;
	} // ctor
};
