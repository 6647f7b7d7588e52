package com.soldarex.CORBA;

import com.soldarex.CORBA.util.MinorCodes;

import java.util.Hashtable;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;

/**
 * Server and client subcontracts by id. An object key that starts with
 * ServerSubcontract.JAVAMAGIC carries the id of its subcontract in its next four bytes; any
 * other key belongs to the bootstrap server subcontract.
 */
public class SubcontractRegistry {
	private Hashtable servers;
	private Hashtable clients;
	private ServerSubcontract bootstrapServer;

	/**
	 * size is the initial capacity of both tables.
	 */
	public SubcontractRegistry(int size) {
		servers = new Hashtable(size);
		clients = new Hashtable(size);
	}

	public void registerServer(ServerSubcontract sc, int id) {
		// The subcontract is given its id before it is stored. Registering an id a second time
		// replaces the earlier entry.
		sc.setId(id);
		servers.put(Integer.valueOf(id), sc);
	}

	public void registerBootstrapServer(ServerSubcontract sc) {
		bootstrapServer = sc;
	}

	public void registerClient(Class sc, int id) {
		clients.put(Integer.valueOf(id), sc);
	}

	public ServerSubcontract getServerSubcontract(int id) {
		return (ServerSubcontract) servers.get(Integer.valueOf(id));
	}

	/**
	 * Null when the key names a subcontract that is not registered here.
	 */
	public ServerSubcontract getServerSubcontract(byte[] key) {
		// Keys shorter than 8 bytes, or without JAVAMAGIC, go to the bootstrap server. The result
		// is null if none is registered.
		if (!isMagic(key))
			return bootstrapServer;
		return getServerSubcontract(readInt(key, 4));
	}

	/**
	 * A new client subcontract for a reference with this object key: the one registered for the
	 * key's id, else the bootstrap server's client subcontract.
	 */
	public ClientSubcontract getClientSubcontract(byte[] key) {
		// A magic key whose id has no registered client falls back to the bootstrap server's
		// client subcontract.
		Class sc = isMagic(key) ? (Class) clients.get(Integer.valueOf(readInt(key, 4))) : null;
		if (sc == null)
			sc = bootstrapServer.getClientSubcontractClass();
		try {
			// The class needs a no-argument constructor. Any failure to instantiate becomes
			// INTERNAL.
			return (ClientSubcontract) sc.newInstance();
		} catch (Exception e) {
			throw new INTERNAL(MinorCodes.SUBCONTRACTREGISTRY_ERROR, CompletionStatus.COMPLETED_NO);
		}
	}

	private static boolean isMagic(byte[] key) {
		return key.length >= 8 && readInt(key, 0) == ServerSubcontract.JAVAMAGIC;
	}

	/**
	 * Big-endian: bytes 00 00 00 02 give 2.
	 */
	private static int readInt(byte[] b, int at) {
		return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
	}
}
