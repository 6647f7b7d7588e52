package com.soldarex.CORBA.iiop;

/**
 * A class containing the native calls that are functions provided by
 * the native jsec library.
 */
public class SSLInfra
{
    //~ Static fields/initializers

    /**
     * Protection Strength bits
     */
    public static final int IOPSEC_NOPROTECTION = 1;

    /**
     * Protection Strength bits
     */
    public static final int IOPSEC_INTEGRITY = 2;

    /**
     * Protection Strength bits
     */
    public static final int IOPSEC_CONFIDENTIALITY = 4;


    /**
     * SSL-specific Association Options bits
     */
    public static final int IOPSEC_DETECTREPLAY = 8;

    /**
     * SSL-specific Association Options bits
     */
    public static final int IOPSEC_DETECTMISORDERING = 16;

    /**
     * SSL-specific Association Options bits
     */
    public static final int IOPSEC_ESTABLISHTRUSTINTARGET = 32;

    /**
     * SSL-specific Association Options bits
     */
    public static final int IOPSEC_ESTABLISHTRUSTINCLIENT = 64;


    /**
     * SSL-specific Credential Delegation mode bits
     */
    public static final int IOPSEC_NODELEGATION = 128;

    /**
     * SSL-specific Credential Delegation mode bits
     */
    public static final int IOPSEC_SIMPLEDELEGATION = 256;

    /**
     * SSL-specific Credential Delegation mode bits
     */
    public static final int IOPSEC_COMPOSITEDELEGATION = 512;


    /**
     * SSL-specific masks
     */
    public static final int IOP_UNSUPPORTED_CREDENTIAL_FLAGS = 65024;

    /**
     * SSL-specific masks
     */
    public static final int IOP_DEFAULT_FLAGS = 0;

    /**
     * SSL-specific masks
     */
    public static final int IOP_SIGNED_FLAGS = (IOPSEC_DETECTREPLAY | IOPSEC_DETECTMISORDERING |
                                          IOPSEC_ESTABLISHTRUSTINTARGET | IOPSEC_INTEGRITY |
                                          IOPSEC_SIMPLEDELEGATION);

    /**
     * SSL-specific masks
     */
    public static final int IOP_SEALED_FLAGS = (IOP_SIGNED_FLAGS | IOPSEC_CONFIDENTIALITY);

    /**
     * Memory failure.
     */
    public static final int NO_MEMORY = -1;

    /**
     * Fatal failure.
     */
    public static final int INTERNAL_ERROR = -2;

    /**
     * Permission error.
     */
    public static final int NO_PERMISSION = -3;

    /**
     * Stays false if neither library name loads. Then checkLicense returns 0, and the native
     * methods throw UnsatisfiedLinkError when called.
     */
    private static boolean libLoaded = false;

    static
    {
        try
        {
            // loadLibrary maps the name to a platform file name. "libjsec" is tried first and
            // "jsec" second, so either file naming is found.
            System.loadLibrary("libjsec");
            libLoaded = true;
        }
        catch (UnsatisfiedLinkError e)
        {
            // The second name is tried only when the first fails to link.
            try
            {
                System.loadLibrary("jsec");
                // A failure here is swallowed, so class loading never fails for lack of the
                // library.
                libLoaded = true;
            }
            catch (UnsatisfiedLinkError e2) { }
        }
    }

    //~ Methods

    /**
     * Indicates whether there is an SSL license being used.
     */
    static short checkLicense()
    {
        // Guards the native call, so a license check works even without the library.
        if (libLoaded)
        {
            return nat_checkLicense();
        }
        else
        {
            // 0 is returned when the native library could not be loaded.
            return 0;
        }
    }

    /**
     * Closes down security information associated with a secure transport.
     */
    synchronized static native void closeContext(int i);

    /**
     * Set up a secure conversation.
     */
    synchronized static native int initContext(SSLSocket socket, short min, short max, short limit,
                                               short peer, String host, boolean isClient);

    /**
     * Make Java-specific SSL global initializations.
     */
    synchronized static native int initialize(short min, short max, short limit, boolean isClient);

    /**
     * Reached only through checkLicense, which checks libLoaded first.
     */
    private static native short nat_checkLicense();

    /**
     * Read a secure message from a socket.
     */
    static native int read(int index, byte[] buf, int off, int len, int[] bytesRead);

    /**
     * Check for any data waiting to be read.
     */
    static native int readPendingSize(int index);

    /**
     * Set identity information for local security.
     */
    static native int setLocalIdentity(String keystore, byte[] ksPassword);

    /**
     * Write secure data to a socket.
     */
    static native int write(int index, byte[] b, int len);
}
