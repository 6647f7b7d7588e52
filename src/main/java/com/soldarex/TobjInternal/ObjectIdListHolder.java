/*
 * Carries a String array as an out or inout parameter, delegating encoding and the TypeCode to
 * ObjectIdListHelper; the value is null until set or read.
 */
package com.soldarex.TobjInternal;

public final class ObjectIdListHolder implements org.omg.CORBA.portable.Streamable 
{
	public String value[];
	
	public ObjectIdListHolder()
	{
		this(null);
	}
	
	public ObjectIdListHolder(String[] arg)
	{
		value = arg;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = ObjectIdListHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ObjectIdListHelper.type();
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		ObjectIdListHelper.write(out, value);
	}
}
