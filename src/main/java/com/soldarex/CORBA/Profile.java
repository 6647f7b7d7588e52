/*
 * Models an IIOP profile: version, host, port, object key and, when the minor version is above 0,
 * a list of tagged components. A component with tag 20 is also decoded as an SSLComponent. A
 * profile is built from fields, adding an SSL component when SSLport is nonzero, or decoded from
 * an encapsulation. getEncapsulation encodes lazily and caches the bytes in data, and addComponent
 * clears that cache so the next call reflects the change.
 */
package com.soldarex.CORBA;

import com.soldarex.util.Debug;
import com.soldarex.util.Messages;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;

public final class Profile {
	private String host;
	private int port;
	private byte major, minor;
	private byte[] objectKey, data;
	private ORB factory;
	private int nComponents;
	private int[] componentTags;
	private byte[][] componentData;
	/**
	 * Null unless an SSL component was added or found while decoding.
	 */
	SSLComponent SSLcomponent;

	/**
	 * Starts as version 1.0; adding the SSL component raises minor to 1.
	 */
	Profile(ORB factory, String host, int port, int SSLport, int SSLsupports, int SSLrequires, byte[] key)
	{
		this.factory = factory;
		this.host = host;
		this.port = port;
		this.objectKey = key;
		this.major = 1;
		this.minor = 0;
		if (SSLport != 0)
		{
			SSLcomponent = new SSLComponent(factory, (short) SSLport, (short) SSLsupports, (short) SSLrequires);
			addComponent(SSLcomponent);
		}
	}


	/**
	 * The port is masked to unsigned, so a short of -1 becomes 65535. Every length is capped at
	 * the encapsulation size, and the original bytes are kept so getEncapsulation returns them
	 * unchanged.
	 */
	Profile(ORB factory, byte[] data)
		throws SystemException {
		MarshalInputStream s = factory.newInputStream(data, data.length);

		s.consumeEndian();

		major = s.read_octet();
		minor = s.read_octet();
		host = s.read_string();
		port = s.read_short() & 0xffff;
		objectKey = new byte[checkLength(s.read_long(), data.length)];
		s.read_octet_array(objectKey, 0, objectKey.length);

		// Components exist only from minor version 1 on.
		if (minor > 0) {
			nComponents = checkLength(s.read_long(), data.length);
			componentTags = new int[nComponents];
			componentData = new byte[nComponents][];

			for (int i = 0; i < nComponents; i++) {
				int tag = s.read_long();
				componentTags[i] = tag;

				int size = checkLength(s.read_long(), data.length);
				componentData[i] = new byte[size];
				s.read_octet_array(componentData[i], 0, size);

				// Only tag 20 is decoded; other components are kept only as raw bytes.
				switch (tag)
				{
				     case SSLComponent.TAG_SSL_SEC_TRANS:
					 	  Debug.debug(17, "Profile.<init>: Found SSL tag"); 
					 	  SSLcomponent = new SSLComponent(factory, componentData[i]);
					 	  break;
				}
			}
		}
		this.data = data;
	}

	/**
	 * Rejects negative counts or ones larger than the buffer, which no valid encoding can hold.
	 */
	private static int checkLength(int n, int limit) {
		if (n < 0 || n > limit)
			throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
		return n;
	}

	/**
	 * A duplicate tag throws INTERNAL. On a 1.0 profile, setUpgrade is called first and minor
	 * becomes 1, so the component will be encoded.
	 */
	void addComponent(TaggedComponent tc) {
		if (minor != 0) {
			int tag = tc.getTag();

			for (int i = 0; i < nComponents; i++)
				if (componentTags[i] == tag)
					throw new INTERNAL(Messages.format(1, 96,
						"ERROR: Cannot override existing tagged component for tag {0}", tag));

			int n = nComponents + 1;
			int[] tags = new int[n];
			byte[][] data = new byte[n][];

			System.arraycopy(componentTags, 0, tags, 0, nComponents);
			System.arraycopy(componentData, 0, data, 0, nComponents);

			tags[nComponents] = tag;
			data[nComponents] = tc.getEncapsulation();

			componentTags = tags;
			componentData = data;
			nComponents = n;
		} else {
			tc.setUpgrade();
			minor = 1;
			nComponents = 1;
			componentTags = new int[]{ tc.getTag() };
			componentData = new byte[][]{ tc.getEncapsulation() };
		}
		// Drops the cached bytes so getEncapsulation re-encodes with the new component.
		this.data = null;
	}

	/**
	 * The port is written as a short, so 65535 goes out as -1 and the decoder masks it back.
	 */
	byte[] getEncapsulation()
		throws SystemException {
		if (data != null)
			return data;

		MarshalOutputStream s = factory.newOutputStream();
		s.putEndian();
		s.write_octet(major);
		s.write_octet(minor);
		s.write_string(host);
		s.write_short((short) port);
		s.write_long(objectKey.length);
		s.write_octet_array(objectKey, 0, objectKey.length);

		if (minor > 0) {
			s.write_long(nComponents);
			for (int i = 0; i < nComponents; i++) {
				s.write_long(componentTags[i]);
				int size = componentData[i].length;
				s.write_long(size);
				s.write_octet_array(componentData[i], 0, size);
			}
		}

		data = s.toByteArray();

		return data;
	}

	public String getHost() {
		return host;
	}

	public byte[] getObjectKey() {
		return objectKey;
	}

	public int getPort() {
		return port;
	}

	public SSLComponent getSSLComponent()
	{
		return SSLcomponent;
	}

	/**
	 * Compares port, host ignoring case and object key bytes; version and components are ignored.
	 */
	boolean isEquivalent(Profile p) {
		if (getPort() != p.getPort() ||
			!getHost().equalsIgnoreCase(p.getHost()) ||
			(getObjectKey().length != p.getObjectKey().length)) {
			return false;
		}
		byte[] key = p.getObjectKey();
		for (int i = 0; i < objectKey.length; i++)
			if (objectKey[i] != key[i])
				return false;
		return true;
	}
}
