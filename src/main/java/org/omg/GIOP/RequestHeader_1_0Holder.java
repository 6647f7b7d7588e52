/*
 * Holds one RequestHeader_1_0 behind the Streamable interface. _read replaces value with a freshly
 * decoded struct, and _write and _type delegate to RequestHeader_1_0Helper.
 */
package org.omg.GIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
A class with a member variable of type RequestHeader_1_0;
*/

public final class RequestHeader_1_0Holder
    implements Streamable
{
    public RequestHeader_1_0 value;

    /**
     * value starts null, and calling _write on a null value throws NullPointerException inside the
     * helper.
     */
    public RequestHeader_1_0Holder()
    {
        this(null);
    }

    public RequestHeader_1_0Holder(RequestHeader_1_0 __arg)
    {
        value = __arg;
    }

    public void _read(InputStream n)
    {
        value = RequestHeader_1_0Helper.read(n);
    }

    public TypeCode _type()
    {
        return RequestHeader_1_0Helper.type();
    }

    public void _write(OutputStream n)
    {
        RequestHeader_1_0Helper.write(n, value);
    }

}
