package org.omg.CosTransactions;

/**
 * Holder for the Unavailable exception; _read always yields a new instance, because the stream
 * holds only the repository id.
 */
public final class UnavailableHolder implements org.omg.CORBA.portable.Streamable{
    
    // Instance variables
    
    /**
     * The org.omg.CosTransactions.Unavailable contained in this holder.
     */
    public org.omg.CosTransactions.Unavailable value;
    
    /**
     * Constructs an empty
     * <code>org.omg.CosTransactions.UnavailableHolder</code>.
     */
    public UnavailableHolder() {
        // An empty holder has a null value; _write still works because the helper ignores the
        // value.
        this(null);
    }
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.UnavailableHolder</code> from the given
     * org.omg.CosTransactions.Unavailable
     * @param _arg Arg to be stored in value.
     */
    public UnavailableHolder (final org.omg.CosTransactions.Unavailable _arg) {
        this.value = _arg;
    }
    
    /**
     * Reads the org.omg.CosTransactions.Unavailable from the CDR input stream.
     * @param in CORBA portable input stream from which to read.
     */
    public void _read(final org.omg.CORBA.portable.InputStream in) {
        this.value = org.omg.CosTransactions.UnavailableHelper.read(in);
    }
    
    /**
     * @return The TypeCode for this Streamable object.
     */
    public org.omg.CORBA.TypeCode _type() {
        return org.omg.CosTransactions.UnavailableHelper.type();
    }
    
    /**
     * Writes the org.omg.CosTransactions.Unavailable to the CDR output
     * stream.
     * @param out CORBA portable output stream on which to write.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        org.omg.CosTransactions.UnavailableHelper.write(out,this.value);
    }
    
}
