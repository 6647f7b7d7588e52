/*
 * Builds a client's bootstrap to a remote domain from a comma-separated address list. For each
 * "//host:port" entry it hand-encodes a stringified IOR for the domain's InitialReferences object
 * and calls get_references, moving to the next entry when a call fails. The returned
 * name-to-object pairs fill cachedReferences, which resolve_initial_references serves from.
 * Addresses with a corbaloc: or corbalocs: prefix defer that fetch until a reference is first
 * asked for. The TransactionCurrent and SecurityCurrent wrappers are guarded by a class-wide
 * ownership flag, so only one instance at a time may hold them.
 */
package com.soldarex;

import com.soldarex.Tobj.InvalidDomain;
import com.soldarex.Tobj.InvalidName;
import com.soldarex.Tobj.RemoteSecurityLevel2CurrentImpl;
import com.soldarex.Tobj.RemoteTransactionCurrentImpl;
import com.soldarex.TobjInternal.InitRefListHolder;
import com.soldarex.TobjInternal.InitialReferences;
import com.soldarex.TobjInternal.InitialReferencesHelper;
import com.soldarex.TobjInternal.Version;
import com.soldarex.TobjInternal.VersionHolder;
import com.soldarex.util.Debug;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CredentialAccessor;

import java.applet.Applet;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

 class Tobj_BootstrapRemote extends Tobj_Bootstrap { 

    /**
     * Only controls whether stack traces of failed get_references attempts are printed.
     */
    private static boolean verbose = false;
    /**
     * The zero default is the plain "//host:port" style; parse_address_str rejects a corbaloc or
     * corbalocs entry while this style is in force.
     */
    private static final short BSURL_OLD_STYLE = 0, 
                               BSURL_CORBALOC_STYLE = 1,
                               BSURL_CORBALOCS_STYLE = 2;
    /**
     * The prefix lengths are used to strip the scheme from an entry; TAG_SSL_SEC_TRANS is the tag
     * written into the SSL component of the IOR.
     */
    private static final int CORBALOCS_STR_LEN = "corbalocs:".length(), 
                             CORBALOC_STR_LEN = "corbaloc:".length(),
                             TAG_SSL_SEC_TRANS = 20;
    /**
     * address_str is the whole comma-separated list; ix_address_str is the read cursor into it and
     * becomes -1 once the last entry has been taken.
     */
    private String address_str;
    private int ix_address_str;
    private String address;
    /**
     * Holds the narrowed stub for the most recently tried endpoint.
     */
    private InitialReferences ref;
    /**
     * Static, so each constructor overwrites it and every instance uses the ORB passed most
     * recently.
     */
    private static ORB orb;

    //The TransactionCurrent and SecurityLevel2:Current implementations are singletons,
    //used only if requested by a Java class. 
    private static boolean currently_owned = false;
    /**
     * Paired with the static currently_owned flag: only the instance holding true may obtain or
     * destroy the current objects.
     */
    private boolean currently_owned_by_me;

    /**
     * Each name is preloaded with token by init; any other name is rejected as InvalidName until a
     * fetch adds it.
     */
    private static String[] referenceNames = {"FactoryFinder", 
	"InterfaceRepository",
	"TransactionCurrent", 
	"SecurityCurrent", 
	"Callback", 
        "Tobj_SimpleEventsService",
        "NotificationService",
	"NameService"};

    private Hashtable cachedReferences;
    private Object token = new Object();  // Token marking a reference that has not yet been snagged
    private RemoteTransactionCurrentImpl transaction_current_impl;
    private RemoteSecurityLevel2CurrentImpl security_current_impl;
    private String secUid;
    /**
     * client_version is always sent as 1.0; server_version keeps the value from the first
     * successful reply.
     */
    private Version client_version, server_version;
    /**
     * Stays null when the ORB offers no CredentialAccessor, which rules out SSL and corbalocs
     * addresses.
     */
    private CredentialAccessor credAccess; 
    private short currentStyle;
    /**
     * deferredConnection is set for corbaloc-style addresses; gotRefs becomes true only after a
     * successful fetch.
     */
    private boolean deferredConnection, gotRefs;

    public Tobj_BootstrapRemote(ORB orb, String address_str) throws SystemException, InvalidDomain {
       Tobj_BootstrapRemote.orb = orb;

	// The address comes either from the given string or from the TOBJADDR system property.
 	if(address_str.length() != 0)
 	    this.address_str = address_str;
 	else {
 	    // A missing system property leaves null, which is reported as BAD_PARAM.
 	    this.address_str = System.getProperty("TOBJADDR");
 	    if(this.address_str == null)
 		throw new BAD_PARAM("", VMCID.gen(1009),
				    CompletionStatus.COMPLETED_MAYBE);
 	}

 	// Runs before any fetch so the table exists and mixed-scheme lists are rejected early.
 	init(); 
        try{
           // Any failure here is ignored and credAccess stays null.
           org.omg.CORBA.Object obj = orb.resolve_initial_references("CredentialAccessor");
            if(obj instanceof CredentialAccessor){
              credAccess = (CredentialAccessor)obj;
            }
        }catch(Exception e){
        }
      
        if(this.address_str.startsWith("c")){
            if(this.address_str.startsWith("corbalocs:")){
		if (credAccess == null)
		    throw new org.omg.CORBA.NO_PERMISSION
			("", VMCID.gen(1318),
			 CompletionStatus.COMPLETED_MAYBE);
               // ORs the required bits in, keeping whatever was already required.
               credAccess.setRequires((short)(credAccess.getRequires() | 0x13a));
               currentStyle = BSURL_CORBALOCS_STYLE; 
            }else if(this.address_str.startsWith("corbaloc:")){
               currentStyle = BSURL_CORBALOC_STYLE;
            }else{     
               throw new BAD_PARAM("", VMCID.gen(1319),
                                  CompletionStatus.COMPLETED_MAYBE);
            }
            // No network call here; the first lookup that needs a reference triggers
            // sendGetReferences.
            deferredConnection = true;
         }else{
 	    // Snag all of the references belonging to the specified Domain.
	    sendGetReferences();
         }
   }    

   public Tobj_BootstrapRemote(ORB orb, String address_str, Applet applet) throws SystemException, InvalidDomain {
   	// Applet variant: the address may come from the TOBJADDR applet parameter.
       Tobj_BootstrapRemote.orb = orb;

 	if(address_str.length() != 0)
 	    this.address_str = address_str;
 	else {
 	    // A missing applet parameter is reported as InvalidDomain rather than BAD_PARAM.
 	    this.address_str = applet.getParameter("TOBJADDR");
 	    if(this.address_str == null){
 		throw new InvalidDomain();
 	    }
 	}

 	// credAccess is never looked up on this path, so a corbalocs: entry later fails with
 	// NO_PERMISSION in parse_address_str.
 	init(); 
        if(this.address_str.startsWith("corbaloc:")){
             currentStyle = BSURL_CORBALOC_STYLE;
 	     deferredConnection = true;
	}else{
 	    // Snag all of the references belonging to the specified Domain.
	    sendGetReferences();
	} 
    }
 
    ///////////////////////////////////////   IOR hex encoding routines /////////////////////
    private static void add_byte(StringBuffer target, byte value){
        // Writes one byte as two hex characters, high nibble first; 0x4a gives "4a".
        byte nibble;
        nibble = (byte)((value >>>  4) & 0xf);
        add_nibble(target, nibble);
        nibble = (byte)((value) & 0xf);
        add_nibble(target, nibble);
    }

    private static void add_nibble(StringBuffer target, byte value){
        // value is always 0 to 15 here, so this appends exactly one lowercase hex digit.
        target.append(Integer.toString(value, 16));
    }

    private static void add_padding(StringBuffer target, int size){
        int align;
        // Offsets are counted in bytes (two characters each) from the start of target; with 10
        // characters (5 bytes) and size 4, align is 1, so 3 zero bytes are added.
        align = ((target.length() / 2) % size);
        if(align == 0)
           return;
        for(int i=0; i < size - align; i++)
            add_byte(target, (byte)0);
    }
    
    private static void add_short(StringBuffer target, int value){
        byte high;
        byte low;
        add_padding(target, 2);
        // Encoded big-endian after aligning to 2 bytes.
        high = (byte)((value >>> 8) & 0xff);
        low = (byte)((value) & 0xff);
        add_byte(target, high);
        add_byte(target, low);
    }

    private static void add_string(StringBuffer target, String value){
        // A null string is written as length 0 with no characters.
        if(value == null){
           add_ulong(target, 0);
           return;
        }else
           add_ulong(target, value.length() + 1);

        for(int i=0; i< value.length(); i++){
            // The cast keeps only the low eight bits of each char.
            add_byte(target, (byte)value.charAt(i));
        }
        add_byte(target, (byte)0);
    }

    private static void add_ulong(StringBuffer target, int value){
        byte high;
        byte mid_high;
        byte mid_low;
        byte low;
        add_padding(target, 4);
        // Encoded big-endian after aligning to 4 bytes.
        high = (byte)((value >>> 24) & 0xff);
        mid_high = (byte)((value >>> 16) & 0xff);
        mid_low = (byte)((value >>> 8) & 0xff);
        low = (byte)((value) & 0xff);
        add_byte(target, high);
        add_byte(target, mid_high);
        add_byte(target, mid_low);
        add_byte(target, low);
    }


    public void destroy_current()
       throws SystemException
   {
       synchronized(getClass()) 
       { 
          // If nothing is owned the call does nothing; a non-owner gets NO_PERMISSION.
          if(currently_owned) 
          {
              if(!currently_owned_by_me) 
              {
                  throw new org.omg.CORBA.NO_PERMISSION
                  ("", 
                   VMCID.gen(1021),
                   CompletionStatus.COMPLETED_MAYBE);
              } else {
                  if (transaction_current_impl != null) 
                  {
                      transaction_current_impl.invalidate();
                      transaction_current_impl = null;
                   }
                   if(security_current_impl != null)
                   {
                      security_current_impl.invalidate();
                      security_current_impl = null;
                   }
                // Clearing the static flag lets another instance claim the currents next.
                currently_owned = false;
                currently_owned_by_me = false;
             }
          }
       }
   } // destroy_current

    protected void finalize(){
        synchronized(getClass()) 
        { 
          // Only the owning instance releases the currents; the class monitor is re-entrant, so
          // the nested lock in destroy_current is allowed.
          if(currently_owned) 
            if(!currently_owned_by_me) {
               return;
            } else {
               destroy_current();
            }
        }
    }

    public javax.transaction.UserTransaction getUserTransaction() throws SystemException {

		try {
                
                   // The wrapper is built once and reused on later calls.
                   if(ucur != null)
                       return ucur;
 		   org.omg.CORBA.Object current = resolve_initial_references("TransactionCurrent");
		   ucur = new com.soldarex.Tobj.RemoteUserTransactionImpl((com.soldarex.Tobj.RemoteTransactionCurrentImpl)current);
		   return ucur;
		  } catch (InvalidName e) {  
 		   throw new RuntimeException(e.toString());
		  } catch (org.omg.CORBA.NO_PERMISSION p) {
		   // NO_PERMISSION means another instance owns the currents; it must be caught before the
		   // broader Exception clause below.
		   throw new IllegalStateException();
		  } catch (Exception e) {
		   throw new RuntimeException(e.toString());
		 }
    }

    private void init() {
	
	cachedReferences = new Hashtable(referenceNames.length);

	// Initialize the references table with token values.
	for(int i = 0; i < referenceNames.length; i++)
	    cachedReferences.put(referenceNames[i], token);

	// Mixed lists are rejected for every instance, before any connection is tried.
	if(isMixedScheme(address_str)){
	     throw new BAD_PARAM("Mixed Scheme TOBJADDRs not supported anymore");
        }
    }
 
    static boolean isMixedScheme(String address_str){
	//Check to see if we have a mixed address scheme.
        address_str = address_str.toLowerCase();
        if((address_str.indexOf("corbaloc://") != -1) || (address_str.indexOf("corbalocs://") != -1)){
           StringTokenizer strTok = new StringTokenizer(address_str, ",");
           String token = null;
           while(strTok.hasMoreTokens()){
              token = strTok.nextToken();
              if ((token.indexOf("corbaloc://") == -1) && (token.indexOf("corbalocs://") == -1))
                 return true;
            }   
        }
        return false;
    }

    /**
     * Returns the next entry after the cursor, with its scheme prefix stripped and, for a
     * "(a|b|...)" group, one member picked at random.
     */
    private String parse_address_str() {
	String entry, chosen;
	int ix_old = ix_address_str;
	ix_address_str = address_str.indexOf(',', ix_address_str);
	if(ix_address_str != -1) {
	    entry = address_str.substring(ix_old, ix_address_str);
	    ix_address_str++;
	} else
	    entry = address_str.substring(ix_old);

 	if(entry.startsWith("corbalocs:")){
	   // A scheme prefix inside a list that began in the plain style is rejected.
	   if(currentStyle == BSURL_OLD_STYLE){
 	       throw new BAD_PARAM("", VMCID.gen(1314),
 			           CompletionStatus.COMPLETED_MAYBE);
 	   }
	   currentStyle = BSURL_CORBALOCS_STYLE; 
 	   entry = entry.substring(CORBALOCS_STR_LEN);

        if(credAccess == null)
		throw new org.omg.CORBA.NO_PERMISSION
			("", VMCID.gen(1315),
			 CompletionStatus.COMPLETED_MAYBE);

         // Each corbalocs entry restarts the accessor's state and re-adds the required bits that
         // force SSL.
         credAccess.resetState();
         credAccess.setRequires((short)(credAccess.getRequires() | 0x13a));

        } 

 	if(entry.startsWith("corbaloc:")){
	   if(currentStyle == BSURL_OLD_STYLE){
 	       throw new BAD_PARAM("", VMCID.gen(1316),
 			           CompletionStatus.COMPLETED_MAYBE);
 	   }
	   currentStyle = BSURL_CORBALOC_STYLE; 
 	   entry = entry.substring(CORBALOC_STR_LEN);
	   if(credAccess != null){
	   	    credAccess.resetState();
           }
        } 

        if(entry.startsWith("(")){
	   // Rejects an unclosed group and the empty group "()".
	   if((!entry.endsWith(")")) || entry.length() == 2){ 
	   	throw new BAD_PARAM("", VMCID.gen(1008),
			            CompletionStatus.COMPLETED_MAYBE);
	   }
	    // Count how many there are
   	    int cnt = 1, ix;
	    // cnt is one more than the number of '|' separators.
	    for (ix=1; (ix = entry.indexOf('|', ix)) != -1; ix++)
	      cnt++;
		
	    // Get a random number between 1 and cnt
	    Random r = new Random();
	    long rnd = r.nextLong();
	    // Picks rnd in the range 1 to cnt.
	    rnd = (Math.abs(rnd) % cnt) + 1;

	    // Find that parameter
	    ix = 0;
	    // For "(//a:1|//b:2)" with rnd 2, the second pass sets ix_old to 7 and finds no '|', so ix
	    // falls back to ')' at 12 and the result is "//b:2".
	    for (int i=0; i < rnd; i++) {
		ix++;
		ix_old = ix;
  		ix = entry.indexOf('|', ix_old);
	    }

	    if (ix == -1)
		ix = entry.indexOf(')', ix_old);

 	    chosen = entry.substring(ix_old, ix);
 	    return chosen.trim(); // remove spaces
	    
	} else
	    return entry.trim(); // remove spaces
    }
  
    /**
     * Goes through the normal lookup, so a deferred bootstrap fetches references before forwarding
     * the port.
     */
    public void register_callback_port(org.omg.CORBA.Object objref)
    throws SystemException {
	org.omg.CORBA.Object ref = null;
	try {
	    ref = resolve_initial_references("Callback");
	} catch (InvalidName name) {
	    // will not happen
	}
	com.soldarex.TobjInternal.CallbackImpl.DelegatedBiDir dbd =
	    com.soldarex.TobjInternal.CallbackImpl.DelegatedBiDirHelper.narrow(ref);
	dbd.register_callback_port(objref);
    }
	
    /**
     * Serves the two current wrappers under the ownership rule and all other names from the cache,
     * fetching on demand when the connection was deferred.
     */
    public org.omg.CORBA.Object resolve_initial_references(String id) 
    throws InvalidName, SystemException  {
        // For authenticating an applet as a user 
        if(id.equals("Authenticator")){        
          try{
            sendGetReferences();
            // Relies on security_current_impl having been created by an earlier SecurityCurrent
            // lookup.
            security_current_impl.setSecUid(secUid); 
            org.omg.CORBA.Object security_current =
              (org.omg.CORBA.Object)cachedReferences.get("SecurityCurrent");
            return com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticatorHelper.narrow(security_current);
          }catch(InvalidDomain idom){
             throw new INTERNAL();
          }
        }
	// Names a fetch added are accepted here as well as the preloaded ones.
	if(!cachedReferences.containsKey(id)) {
	    throw (new InvalidName());
	}

	if(id.equals("TransactionCurrent")) {
	    org.omg.CORBA.Object transaction_current = null;
	    synchronized (getClass()) {
		// The first caller in the process claims ownership; other instances then get
		// NO_PERMISSION.
		if(!currently_owned) {
		    currently_owned_by_me = true;
		    currently_owned = true;
		} else {
		    if (!currently_owned_by_me) {
			throw new org.omg.CORBA.NO_PERMISSION
			    ("", 
			     VMCID.gen(1019),
			     CompletionStatus.COMPLETED_MAYBE);
		    }
		}

		if(transaction_current_impl == null) {
                    // A non-deferred bootstrap fetched its references in the constructor.
                    if(deferredConnection){
                      try{
                        sendGetReferences();
                      }catch(InvalidDomain dom){
                         throw new org.omg.CORBA.COMM_FAILURE
                        ("", VMCID.gen(1320), 
                         CompletionStatus.COMPLETED_MAYBE); 
                      }
                     }
 	      transaction_current = (org.omg.CORBA.Object)
 		cachedReferences.get("TransactionCurrent");
 
		    com.soldarex.TobjInternal.OTSImpl.DelegatedCurrent dc = 
			com.soldarex.TobjInternal.OTSImpl.DelegatedCurrentHelper.narrow(transaction_current);

		    transaction_current_impl = new RemoteTransactionCurrentImpl(dc);
		}
		return transaction_current_impl;
	    }
	}
 
	if(id.equals("SecurityCurrent")) {
	    org.omg.CORBA.Object security_current = null;

	    synchronized (getClass()) {
		if(!currently_owned) {
		    currently_owned_by_me = true;
		    currently_owned = true;
		} else {
		    if (!currently_owned_by_me) {
			throw new org.omg.CORBA.NO_PERMISSION
			    ("", 
			     VMCID.gen(1020),
			     CompletionStatus.COMPLETED_MAYBE);
		    }
		}

		if(security_current_impl == null) {
	 	// Before any fetch, the wrapper is built from the ORB and this bootstrap, so no network
	 	// call happens here.
	 	if(deferredConnection && !gotRefs) {
		 security_current_impl =
 		    new RemoteSecurityLevel2CurrentImpl(orb, this);
		} else {
		   security_current = (org.omg.CORBA.Object)
		      cachedReferences.get("SecurityCurrent");

		   com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticator da = 
		      com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticatorHelper.narrow(security_current);

		   security_current_impl = new RemoteSecurityLevel2CurrentImpl(da, secUid, orb);
		 }
	       }
		return security_current_impl;
	    }
	}
	
	// Check to see if the object has already been snagged.
	Object ref = cachedReferences.get(id);
	// token means the reference has not yet arrived from the domain.
	if(ref == token) {

	       // With deferred connection, a fetch is tried and a name the domain did not return is
	       // INTERNAL; otherwise the references were already fetched, so a remaining token is
	       // INTERNAL straight away.
	       if(deferredConnection){
   		   try{
 		    sendGetReferences();
                   } catch(InvalidDomain dom){
                      throw new org.omg.CORBA.COMM_FAILURE
                     ("", VMCID.gen(1317), 
                      CompletionStatus.COMPLETED_MAYBE);
                   }
	    	   ref = cachedReferences.get(id);
                   if(ref == token){ 
                      throw new org.omg.CORBA.INTERNAL
                         ("", VMCID.gen(1321), 
                          CompletionStatus.COMPLETED_MAYBE);
                   }
                   return (org.omg.CORBA.Object)ref;
               }
               else
                throw new org.omg.CORBA.INTERNAL
                    ("", VMCID.gen(1322), 
                          CompletionStatus.COMPLETED_MAYBE);
        } else {
	    return (org.omg.CORBA.Object)ref;
	}

    }
    
    /**
     * Synchronized and guarded by gotRefs, so the list is walked at most once after a success; a
     * failed walk leaves gotRefs false and can be retried.
     */
    private synchronized void sendGetReferences() throws SystemException, InvalidDomain {
	if (gotRefs) return;

	org.omg.CORBA.Object obj;

	// Each attempt starts again from the first entry.
	ix_address_str = 0;
	client_version = new Version((byte)1, (byte)0);

	if(address_str == null || address_str.length() < 5)
 	    throw new BAD_PARAM("", VMCID.gen(1010),
		                CompletionStatus.COMPLETED_MAYBE);

        // The Array of Initial references to be returned by the domain.
        InitRefListHolder irlh;
        // A holder object for the domains version number.
        VersionHolder vh;
        // A holder object for the secUid value.
        StringHolder secUidh;
 
        String host, sport;


        //Instantiate the InitRef  holder.
        irlh = new InitRefListHolder();
        // Instantiate the Version holder.
        vh = new VersionHolder(client_version);  
        // Instantiate the String holder.
        secUidh = new StringHolder();
        boolean connected_to_gateway = false;

       // Iterate over the address string to obtain the InitialReferences object by trying to resolve the URI.
	while (ix_address_str != -1) {
	    String address = parse_address_str();

	    // Check if this address is valid.
	    this.address = address;

	    // Format errors throw at once and end the whole walk; only a failing remote call moves on
	    // to the next entry.
	    if(!address.startsWith("//")){
 		throw new BAD_PARAM("", VMCID.gen(1011),
			            CompletionStatus.COMPLETED_MAYBE);
	    }
	
	    int colon = address.indexOf(':');
	    if(colon == -1){
 		throw new BAD_PARAM("", VMCID.gen(1012),
 			            CompletionStatus.COMPLETED_MAYBE);
	    }

	    int badchar = address.indexOf('/', 2);
	    if(badchar != -1){  //Error Trap bad request
		throw new BAD_PARAM("", VMCID.gen(1013),
			            CompletionStatus.COMPLETED_MAYBE);

	    }

	    badchar = address.indexOf('|');
          if(badchar != -1){  //Error Trap bad request
		throw new BAD_PARAM("", VMCID.gen(1014),
			            CompletionStatus.COMPLETED_MAYBE);
	}

	    // For "//h:2468" the colon is at 3, giving host "h" and port "2468".
	    host = address.substring(2, colon);

	    sport = address.substring(colon+1);

	    if((host.length() == 0) || (sport.length() == 0)){ //Error Trap bad request
 		throw new BAD_PARAM("", VMCID.gen(1015),
				    CompletionStatus.COMPLETED_MAYBE);
	    }
  
	    int port;
	    try{
		port = Integer.parseInt(sport);
	    } catch (NumberFormatException e) { //Error Trap altered port value
		throw new BAD_PARAM("", VMCID.gen(1016),
				    CompletionStatus.COMPLETED_MAYBE);
	    }

	    // Determine whether to use a secure (SSL) connection
	    boolean useSSL = false;

           // Checked for every entry, after parse_address_str may have added required bits for
           // corbalocs.
           if((credAccess != null) &&
                  ((credAccess.getRequires() & 0x13e) != 0)){
                       useSSL = true;
           }

 	    StringBuffer ior = new StringBuffer();
	    // The byte-order flag, the type id, a count of one profile, and profile tag zero, as laid
	    // out for a stringified IOR.
	    add_byte(ior, (byte)0);
	    add_string(ior, "IDL:soldarex.com/TobjInternal/InitialReferences:1.0"); 
	    add_ulong(ior, 1);
	    add_ulong(ior, 0);
	    // The profile is encoded separately so its padding is aligned from its own start.
	    StringBuffer profile = new StringBuffer();
	    add_byte(profile, (byte)0);   
	    // Version bytes for the profile body; the minor value is 1 when the SSL component is
	    // appended.
	    add_byte(profile, (byte)1);   
	    if(useSSL){
		add_byte(profile, (byte)1);
           }else{
		add_byte(profile, (byte)0);
           }
	    add_string(profile, host);                       // IIOP address
	    add_short(profile, port);                        // IIOP port
	    // A four-byte object key follows.
	    add_ulong(profile, 4);                           // object key len
	    add_byte(profile, (byte)73);
	    add_byte(profile, (byte)78);
	    add_byte(profile, (byte)73);
	    add_byte(profile, (byte)84);

          // SSL component
	  if(useSSL){
              // One tagged component whose 8 data bytes are a byte-order flag, one pad byte, then
              // the supports, requires and port shorts.
              add_ulong(profile, 1);
              add_ulong(profile, TAG_SSL_SEC_TRANS);
              add_ulong(profile, 8); // size of the ssl component data
              add_byte(profile, (byte)0);
              add_short(profile, credAccess.getSupports());
              Debug.debug(19, "Bootstrap supports: " + credAccess.getSupports() +
                                 " requires: " + credAccess.getRequires());
              add_short(profile, credAccess.getRequires());
              add_short(profile, port);
           }

	    //Now add the profile string to the ior.
	    add_ulong(ior, profile.length()/2);
	    ior.append(profile);
            // The prefix is added last so add_padding never counts it when aligning.
            ior.insert(0, "IOR:");	

	    obj = orb.string_to_object(ior.toString());
	    ref = InitialReferencesHelper.narrow(obj);
	    // Fetch the initial references from the domain.
	    try{
	        ref.get_references(vh, irlh, secUidh);
		connected_to_gateway = true;
	    } catch (SystemException e) { 
		// Remote call failed, try next address in list. 
		if (verbose) e.printStackTrace();
		// Moves on to the next entry; after the last one the cursor is -1 and the loop ends.
		continue;
	    }
	    break;
        }    

	// Reached when every entry's remote call failed.
	if (!connected_to_gateway)
	    throw new InvalidDomain();

	// update server version. 
	if (server_version == null)
	    server_version = vh.value;

        //The get_references call succeeded, therefore populate the client side list with the references returned. 
        secUid = secUidh.value;
	// Returned names replace tokens and may add names not in the preloaded list.
	for(int i = 0; i <  irlh.value.length; i++)
	    cachedReferences.put(irlh.value[i].name, orb.string_to_object(irlh.value[i].ref));
	// Set only once the references are in, so a call that failed is tried again.
	gotRefs = true;
    }
}
