/*
 * Holds integer minor-code constants grouped by area, and maps a local code into a biased range
 * with genBEAMinorCode. Numbering restarts in each group, so the same value (for example 1) stands
 * for different conditions depending on the group it is read against.
 */
package com.soldarex.CORBA.util;

public final class MinorCodes
{
    // DSIMethod not called at the end.
    //
    public static final int DSIMETHOD_NOTCALLED              = 1;
    public static final int START_XXX_NOTCALLED              = 2;

    // Request
    //
    public static final int NULL_PARAM                       =  1;

    // Communication failures
    //
    public static final int CONNECT_FAILURE                  =  1;
    public static final int CONN_CLOSE_REBIND                =  2;
    public static final int WRITE_ERROR_SEND                 =  3;
    public static final int GET_PROPERTIES_ERROR             =  4;
    public static final int BOOTSTRAP_SERVER_NOT_AVAIL       =  5;
    public static final int INVOKE_ERROR                     =  6;

    /**
     * This unlabeled group restarts at 1, overlapping the communication-failure codes above.
     */
    public static final int BAD_HEX_DIGIT                    =  1;
    public static final int BAD_STRINGIFIED_IOR_LEN          =  2;
    public static final int BAD_STRINGIFIED_IOR              =  3;
    public static final int BAD_MODIFIER                     =  4;

    // Server side
    //
    public static final int BAD_REPLYSTATUS                  =  3;
    public static final int PEEKSTRING_FAILED                =  6;
    public static final int GET_LOCAL_HOST_FAILED            =  7;
    public static final int CREATE_LISTENER_FAILED           =  8;
    public static final int BAD_LOCATE_REQUEST_STATUS        =  9;
    public static final int STRINGIFY_WRITE_ERROR            = 10;

    // IIOPinputStream
    //
    public static final int BAD_GIOP_REQUEST_TYPE            = 11;
    public static final int ERROR_UNMARSHALING_USEREXC       = 14;
    public static final int SUBCONTRACTREGISTRY_ERROR        = 18;
    public static final int LOCATIONFORWARD_ERROR            = 19;
    /**
     * Numbering restarts here at 1 after the values above reached 19, so these codes overlap
     * earlier ones in the same group.
     */
    public static final int NO_PROFILE_PRESENT               =  1; 
    public static final int READ_OBJECT_EXCEPTION            =  4;
    public static final int UNSUPPORTED_IDLTYPE              =  5;
    public static final int CHARACTER_OUTOFRANGE             =  6;
    public static final int DSI_RESULT_EXCEPTION             =  7;
    public static final int IIOPINPUTSTREAM_GROW             =  8;

    // Other miscellaneous classes.
    //
    public static final int DSI_NOT_IMPLEMENTED              =  1;
    public static final int GETINTERFACE_NOT_IMPLEMENTED     =  2;
    public static final int SEND_DEFERRED_NOTIMPLEMENTED     =  3;
    /**
     * Codes restart at 1 here, so they share values with the three codes just above.
     */
    public static final int NO_SERVER_SC_IN_DISPATCH         =  1;
    public static final int NO_SERVER_SC_IN_LOOKUP           =  2;
    public static final int NO_SERVER_SC_IN_CREATE_DEFAULT_SERVER    = 3;
    public static final int ORB_CONNECT_ERROR                = 4;
    /**
     * Another restart at 1, so UNKNOWN_CORBA_EXC shares its value with DSI_NOT_IMPLEMENTED and
     * NO_SERVER_SC_IN_DISPATCH.
     */
    public static final int UNKNOWN_CORBA_EXC                =  1;
    public static final int RUNTIMEEXCEPTION				 =  3;
    public static final int UNKNOWN_SERVER_ERROR             =  4;
    public static final int UNKNOWN_DSI_SYSEX                =  5;

    //
    //  DSI MetaClass Exceptions
    //
    public static final int LOCATE_UNKNOWN_OBJECT              =  1;
    public static final int BAD_SERVER_ID                      =  2;
    public static final int BAD_IMPLID                         =  3;
    public static final int BAD_SKELETON                       =  4;
    public static final int SERVANT_NOT_FOUND                  =  5;

    /**
     * Base added to every local code; the ceiling 4095 above it leaves room for local codes 0
     * through 4095.
     */
    private static final int vmcidBias = 0x54555000;
    private static final int vmcidCeiling = vmcidBias + 4095; 

    /**
     * Returns mcode plus the bias, or -1 once the sum passes the ceiling: mcode 5 gives the bias
     * plus 5, and mcode 4096 gives -1. Only the upper bound is tested, so a negative mcode yields
     * a value below the bias instead of -1.
     */
    public static int genBEAMinorCode(int mcode){
        int	id = mcode + vmcidBias;

        if(id <= vmcidCeiling)
            return id;
        else
            return -1; 
    }

}
