package org.omg.CosTransactions;

/**
 * Holder for out and inout Terminator parameters: the caller passes the holder and the callee
 * stores the result in value.
 */
public final class TerminatorHolder implements org.omg.CORBA.portable.Streamable{
    
    // Instance variables
    
    /**
     * The org.omg.CosTransactions.Terminator contained in this holder.
     */
    public org.omg.CosTransactions.Terminator value;
    
    /**
     * Constructs an empty
     * <code>org.omg.CosTransactions.TerminatorHolder</code>.
     */
    public TerminatorHolder() {
        // Delegates to the one-argument constructor so an empty holder starts with a null value,
        // which a later _read call replaces.
        this(null);
    }
    
    /**
     * Constructs a
     * <code>org.omg.CosTransactions.TerminatorHolder</code> from the given
     * org.omg.CosTransactions.Terminator
     * @param _arg Arg to be stored in value.
     */
    public TerminatorHolder (final org.omg.CosTransactions.Terminator _arg) {
        this.value = _arg;
    }
    
    /**
     * Reads the org.omg.CosTransactions.Terminator from the CDR input stream.
     * @param in CORBA portable input stream from which to read.
     */
    public void _read(final org.omg.CORBA.portable.InputStream in) {
        this.value = org.omg.CosTransactions.TerminatorHelper.read(in);
    }
    
    /**
     * @return The TypeCode for this Streamable object.
     */
    public org.omg.CORBA.TypeCode _type() {
        return org.omg.CosTransactions.TerminatorHelper.type();
    }
    
    /**
     * Writes the org.omg.CosTransactions.Terminator to the CDR output
     * stream.
     * @param out CORBA portable output stream on which to write.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream out) {
        // Hands the current value to the helper unchanged, so a holder that was never filled
        // writes a null object reference.
        org.omg.CosTransactions.TerminatorHelper.write(out,this.value);
    }
    
}
