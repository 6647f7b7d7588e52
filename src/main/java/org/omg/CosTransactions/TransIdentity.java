package org.omg.CosTransactions;

/**
 * Struct that groups a transaction's coordinator, terminator and otid; it has no stream code of
 * its own and is read and written through its helper.
 */
public final class TransIdentity implements org.omg.CORBA.portable.IDLEntity{
    
    // instance variables
    public org.omg.CosTransactions.Coordinator coordinator;
    /**
     * The three fields have no defaults and the no-argument constructor leaves them all null until
     * the caller assigns them.
     */
    public org.omg.CosTransactions.Terminator terminator;
    public org.omg.CosTransactions.otid_t otid;
    
    /**
     * Constructs an empty 
     * <code>org.omg.CosTransactions.TransIdentity</code>.
     */
    public TransIdentity() {}
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.TransIdentity</code> using the given
     * initial values.
     * @param __coordinator Initial value of coordinator.
     * @param __terminator Initial value of terminator.
     * @param __otid Initial value of otid
     */
    public TransIdentity(
			 final org.omg.CosTransactions.Coordinator __coordinator, 
			 final org.omg.CosTransactions.Terminator __terminator, 
			 final org.omg.CosTransactions.otid_t __otid) {
        this.coordinator = __coordinator;
        this.terminator = __terminator;
        this.otid = __otid;
    }
    
}
