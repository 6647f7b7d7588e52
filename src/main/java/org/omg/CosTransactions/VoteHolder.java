package org.omg.CosTransactions;

/**
 * Holder for Vote out and inout parameters; the enum travels as one long on the wire.
 */
public final class VoteHolder implements org.omg.CORBA.portable.Streamable{
    
    // Instance variables
    
    /**
     * The org.omg.CosTransactions.Vote contained in this holder.
     */
    public org.omg.CosTransactions.Vote value;
    
    /**
     * Constructs an empty
     * <code>org.omg.CosTransactions.VoteHolder</code>.
     */
    public VoteHolder() {
        // Starts with a null value; _write on an empty holder fails because VoteHelper.write calls
        // value() on it.
        this(null);
    }
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.VoteHolder</code> from the given
     * org.omg.CosTransactions.Vote
     * @param _arg Arg to be stored in value.
     */
    public VoteHolder (final org.omg.CosTransactions.Vote _arg) {
        this.value = _arg;
    }
    
    /**
     * Reads the org.omg.CosTransactions.Vote from the CDR input stream.
     * @param in CORBA portable input stream from which to read.
     */
    public void _read(final org.omg.CORBA.portable.InputStream in) {
        this.value = org.omg.CosTransactions.VoteHelper.read(in);
    }
    
    /**
     * @return The TypeCode for this Streamable object.
     */
    public org.omg.CORBA.TypeCode _type() {
        return org.omg.CosTransactions.VoteHelper.type();
    }
    
    /**
     * Writes the org.omg.CosTransactions.Vote to the CDR output
     * stream.
     * @param out CORBA portable output stream on which to write.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        org.omg.CosTransactions.VoteHelper.write(out,this.value);
    }
    
}
