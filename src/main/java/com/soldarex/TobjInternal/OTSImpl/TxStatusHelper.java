package com.soldarex.TobjInternal.OTSImpl;

/** 
 * <p> Helper class for : TxStatus  </p>
 * @see <code>TxStatus</code>
 */
public class TxStatusHelper
{
    /**
     * Built once on first call to type() and reused; guarded by the synchronized type() method.
     */
    private static org.omg.CORBA.TypeCode _tc;

    private TxStatusHelper() {
    }

    /** 
     * <pre>
     * insert <code>TxStatus</code> into an <code>Any</code>
     * @param a
     * @param that
     * </pre>
     */
    public static void insert( org.omg.CORBA.Any a,
			       TxStatus that )
    {
	org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
	write( out, that );
	a.read_value( out.create_input_stream(), type() );
    }

    /** 
     * <pre>
     * extract <code>TxStatus</code> from an <code>Any</code>
     * @param a
     * </pre>
     */
    public static TxStatus extract( org.omg.CORBA.Any a ){
        org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        return read( in );
    }

    /**
     * Must equal the number of TxStatus constants; nothing reads it.
     */
    private static final int _memberCount = 5;
    /**
     * The position of each name is its wire code, so reordering breaks interoperation; for example
     * TX_ACTIVE at index 2 matches _TX_ACTIVE = 2.
     */
    private static String _members[] = {
    	"TX_ERROR",
		"TX_NO_TRANSACTION",
		"TX_ACTIVE",
		"TX_TIMEOUT_ROLLBACK_ONLY",
		"TX_ROLLBACK_ONLY"
    };

    /** 
     * <pre>
     * return the <code>TypeCode</code> for <code>TxStatus</code>
     * </pre>
     */
    public static synchronized org.omg.CORBA.TypeCode type()
    {
	if ( _tc == null ) {
            _tc = org.omg.CORBA.ORB.init().create_enum_tc(id(),"TxStatus",_members);

	}
	return _tc;
    }

    /** 
     * <pre>
     * return the repository id for <code>TxStatus</code>
     * </pre>
     */
    public static String id()
    {
	return "IDL:soldarex.com/TobjInternal/OTSImpl/TxStatus:1.0";
    }

    /** 
     * <pre>
     * 	read <code>TxStatus</code>  from a marshalled stream
     * @param in
     * </pre>
     */
    public static TxStatus read( org.omg.CORBA.portable.InputStream in )
    {
	// An unknown code from a peer surfaces as BAD_PARAM from from_int, not MARSHAL.
	return TxStatus.from_int(in.read_long());
    }

    /** 
     * <pre>
     * 	write <code>TxStatus</code>  to a marshalled stream
     * @param out
     * @param that
     * </pre>
     */
    public static void write( org.omg.CORBA.portable.OutputStream out,
    				 TxStatus that )
    {
	// Written as a 32-bit long, the encoding this helper uses for the enum.
	out.write_long(that.value());
    }

}
