/*
 * Holds one RequestHeader_1_1 behind the Streamable interface. _read replaces value with a newly
 * decoded struct, and _write and _type delegate to RequestHeader_1_1Helper.
 */
package org.omg.GIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
A class with a member variable of type RequestHeader_1_1;
*/

public final class RequestHeader_1_1Holder
    implements Streamable
{
    public RequestHeader_1_1 value;

    /**
     * value starts null, and calling _write before it is set throws NullPointerException inside
     * the helper.
     */
    public RequestHeader_1_1Holder()
    {
        this(null);
    }

    public RequestHeader_1_1Holder(RequestHeader_1_1 __arg)
    {
        value = __arg;
    }

    public void _read(InputStream n)
    {
        value = RequestHeader_1_1Helper.read(n);
    }

    public TypeCode _type()
    {
        return RequestHeader_1_1Helper.type();
    }

    public void _write(OutputStream n)
    {
        RequestHeader_1_1Helper.write(n, value);
    }

}
