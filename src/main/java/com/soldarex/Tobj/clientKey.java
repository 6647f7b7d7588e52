/*
 * Wraps an int array as a value key. Equality and hashing look only at elements 0 to 2, while
 * toString packs elements 0 to 3 big-endian into 16 bytes, writes them through HexOutputStream and
 * prefixes CLIENTID:.
 */
package com.soldarex.Tobj;

import com.soldarex.CORBA.tgiop.HexOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class clientKey {
    /**
     * The caller's array is kept by reference, so changing it later changes this key's equals,
     * hashCode and toString.
     */
    int[] __clientID;
    clientKey(int[] value)
    {
        __clientID = value;
    }
    
    public boolean equals(Object inKey) 
    {
        // Element 3 is not compared, so keys that differ only there are equal.
        clientKey akey = (clientKey)inKey;
        return ( akey.__clientID[0] == __clientID[0] && 
                 akey.__clientID[1] == __clientID[1] && 
                 akey.__clientID[2] == __clientID[2]
               );
    }

    public int hashCode() 
    {
	// Precedence applies the mask to the whole sum, and 0xffffffff keeps every bit. The hash is
	// therefore id0 + (id1 & 0xffff) + ((id2 & 0xffff) << 16). For {1, 0x12345, 3} that is 1 +
	// 0x2345 + 0x30000 = 0x32346. It uses the same three elements equals compares, so equal keys
	// hash alike.
	return ( (__clientID[0] & 0xffffffff) +  
                 (__clientID[1] & 0xffff ) +
                 ((__clientID[2] & 0xffff) << 16) &
                 0xffffffff);
    }

    public String toString()
    {
        // Pack into a 16-byte sequence
        byte[] byteKey  = new byte[16];
        int position = 0;
       // Unpack clientID into a byte array
        byteKey[position++] = (byte) ((__clientID[0] & 0xff000000) >> 24);
        byteKey[position++] = (byte) ((__clientID[0] & 0xff0000) >> 16);
        byteKey[position++] = (byte) ((__clientID[0] & 0xff00) >> 8);
        byteKey[position++] = (byte) (__clientID[0]  & 0xff);

        byteKey[position++] = (byte) ((__clientID[1] & 0xff000000) >> 24);
        byteKey[position++] = (byte) ((__clientID[1] & 0xff0000) >> 16);
        byteKey[position++] = (byte) ((__clientID[1] & 0xff00) >> 8);
        byteKey[position++] = (byte) (__clientID[1] & 0xff);

        byteKey[position++] = (byte) ((__clientID[2] & 0xff000000) >> 24);
        byteKey[position++] = (byte) ((__clientID[2] & 0xff0000) >> 16);
        byteKey[position++] = (byte) ((__clientID[2] & 0xff00) >> 8);
        byteKey[position++] = (byte) (__clientID[2] & 0xff);

        byteKey[position++] = (byte) ((__clientID[3] & 0xff000000) >> 24);
        byteKey[position++] = (byte) ((__clientID[3] & 0xff0000) >> 16);
        byteKey[position++] = (byte) ((__clientID[3] & 0xff00) >> 8);
        byteKey[position++] = (byte) (__clientID[3] & 0xff);
        
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        HexOutputStream hx = new HexOutputStream(bs);
        try {
            hx.write(byteKey, 0, byteKey.length);
        }
        catch (IOException ie)
        {
            // A write failure is reported through the returned text rather than thrown.
            return "CLIENTID:ERROR in toString()";
        }
        // ByteArrayOutputStream.toString decodes the collected bytes with the platform default
        // charset.
        return "CLIENTID:" + bs;
    }
}
