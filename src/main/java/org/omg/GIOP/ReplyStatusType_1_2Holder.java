/*
 * Holds one replaceable ReplyStatusType_1_2 reference behind the Streamable interface; _read,
 * _write and _type all delegate to ReplyStatusType_1_2Helper.
 */
package org.omg.GIOP;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
A class with a member variable of type ReplyStatusType_1_2;
*/

public final class ReplyStatusType_1_2Holder
    implements Streamable
{
    public ReplyStatusType_1_2 value;

    /**
     * Leaves value null; calling _write before a value is set makes the helper call value() on
     * null and throw NullPointerException.
     */
    public ReplyStatusType_1_2Holder()
    {
        this(null);
    }

    public ReplyStatusType_1_2Holder(ReplyStatusType_1_2 __arg)
    {
        value = __arg;
    }

    public void _read(InputStream n)
    {
        value = ReplyStatusType_1_2Helper.read(n);
    }

    public TypeCode _type()
    {
        return ReplyStatusType_1_2Helper.type();
    }

    public void _write(OutputStream n)
    {
        ReplyStatusType_1_2Helper.write(n, value);
    }

}
