/*
 * Boxes a CannotProceed value so it can travel as a CORBA out or inout parameter, reading, writing
 * and typing it through CannotProceedHelper.
 */
package com.soldarex.TobjS;

/**
 * Holder class for : CannotProceed
 */
public final class CannotProceedHolder
    implements org.omg.CORBA.portable.Streamable
{
    public CannotProceed value;

    public CannotProceedHolder()
    {
        this(null);
    }

    public CannotProceedHolder(CannotProceed __arg)
    {
        value = __arg;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
        value = CannotProceedHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return CannotProceedHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
        // A null value still writes the repository id, because CannotProceedHelper.write never
        // looks at its argument.
        CannotProceedHelper.write(out, value);
    }
}
