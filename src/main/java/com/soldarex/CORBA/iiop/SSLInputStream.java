package com.soldarex.CORBA.iiop;

import com.soldarex.util.Debug;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream that deals with secure incoming connections.  The stream can
 * handle reading secure and non-secure data.
 */
public class SSLInputStream
    extends InputStream
{
    //~ Instance variables

    private SSLSocket            s;
    /**
     * Reads bytes already decrypted by the native context for this socket's index.
     */
    private SSLPlusInputStream   spis;
    /**
     * Holds raw socket bytes. The native layer pulls them in through readCallback.
     */
    private NativeInputStream    nis;

    /**
     * Guarded by the socket lock, like the output stream's flag.
     */
    private boolean closed;

    //~ Constructors

    /**
     * Constructor for use during reading.
     */
    protected SSLInputStream(InputStream is, SSLSocket s)
    {
        this.s = s;
        spis   = new SSLPlusInputStream(s.getIndex());
        nis    = new NativeInputStream(is);
    }

    //~ Methods

    /**
     */
    public void close()
        throws IOException
    {
        // Locks the same socket object that read() and SSLOutputStream.write() hold.
        synchronized (s)
        {
        closed = true;
        }
    }

    /**
     */
    public int read()
        throws IOException
    {
        return 0;
    }

    /**
     */
    public int read(byte[] b)
        throws IOException
    {
        return read(b, 0, b.length);
    }

    /**
     * Reads decrypted data.  If neither buffered raw data nor pending decrypted
     * data is available, blocks until more raw data arrives from the socket and
     * tries again.  The SSLSocket is used as the lock guarding the stream state.
     * Returns -1 at end of stream.
     */
    public int read(byte[] b, int off, int len)
        throws IOException
    {
        Debug.debug(19, "SSLInputStream.read() len: " + len);

        // Checks for data under the lock but waits outside it, so writers are not blocked while
        // the socket is idle.
        for (;;)
        {
            // Need to make sure data isn't being saved while we check to see if it's there.
            synchronized (s)
            {
                // Refuse to read from a closed stream.
                if (closed)
                {
                    throw new IOException();
                }

                // If there is data to be read (raw or already decrypted) then let the
                // security library process it.
                if ((nis.available() > 0) || (spis.available() > 0))
                {
                    // May return -1 for NO_MEMORY or throw for other native errors.
                    int bytesRead = spis.read(b, off, len);
                    Debug.debug(19, "SSLInputStream.read() read: " + bytesRead);
                    return bytesRead;
                }
            }

            // Blocks for raw data. -1 means the socket reached end of stream; any other result
            // loops and checks again.
            if (nis.waitForData() == -1)
            {
                return -1;
            }
        }
    }

    /**
     * Called from the native library through SSLSocket.readCallback, while spis.read runs under
     * the socket lock.
     */
    int readCallback(byte[] b, int len)
        throws IOException
    {
        return nis.readFully(b, len);
    }

    private class NativeInputStream
    {
        /**
         * waitForData reads at most this many bytes. readFully hands them out before touching the
         * socket again.
         */
        private byte[]       tempBuffer = new byte[5];
        private int          available;

        private InputStream is;

        NativeInputStream(InputStream i)
        {
            is = i;
        }

        int available()
        {
            return available;
        }

        synchronized int readFully(byte[] b, int len)
            throws IOException
        {
            int read = 0;
            int bytecount = 0;
            int copied = 0;

            // If there is any temporary data, this needs to be copied first.
            if (available > 0)
            {
                // copied never exceeds len. Leftover bytes are shifted to the front for the next
                // call.
                copied = Math.min(available, len);
                System.arraycopy(tempBuffer, 0, b, 0, copied);
                available -= copied;
                // Move any leftover bytes to the front of the buffer.
                System.arraycopy(tempBuffer, copied, tempBuffer, 0, available);
            }

            Debug.debug(19, "NativeInputStream.readFully() len:" + len);

            // Keep track of how many bytes have been copied to user's buffer.
            read += copied;
            // Blocks until exactly len bytes have arrived. At end of stream it returns -1 and
            // drops bytes already copied.
            while (read < len)
            {
                bytecount = 0;
                bytecount = is.read(b, read, len - read);
                if (bytecount < 0)
                {
                    return -1;
                }

                read += bytecount;
            }

            Debug.debug(19, "NativeInputStream.readFully() read:" + read);

            return read;
        }

        synchronized int waitForData() throws IOException
        {
            // At end of stream this sets available to -1, so available() reports no buffered data.
            available = is.read(tempBuffer);
            return available;
        }
    }

    private class SSLPlusInputStream
    {
        //~ Instance variables

        private int     index;

        /**
         * One-element out parameter that the native read fills with the byte count.
         */
        private int[]   bytesRead = new int[1];

        //~ Constructors

        SSLPlusInputStream(int ix)
        {
            index = ix;
        }

        //~ Methods

        int available()
        {
            // Decrypted bytes still pending in the native context.
            return SSLInfra.readPendingSize(index);
        }

        int read(byte[] b, int off, int len)
            throws IOException
    {
        int ret = SSLInfra.read(index, b, off, len, bytesRead);
        if (ret < 0)
        {
            Debug.debug(19, "SSLPlusInputStream.read() SSLInfra.read() returns error: " + ret);
            // NO_MEMORY maps to -1, which the caller sees as end of stream. Every other negative
            // result becomes an IOException.
            switch (ret)
            {
                case SSLInfra.NO_MEMORY:
                    return -1;
                case SSLInfra.INTERNAL_ERROR:
                case SSLInfra.NO_PERMISSION:
                default:
                    throw new IOException();
            }
        }

        return bytesRead[0];
        }
    }
}
