package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ServiceContext;

import java.util.ArrayList;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.Principal;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * RequestMessage represents a GIOP RequestMessage message.  It derives from Message
 * and adds support for requests.
 */
public final class RequestMessage
    extends Message
{
    //~ Instance variables

    private ServiceContext[]  ctx;
    private boolean           responseExpected;
    private byte[]            objectKey;
    private String            operation;
    private Principal         principal;

    /**
     * Service context id used for the padding context that realignAndWrite appends.
     */
    private static final int JAVAIDL_ALIGN_SERVICE_ID = -1106033203;

    //~ Constructors

    /**
     * Constructor for use during reading.
     */
    public RequestMessage()
    {
    }

    /**
     * Constructor for use during writing.
     */
    public RequestMessage(int requestId, boolean responseExpected, byte[] objectKey,
                          String operation)
    {
        // No service contexts and no principal, so write() emits a zero context count and a zero
        // principal length.
        this(null, requestId, responseExpected, objectKey, operation, null);
    }

    /**
     * Constructor for use during writing.
     */
    public RequestMessage(ServiceContext[] ctx, int requestId, boolean responseExpected,
                          byte[] objectKey, String operation, Principal principal)
    {
        // GIOP message type Request
        super.setType(GIOPRequest);
        this.ctx = ctx;
        this.requestId = requestId;
        this.responseExpected = responseExpected;
        this.objectKey = objectKey;
        this.operation = operation;
        this.principal = principal;
    }

    //~ Methods

    /**
     */
    public byte[] getObjectKey()
    {
        return objectKey;
    }

    /**
     */
    public String getOperation()
    {
        return operation;
    }

    /**
     */
    public ServiceContext[] getServiceContextList()
    {
        return ctx;
    }

    /**
     */
    public boolean isResponseExpected()
    {
        return responseExpected;
    }

    /**
     * Read a message from the InputStream.
     */
    public void read(InputStream in)
        throws SystemException
    {
        // The context count comes first on the wire. A negative count is rejected before anything
        // is allocated.
        int count = in.read_long();
        if (count < 0)
        {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
        }
        // Grows one entry per context actually read, so a large count is never allocated up front.
        ArrayList list = new ArrayList();
        for (int i = 0; i < count; i++)
        {
            ServiceContext sc = new ServiceContext();
            sc.read(in);
            list.add(sc);
        }
        // After read() the context list is never null; a count of zero gives a zero-length array.
        ctx = (ServiceContext[]) list.toArray(new ServiceContext[list.size()]);
        requestId = in.read_long();
        responseExpected = in.read_boolean();
        // A negative key length is rejected the same way as a negative context count.
        int len = in.read_long();
        if (len < 0)
        {
            throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
        }
        objectKey = readOctets(in, len);
        operation = in.read_string();
        // Fields are read in the same order that write() emits them.
        principal = in.read_Principal();
    }

    /**
     * Reads len octets, growing the buffer as the data arrives.
     */
    private static byte[] readOctets(InputStream in, int len)
    {
        // The first buffer is capped at 4096 bytes, so a large declared length costs memory only
        // as the data arrives. Example: len 10000 grows 4096, then 8192, then 10000.
        byte[] buf = new byte[Math.min(len, 4096)];
        int n = 0;
        while (n < len)
        {
            if (n == buf.length)
            {
                // Long arithmetic keeps the doubling from overflowing int. The cap at len makes
                // the last buffer exactly len bytes long.
                byte[] grown = new byte[(int) Math.min((long) len, buf.length * 2L)];
                System.arraycopy(buf, 0, grown, 0, n);
                buf = grown;
            }
            // Each pass fills the rest of the buffer. Since buf.length never exceeds len, n ends
            // exactly at len.
            int chunk = buf.length - n;
            in.read_octet_array(buf, n, chunk);
            n += chunk;
        }
        return buf;
    }

    /**
     * Writes out a message to the OutputStream, but first checks if an extra
     * service context needs to be sent so that replacing the object key does
     * not change the 8-byte alignment of the data that follows it.  A padding
     * service context is added if needed.
     */
    public void realignAndWrite(OutputStream os, byte[] newObjKey, boolean alignChangeNeeded)
    {
        // If the lengths of the old and new object keys are not equal and
        // the alignment of the message is going to change, add a service
        // context to keep things lined up.
        if  ((!(newObjKey.length == objectKey.length)) && (alignChangeNeeded))
        {
            // The alignment flag is false if the message is aligned at 4,
            // and true if the message is aligned at 8.
            boolean currentAlign8;
            // Decides 4 or 8 alignment from the key length. Length 5 gives 4 % 8 = 4, so 8; length
            // 4 gives 3, so 4. A zero-length key gives -1 % 8 = -1, so 4.
            if (((objectKey.length - 1) % 8) >= 4)
            {
                currentAlign8 = true;
            }
            else
            {
                currentAlign8 = false;
            }

            boolean newAlign8;
            if (((newObjKey.length - 1) % 8) >= 4)
            {
                newAlign8 = true;
            }
            else
            {
                newAlign8 = false;
            }

            // Only if the alignments would be different need to write out a fake service context.
            if (currentAlign8 != newAlign8)
            {
                // First create a new ctx array if necessary
                if (ctx != null)
                {
                    ServiceContext[] newctx = new ServiceContext[ctx.length + 1];
                    for (int i = 0; i < ctx.length; i++)
                    {
                        newctx[i] = ctx[i];
                    }
                    // ctx is replaced, so the padding context stays with this message. Each call
                    // that needs padding appends another one.
                    ctx = newctx;
                }
                else
                {
                    ctx = new ServiceContext[1];
                }

                // Now add the service context
                byte[] data = new byte[4];
                // The 4 zero bytes carry no meaning. The context only shifts the offset of
                // everything written after the list.
                ctx[ctx.length - 1] = new ServiceContext(JAVAIDL_ALIGN_SERVICE_ID, data);
            }

            // Save the updated object key and write out the message
            objectKey = newObjKey;
            write(os);
        }
        else
        {
            // Same-length keys, or no alignment change requested: the key is swapped with no
            // padding.
            objectKey = newObjKey;
            write(os);
        }
    }

    /**
     * Write the message out to the stream.
     */
    public void write(OutputStream os)
        throws SystemException
    {
        super.write(os);
        // A null list is written as count 0, which read() turns back into an empty array.
        if (ctx != null)
        {
            os.write_long(ctx.length);
            for (int i = 0; i < ctx.length; i++)
            {
                ctx[i].write(os);
            }
        }
        else
        {
            os.write_long(0);
        }
        os.write_long(requestId);
        os.write_boolean(responseExpected);
        // Length then octets, matching read() and readOctets().
        os.write_long(objectKey.length);
        os.write_octet_array(objectKey, 0, objectKey.length);
        os.write_string(operation);
        if (principal != null)
        {
            os.write_Principal(principal);
        }
        else
        {
            // A missing principal is written as a zero-length octet sequence.
            os.write_long(0);
        }
    }
}
