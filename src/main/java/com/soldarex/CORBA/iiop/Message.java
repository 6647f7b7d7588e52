/*
 * Parses and writes the fixed 12-byte GIOP message header. createFromStream reads the header bytes
 * from a stream, picks a subclass from the type byte, and decodes the magic, version, byte order
 * and body size into the new object. Subclasses then read their own fields through read(). On the
 * sending side, write() emits a header whose size is zero, and setSize() later patches bytes 8 to
 * 11 of the finished buffer with the body length, in this message's byte order.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.util.MinorCodes;
import com.soldarex.util.Debug;

import java.io.IOException;
import java.io.InputStream;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.OutputStream;

public class Message
{
    protected static final boolean debug = false;
    /**
     * Size of the buffer that ORB.newInputStream allocates when it is not given one.
     */
    static final int defaultBufferSize = 1024;
    static final int GIOPBigEndian = 0;
    static final int GIOPLittleEndian = 1;
    /**
     * Written as the first long of every outgoing header by write().
     */
    static final int GIOPBigMagic = 0x47494f50;
    static final int GIOPLittleMagic = 0x504f4947;
    static final int GIOPMajor = 1;
    static final int GIOPMinor = 0;
    /**
     * Header layout in bytes: 4 for the magic, 1 for major, 1 for minor, 1 for byte order, 1 for
     * type and 4 for the body size.
     */
    public static final int GIOPMessageHeaderLength = 12;
    public static final int GIOPRequest = 0;
    public static final int GIOPReply = 1;
    public static final int GIOPCancelRequest = 2;
    public static final int GIOPLocateRequest = 3;
    public static final int GIOPLocateReply = 4;
    public static final int GIOPCloseConnection = 5;
    public static final int GIOPMessageError = 6;
    public static final int GIOPLocateReplyUnknownObject = 0;
    public static final int GIOPLocateReplyObjectHere = 1;
    public static final int GIOPLocateReplyObjectForward = 2;
 
    private int magic;
    private byte major;
    private byte minor;
    /**
     * 0 means big-endian and 1 means little-endian. Messages built locally leave it at 0, which
     * matches the big-endian flag that write() emits.
     */
    private byte byteOrder;
    private byte type;
    /**
     * Total message length, header included.
     */
    private int size;

    protected int requestId;

 
    protected Message()
    {
    }

    /**
     * buf must hold at least 12 bytes, and only its first 12 are filled. Close-connection and
     * error messages carry no further header, so they get a plain Message. An unknown type byte
     * throws INTERNAL with COMPLETED_NO before any field is set.
     */
    public static Message createFromStream(byte[] buf, InputStream is) 
        throws SystemException, IOException
    {
        readFully(is, buf, 0, GIOPMessageHeaderLength);
 
        Message msg;
        switch (buf[7])
        {
        case GIOPRequest:
            msg = new RequestMessage();
            break;
        case GIOPReply:
            msg = new ReplyMessage();
            break;
        case GIOPCancelRequest:
            msg = new CancelRequestMessage();
            break;
        case GIOPLocateRequest:
	    msg = new LocateRequestMessage();
	    break;
        case GIOPLocateReply:
	    msg = new LocateReplyMessage();
	    break;
        case GIOPCloseConnection:
        case GIOPMessageError:
            msg = new Message();
            break;
        default:
            throw new INTERNAL(MinorCodes.BAD_GIOP_REQUEST_TYPE, 
                               CompletionStatus.COMPLETED_NO);
        }
 
        int high;
        int midHigh;
        int midLow;
        int low;
 
        // Each byte is sign-extended when it is shifted, so the mask keeps only its own eight
        // bits. For example, buf[3] = (byte)0xF0 is -16 and would OR in 0xFFFFFFF0 without the
        // mask. The magic is always assembled big-endian.
        high = buf[0] << 24 & 0xff000000;
        midHigh = buf[1] << 16 & 0x00ff0000;
        midLow = buf[2] << 8  & 0x0000ff00;
        low = buf[3]       & 0x000000ff;
 
        msg.magic = high | midHigh | midLow | low;
        msg.major = buf[4];
        msg.minor = buf[5];
        msg.byteOrder = buf[6];
        msg.type = buf[7];
 
        // 8, 9, 10, 11 are the message size
 
        if (msg.byteOrder == GIOPBigEndian)
        {
            // Example: big-endian size bytes 00 00 00 64 give 100, and msg.size becomes 112 once
            // the header length is added.
            high = buf[8] << 24 & 0xff000000;
            midHigh = buf[9] << 16 & 0x00ff0000;
            midLow = buf[10] << 8 & 0x0000ff00;
            low = buf[11]      & 0x000000ff;
        }
        else
        {
            // Any byte-order value other than 0 lands here and reads bytes 8 to 11 in reverse
            // order.
            high = buf[11] << 24 & 0xff000000;
            midHigh = buf[10] << 16 & 0x00ff0000;
            midLow = buf[9] << 8   & 0x0000ff00;
            low = buf[8]        & 0x000000ff;
        }
 
        // the size DOES NOT include the size of the header, add that in...
        msg.size = (high | midHigh | midLow | low) + GIOPMessageHeaderLength;

        Debug.debug(19, "Message: Magic: " + buf[0] + " " 
                    + buf[1] + " " + buf[2] + " " + buf[3] + " Msg size: " 
                    + msg.size + " major: " + msg.major + " minor: " 
                    + msg.minor);
        return msg;
    }

    byte getByteOrder() { return byteOrder; }
 
    public int getRequestId() 
    { 
        return requestId; 
    }
 
    public int getSize() 
    { 
        return size; 
    }
 
    final int getType() 
    { 
        return type; 
    }
 
    public boolean isFragment() 
    { 
        // NOTE: need to look if fragments are supported...
        return false; 
    }
 
    boolean isLittleEndian()
    {
        return byteOrder == GIOPLittleEndian;
    }
 
    /**
     * Empty for header-only types. Subclasses such as ReplyMessage override it to read the fields
     * that follow the 12-byte header.
     */
    void read(org.omg.CORBA.portable.InputStream s) throws SystemException
    {
    }
 
    /**
     * Loops until exactly size bytes fill buf from offset onward, because one read may return
     * fewer. A read that throws is retried up to five times and the sixth failure is rethrown; the
     * retry count restarts after every successful read. End of stream (-1) throws a plain
     * IOException, so a peer closing mid-header is reported as an error, not as a short buffer.
     */
    static void readFully(InputStream is, byte[] buf, int offset, int size) 
        throws IOException
    {
        int n = 0;

        while (n < size)
        {
            int retries = 0;
            int bytecount = 0;

            // retry a failed read up to five times before giving up
            for (;;)
            {
                try
                {
                    bytecount = is.read(buf, offset + n, size - n); 
                    break;
                }
                catch (IOException ex)
                {
                    if (retries++ < 5)
                        continue;
                    throw ex;
                }
            }

            if (bytecount < 0)
            {
                throw new IOException();
            }

            n += bytecount;
        }
    }
 
    /**
     * size is the total length, and the field stores it minus the header. For 112 the value is
     * 100: big-endian bytes 00 00 00 64, little-endian bytes 64 00 00 00. This writes into buf
     * only and leaves this object's size field unchanged.
     */
    void setSize(byte[] buf, int size)
    {
        int patch = size - GIOPMessageHeaderLength;
 
        if (byteOrder == GIOPBigEndian)
        {
            buf[8] = (byte)((patch >>> 24) & 0xff);
            buf[9] = (byte)((patch >>> 16) & 0xff);
            buf[10] = (byte)((patch >>> 8) & 0xff);
            buf[11] = (byte)(patch & 0xff);
        }
        else
        {
            buf[8] = (byte)(patch & 0xff);
            buf[9] = (byte)((patch >>> 8) & 0xff);
            buf[10] = (byte)((patch >>> 16) & 0xff);
            buf[11] = (byte)((patch >>> 24) & 0xff);
        }
    }
 
    protected void setType(int type) 
    {
        this.type = (byte) type; 
    }
 
    /**
     * Writes the 12 header bytes in order: magic, version 1.0, a byte-order flag of false
     * (big-endian), type, and a zero size that setSize must later overwrite in the marshalled
     * buffer.
     */
    void write(OutputStream s) throws SystemException
    {
        s.write_long(GIOPBigMagic);
        s.write_octet((byte)GIOPMajor);
        s.write_octet((byte)GIOPMinor);
        s.write_boolean(false);
        s.write_octet(type);
        
        // Message size, will be set by derived classes...
        s.write_long(0);
    }
}
