/*
 * Carries an InitRef array as an out or inout parameter, so a callee can replace the whole array;
 * marshalling and the TypeCode come from InitRefListHelper.
 */
package com.soldarex.TobjInternal;

public final class InitRefListHolder implements org.omg.CORBA.portable.Streamable 
{
	public InitRef value[];
	
	public InitRefListHolder()
	{
		this(null);
	}
	
	public InitRefListHolder(InitRef[] arg)
	{
		value = arg;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = InitRefListHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return InitRefListHelper.type();
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		InitRefListHelper.write(out, value);
	}
}
