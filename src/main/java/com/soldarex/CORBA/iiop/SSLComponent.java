package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.MarshalInputStream;
import com.soldarex.util.Debug;

/**
 * This class is used to hold the SSL TaggedComponent which is used to determine
 * information about an IOP that can be securely connected to at a particular port.
 */
class SSLComponent
{
    //~ Instance variables

    /**
     * Tag used to identify the component.
     */
    public static final int TAG_SSL_SEC_TRANS = 20;

    private short               supports;
    private short               requires;
    private short               port;

    //~ Constructors

    /**
     * Constructor that initializes the component by reading bytes from the buffer.
     */
    SSLComponent(byte[] data, ORB factory)
    {
        Debug.debug(19, "SSLComponent  data: " + data.length);

        // data is an encapsulation. Its first byte gives the byte order and must be consumed
        // before the three shorts.
        MarshalInputStream s = factory.newInputStream(data, data.length);
        s.consumeEndian();
        // The fields are read in fixed order: supports, requires, port.
        supports = s.read_short();
        requires = s.read_short();
        // port is a Java short, so any port above 32767 comes back negative.
        port     = s.read_short();

        Debug.debug(19,
                    "SSLComponent supports: " + supports + " requires: " +
                    requires + " port: " + port);
    }

    //~ Methods

    /**
     * The port that SSL protected connections can be made to.
     */
    short getPort()
    {
        return port;
    }

    /**
     * A value that contains bits for each security operation that is required.
     */
    short getRequires()
    {
        return requires;
    }

    /**
     * A value that contains bits for each security operation that is supported.
     */
    short getSupports()
    {
        return supports;
    }
}
