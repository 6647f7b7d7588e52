/*
 * Holds an object reference as a type id plus parallel arrays of profile tags and encapsulated
 * profile bytes. The IIOP profile (tag 0) is decoded lazily and cached in iop. An IOR is built
 * from a Profile, from host, port and key, or filled by read from a stream. write emits the same
 * layout read consumes, and stringify hex-encodes it after a byte-order marker with an "IOR:"
 * prefix. putProfile replaces existing tag-0 data or appends a new entry, keeping iop in step.
 */
package com.soldarex.CORBA;

import com.soldarex.CORBA.util.HexOutputStream;
import com.soldarex.CORBA.util.MinorCodes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;

public final class IOR {
	private String typeId;
	/**
	 * Index i in profileTags matches index i in profileData; every method that changes one also
	 * changes the other.
	 */
	private int[] profileTags;
	private byte[][] profileData;
	private ORB factory;

	/**
	 * Filled by getProfile on first use and replaced by putProfile; read does not reset it.
	 */
	private Profile iop;
	private static final int InternetIOPTag = 0;
	/**
	 * Caps the first array allocation in read, so a large declared count does not allocate up
	 * front.
	 */
	private static final int INITIAL_PROFILES = 16;
	/**
	 * Chunk size used by readOctets, so memory grows only as bytes actually arrive.
	 */
	private static final int OCTET_CHUNK = 4096;

	public IOR(ORB factory)
	{
		this.factory = factory;
	}

	/**
	 * An empty type id with a null profile gives a nil reference with zero profiles; otherwise the
	 * profile is stored through putProfile.
	 */
	public IOR(ORB factory, String typeId, Profile p) {
		this(factory);

		this.typeId = typeId;
		if (typeId.length() == 0 && p == null) {
			profileTags = new int[0];
			return;
		}
		putProfile(p);
	}

	/**
	 * Builds a Profile from the parts; an SSLport of 0 leaves the SSL component out.
	 */
	public IOR(ORB factory, String typeId, String host, int port, int SSLport, int SSLsupports, int SSLrequires, byte[] key)
	{
		this(factory);	
		Profile p = new Profile(factory, host, port, SSLport, SSLsupports, SSLrequires, key);
	
		this.typeId = typeId;
		if (typeId.length() == 0 && p == null) {
			profileTags = new int[0];
			return;
		}
		putProfile(p);
	}

	/**
	 * Passes SSL port 0, so the profile gets no SSL component.
	 */
	public IOR(ORB factory, String typeId, String host, int port, byte[] key)
	{
		this(factory, typeId, host, port, 0, 0, 0, key);
	}

	/**
	 * Synchronized, so concurrent first calls decode the profile only once. Only the first tag-0
	 * entry is used, and a reference without one throws INV_OBJREF with NO_PROFILE_PRESENT.
	 */
	public synchronized Profile getProfile() {
		if (iop != null) {
			return iop;
		}
		for (int i = 0; i < profileTags.length; i++) {
			if (profileTags[i] == InternetIOPTag) {
				iop = new Profile(factory, profileData[i]);
				return iop;
			}
		}
		throw new INV_OBJREF(MinorCodes.NO_PROFILE_PRESENT, CompletionStatus.COMPLETED_NO);
	}

	public String getTypeId() {
		return typeId;
	}

	/**
	 * Equality of host, port and object key in the two IIOP profiles; either reference lacking one
	 * throws INV_OBJREF.
	 */
	public boolean isEquivalent(IOR ior) {
		return getProfile().isEquivalent(ior.getProfile());
	}

	/**
	 * Nil means no profiles at all, whatever the type id.
	 */
	public boolean is_nil() {
		return (profileTags.length == 0);
	}

	/**
	 * With tags {1}, adding a profile copies into new arrays, giving tags {1, 0}; a second call
	 * finds tag 0 and only replaces its bytes.
	 */
	public void putProfile(Profile x) {
		int len = 0;

		if (profileTags != null)
			len = profileTags.length;

		int i;

		for (i = 0; i < len; i++) {
			if (profileTags[i] == InternetIOPTag) {
				profileData[i] = x.getEncapsulation();
				iop = x;
				return;
			}
		}

		int[] tags = new int[len + 1];
		byte[][] data = new byte[len + 1][];
		for (i = 0; i < len; i++) {
			tags[i] = profileTags[i];
			data[i] = profileData[i];
		}
		tags[i] = InternetIOPTag;
		data[i] = x.getEncapsulation();

		profileTags = tags;
		profileData = data;
		iop = x;
	}

	/**
	 * Arrays start at min(len, 16) and double when full, capped at len; a count of 40 grows 16,
	 * 32, then 40.
	 */
	public void read(InputStream s) {
		typeId = s.read_string();

		int len = checkLength(s.read_long());
		int[] tags = new int[Math.min(len, INITIAL_PROFILES)];
		byte[][] data = new byte[tags.length][];

		for (int i = 0; i < len; i++) {
			if (i == tags.length) {
				int n = (int) Math.min((long) len, (long) tags.length * 2);
				int[] t = new int[n];
				byte[][] d = new byte[n][];
				System.arraycopy(tags, 0, t, 0, i);
				System.arraycopy(data, 0, d, 0, i);
				tags = t;
				data = d;
			}
			tags[i] = s.read_long();
			data[i] = readOctets(s, checkLength(s.read_long()));
		}
		profileTags = tags;
		profileData = data;
	}

	/**
	 * A negative count or length from the stream throws MARSHAL before any allocation.
	 */
	private static int checkLength(int n) {
		if (n < 0)
			throw new MARSHAL(0, CompletionStatus.COMPLETED_NO);
		return n;
	}

	/**
	 * A size up to 4096 is read straight into an exact buffer, and 0 gives an empty array. A size
	 * of 10000 is read as 4096, 4096 and 1808 bytes.
	 */
	private static byte[] readOctets(InputStream s, int size) {
		byte[] buf = new byte[Math.min(size, OCTET_CHUNK)];
		if (buf.length == size) {
			s.read_octet_array(buf, 0, size);
			return buf;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(buf.length);
		int remaining = size;
		while (remaining > 0) {
			int n = Math.min(remaining, buf.length);
			s.read_octet_array(buf, 0, n);
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * The byte-order marker comes first, so a reader can decode the following fields.
	 */
	public String stringify() {
		MarshalOutputStream s = factory.newOutputStream();
		s.putEndian();
		write(s);

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		try {
			s.writeTo(new HexOutputStream(bs));
		} catch (IOException e) {
			throw new INTERNAL(MinorCodes.STRINGIFY_WRITE_ERROR, CompletionStatus.COMPLETED_NO);
		}
		return "IOR:" + bs;
	}

	/**
	 * Layout: type id, profile count, then for each profile its tag, byte length and bytes,
	 * matching what read expects.
	 */
	public void write(MarshalOutputStream s) {
		s.write_string(typeId);

		s.write_long(profileTags.length);
		for (int i = 0; i < profileTags.length; i++) {
			s.write_long(profileTags[i]);
			s.write_long(profileData[i].length);
			s.write_octet_array(profileData[i], 0, profileData[i].length);
		}
	}
}
