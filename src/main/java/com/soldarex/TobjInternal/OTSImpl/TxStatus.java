package com.soldarex.TobjInternal.OTSImpl;

/** 
 * <p> Definition of the IDL enum : TxStatus  </p>.
 *
 * <p> This enumeration is used to represent the various
 * transaction status attained by the transaction.
 * </p>
 */
public final class TxStatus implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Holds one of the five codes 0 to 4, because only from_int and the constants create
     * instances.
     */
    private int _value;

    /** 
     * <p>Error status.
     * </p>	 
     */
    public static final int _TX_ERROR                 = 0;

    /** 
     * <p>Transaction is not active.
     * </p>	 
     */
    public static final int _TX_NO_TRANSACTION        = 1;

    /** 
     * <p>Transaction is active.
     * </p>	 
     */
    public static final int _TX_ACTIVE       	      = 2;

    /** 
     * <p>Transaction is active and marked for rollback after timeout.
     * </p>	 
     */
    public static final int _TX_TIMEOUT_ROLLBACK_ONLY = 3;

    /** 
     * <p>Transaction should be rolled back.
     * </p>	 
     */
    public static final int _TX_ROLLBACK_ONLY = 4;
    
    /** 
     * <p>Returned an error from GetStatus.
     * </p>	 
     */
    public static final TxStatus TX_ERROR = new TxStatus(_TX_ERROR);

    /** 
     * <p>Transaction is not active.
     * </p>	 
     */
    public static final TxStatus TX_NO_TRANSACTION = new TxStatus(_TX_NO_TRANSACTION);

    /** 
     * <p>Transaction is active.
     * </p>	 
     */
    public static final TxStatus TX_ACTIVE = new TxStatus(_TX_ACTIVE);

    /** 
     * <p>Transaction is active and marked for rollback after timeout.
     * </p>	 
     */
    public static final TxStatus TX_TIMEOUT_ROLLBACK_ONLY = new TxStatus(_TX_TIMEOUT_ROLLBACK_ONLY);
    
    /** 
     * <p>Transaction is active and marked for rollback.
     * </p>	 
     */
    public static final TxStatus TX_ROLLBACK_ONLY = new TxStatus(_TX_ROLLBACK_ONLY);


    /**
     * This number is what goes on the wire, so the codes must stay in step with the member order
     * in TxStatusHelper.
     */
    public int value() { return _value; }
    /**
     * Returns the shared constants, so instances can be compared with ==; any value outside 0 to 4
     * raises BAD_PARAM.
     */
    public static final TxStatus from_int(int value) throws org.omg.CORBA.BAD_PARAM
    {
    	switch (value) {

    	case _TX_ERROR: return TX_ERROR;
	    case _TX_NO_TRANSACTION: return TX_NO_TRANSACTION;
	    case _TX_ACTIVE: return TX_ACTIVE;
	    case _TX_TIMEOUT_ROLLBACK_ONLY: return TX_TIMEOUT_ROLLBACK_ONLY;
	    case _TX_ROLLBACK_ONLY: return TX_ROLLBACK_ONLY;
	    default: throw new org.omg.CORBA.BAD_PARAM();
	    }
    }
    /**
     * Private so that the five constants are the only instances.
     */
    private TxStatus(int value) 
    { 
    	_value = value;  
    }
    
}
