package com.soldarex.CORBA.pool;

import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.idl.GenericCORBAClientSC;
import com.soldarex.CORBA.iiop.Connection;
import com.soldarex.CORBA.iiop.ConnectionTable;
import com.soldarex.CORBA.iiop.IIOPConnection;
import com.soldarex.Tobj.AuthType;
import com.soldarex.Tobj.AuthTypeHolder;
import com.soldarex.Tobj.ProtectLogonData;
import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjInternal.InitRefListHolder;
import com.soldarex.TobjInternal.InitialReferencesHelper;
import com.soldarex.TobjInternal.Version;
import com.soldarex.TobjInternal.VersionHolder;
import com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticator;
import com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticatorHelper;
import com.soldarex.util.VMCID;

import java.io.IOException;
import java.net.Socket;
import java.util.Date;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.Security.AuthenticationStatus;
import org.omg.Security.OpaqueHolder;

/**
 * One connection of a pool: its own socket to a domain address, the initial references the
 * domain gave on it and the pool's user logged on through it. The pool moves it between its
 * active and dead lists; counts and flags change under the pool's lock.
 */
public class PooledConnectionImpl extends LinkedListElement implements PooledConnection {
	private com.soldarex.CORBA.iiop.ORB orb;
	private ConnectionPoolImpl pool;
	private String addr;
	private Socket socket;
	private IIOPConnection conn;
	private org.omg.CORBA.Object ff, ir, tcur;
	private DelegatedAuthenticator dauth;
	private String secUid;
	private boolean alive, started, everStarted, inTran;
	private int refCount, requestsDone, restartCount, errorCount;
	private Date accessTime = new Date();

	public PooledConnectionImpl(ORB orb, ConnectionPoolImpl pool) {
		this.orb = (com.soldarex.CORBA.iiop.ORB)orb;
		this.pool = pool;
	}

	/**
	 * Opens a socket of its own to addr ("//host:port") and asks the domain's INIT object on it
	 * for the initial references, as a bootstrap does. A malformed address is BAD_PARAM; on any
	 * other failure the socket is closed and the exception thrown, so the pool tries the next
	 * address.
	 */
	void init(String addr) throws IOException {
		int colon = addr.indexOf(':');
		// The address needs "//", at least one host character before the first colon, and no
		// further slash. For example, "//dom1:7000" gives host "dom1" and port 7000.
		if (!addr.startsWith("//") || colon < 3 || addr.indexOf('/', 2) != -1)
			throw new BAD_PARAM("Bad pool address " + addr);
		String host = addr.substring(2, colon);
		int port;
		try {
			port = Integer.parseInt(addr.substring(colon + 1));
		} catch (NumberFormatException e) {
			throw new BAD_PARAM("Bad pool address " + addr);
		}
		// Calling init again closes the previous socket first.
		if (socket != null)
			socket.close();
		this.addr = addr;
		// Pool connections always use a plain socket, never SSL.
		socket = Connection.newSocket(orb, host, port, false);
		// A table of its own: a dying pool connection drops nothing from the ORB's table.
		conn = new IIOPConnection(orb, orb.getServerGIOP(), host, port, socket,
		    socket.getInputStream(), socket.getOutputStream(),
		    new ConnectionTable(orb, orb.getServerGIOP()));
		try {
			org.omg.CORBA.Object init = orb.createObjref(new IOR(orb,
			    InitialReferencesHelper.id(), host, port, "INIT".getBytes()));
			// Pinned so the bootstrap call goes on this socket, not through the ORB's shared
			// connections.
			pin(init);
			VersionHolder vh = new VersionHolder(new Version((byte)1, (byte)0));
			InitRefListHolder refs = new InitRefListHolder();
			StringHolder uid = new StringHolder();
			InitialReferencesHelper.narrow(init).get_references(vh, refs, uid);
			// Kept for building the protected logon data in logon.
			secUid = uid.value;
			// Unknown names are ignored. If a name repeats, the last one wins.
			for (int i = 0; i < refs.value.length; i++) {
				String name = refs.value[i].name;
				org.omg.CORBA.Object ref = orb.string_to_object(refs.value[i].ref);
				if (name.equals("FactoryFinder"))
					ff = ref;
				else if (name.equals("InterfaceRepository"))
					ir = ref;
				else if (name.equals("TransactionCurrent"))
					tcur = ref;
				else if (name.equals("SecurityCurrent"))
					dauth = DelegatedAuthenticatorHelper.narrow(pin(ref));
			}
		} catch (SystemException e) {
			// A failure of the remote calls closes this socket before the exception is rethrown.
			socket.close();
			throw e;
		}
	}

	/**
	 * Sends the object's requests on this connection.
	 */
	private org.omg.CORBA.Object pin(org.omg.CORBA.Object obj) {
		((GenericCORBAClientSC)((ObjectImpl)obj)._get_delegate()).setPooledConnection(this);
		return obj;
	}

	/**
	 * Logs the pool's user on through this connection's authenticator, as
	 * RemotePrincipalAuthenticatorImpl.logon does. The domain's auth type is asked once per pool.
	 */
	AuthenticationStatus logon() {
		AuthType type = pool.getAuthType();
		// The first logon on any of the pool's connections asks for the auth type and stores it.
		// Later logons reuse it.
		if (type == null) {
			AuthTypeHolder h = new AuthTypeHolder();
			// Any status other than TPNOERROR is reported as COMM_FAILURE.
			if (dauth.get_auth(h).value() != ATMIerrors._TPNOERROR)
				throw new COMM_FAILURE();
			type = h.value;
			pool.setAuthType(type);
		}
		UserInfo u = pool.getUser();
		// Null names are sent as empty strings.
		String user = u.u_username == null ? "" : u.u_username;
		String client = u.u_clientname == null ? "" : u.u_clientname;
		ATMIerrors err;
		// With authentication, the names and passwords travel inside the protected data, and logon
		// gets "none" in their place.
		if (type.value() != AuthType._TOBJ_NOAUTH) {
			OpaqueHolder data = new OpaqueHolder();
			if (new ProtectLogonData().build_authn_data(user, client, u.u_syspwd, u.u_userpwd,
			    secUid, new byte[0], data) != 0)
				throw new BAD_PARAM("", VMCID.gen(1089), CompletionStatus.COMPLETED_MAYBE);
			err = dauth.logon("none", "none", new byte[0], data.value);
		} else
			err = dauth.logon(user, client, new byte[0], new byte[0]);
		// Only TPNOERROR counts as success. Every other code is a failure.
		return err.value() == ATMIerrors._TPNOERROR ? AuthenticationStatus.SecAuthSuccess
		    : AuthenticationStatus.SecAuthFailure;
	}

	/**
	 * Closes the socket; requests waiting on it fail with COMM_FAILURE.
	 */
	void shutdown() {
		// Cleared before closing, so isStarted is false even if close fails.
		started = false;
		try {
			if (socket != null)
				socket.close();
		} catch (IOException e) {
		}
	}

	public org.omg.CORBA.Object getFF() {
		return ff;
	}

	public org.omg.CORBA.Object getIR() {
		return ir;
	}

	public org.omg.CORBA.Object getTransactionCurrent() {
		return tcur;
	}

	public IIOPConnection getIIOPConnection() {
		return conn;
	}

	public String getAddr() {
		return addr;
	}

	public ConnectionPool getPool() {
		return pool;
	}

	int getRefCount() {
		return refCount;
	}

	public int getRequestsOutstanding() {
		// This is the same count as getRefCount: each counted reference is a request in progress.
		return refCount;
	}

	void incrRefCount() {
		refCount++;
		// requestsDone only grows; decrRefCount never lowers it.
		requestsDone++;
		accessTime = new Date();
	}

	public void decrRefCount() {
		// Callers hold the pool's lock, as ClientRequestImpl.invoke does.
		refCount--;
	}

	void zeroRefCount() {
		refCount = 0;
	}

	public int getRequestsDone() {
		return requestsDone;
	}

	public int getRestartCount() {
		return restartCount;
	}

	public Date getAccessTime() {
		return accessTime;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * A start after the first is a restart.
	 */
	void setStarted(boolean started) {
		// For example, setting started true, then false, then true gives restartCount 1.
		if (started && everStarted)
			restartCount++;
		this.started = started;
		// everStarted never goes back to false.
		everStarted |= started;
	}

	public boolean isAlive() {
		return alive;
	}

	void setAlive(boolean alive) {
		this.alive = alive;
	}

	public boolean inTransaction() {
		return inTran;
	}

	/**
	 * Reserving the connection for a transaction counts as a request of it.
	 */
	public void setInTransaction(boolean inTran) {
		this.inTran = inTran;
		// Clearing the reservation leaves the counters unchanged.
		if (inTran) {
			requestsDone++;
			accessTime = new Date();
		}
	}

	public int getErrorCount() {
		return errorCount;
	}

	void incrErrorCount() {
		errorCount++;
	}
}
