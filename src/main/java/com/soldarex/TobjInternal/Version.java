/*
 * Mutable pair of byte fields, major and minor, which default to zero when built with the
 * no-argument constructor.
 */
package com.soldarex.TobjInternal;

public final class Version implements org.omg.CORBA.portable.IDLEntity
{
	public byte major;
	public byte minor;
	
	public Version() 
	{
	} 
	
	public Version(byte major, byte minor)
	{
		this.major = major;
		this.minor = minor;
	}
}
