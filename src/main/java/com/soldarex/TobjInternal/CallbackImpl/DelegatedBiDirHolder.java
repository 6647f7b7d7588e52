/*
 * Carries a DelegatedBiDir reference for out and inout parameters; _read replaces value with the
 * helper's narrowed reference, _write marshals value through the same helper, and _type reports
 * the interface TypeCode.
 */
package com.soldarex.TobjInternal.CallbackImpl;

public final class DelegatedBiDirHolder implements org.omg.CORBA.portable.Streamable
{
    public DelegatedBiDir value;
    public DelegatedBiDirHolder()
    {
    }
    public DelegatedBiDirHolder(DelegatedBiDir initial)
    {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DelegatedBiDirHelper.read(in);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return DelegatedBiDirHelper.type();
    }
    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DelegatedBiDirHelper.write(out,value);
    }
}
