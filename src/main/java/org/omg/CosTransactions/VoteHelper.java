package org.omg.CosTransactions;

public class VoteHelper{
    
    //TypeCode
    private static org.omg.CORBA.TypeCode _tc = null;
    
    //members
    private static final int _memberCount = 3;
    /**
     * Order must match the enum's integer values, since create_enum_tc gives member names by
     * position, starting at index 0.
     */
    private static String[] _members = {"VoteCommit","VoteRollback","VoteReadOnly"};
    
    /**
     * VoteHelper is a utility class.  All methods are static.
     */
    private VoteHelper() {
    }
    
    /**
     * @return
     * <code>org.omg.CosTransactions.Vote</code>
     * contained in the given
     * <code>Any</code>.
     * @param a Any containing the
     * org.omg.CosTransactions.Vote.
     */
    public static org.omg.CosTransactions.Vote
    extract (final org.omg.CORBA.Any a) {
        final org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        return read(in);
    }
    
    /**
     * @return The Repository Id for
     * <code>org.omg.CosTransactions.Vote</code>.
     */
    public static String id() {
        return "IDL:omg.org/CosTransactions/Vote:1.0";
    }
    
    /**
     * Inserts the
     * <code>org.omg.CosTransactions.Vote</code> into the given
     * <code>Any</code>.
     * @param a Any into which to place the
     * org.omg.CosTransactions.Vote.
     * @param that org.omg.CosTransactions.Vote to place into a.
     */
    public static void insert(final org.omg.CORBA.Any a, final org.omg.CosTransactions.Vote that) {
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out,that);
        a.read_value(out.create_input_stream(),type());
    }
    
    /**
     * Reads an
     * <code>org.omg.CosTransactions.Vote</code> from the
     * given input stream.
     * @param in Input stream from which to read the
     * org.omg.CosTransactions.Vote.
     * @return org.omg.CosTransactions.Vote.
     */
    public static org.omg.CosTransactions.Vote
    read(final org.omg.CORBA.portable.InputStream in) {
        // The enum is sent as its ordinal integer; from_int maps it back, so a sender and receiver
        // with different member orders would disagree.
        return(org.omg.CosTransactions.Vote.from_int(in.read_long()));
    }
    
    /**
     * @return org.omg.CosTransactions.Vote
     * <code>TypeCode</code>.
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        if (_tc == null) {
            final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _tc = orb.create_enum_tc(id(),"Vote",_members);
        }
        return _tc;
    }
    
    /**
     * Writes an
     * <code>org.omg.CosTransactions.Vote</code> to the given
     * output stream.
     * @param out Output stream to which the
     * org.omg.CosTransactions.Vote is written.
     * @param that org.omg.CosTransactions.Vote to write to out.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream out, final org.omg.CosTransactions.Vote that) {
        // Calls value() on the argument directly, so writing a null Vote throws
        // NullPointerException.
        out.write_long(that.value());
    }
    
}
