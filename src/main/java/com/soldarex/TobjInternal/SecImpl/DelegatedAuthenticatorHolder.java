/*
 * Boxes a DelegatedAuthenticator reference so it can serve as a CORBA out or inout parameter. It
 * hands reading, writing and typing to DelegatedAuthenticatorHelper, so a reference read here is
 * narrowed to a stub the same way.
 */
package com.soldarex.TobjInternal.SecImpl;

/**
 * Holder class for : DelegatedAuthenticator
 */
public final class DelegatedAuthenticatorHolder
    implements org.omg.CORBA.portable.Streamable
{
    public DelegatedAuthenticator value;

    public DelegatedAuthenticatorHolder()
    {
        this(null);
    }

    public DelegatedAuthenticatorHolder(DelegatedAuthenticator __arg)
    {
        value = __arg;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = DelegatedAuthenticatorHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return DelegatedAuthenticatorHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        DelegatedAuthenticatorHelper.write(out, value);
    }
}
