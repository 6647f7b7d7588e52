package org.omg.CosTransactions;

/**
 * Holder for TransIdentity values passed as out or inout parameters; _read replaces value with a
 * new struct rather than filling the old one.
 */
public final class TransIdentityHolder implements org.omg.CORBA.portable.Streamable{
    
    // Instance variables
    
    /**
     * The org.omg.CosTransactions.TransIdentity contained in this holder.
     */
    public org.omg.CosTransactions.TransIdentity value;
    
    /**
     * Constructs an empty
     * <code>org.omg.CosTransactions.TransIdentityHolder</code>.
     */
    public TransIdentityHolder() {
        // An empty holder has a null value; _write on it passes that null straight to the helper.
        this(null);
    }
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.TransIdentityHolder</code> from the given
     * org.omg.CosTransactions.TransIdentity
     * @param _arg Arg to be stored in value.
     */
    public TransIdentityHolder (final org.omg.CosTransactions.TransIdentity _arg) {
        this.value = _arg;
    }
    
    /**
     * Reads the org.omg.CosTransactions.TransIdentity from the CDR input stream.
     * @param in CORBA portable input stream from which to read.
     */
    public void _read(final org.omg.CORBA.portable.InputStream in) {
        this.value = org.omg.CosTransactions.TransIdentityHelper.read(in);
    }
    
    /**
     * @return The TypeCode for this Streamable object.
     */
    public org.omg.CORBA.TypeCode _type() {
        return org.omg.CosTransactions.TransIdentityHelper.type();
    }
    
    /**
     * Writes the org.omg.CosTransactions.TransIdentity to the CDR output
     * stream.
     * @param out CORBA portable output stream on which to write.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        org.omg.CosTransactions.TransIdentityHelper.write(out,this.value);
    }
    
}
