/*
 * Carries a TxStatus for out and inout parameters, marshalled as its integer code.
 */
package com.soldarex.TobjInternal.OTSImpl;

public final class TxStatusHolder implements org.omg.CORBA.portable.Streamable
{
    public TxStatus value;
    public TxStatusHolder()
    {
    }
    public TxStatusHolder(TxStatus initial)
    {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        // Codes outside 0 through 4 make from_int throw BAD_PARAM.
        value = TxStatusHelper.read(in);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return TxStatusHelper.type();
    }
    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        // value must not be null here.
        TxStatusHelper.write(out,value);
    }
}
