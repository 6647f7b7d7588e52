/*
 * Wraps an ATMIerrors in a mutable field so it can be passed as an out or inout argument; stream
 * reads, writes and the TypeCode are delegated to ATMIerrorsHelper.
 */
package com.soldarex.TobjInternal;

public final class ATMIerrorsHolder implements org.omg.CORBA.portable.Streamable 
{
	public ATMIerrors value;
	
	public ATMIerrorsHolder()
	{
		this(null);
	}
	
	public ATMIerrorsHolder(ATMIerrors arg)
	{
		value = arg;
	}
	
	public void _read(org.omg.CORBA.portable.InputStream in)
	{
		value = ATMIerrorsHelper.read(in);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ATMIerrorsHelper.type();
	}
	
	public void _write(org.omg.CORBA.portable.OutputStream out)
	{
		ATMIerrorsHelper.write(out, value);
	}
}
