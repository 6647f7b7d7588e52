/*
 * Holds an InitRef for out and inout parameters, delegating marshalling and the TypeCode to
 * InitRefHelper; the default value is null.
 */
package com.soldarex.TobjInternal;

public final class InitRefHolder implements org.omg.CORBA.portable.Streamable 
{
	public InitRef value;
	
	public InitRefHolder()
	{
		this(null);
	}
	
	public InitRefHolder(InitRef arg)
	{
		value = arg;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = InitRefHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return InitRefHelper.type();
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		InitRefHelper.write(out, value);
	}
}
