package org.omg.CosTransactions;

/**
 * Holder for TransactionFactory references used as out or inout parameters; all encoding is done
 * by TransactionFactoryHelper.
 */
public final class TransactionFactoryHolder implements org.omg.CORBA.portable.Streamable{
    
    // Instance variables
    
    /**
     * The org.omg.CosTransactions.TransactionFactory contained in this holder.
     */
    public org.omg.CosTransactions.TransactionFactory value;
    
    /**
     * Constructs an empty
     * <code>org.omg.CosTransactions.TransactionFactoryHolder</code>.
     */
    public TransactionFactoryHolder() {
        // Chains to the one-argument constructor, so the value is null until the caller sets it or
        // _read fills it from a stream.
        this(null);
    }
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.TransactionFactoryHolder</code> from the given
     * org.omg.CosTransactions.TransactionFactory
     * @param _arg Arg to be stored in value.
     */
    public TransactionFactoryHolder (final org.omg.CosTransactions.TransactionFactory _arg) {
        this.value = _arg;
    }
    
    /**
     * Reads the org.omg.CosTransactions.TransactionFactory from the CDR input stream.
     * @param in CORBA portable input stream from which to read.
     */
    public void _read(final org.omg.CORBA.portable.InputStream in) {
        this.value = org.omg.CosTransactions.TransactionFactoryHelper.read(in);
    }
    
    /**
     * @return The TypeCode for this Streamable object.
     */
    public org.omg.CORBA.TypeCode _type() {
        return org.omg.CosTransactions.TransactionFactoryHelper.type();
    }
    
    /**
     * Writes the org.omg.CosTransactions.TransactionFactory to the CDR output
     * stream.
     * @param out CORBA portable output stream on which to write.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        org.omg.CosTransactions.TransactionFactoryHelper.write(out,this.value);
    }
    
}
