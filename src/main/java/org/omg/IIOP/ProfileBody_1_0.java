/*
 * Plain IIOP 1.0 profile: a version, host, port and object key, each public and unset until
 * assigned.
 */
package org.omg.IIOP;

import org.omg.CORBA.portable.IDLEntity;

public final class ProfileBody_1_0 implements IDLEntity {

	public Version iiop_version;
	public String host;
	/**
	 * Carries an unsigned short from the wire, so ports above 32767 read as negative in Java.
	 */
	public short port;
	public byte[] object_key;

	public ProfileBody_1_0() {
	} // ctor

	public ProfileBody_1_0(final Version iiop_version, final String host, final short port, final byte[] object_key) {
		this.iiop_version = iiop_version;
		this.host = host;
		this.port = port;
		this.object_key = object_key;
	} // ctor
};
