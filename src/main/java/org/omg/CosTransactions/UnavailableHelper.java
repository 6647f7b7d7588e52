package org.omg.CosTransactions;

public class UnavailableHelper{
    
    // TypeCode
    private static org.omg.CORBA.TypeCode _tc = null;
    
    /**
     * UnavailableHelper is a utility class.  All methods are static.
     */
    private UnavailableHelper() {
    }
    
    /**
     * @return
     * <code>org.omg.CosTransactions.Unavailable</code>
     * contained in the given
     * <code>Any</code>.
     * @param a Any containing the
     * org.omg.CosTransactions.Unavailable.
     */
    public static org.omg.CosTransactions.Unavailable
    extract (final org.omg.CORBA.Any a) {
        final org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        return read(in);
    }
    
    /**
     * @return The Repository Id for
     * <code>org.omg.CosTransactions.Unavailable</code>.
     */
    public static String id() {
        return "IDL:omg.org/CosTransactions/Unavailable:1.0";
    }
    
    /**
     * Inserts the
     * <code>org.omg.CosTransactions.Unavailable</code> into the given
     * <code>Any</code>.
     * @param a Any into which to place the
     * org.omg.CosTransactions.Unavailable.
     * @param that org.omg.CosTransactions.Unavailable to place into a.
     */
    public static void insert(final org.omg.CORBA.Any a, final org.omg.CosTransactions.Unavailable that) {
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out,that);
        a.read_value(out.create_input_stream(),type());
    }
    
    /**
     * Reads an
     * <code>org.omg.CosTransactions.Unavailable</code> from the
     * given input stream.
     * @param in Input stream from which to read the
     * org.omg.CosTransactions.Unavailable.
     * @return org.omg.CosTransactions.Unavailable.
     */
    public static org.omg.CosTransactions.Unavailable
    read(final org.omg.CORBA.portable.InputStream in) {
        final org.omg.CosTransactions.Unavailable that = new org.omg.CosTransactions.Unavailable();
        // The exception has no members, so only its repository id is on the wire; the string is
        // read to consume it and is not checked against id().
        in.read_string();
        return that;
    }
    
    /**
     * @return org.omg.CosTransactions.Unavailable
     * <code>TypeCode</code>.
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        // With zero members the exception TypeCode gets an empty member array; it is built only on
        // the first call and cached after that.
        int _memberCount = 0;
        org.omg.CORBA.StructMember[] _members = null;
        if (_tc == null) {
            _members = new org.omg.CORBA.StructMember[_memberCount];
            final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _tc = orb.create_exception_tc(id(),"Unavailable",_members);
        }
        return _tc;
    }
    
    /**
     * Writes an
     * <code>org.omg.CosTransactions.Unavailable</code> to the given
     * output stream.
     * @param out Output stream to which the
     * org.omg.CosTransactions.Unavailable is written.
     * @param that org.omg.CosTransactions.Unavailable to write to out.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream out, final org.omg.CosTransactions.Unavailable that) {
        // Only the repository id is written and the argument is not used, so any instance, even
        // null, gives the same bytes.
        out.write_string(id());
    }
    
}
