/*
 * Holds an InitialReferences reference for out and inout parameters. Reading goes through
 * InitialReferencesHelper, so the stored value is already narrowed to the interface.
 */
package com.soldarex.TobjInternal;

public final class InitialReferencesHolder implements org.omg.CORBA.portable.Streamable 
{
	public InitialReferences value;
	
	public InitialReferencesHolder()
	{
		this(null);
	}
	
	public InitialReferencesHolder(InitialReferences arg)
	{
		value = arg;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = InitialReferencesHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return InitialReferencesHelper.type();
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		InitialReferencesHelper.write(out, value);
	}
}
