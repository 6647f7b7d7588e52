/*
 * IIOP 1.1 profile: the 1.0 fields plus an array of tagged components, all public and unset by the
 * no-argument constructor.
 */
package org.omg.IIOP;

import org.omg.CORBA.portable.IDLEntity;
import org.omg.IOP.TaggedComponent;

public final class ProfileBody_1_1 implements IDLEntity {

	public Version iiop_version;
	public String host;
	/**
	 * Holds an unsigned short from the wire, so values above 32767 appear negative.
	 */
	public short port;
	public byte[] object_key;
	public TaggedComponent[] components;

	public ProfileBody_1_1() {
	} // ctor

	public ProfileBody_1_1(
		final Version iiop_version,
		final String host,
		final short port,
		final byte[] object_key,
		final TaggedComponent[] components) {
		this.iiop_version = iiop_version;
		this.host = host;
		this.port = port;
		this.object_key = object_key;
		this.components = components;
	} // ctor
};
