/*
 * ORB for IIOP that owns the subcontract registry and one GIOPImpl transport serving both the
 * client and the server side. The constructor fills the registry from SubcontractList.
 * parseProperties reads the SSL settings and passes them to checkSSLParams, which validates them
 * against the limit from SSLInfra.checkLicense, fills in missing bounds and sets the credential
 * accessor's flag words; if any SSL option was given, it also calls initSSL. Incoming requests
 * reach process(), which dispatches by object key to the matching server subcontract, and locate()
 * uses the same lookup.
 */
package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.ClientGIOP;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.MarshalInputStream;
import com.soldarex.CORBA.MarshalOutputStream;
import com.soldarex.CORBA.RequestHandler;
import com.soldarex.CORBA.ServerGIOP;
import com.soldarex.CORBA.ServerRequest;
import com.soldarex.CORBA.ServerResponse;
import com.soldarex.CORBA.ServerSubcontract;
import com.soldarex.CORBA.SubcontractRegistry;
import com.soldarex.CORBA.idl.GenericCORBAServerSC;
import com.soldarex.CORBA.util.MinorCodes;
import com.soldarex.CORBA.util.SubcontractList;
import com.soldarex.util.Debug;
import com.soldarex.util.VMCID;

import java.util.Properties;
import java.util.Random;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.IMP_LIMIT;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.OBJ_ADAPTER;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.SystemException;

/**
 * ORB is the main abstraction that can translate the IORs into
 * objects.
**/

public class ORB extends com.soldarex.CORBA.idl.ORB
                 implements RequestHandler
{
    /**
     * Keyed by subcontract id. It is filled once in the constructor and read by locate() and
     * process().
     */
    protected SubcontractRegistry subcontractRegistry;
    /**
     * Returned by both getClientGIOP and getServerGIOP, so both sides share one transport.
     */
    protected GIOPImpl            giopTransport;
    /**
     * Four random bytes set in the constructor. getBEAServerId returns this same array.
     */
    protected byte[]              BEAServerId = null;

    /**
     * The ThreadGroup of the thread that created this ORB.
     */
    ThreadGroup threadGroup;

    protected Object shutdownObj = new Object();

    /**
     * Key strengths in bits. sslLimit holds one of these, and 0 means SSL is not available.
     */
    static final short SSL_NOTSUPPORTED = 0;
    static final short SSL_40BIT_EXPORTABLE = 40;
    static final short SSL_56BIT_EXPORTABLE = 56;
    static final short SSL_128BIT_NONEXPORTABLE = 128;
    static final short SSL_DEFAULT_MIN_STRENGTH = SSL_40BIT_EXPORTABLE;
    static final short SSL_MAX_EXPORT_STRENGTH = SSL_56BIT_EXPORTABLE;
    static final short SSL_MAX_NON_EXPORT_STRENGTH = SSL_128BIT_NONEXPORTABLE;

    /**
     * Values for peerValidate. SSL_NONE is also compared against a crypto strength of 0.
     */
    static final short SSL_NONE = 0;
    static final short SSL_DETECT = 1;
    static final short SSL_WARN = 2;    

    // SSL related fields
    private short minCrypto = -1;
    /**
     * Both bounds stay -1, meaning not configured, until properties set them or checkSSLParams
     * fills in defaults.
     */
    private short maxCrypto = -1;
    private boolean mutualAuth;
    /**
     * Set whenever ORBpeerValidate is given, even as "detect", so that option alone triggers
     * initSSL.
     */
    private boolean peerValidationMatchSet;
    private short peerValidate = SSL_DETECT;
    private short sslLimit;
    /**
     * 0 means no secure port was configured.
     */
    private int   securePort;
    private boolean SSLInitialized;
    /**
     * Created in checkSSLParams, so it is null before parseProperties has run.
     */
    private CredentialAccessorImpl credAccessor;

    public ORB()
    {
        threadGroup = Thread.currentThread().getThreadGroup();

        BEAServerId = new byte[4];
        // getRandom waits for a clock tick to vary the seed before the four id bytes are drawn.
        getRandom().nextBytes(BEAServerId);

        subcontractRegistry = new SubcontractRegistry(2);

        // Each entry's server subcontract is built reflectively and bound to this ORB before it is
        // registered. An entry whose creation or registration throws is skipped silently, and
        // later entries are still processed.
        for (int i = 0; i < SubcontractList.subcontracts.length; i++)
        {
            try
            {
                Class serverClass = 
                    SubcontractList.subcontracts[i].serverSC;
                ServerSubcontract sc = 
                    (ServerSubcontract)serverClass.newInstance();

                sc.setOrb(this);

                subcontractRegistry.registerServer(sc, 
                    SubcontractList.subcontracts[i].id);

                // Only the GenericCORBAServerSC instance is also registered as the bootstrap
                // server.
                if (serverClass == GenericCORBAServerSC.class)
                    subcontractRegistry.registerBootstrapServer(sc);

                Class clientClass = 
                    SubcontractList.subcontracts[i].clientSC;

                // Client subcontracts are registered by class, not by instance. Entries without
                // one register only a server.
                if (clientClass != null)
                    subcontractRegistry.registerClient(clientClass, 
                        SubcontractList.subcontracts[i].id);
            }
            catch (Exception ex)
            {
            }
        }

        // This ORB is passed for both constructor arguments; it is also the RequestHandler.
        giopTransport = new GIOPImpl(this, this);
    }

    /**
     * Must run after the crypto, mutual-auth, peer-validation and secure-port fields are parsed,
     * because it reads all of them. It creates a new credential accessor each time and ends by
     * writing that accessor's supports and initial-requires flag words.
     */
    private void checkSSLParams()
    {
        boolean cryptSpecified = false;

        credAccessor = new CredentialAccessorImpl(this);

        this.sslLimit = SSLInfra.checkLicense();

        // With no SSL licence, any explicit bound or mutual auth is refused. With nothing set, the
        // switch below falls to its default case.
        if (sslLimit == SSL_NOTSUPPORTED)
        {
            if ((minCrypto >= 0) || (maxCrypto >= 0) || mutualAuth)
            {
                throw new NO_PERMISSION("", VMCID.gen(1332), 
                    CompletionStatus.COMPLETED_MAYBE);
            }
        }
        else if ((sslLimit == SSL_40BIT_EXPORTABLE ||
                  sslLimit == SSL_56BIT_EXPORTABLE) &&
                 (minCrypto > SSL_MAX_EXPORT_STRENGTH ||
                  maxCrypto > SSL_MAX_EXPORT_STRENGTH))
        {
            throw new NO_PERMISSION("", VMCID.gen(1333), 
                                    CompletionStatus.COMPLETED_MAYBE);
        }
        
        // Neither bound is configured. For a licensed strength, min becomes 40 and max becomes 128
        // or 56. cryptSpecified stays false, so SSL starts only if another option asks for it.
        if (minCrypto == -1 && maxCrypto == -1)
        {
            switch (sslLimit)
            {
            case SSL_40BIT_EXPORTABLE:
            case SSL_56BIT_EXPORTABLE:
            case SSL_128BIT_NONEXPORTABLE:

                minCrypto = SSL_DEFAULT_MIN_STRENGTH;
                if (sslLimit == SSL_128BIT_NONEXPORTABLE)
                    maxCrypto = SSL_MAX_NON_EXPORT_STRENGTH;
                else
                    maxCrypto = SSL_MAX_EXPORT_STRENGTH;
                if (mutualAuth)
                {
                    // Mutual auth sets both words to the same value. Without it,
                    // setInitialRequires is called only when a secure port is configured.
                    credAccessor.setSupports((short)382);
                    credAccessor.setInitialRequires((short)382);
                }
                else
                {
                    credAccessor.setSupports((short)318);

                    if (securePort != 0)
                        credAccessor.setInitialRequires((short)318);
                }
                break;
            default:
                // Reached for a licence value other than 40, 56 and 128, such as 0.
                credAccessor.setSupports((short)1);
                credAccessor.setInitialRequires((short)1);
                break;
            }
        }
        else
        {
            cryptSpecified = true;

            // Example: with licence 128 and only min 0 given, max becomes 128 and min stays 0, so
            // the second flag pair below is chosen.
            if (maxCrypto == -1)
            {
                if (sslLimit == SSL_128BIT_NONEXPORTABLE)
                    maxCrypto = SSL_MAX_NON_EXPORT_STRENGTH;
                else
                    maxCrypto = SSL_MAX_EXPORT_STRENGTH;
            }

            if (minCrypto == -1)
            {
                // A missing min follows max: 0 when max is 0, otherwise 40. So a max of 0 given
                // alone yields min 0 and the first flag pair.
                if (maxCrypto == SSL_NONE)
                    minCrypto = SSL_NONE;
                else
                    minCrypto = SSL_DEFAULT_MIN_STRENGTH;
            }

            // Bounds are compared after the defaults are filled in. For example, a licence of 56
            // with min 56 and max 40 fails here with BAD_PARAM.
            if (minCrypto > maxCrypto)
            {
                throw new BAD_PARAM("", VMCID.gen(1334), 
                                    CompletionStatus.COMPLETED_MAYBE);
            }
            else if (((sslLimit == SSL_40BIT_EXPORTABLE) ||
                      (sslLimit == SSL_56BIT_EXPORTABLE)) &&
                     (maxCrypto > SSL_MAX_EXPORT_STRENGTH))
            {
                throw new NO_PERMISSION("", VMCID.gen(1335), 
                                    CompletionStatus.COMPLETED_MAYBE);
            }
            else
            {
                int supports_flags;
                int requires_flags;
                // The pair depends on whether max is 0, only min is 0, or neither. Mutual auth
                // then ORs 0x40 into both words.
                if (maxCrypto == SSL_NONE)
                {
                    supports_flags = 314;
                    requires_flags = 314;
                }
                else if (minCrypto == SSL_NONE)
                {
                    supports_flags = 318;
                    requires_flags = 314;
                }
                else
                {
                    supports_flags = 318;
                    requires_flags = 318;
                }
                if (mutualAuth)
                {
                    supports_flags |= 0x40;
                    requires_flags |= 0x40;
                }
                credAccessor.setSupports((short)supports_flags);
                credAccessor.setInitialRequires((short)requires_flags);
            }
        }


        // initSSL runs only if an SSL option was set explicitly; the defaults alone never start
        // it.
        if (cryptSpecified || 
            securePort != 0 || 
            mutualAuth || 
            peerValidationMatchSet)
        {
            Debug.debug(19, "minCrypto: " + minCrypto + 
                        " maxCrypto: " + maxCrypto + " mutualAuth: " + mutualAuth + 
                        " peerValidationMatchSet: " + peerValidationMatchSet);
            initSSL();
        }
    }

    public byte[] getBEAServerId()
    {
        return BEAServerId;
    }

    public ClientGIOP getClientGIOP()
    {
        return giopTransport;
    }

    public CredentialAccessorImpl getCredentialAccessor()
    {
        return credAccessor;
    }

    short getMaxCrypto() { return maxCrypto; }

    short getMinCrypto() { return minCrypto; }

    boolean getMutualAuth() { return mutualAuth; }

    short getPeerValidate() { return peerValidate; }

    /**
     * Busy-waits until currentTimeMillis changes, counting loop passes in i, then seeds with (t <<
     * 10) ^ i. For example, t = 5 and i = 3 give 5120 ^ 3 = 5123. The seed therefore depends on
     * how many passes fit before the clock ticks.
     */
    private Random getRandom()
    {
        long t;
        long i = 0;

        t = System.currentTimeMillis();

        while (System.currentTimeMillis() == t)
        {
            i++;
        }

        return new Random((t << 10) ^ i);
    }

    short getSSLLimit() { return sslLimit; }

    public int getSecurePort() { return securePort; }

    public ServerGIOP getServerGIOP()
    {
        return giopTransport;
    }

    public SubcontractRegistry getSubcontractRegistry()
    {
        return subcontractRegistry;
    }

    /**
     * After a successful SSLInfra.initialize, later calls return at once. Result 0 is success. The
     * three named failure codes become CORBA exceptions and leave SSLInitialized false, so a later
     * call tries again.
     */
    void initSSL()
    {
        if (SSLInitialized)
        {
            return;
        }
        
        switch (SSLInfra.initialize(minCrypto, maxCrypto, sslLimit, mutualAuth))
        {
        case 0:
            break;
        case SSLInfra.NO_MEMORY:
            throw new NO_MEMORY("", VMCID.gen(1336), 
                                CompletionStatus.COMPLETED_MAYBE);
        case SSLInfra.INTERNAL_ERROR:
            throw new INTERNAL("", VMCID.gen(1337), 
                               CompletionStatus.COMPLETED_MAYBE);
        case SSLInfra.NO_PERMISSION:
            throw new NO_PERMISSION("", VMCID.gen(1338), 
                                    CompletionStatus.COMPLETED_MAYBE);
        }
        SSLInitialized = true;
    }
    
    /**
     * Returns null when no server subcontract is registered for the key; otherwise that
     * subcontract produces the IOR.
     */
    public IOR locate( byte[] key )
    {
        ServerSubcontract sc = subcontractRegistry.getServerSubcontract(key);
        if (sc == null)
            return null;
        return sc.locate(key);
    }

    public MarshalInputStream newInputStream()
    {
        // Each call allocates a fresh 1024-byte buffer.
        return new CDRInputStream(this, new byte[Message.defaultBufferSize], Message.defaultBufferSize);
    }
    
    public MarshalInputStream newInputStream(byte[] buffer, int size)
    {
        return new CDRInputStream(this, buffer, size); 
    }        
	
    public MarshalOutputStream newOutputStream()
    {
        return new CDROutputStream(this);
    }

    IIOPOutputStream newOutputStream(Connection c)
    {
        return new IIOPOutputStream(this, c);
    }
  
    /**
     * The superclass parses its properties first, so getORBServerPort is ready for the secure-port
     * check. checkSSLParams runs last, after every SSL field below is set.
     */
    protected void parseProperties(Properties props)
    {
        super.parseProperties(props);

        String param;

        param = props.getProperty("org.omg.CORBA.ORBminCrypto");

        if (param != null)
        {
            try
            {
                minCrypto = Short.parseShort(param);

                // Non-numeric text and numbers other than 0, 40, 56 and 128 both end in the same
                // BAD_PARAM through the NumberFormatException catch.
                switch (minCrypto)
                {
                case 0:
                case 40:
                case 56:
                case 128:
                    break;
                default:
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException ex) 
            {
                throw new BAD_PARAM("", VMCID.gen(1327), 
                                    CompletionStatus.COMPLETED_MAYBE);
            }
        }
        
        param = props.getProperty("org.omg.CORBA.ORBmaxCrypto");

        if (param != null)
        {
            try
            {
                maxCrypto = Short.parseShort(param);

                // Same rule as minCrypto, with its own minor code.
                switch (maxCrypto)
                {
                case 0:
                case 40:
                case 56:
                case 128:
                    break;
                default:
                    throw new NumberFormatException();
                }
            }
            catch (NumberFormatException ex) 
            {
                throw new BAD_PARAM("", VMCID.gen(1328), 
                                    CompletionStatus.COMPLETED_MAYBE);
            }
        }

        // The property's presence alone enables mutual auth; any value, even an empty string,
        // counts.
        mutualAuth = props.getProperty("org.omg.CORBA.ORBmutualAuth") != null;

        param = props.getProperty("org.omg.CORBA.ORBpeerValidate");

        if (param != null)
        {
            // Matching is exact and case-sensitive. Any other text throws BAD_PARAM before the
            // match flag is set.
            if (param.equals("detect"))
                peerValidate = SSL_DETECT;
            else if (param.equals("warn"))
                peerValidate = SSL_WARN;
            else if (param.equals("none"))
                peerValidate = SSL_NONE;
            else
                throw new BAD_PARAM("", VMCID.gen(1329), 
                                    CompletionStatus.COMPLETED_MAYBE);

            peerValidationMatchSet = true;
        }
        
        param = props.getProperty("org.omg.CORBA.ORBsecurePort");
        if (param != null)
        {
            try
            {
                securePort = Integer.parseInt(param);
            }
            catch (NumberFormatException e)
            {
                throw new BAD_PARAM("", VMCID.gen(1330), 
                                    CompletionStatus.COMPLETED_MAYBE);
            }

            // A secure port is accepted only when no server port is set or when it equals that
            // port; otherwise IMP_LIMIT is thrown.
            if (getORBServerPort() != 0 && getORBServerPort() != securePort)
            {
                throw new IMP_LIMIT("", VMCID.gen(1331), 
                                    CompletionStatus.COMPLETED_MAYBE);
            }
        }
        checkSSLParams();
    }

    /**
     * An unknown object key yields a system-exception response carrying OBJ_ADAPTER with
     * COMPLETED_NO, not a thrown exception, so the caller still gets a reply.
     */
    public ServerResponse process(ServerRequest request)
    {
        ServerSubcontract sc = subcontractRegistry.getServerSubcontract(request.getObjectKey());

        if (sc == null)
        {
            SystemException ex = new OBJ_ADAPTER(MinorCodes.NO_SERVER_SC_IN_DISPATCH, CompletionStatus.COMPLETED_NO);
            return request.createSystemExceptionResponse(ex, null);
        }
        return sc.dispatch(request);
    }
	
    public org.omg.CORBA.Object resolve_initial_references(String identifier) throws InvalidName
    {
        // Answered before delegating to the superclass. It returns null if checkSSLParams has not
        // yet run.
        if (identifier.equals("CredentialAccessor"))
            return credAccessor;
            
        return super.resolve_initial_references(identifier);
     }		 
}
