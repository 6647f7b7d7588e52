package com.soldarex.CORBA.iiop;

import com.soldarex.util.VMCID;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_MEMORY;

/**
 * A socket that wraps a plain socket with SSL security.  It holds the data
 * that the native traffic callbacks need.
 * The native security library calls readCallback() and writeCallback(), which
 * delegate to the associated SSLInputStream and SSLOutputStream.
 */
class SSLSocket
    extends Socket
{
    //~ Instance variables

    private SSLInputStream   is;
    private SSLOutputStream  os;
    private ORB              orb;

    /**
     * Index of the native security context, passed to every SSLInfra call for this connection.
     */
    private int              ix;

    /**
     * The connected plain socket. Address, port and option calls are forwarded to it.
     */
    private Socket           socket;

    /**
     * Passed to the native context only on the client side when peer validation is on.
     */
    private String           IORHost;

    //~ Constructors

    SSLSocket()
    {
    }

    /**
     * Constructor which is used to establish a connection with an SSL-secured
     * server at the given host and port.
     */
    public SSLSocket(String host, int port, ORB orb)
        throws UnknownHostException, IOException
    {
        // Must be set before init(), which passes it to initContext.
        IORHost = host;
        socket = new Socket(host, port);
        this.orb = orb;
        init(true);
    }

    /**
     * Wraps an accepted non-secure client socket connection with security.
     */
    SSLSocket(Socket s, ORB orb)
        throws IOException
    {
        this.orb = orb;
        this.socket = s;
        init(false);
    }

    //~ Methods

    /**
     * Releases the security context and closes the streams and the underlying socket.
     */
    public void close()
        throws IOException
    {
        // Clean up all the memory owned by the secure connections.
        SSLInfra.closeContext(ix);

        // The native context is released first. Closing the streams then sets their flags, so
        // later reads and writes throw IOException.
        is.close();
        os.close();
        socket.close();
    }

    /**
     * The index of the native security context for this connection.
     */
    int getIndex()
    {
        return ix;
    }

    /**
     */
    public InetAddress getInetAddress()
    {
        return socket.getInetAddress();
    }

    /**
     */
    public InputStream getInputStream()
    {
        return is;
    }

    /**
     */
    public InetAddress getLocalAddress()
    {
        return socket.getLocalAddress();
    }

    /**
     */
    public int getLocalPort()
    {
        return socket.getLocalPort();
    }

    /**
     */
    public OutputStream getOutputStream()
    {
        return os;
    }

    /**
     */
    public int getPort()
    {
        return socket.getPort();
    }

    /**
     */
    public int getSoLinger()
        throws SocketException
    {
        return socket.getSoLinger();
    }

    /**
     */
    public int getSoTimeout()
        throws SocketException
    {
        return socket.getSoTimeout();
    }

    /**
     */
    public boolean getTcpNoDelay()
        throws SocketException
    {
        return socket.getTcpNoDelay();
    }

    /**
     * Creates the native security context for this socket and the streams
     * that the security callbacks use for incoming and outgoing data.
     */
    private void init(boolean isClient)
        throws IOException
    {
        // The ORB's SSL setup runs before any per-connection context is created.
        orb.initSSL();

        // The host goes along only for a client with non-zero peer validation; otherwise null is
        // passed.
        ix = SSLInfra.initContext(this, orb.getMinCrypto(), orb.getMaxCrypto(), orb.getSSLLimit(),
                orb.getPeerValidate(),
                (isClient && (orb.getPeerValidate() != 0)) ? IORHost : null, isClient);

        // These two failure codes become CORBA system exceptions with completion status MAYBE.
        if (ix == SSLInfra.INTERNAL_ERROR)
        {
            throw new INTERNAL("", VMCID.gen(1344), CompletionStatus.COMPLETED_MAYBE);
        }
        else if (ix == SSLInfra.NO_MEMORY)
        {
            throw new NO_MEMORY("", VMCID.gen(1343), CompletionStatus.COMPLETED_MAYBE);
        }

        is    = new SSLInputStream(socket.getInputStream(), this);
        // The streams are created only after a context index has been obtained, since both use it.
        os    = new SSLOutputStream(socket.getOutputStream(), this);
    }

    /**
     * Delegates information to the generated InputStreams.
     */
    public int readCallback(byte[] b, int len)
        throws IOException
    {
        // Entry point for the native library when it needs raw incoming bytes.
        return is.readCallback(b, len);
    }

    /**
     */
    public void setSoLinger(boolean on, int linger)
        throws SocketException
    {
        socket.setSoLinger(on, linger);
    }

    /**
     */
    public void setSoTimeout(int timeout)
        throws SocketException
    {
        socket.setSoTimeout(timeout);
    }

    /**
     */
    public void setTcpNoDelay(boolean on)
        throws SocketException
    {
        socket.setTcpNoDelay(on);
    }

    /**
     * Delegates information to the generated OutputStreams.
     */
    public void writeCallback(byte[] b, int len)
        throws IOException
    {
        // Entry point for the native library when it has bytes to send.
        os.writeCallback(b, len);
    }
}
