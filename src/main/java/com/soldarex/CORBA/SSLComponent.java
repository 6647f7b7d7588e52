/*
 * Tagged component 20 holding three shorts (supports, requires and port), encoded in that order
 * after a byte-order marker. It is either built from values and encoded lazily, or decoded from
 * bytes that are kept and returned unchanged.
 */
package com.soldarex.CORBA;

import com.soldarex.util.Debug;

public class SSLComponent implements TaggedComponent {	
	private byte[] data;	
	private short port;
	private short supports;
	private short requires;
	private ORB orb;
	
	static final int TAG_SSL_SEC_TRANS = 20;


	SSLComponent(ORB orb, short port, short supports, short requires) {
		this.port = port;
		this.supports = supports;
		this.requires = requires;
		this.orb = orb;
	}


	SSLComponent(ORB orb, byte data [])	{		
		this.orb = orb;		
		MarshalInputStream s = orb.newInputStream(data, data.length);
		s.consumeEndian();
		supports = s.read_short();
		requires = s.read_short();
		port = s.read_short();
		Debug.debug(19, "SSLComponent supports: " + supports + " requires: " + requires + " port: " + port);
		this.data = data;
	}

	/**
	 * Does nothing, so the upgrade call in Profile.addComponent has no effect on this component.
	 */
	public void setUpgrade() {
	}

	/**
	 * Encoded once and cached; the fields have no setters, so the cache cannot go stale.
	 */
	public byte[] getEncapsulation() {

		if (data != null)
			return data;

		MarshalOutputStream s = orb.newOutputStream();
		s.putEndian(); // byte order
		s.write_short(supports);	
		s.write_short(requires);
		s.write_short(port);
		data = s.toByteArray();

		return data;


	}

	public short getPort() {
		return port;
	}

	public short getRequires() {
		return requires;
	}	

	public short getSupports() {
		return supports;
	}

    public int getTag() {
		return TAG_SSL_SEC_TRANS;
	}
}
