/*
 * Holds a Version for out and inout parameters, reading, writing and typing it through
 * VersionHelper; the stub passes one as an inout argument.
 */
package com.soldarex.TobjInternal;

public final class VersionHolder implements org.omg.CORBA.portable.Streamable 
{
	public Version value;
	
	public VersionHolder()
	{
		this(null);
	}
	
	public VersionHolder(Version arg)
	{
		value = arg;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = VersionHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return VersionHelper.type();
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		VersionHelper.write(out, value);
	}
}
