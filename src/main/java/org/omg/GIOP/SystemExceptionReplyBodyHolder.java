/*
 * Holds one SystemExceptionReplyBody behind the Streamable interface. _read replaces value with a
 * newly decoded body, and _write and _type delegate to SystemExceptionReplyBodyHelper.
 */
package org.omg.GIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
A class with a member variable of type SystemExceptionReplyBody;
*/

public final class SystemExceptionReplyBodyHolder
    implements Streamable
{
    public SystemExceptionReplyBody value;

    /**
     * value starts null, and calling _write before it is set throws NullPointerException when the
     * helper reads exception_id.
     */
    public SystemExceptionReplyBodyHolder()
    {
        this(null);
    }

    public SystemExceptionReplyBodyHolder(SystemExceptionReplyBody __arg)
    {
        value = __arg;
    }

    public void _read(InputStream n)
    {
        value = SystemExceptionReplyBodyHelper.read(n);
    }

    public TypeCode _type()
    {
        return SystemExceptionReplyBodyHelper.type();
    }

    public void _write(OutputStream n)
    {
        SystemExceptionReplyBodyHelper.write(n, value);
    }

}
