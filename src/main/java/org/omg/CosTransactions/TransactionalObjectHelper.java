package org.omg.CosTransactions;

public class TransactionalObjectHelper{
    
    // TypeCode
    private static org.omg.CORBA.TypeCode _tc = null;
    
    /**
     * TransactionalObjectHelper is a utility class.  All methods are static.
     */
    private TransactionalObjectHelper() {
    }
    
    /**
     * @return
     * <code>org.omg.CosTransactions.TransactionalObject</code>
     * contained in the given
     * <code>Any</code>.
     * @param a Any containing the
     * org.omg.CosTransactions.TransactionalObject.
     */
    public static org.omg.CosTransactions.TransactionalObject
    extract (final org.omg.CORBA.Any a) {
        final org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        return read(in);
    }
    
    /**
     * @return The Repository Id for
     * <code>org.omg.CosTransactions.TransactionalObject</code>.
     */
    public static String id() {
        return "IDL:omg.org/CosTransactions/TransactionalObject:1.0";
    }
    
    /**
     * Inserts the
     * <code>org.omg.CosTransactions.TransactionalObject</code> into the given
     * <code>Any</code>.
     * @param a Any into which to place the
     * org.omg.CosTransactions.TransactionalObject.
     * @param that org.omg.CosTransactions.TransactionalObject to place into a.
     */
    public static void insert(final org.omg.CORBA.Any a, final org.omg.CosTransactions.TransactionalObject that) {
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        write(out,that);
        // Writes the value and reads it back into the Any with this type's TypeCode; without the
        // read_value step the Any would not hold the value or its type.
        a.read_value(out.create_input_stream(),type());
    }
    
    /**
     * Narrows an
     * <code>org.omg.CORBA.Object</code> to an
     * <code>org.omg.CosTransactions.TransactionalObject</code>.
     * @param that The org.omg.CORBA.Object to narrow.
     * @return The narrowed org.omg.CosTransactions.TransactionalObject.
     * @throws org.omg.CORBA.BAD_PARAM if the object is not a TransactionalObject.
     */
    public static org.omg.CosTransactions.TransactionalObject
    narrow(final org.omg.CORBA.Object that)
    throws org.omg.CORBA.BAD_PARAM {
        // A null reference narrows to null without an error, so read returns null when the stream
        // holds a nil reference.
        if (that == null) {
            return null;
        }
        if (that instanceof org.omg.CosTransactions.TransactionalObject) {
            return (org.omg.CosTransactions.TransactionalObject) that;
        }
        // Asks the object, which may mean a remote call, whether it supports this repository id; a
        // reference that does not is rejected with BAD_PARAM instead of being wrapped.
        if (!that._is_a(id())){
            throw new org.omg.CORBA.BAD_PARAM();
        }
        {
            // The cast assumes any reference that passed _is_a is an ObjectImpl; the new stub
            // shares its delegate, so both talk to the same remote object.
            final org.omg.CORBA.portable.Delegate dup = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
            final org.omg.CosTransactions.TransactionalObject result = new _TransactionalObjectStub(dup);
            return result;
        }
    }
    
    /**
     * Reads an
     * <code>org.omg.CosTransactions.TransactionalObject</code> from the
     * given input stream.
     * @param in Input stream from which to read the
     * org.omg.CosTransactions.TransactionalObject.
     * @return org.omg.CosTransactions.TransactionalObject.
     */
    public static org.omg.CosTransactions.TransactionalObject
    read(final org.omg.CORBA.portable.InputStream in) {
        return(narrow((in.read_Object())));
    }
    
    /**
     * @return org.omg.CosTransactions.TransactionalObject
     * <code>TypeCode</code>.
     */
    public static synchronized org.omg.CORBA.TypeCode type() {
        // The TypeCode is built once and cached; the method is synchronized so concurrent first
        // calls do not build two.
        if (_tc == null) {
            final org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init();
            _tc = orb.create_interface_tc(id(),"TransactionalObject");
        }
        return _tc;
    }
    
    /**
     * Writes an
     * <code>org.omg.CosTransactions.TransactionalObject</code> to the given
     * output stream.
     * @param out Output stream to which the
     * org.omg.CosTransactions.TransactionalObject is written.
     * @param that org.omg.CosTransactions.TransactionalObject to write to out.
     */
    public static void write(final org.omg.CORBA.portable.OutputStream out, final org.omg.CosTransactions.TransactionalObject that) {
        out.write_Object(that);
    }
    
}
