package org.omg.CosTransactions;

/**
 * Holder for TransactionalObject references as out or inout parameters; reading narrows through
 * the helper, so a wrong type fails with BAD_PARAM.
 */
public final class TransactionalObjectHolder implements org.omg.CORBA.portable.Streamable{
    
    // Instance variables
    
    /**
     * The org.omg.CosTransactions.TransactionalObject contained in this holder.
     */
    public org.omg.CosTransactions.TransactionalObject value;
    
    /**
     * Constructs an empty
     * <code>org.omg.CosTransactions.TransactionalObjectHolder</code>.
     */
    public TransactionalObjectHolder() {
        // Starts empty with a null value; writing it as it is sends a nil object reference.
        this(null);
    }
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.TransactionalObjectHolder</code> from the given
     * org.omg.CosTransactions.TransactionalObject
     * @param _arg Arg to be stored in value.
     */
    public TransactionalObjectHolder (final org.omg.CosTransactions.TransactionalObject _arg) {
        this.value = _arg;
    }
    
    /**
     * Reads the org.omg.CosTransactions.TransactionalObject from the CDR input stream.
     * @param in CORBA portable input stream from which to read.
     */
    public void _read(final org.omg.CORBA.portable.InputStream in) {
        this.value = org.omg.CosTransactions.TransactionalObjectHelper.read(in);
    }
    
    /**
     * @return The TypeCode for this Streamable object.
     */
    public org.omg.CORBA.TypeCode _type() {
        return org.omg.CosTransactions.TransactionalObjectHelper.type();
    }
    
    /**
     * Writes the org.omg.CosTransactions.TransactionalObject to the CDR output
     * stream.
     * @param out CORBA portable output stream on which to write.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        org.omg.CosTransactions.TransactionalObjectHelper.write(out,this.value);
    }
    
}
