package com.soldarex.CORBA.pool;

import com.soldarex.Tobj.AuthType;
import com.soldarex.Tobj.PoolControlImpl;
import com.soldarex.Tobj.PoolTransactionCurrentImpl;
import com.soldarex.Tobj.PrincipalAuthenticator;
import com.soldarex.Tobj.RemoteSecurityLevel2CurrentImpl;
import com.soldarex.Tobj_Bootstrap;
import com.soldarex.Tobj_BootstrapPool;

import java.io.IOException;
import java.util.Enumeration;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.ORB;
import org.omg.Security.AuthenticationStatus;

/**
 * A ConnectionPool implementation.
 * Client certificate authentication goes through the
 * RemoteSecurityLevel2CurrentImpl class implementation.
 */
public class ConnectionPoolImpl implements ConnectionPool {
    /**
     * min_conn is overwritten at the end of construction with the number of connections actually
     * established.
     */
    public int min_conn, max_conn;
    public boolean propagateSecCtx;
    public SecurityContext SecCtxImplClass;

    // Round-robin index into the configured array of application server
    // addresses.
    protected int index;

    /**
     * Counts the entries of activeConns. It changes only under the pool lock, together with the
     * list moves.
     */
    protected int act_conn;
    protected String [] AppAddr;
    protected String [] FailOverAddr;
    protected UserInfo user;
    protected String pool_name;
    protected String domainID;
    protected ORB orb;
    protected AuthType auth_type;
    protected BEALinkedList activeConns = new BEALinkedList();
    protected BEALinkedList deadConns = new BEALinkedList();
    protected Tobj_Bootstrap bootstrap;
    protected PoolTransactionCurrentImpl tranCurrent;
    /**
     * Cleared only when construction established at least one connection.
     */
    protected boolean suspended = true;
    protected boolean enableCertBasedAuth = false;

    /**
     * Shared by all pools. It is created by the first pool, with that pool's ORB and bootstrap.
     */
    private static RemoteSecurityLevel2CurrentImpl security_current_impl;
	
    /**
     * @param orb the ORB
     * @param AppAddr a list of primary server addresses
     * @param FailOverAddr a list of fail-over server addresses
     * @param min_conn the number of connections established at startup
     * @param max_conn the maximum number of connections in the pool
     * @param user the UserInfo for the ORBuserName and ORBuserPassword
     * @param pool_name the name of the pool
     * @param domainID a domain ID
     * @param enableSecCtx whether the security context is propagated
     * @param SecCtxClass the SecurityContext implementation
     * @param enableCertBasedAuth whether client certificate authentication is used
     *
     * Initialization completes with the registration of this new pool
     * in the global ConnectionPoolManager.mgr structure.
     */
    public ConnectionPoolImpl(ORB orb, 
			      String[] AppAddr, String[] FailOverAddr,
			      int min_conn, int max_conn, UserInfo user,
			      String pool_name, String domainID, 
			      boolean enableSecCtx,
			      SecurityContext SecCtxClass,
			      boolean enableCertBasedAuth) {
	    
	this.min_conn = min_conn;
	this.max_conn = max_conn;
	this.propagateSecCtx = enableSecCtx;
	this.SecCtxImplClass = SecCtxClass;
	this.AppAddr = AppAddr;
	this.FailOverAddr = FailOverAddr;
	this.user = user;
	this.orb = orb;
	this.pool_name = pool_name;
	this.domainID = domainID;
	this.enableCertBasedAuth = enableCertBasedAuth;


        this.bootstrap = new Tobj_BootstrapPool (this);
	
	if(security_current_impl == null)
	    security_current_impl = new RemoteSecurityLevel2CurrentImpl(orb, bootstrap);
	
	// Authenticate with the client certificate if enabled
	ClientCertValidateEnable();
	
	// Establish the first min_conn connections; the rest start out dead.
	synchronized (this) {
	    PooledConnectionImpl pc;

	    // All max_conn connection objects are created up front, so later growth only reconnects
	    // dead entries. For example, min 2 and max 5 means 2 connect attempts and at least 3 dead
	    // entries.
	    for(int i=0; i< max_conn; i++){
		pc = new PooledConnectionImpl(orb, this);
		if( i < min_conn ){
		    /*
		     * estConnection may throw an exception on an invalid
		     * configuration parameter.
		     */
		    try {
    			if( estConnection(pc) == true ){
    			    pc.setAlive(true);
    			    this.activeConns.add(pc);
    			    act_conn += 1;
    			}
    			else{
    			    this.deadConns.add(pc);
    			}
		    } catch( BAD_PARAM e )
		    {
			log_error(e.toString());
			log_error("Invalid pool configuration parameter.");
		    	log_error("Connection pool " + pool_name + " failed to start.");
			// Returning here leaves the pool suspended and unregistered in the manager, with
			// tranCurrent still null.
			return;
		    }
		}
		else{
		    this.deadConns.add(pc);
		}
	    }
	    tranCurrent = new PoolTransactionCurrentImpl(this);
	    ConnectionPoolManager.mgr.put(pool_name, this);
	    // For example, min_conn 3 with only 2 connections established makes getMinConn report 2.
	    min_conn = act_conn;
	    if( act_conn > 0) suspended = false;
	}	/* end of the pool setup */
	
	// Checked after registration, so the pool stays registered even when this error is logged.
	if (enableSecCtx && SecCtxClass == null) {
	    log_error("No SecurityContext class.");
	    return;
	}
	
	log_info(act_conn + " connections in pool " + pool_name + " started");
    }

    /*
     * If client certificate authentication is enabled, we authenticate
     * before any connection of the pool is established.
     */
    void ClientCertValidateEnable()
    {
    	// Every failure throws BAD_PARAM out of the constructor, before any connection exists and
    	// outside the constructor's BAD_PARAM handler.
    	if(enableCertBasedAuth)
    	{
	    log_info("Client Certificate Validation Enabled");
    	    
    	    String authEmail = user.u_username;
    	    String authPassword = user.u_userpwd;
    	    if(authEmail == null || authPassword == null)
    	    {
        	    log_error("Required SSL definitions WLE_EMAIL and WLE_PASSWORD not specified");
        	    throw new org.omg.CORBA.BAD_PARAM();
    	    }
    	    
    	    byte[] authPasswordBytes = null;
    	    try {
    	    	// convert password to UTF-8 encoded bytes
    	    	authPasswordBytes = authPassword.getBytes("UTF8");
    	    }
	    	catch(IOException ioe) {
	    		log_error("IO exception: " + ioe);
	    		throw new org.omg.CORBA.BAD_PARAM();
	    	}
    	    
    	    // Now we perform the authentication
    	    org.omg.SecurityLevel2.Current securityCurrent = null;
    	    org.omg.CORBA.Object secCurObjRef = security_current_impl;
    	    if(secCurObjRef == null) {
    	        log_error("ERROR: No SecurityCurrent present");
        	    throw new org.omg.CORBA.BAD_PARAM();
    	    }
    	    securityCurrent = org.omg.SecurityLevel2.CurrentHelper.narrow(secCurObjRef);
    	    
    	    PrincipalAuthenticator principalAuthenticator = (PrincipalAuthenticator)securityCurrent.principal_authenticator();
    	    org.omg.Security.OpaqueHolder authData = new org.omg.Security.OpaqueHolder();
    	    authData.value = authPasswordBytes;
    	    org.omg.Security.AttributeListHolder privileges = new org.omg.Security.AttributeListHolder();
    	    org.omg.SecurityLevel2.CredentialsHolder credentials = new org.omg.SecurityLevel2.CredentialsHolder();
    	    org.omg.Security.OpaqueHolder continuationData = new org.omg.Security.OpaqueHolder();
    	    org.omg.Security.OpaqueHolder authSpecificData = new org.omg.Security.OpaqueHolder();
    	    org.omg.Security.AuthenticationStatus authStatus =
    	       principalAuthenticator.authenticate(0x43455254 /* "CERT" */,
    					     authEmail,
    					     authData.value,
    					     privileges.value,
    					     credentials,
    					     continuationData,
    					     authSpecificData);
    	    // Repeats while the authenticator asks to continue. Each round passes no response
    	    // data.
    	    while(authStatus.value() == org.omg.Security.AuthenticationStatus._SecAuthContinue)
    	    {
        	byte[] responseData = null;
        	authStatus =
        	   principalAuthenticator.continue_authentication(responseData,
        					      credentials,
        					      continuationData,
        					      authSpecificData);
    	    }
    	    
    	    if(authStatus.value() != org.omg.Security.AuthenticationStatus._SecAuthSuccess)
    	    {
	    	log_info("Authenticate failed with status: " + authStatus.value());
	    	throw new org.omg.CORBA.BAD_PARAM();
    	    }
	    log_info("Client Certificate Authentication Successful");
    	}
    }

    
    /**
     * Reports that a pool connection has been closed.
     * The PooledConnection under consideration is returned to the
     * free state with its error_count incremented.
     */
    public synchronized void deletePooledConn(PooledConnection pc){
	// Moves the connection to the dead list, then resets its state. The act_conn decrement assumes
	// pc was in the active list.
	PooledConnectionImpl c = (PooledConnectionImpl)pc;
	if (!c.isAlive())
	    return;
	
	this.activeConns.remove( c );
	this.deadConns.add( c );
	c.incrErrorCount();
	c.setInTransaction(false);
	c.setAlive( false );
	c.zeroRefCount();
	c.setStarted( false );
	act_conn -= 1;
    }
	
    /**
     * Returns true if it was able to connect to a primary or fail-over
     * address.  Locks pc, and the primary address array while choosing
     * the start index.
     */
    private boolean estConnection(PooledConnectionImpl pc) 
	throws BAD_PARAM, NO_MEMORY {
	// Locking pc keeps two callers from lazily connecting the same connection at once.
	synchronized( pc ) {
	    /*
	     * estConnection may be called to lazily establish a connection from
	     * the contact list before making a request.
	     */
	    if (pc.isStarted())
		return true;

	    int start;

	    // index is shared by all connections of the pool, and the AppAddr lock makes the increment
	    // and wrap atomic. With 3 addresses and index 2, start becomes 0.
	    synchronized( AppAddr ) {
		// Round robin to the next index address for this connection.
            	if ((++index) >= AppAddr.length) {
            	    index = 0;
            	}
		start = index;
	    }
	    for (int i = 0; i < AppAddr.length; i++) {
		String addr;

		// Wraps past the end of the array: with start 2, i 1 and length 3, address 0 is used.
		addr = (start + i) >= AppAddr.length?
		  AppAddr[start + i - AppAddr.length] : 
		    AppAddr[start + i];
		try {
		    // Returns on the first address that throws no IgnoredException, even when a failed
		    // logon makes the result false. Later addresses are then not tried.
		    return initConnection(pc, addr);

		} catch (IgnoredException e) {
		    log_error("Unable to connect to primary server at " + 
			      addr + " Skipping.");
		}
	    }
	    if (FailOverAddr == null)
		return false;
	    for (int i = 0; i < FailOverAddr.length; i++) {
		try {
		    log_info("trying failover");
		    return initConnection(pc, FailOverAddr[i]);
		} catch (IgnoredException e) {
		    log_error("Unable to connect to fail-over server at " +
			      FailOverAddr[i] + " Skipping.");
		}
	    }
	}
	log_error("Unable to connect using all primary and failover " +
	    "addresses in pool " + pool_name);
	return false;
    }
	
    public BEALinkedList getActiveConnections() { 
	return this.activeConns;
    }
	
    public String[] getAppAddr () {
	return this.AppAddr;
    }
    
    AuthType getAuthType () {
	return this.auth_type;
    }

    public Tobj_Bootstrap getBootstrap() {
	return this.bootstrap;
    }

    public boolean getCertBasedAuth () {
	return this.enableCertBasedAuth;
    }

    /**
     * Returns the connection of the active transaction if there is one.
     * Otherwise the preference is for the least referenced connection in
     * the active list; if no idle one is found and a free connection is
     * available in the dead list, that one is connected and used.
     * 
     * @param forTxn true if the connection is to be reserved for a transaction
     */
    public PooledConnection getConnectionFromPool(boolean forTxn) {
	// Stays at MAX_VALUE when no active connection qualifies. That also opens the search of the
	// dead list below.
	int min_refs = Integer.MAX_VALUE;
	PooledConnectionImpl minConn = null;
	PooledConnectionImpl dc = null;
	boolean estSuccess = false;
	PoolControlImpl activeTran = null;
	
	/*
	 * if a transaction is active, use the connection in the transaction
	 */
	activeTran = PoolTransactionCurrentImpl.getActiveControl();
	if(activeTran != null) {
		if(activeTran.getPool() != this) {
			throw new org.omg.CORBA.INVALID_TRANSACTION("Object does not belong to the pool of the transaction.");
	    } 
	    
		return activeTran.getConnection();
	}

	synchronized (this) {
	    Enumeration active = activeConns.elements();
	    for (int i = 0; active.hasMoreElements(); i++) {
		PooledConnectionImpl pc = (PooledConnectionImpl)active.nextElement();
		
		if( pc.inTransaction() )
		    continue;
		if( (pc.getRefCount() > 0) && forTxn)
		    continue;
		
		if( pc.getRefCount() < min_refs ){
		    min_refs = pc.getRefCount();
		    minConn = pc;
		}
	    }
	    // The dead list is searched only when no active connection is idle and the pool is below
	    // max_conn.
	    if( (min_refs > 0) && act_conn < max_conn ){
		Enumeration dead = deadConns.elements();
		for(int i = 0; dead.hasMoreElements(); i++ ){
		    PooledConnectionImpl pc = (PooledConnectionImpl) dead.nextElement();
		    if( pc.inTransaction() )
			continue;
		    // A dead entry that still has references is skipped when a transaction needs it, or
		    // when an active connection is already chosen.
		    if( (pc.getRefCount() > 0) && (forTxn || (minConn != null)) )
			continue;
		    dc = pc;
		    break;
		}
	    }
	    /*
	     * Reserve the chosen connection for the transaction, or
	     * count a reference on it.
	     */
	    if (forTxn) {
		if (minConn != null)
		    minConn.setInTransaction(true);
		else
		    if (dc != null)
			dc.setInTransaction(true);
	    }
	    else
		if ( minConn == null ) {
		    if (dc != null)
			dc.incrRefCount();
		}
		else minConn.incrRefCount();
	}
	
	/*
	 * Try to connect the dead connection; it is returned only when
	 * no active connection was found.
	 */
	try {
	    // The connect runs outside the pool lock, so a slow network does not block other callers.
	    // dc was already reserved above by a reference or the transaction flag.
	    if( dc != null ){
		estSuccess = estConnection(dc);
		if( estSuccess ){
		    makeConnActive( dc );
		    // When both were found, dc is still activated, but minConn is what gets returned.
		    if( minConn == null )
			return dc;
		}
	    }
	}
	catch( Exception e ){
	    log_error( e.toString());
	}
	// A reconnect that failed or threw gives back its reservation, but only when dc would have
	// been the returned connection.
	if( dc != null && minConn == null)
	    synchronized( this ){
		if( forTxn )
		    dc.setInTransaction(false);
		else
		    dc.decrRefCount();
	    }
	return minConn;
    }
	
    public BEALinkedList getDeadConnections() {
	return this.deadConns;
    }
	
    public String getDomainId() {
	return this.domainID;
    }
	
    public String[] getFailOverAddr() {
	return this.FailOverAddr;
    }
	
    public int getMaxConn() {
	return this.max_conn;
    }
	
    public int getMinConn() {
	return this.min_conn;
    }
	
    public String getName() {
	return this.pool_name;
    }
	
    public ORB getORB() {
	return this.orb;
    }
	
    public SecurityContext getSecurityContextClass() {
	return this.SecCtxImplClass;
    }
	
    public PoolTransactionCurrentImpl getTranCurrent() {
	return this.tranCurrent;
    }
	
    public UserInfo getUser() {
	return this.user;
    }

    /**
     * Connection initialization With BEA-specific logon.
     */
    private boolean initConnection(PooledConnectionImpl pc, String addr)
	throws IgnoredException {
	// Returns true on success and false on a failed logon or NO_MEMORY. BAD_PARAM propagates; any
	// other failure becomes IgnoredException so the caller tries the next address.
	try {
	    pc.init(addr);
	    
	    /*
	     * with client certificate authentication there is no logon
	     * per connection.
	     */
	    if (enableCertBasedAuth) {
	        // The started flag is not set on this path.
	        return true;
	    }
            else if( pc.logon() == AuthenticationStatus.SecAuthSuccess ) {
                pc.setStarted( true );
	        return true;
            }
	    else {
		log_error("Logon to WebLogic Enterprise domain failed. ISL address:" + addr);
	    }
	}
	catch (BAD_PARAM e) {
	    throw e;
	}
	catch (NO_MEMORY e) {
	    log_error(e.toString());
	}
	catch( Exception e ){
        log_error(e.toString());
	    /*
             * Initialisation of connection transport
             * failed.  Try the next address.
	     */
	    throw new IgnoredException();
	}
	return false;
    }
	
    public boolean isSuspended() {
	return this.suspended;
    }
	
    /**
     * Wrappers for ConnectionPoolManager.log_error
     */
    protected void log_error(String msg) {
	ConnectionPoolManager.mgr.log_error(msg);
    }
	
    protected void log_info(String msg) {
	ConnectionPoolManager.mgr.log_info(msg);
    }
	
    /**
     * Does nothing when the connection is already alive.
     */
    public synchronized void makeConnActive(PooledConnectionImpl c) {
	if (c.isAlive())
	    return;

	c.setAlive( true );
	deadConns.remove( c );
	activeConns.add( c );
	act_conn += 1;
    }
	
    public boolean propagateSecurityContext() {
	return this.propagateSecCtx;
    }
	
    void setAuthType (AuthType type) {
	this.auth_type = type;
    }
	
    /**
     * shutdown closes the active connections of this pool.
     * The pool is locked once while the entire active list is shut down.
     */
    public void shutdown() {
	this.log_info("Starting to shutdown IIOP connection pool " + this.pool_name);

	// Only the active list is walked. Dead entries are left alone, and no list is changed.
	synchronized (this) {
	    Enumeration active = this.activeConns.elements();
        	    
	    for (int i = 0; active.hasMoreElements(); i++) {
		PooledConnectionImpl pc = (PooledConnectionImpl)active.nextElement();
		pc.shutdown();
	    }
	}

	this.log_info("IIOP connection pool " + this.pool_name + " shutdown is complete");
    }
}
