/*
 * Runs a loop that accepts sockets on a server socket and passes each one to ConnectionTable.get.
 * An accept failure, for example after the server socket is closed, ends the thread. A failure to
 * wrap one socket in SSL closes only that socket, and the loop goes on.
 */
package com.soldarex.CORBA.iiop;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Accepts connections on a server socket and hands each to the connection table. Connections
 * on the ORB's secure port are wrapped with SSL.
 */
public class ListenerThread extends Thread
{
    private ConnectionTable table;
    private ServerSocket    socket;

    public ListenerThread(ConnectionTable table, ServerSocket socket)
    {
        super("JavaIDL Listener on port " + socket.getLocalPort());
        this.table = table;
        this.socket = socket;
    }

    public ServerSocket getSocket()
    {
        return socket;
    }

    public void run()
    {
        for (;;)
        {
            Socket s;
            try
            {
                s = socket.accept();
            }
            catch (IOException e)
            {
                return;
            }
            try
            {
                ORB orb = table.orb;
                // A secure port of 0 means none is set; otherwise only sockets accepted on that
                // port are wrapped.
                if (orb.getSecurePort() != 0 && socket.getLocalPort() == orb.getSecurePort())
                    s = new SSLSocket(s, orb);
            }
            catch (IOException e)
            {
                try
                {
                    s.close();
                }
                catch (IOException ignored)
                {
                }
                // The failed socket is closed, and the loop skips the table so that no connection
                // is made for it.
                continue;
            }
            table.get(s);
        }
    }
}
