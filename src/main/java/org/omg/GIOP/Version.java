/*
 * Plain GIOP major/minor version pair; both default to zero.
 */
package org.omg.GIOP;

public final class Version {

	public byte major;
	public byte minor;

	public Version() {
	} // ctor

	public Version(final byte major, final byte minor) {
		this.major = major;
		this.minor = minor;
	} // ctor
};
