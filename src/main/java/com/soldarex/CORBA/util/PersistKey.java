package com.soldarex.CORBA.util;

import java.net.InetAddress;

import org.omg.CORBA.INTERNAL;

//
//  class PersistKey definition.
//
//  This class generates unique keys for persistent objects.
//
//**********************************************************************//
public class PersistKey {
    byte[] thisKey = null;

    //
    //  do the utility class conversions that we require in here.
    //
    private final static char[] hex = {
                '0','1','2','3','4','5','6','7',
                '8','9','a','b','c','d','e','f'
    };

    /**
     * These fields are shared by all instances; the first server id and port given win and later
     * values are ignored.
     */
    static private int lastCount = 0;
    static private short checksum = 0;
    static private byte[] serverid = null;
    static private int portid = -1;

    public PersistKey()
    {; }  // noop constructor

    //**********************************************************************//
    //
    // PersistKey(serverId, portId)
    //
    // Method Specification:
    //  Create this object and initialize the serverIdentifier. The first
    //  4 bytes of this identifier are used to identify the server.
    //
    //  After this call, PersistKey returns a unique id everytime
    //  asked for by the getKey() method.
    //
    //  Algorithm for the persist key:
    //
    //      4 bytes - fill  in the IP address of this server host.
    //      4 bytes  - fill in the  serverId - this is the unique value that 
    //                  will be used to differentiate this server from other 
    //                  servers that could be running on the same host machine.
    //      4 bytes  - fill in the port - this is the port on which this 
    //                  server is listening for requests.
    //      8 bytes  - fill in the current timestamp 
    //      2 bytes  - fill in the version. The 1st byte
    //                  is 1 - major version,
    //                  the 2nd byte is 0 - minor version.
    //      4 bytes  - Fill in 0 for the first time and increment by 1 
    //                  every time genPersistKey() is called.
    //       2 bytes  - This is the checksum. The CheckSum ensures that 
    //                  the key is valid and not corrupted.
    //
//**********************************************************************//
    public PersistKey(byte[] serverid, int portid)
    {
        // Only the first non-null server id is kept, and only the first port different from -1.
        synchronized (PersistKey.class)
        {
            if ( PersistKey.serverid == null )
                PersistKey.serverid = serverid;

            if ( PersistKey.portid == -1 )
                PersistKey.portid = portid;
        }

        thisKey = genPersistKey();
    }


    /**
     * Synchronized because it advances the shared counter and writes the shared checksum.
     */
    static private synchronized byte[] genPersistKey()
    {
        // build the 28-byte key.
        byte[] oKey = new byte[28];
        try {
            InetAddress thisMachine = InetAddress.getLocalHost();
            // Only the first four address bytes are copied, so an IPv6 host address keeps just its
            // leading bytes.
            byte[] ipaddress = thisMachine.getAddress();

            //assign the IP address to the 1st 4 bytes of the key
            //
            oKey[0] = ipaddress[0];
            oKey[1] = ipaddress[1];
            oKey[2] = ipaddress[2];
            oKey[3] = ipaddress[3];
            //
        } catch (Exception e) {
            // Any failure to resolve the local host becomes INTERNAL with no detail.
            throw new INTERNAL();
        }

        // Without a server id no key can be built; the id must have at least four bytes.
        if ( serverid == null )
            throw new INTERNAL();

        oKey[4] = serverid[0];
        oKey[5] = serverid[1];
        oKey[6] = serverid[2];
        oKey[7] = serverid[3];
       
        oKey[8] = (byte)((portid >>> 24) & 0xFF);
        oKey[9] = (byte)((portid >>> 16) & 0xFF);
        oKey[10] = (byte)((portid >>> 8) & 0xFF);
        oKey[11] = (byte)(portid & 0xFF);

        // Written big-endian, most significant byte first, like the port and counter.
        long timeStamp = System.currentTimeMillis();
        oKey[12] = (byte)((timeStamp >>> 56) & 0xFF);
        oKey[13] = (byte)((timeStamp >>> 48) & 0xFF);
        oKey[14] = (byte)((timeStamp >>> 40) & 0xFF);
        oKey[15] = (byte)((timeStamp >>> 32) & 0xFF);
        oKey[16] = (byte)((timeStamp >>> 24) & 0xFF);
        oKey[17] = (byte)((timeStamp >>> 16) & 0xFF);
        oKey[18] = (byte)((timeStamp >>> 8) & 0xFF);
        oKey[19] = (byte)(timeStamp & 0xFF);

        // fill in the versions.
        //
        byte major=1;
        byte minor=0;

        oKey[20] = major;
        oKey[21] = minor;

        // fill in the counter.
        //
        oKey[22] = (byte) ((lastCount >>> 24) & 0xFF);
        oKey[23] = (byte) ((lastCount >>> 16) & 0xFF);
        oKey[24] = (byte) ((lastCount >>> 8) & 0xFF);
        oKey[25] = (byte) (lastCount & 0xFF);

        // advance the counter.
        //
        lastCount++;

        // calculate the checksum and add it.
        //
        checksum = 0;
        // Sum of the first 26 bytes as unsigned values, kept in a short; 26 bytes of 0xFF give
        // 6630, stored as 0x19 then 0xE6.
        for ( int i=0; i < 26; i++ )
            checksum += ( oKey[i] & 0xFF);

        oKey[26] = (byte) ((checksum >>> 8) & 0xFF);
        oKey[27] = (byte) (checksum & 0xFF);

        return oKey;
    }



    private short getCheckSum()
    {
        return checksum;
    }


//**********************************************************************//
//
// getKey
//
// Method Specification:
// This is the way to get the key, after this object has been created.
//
//**********************************************************************//
    public byte[] getKey()
    {
        if ( thisKey == null )
            thisKey = genPersistKey();

        return thisKey;
    }


//**********************************************************************//
//
// hexString_to_bytes
//
// Method Specification:
//      Converts a hex string into the bytes it represents.
//
//**********************************************************************//
    public static byte[] hexString_to_bytes(String str) {
            // Expects an even length; an odd trailing character is dropped, and a non-hex digit
            // gives -1 from Character.digit, masked to 0xF.
            byte[] buf = new byte[str.length() / 2];
            byte strbuf[] = str.getBytes();
            int j = 0;
            for (int i = 0; i < buf.length; i++) {
                    buf[i] = (byte)(((Character.digit((char) strbuf[j++],16) & 0xF) << 4));
                    buf[i] |= (byte)(Character.digit((char) strbuf[j++],16) & 0xF);
            }

            return buf;
    }


//**********************************************************************//
//
// isValidKey
//
// Method Specification:
//      Takes the hex-String as input and converts that hexString to byte. 
//      Then, computes the checksum and verifies if that is same as the key 
//      send in.
//
//**********************************************************************//
    public static boolean isValidKey(String hexKey) {
	// The hex string is decoded with hexString_to_bytes before the check.
	return isValidKey (hexString_to_bytes (hexKey));

    }

    public static boolean isValidKey(byte[] bKey) {
        short checkSum = 0;
        short checkKeySum = 0;

        // Keys shorter than two bytes fail with an index exception.
        for ( int i=0; i < (bKey.length-2); i++ )
            checkSum += (bKey[i] & 0xFF);

        // Reads the stored checksum big-endian from the last two bytes.
        checkKeySum = (short) ( ( ((bKey[bKey.length-2]) << 8) & 0xFF00 ) |
			   	       (  (bKey[bKey.length-1]) & 0xFF ) );

        // The sum is kept in a short, so it matches the stored value only while it fits that type
        // as genPersistKey's does.
        if ( checkKeySum != checkSum )
            return false;

        return true;
    }

    //**********************************************************************//
//
// stringify
//
// Method Specification:
//      Converts bytes into a lowercase hex string.
//
//**********************************************************************//
    public static String stringify( byte bytes[] )
    {
	byte[] buf = new byte[bytes.length*2];
	int j = 0;
	for (int i=0; i<bytes.length; i++) {
	    // The shift acts on the sign-extended int, and the mask keeps only the high nibble of the
	    // byte.
	    buf[j++] = (byte)hex[(bytes[i] >>> 4) & 0xf];  // incr, too!
	    buf[j++] = (byte)hex[bytes[i] & 0xf];  // incr, too!
	}
	return new String(buf);
    }

}
