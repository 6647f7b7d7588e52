/*
 * Carries a transaction control as a byte array for out and inout parameters.
 */
package com.soldarex.TobjInternal.OTSImpl;

public final class cntlHolder implements org.omg.CORBA.portable.Streamable
{
    public byte[] value;
    public cntlHolder()
    {
    }
    public cntlHolder(byte[] initial)
    {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        // Reads a length and then that many octets, and a negative length throws MARSHAL.
        value = cntlHelper.read(in);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return cntlHelper.type();
    }
    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        cntlHelper.write(out,value);
    }
}
