package com.soldarex.CORBA.iiop;

import com.soldarex.util.Debug;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * A class for SecureSockets to be used for writing SSL messages to clients.
 */
class SSLOutputStream
    extends OutputStream
{
    //~ Instance variables

    private OutputStream os;
    private SSLInfra     infra;
    private SSLSocket    s;

    /**
     * Guarded by the socket lock, like the input stream's flag.
     */
    private boolean closed;

    //~ Constructors

    /**
     * Constructor for use during writing.
     */
    protected SSLOutputStream(OutputStream os, SSLSocket s)
    {
        this.os = os;
        this.s = s;
    }

    //~ Methods

    /**
     */
    public void close()
        throws IOException
    {
        // Same lock as write(), so closing cannot interleave with a native write.
        synchronized (s)
        {
            closed = true;
        }
    }

    /**
     */
    public void flush()
        throws IOException
    {
        // Flushes only the raw socket stream. Encrypted data is pushed out by writeCallback.
        os.flush();
    }

    /**
     */
    public void write(int b)
        throws IOException
    {
    }

    /**
     */
    public void write(byte[] b)
        throws IOException
    {
        write(b, 0, b.length);
    }

    /**
     */
    public void write(byte[] b, int off, int len)
        throws IOException
    {
        int ret = 0;

        Debug.debug(19, "SSLOutputStream.write() len:" + len);

        // Need to make sure the InputStream isn't reading data while it's being written.
        synchronized (s)
        {
            // Refuse to write to a closed stream.
            if (closed)
            {
                throw new IOException();
            }

            // The native write takes no offset, so a slice that starts later is copied first.
            ret = SSLInfra.write(s.getIndex(), off == 0 ? b : Arrays.copyOfRange(b, off, off + len), len);
        }
        // Checked after the lock is released. Any negative native result becomes an IOException.
        if (ret < 0)
        {
            Debug.debug(19, "SSLWrite returns error: " + ret);
            throw new IOException();
        }
    }

    /**
     * Called from the native library through SSLSocket.writeCallback with bytes to send. It
     * flushes each time, so they leave without waiting for flush().
     */
    void writeCallback(byte[] b, int len)
        throws IOException
    {
        Debug.debug(19, "SSLOutputStream.writeCallback() len" + len);

        os.write(b, 0, len);
        os.flush();
    }
}
