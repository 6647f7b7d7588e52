/*
 * Parses an object key's bytes into a key type, version octets and domain ID, marking keys without
 * the expected layout as foreign.
 */
package com.soldarex.CORBA.pool;

import com.soldarex.CORBA.iiop.CDRInputStream;

import org.omg.CORBA.ORB;

public class ObjectKey {
    boolean foreign;
    byte[] encoded_key;
    byte key_type, major, minor, OAID;
    String domain_id;
    int group_id;
    
    static final int KeyIceberg = 8;

    private ObjectKey () {}

    public String getDomainID () {
        return this.domain_id;
    }

    public static ObjectKey read (ORB orb, byte[] key) {
	ObjectKey ret;

	ret = new ObjectKey();
	ret.encoded_key = key;
	
	if (key.length < 4) {
	    // too short to carry the BEA marker
	    ret.foreign = true;
	    return(ret);
	}
	// Bytes 1 to 3 must spell BEA; the first byte is not checked here.
	if (key[1] != 'B' || key[2] != 'E' || key[3] != 'A') {
	    ret.foreign = true;
	    return(ret);
	}

	CDRInputStream s = new CDRInputStream(orb, key, key.length);
	try {
	    s.consumeEndian();
	    s.setOffset (4);
	    ret.key_type = s.read_octet();

	    // Types above KeyIceberg are foreign and types below it yield null, so only KeyIceberg is
	    // parsed further.
	    if (ret.key_type > KeyIceberg) {
		ret.foreign = true;
		return(ret);
	    } else {
		if (ret.key_type != KeyIceberg) {
		    return null;
		}
	    }

	    ret.major = s.read_octet();
	    ret.minor = s.read_octet();
	    ret.OAID = s.read_octet();
		
	    if (ret.major != 1 || ret.minor > 2) {
		/*
		 * Version is wrong!
		 */
		return null;
	    }

	    ret.domain_id = s.read_string();
	}
	catch (Exception e) {
	    // Any read failure, such as a truncated key, marks the key foreign rather than yielding
	    // null.
	    ret.foreign = true;
	    return ret;
	}
	return ret;
    }	
}
