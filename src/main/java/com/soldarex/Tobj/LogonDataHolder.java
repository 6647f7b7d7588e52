/*
 * Carries a LogonData byte array through CORBA calls as a Streamable, handing reading, writing and
 * the type code to LogonDataHelper.
 */
package com.soldarex.Tobj;

public final class LogonDataHolder
    implements org.omg.CORBA.portable.Streamable
{
    public byte[] value;

    public LogonDataHolder()
    {
	this(null);
    }

    public LogonDataHolder(byte[] __arg)
    {
	value = __arg;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
	value = LogonDataHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return LogonDataHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
	LogonDataHelper.write(out, value);
    }
}
