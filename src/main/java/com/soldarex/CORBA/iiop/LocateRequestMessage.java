/*
 * Holds a GIOP LocateRequest's request id and object key. write emits the common header, the id,
 * then the key as a length followed by octets. read parses the same layout from the body after the
 * header into a new array.
 */
package com.soldarex.CORBA.iiop;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * GIOP LocateRequest: request id and object key.
 */
public final class LocateRequestMessage extends Message
{
    private byte[] objectKey;

    public LocateRequestMessage()
    {
    }

    public LocateRequestMessage(int requestId, byte[] objectKey)
    {
        setType(GIOPLocateRequest);
        this.requestId = requestId;
        this.objectKey = objectKey;
    }

    public byte[] getObjectKey()
    {
        return objectKey;
    }

    void read(InputStream s)
    {
        requestId = s.read_long();
        int len = s.read_long();
        // A negative length is rejected as MARSHAL before allocation; otherwise new byte[len]
        // would throw a NegativeArraySizeException instead.
        if (len < 0)
            throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
        objectKey = new byte[len];
        s.read_octet_array(objectKey, 0, len);
    }

    void write(OutputStream s)
    {
        super.write(s);
        s.write_long(requestId);
        s.write_long(objectKey.length);
        s.write_octet_array(objectKey, 0, objectKey.length);
    }
}
