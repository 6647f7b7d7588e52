package com.soldarex.TobjInternal.OTSImpl;

/** 
 * <p>Definition of the IDL <code>alias</code>
 * <code>cntl</code> 
 * </p>
 *
 * <p>This is the control for a suspended transaction.
 * </p>
 */

public class cntlHelper
{
    private static org.omg.CORBA.TypeCode _tc;

    /**
     * Largest first allocation in read; a length claimed by the stream does not pre-allocate more
     * than 8192 bytes.
     */
    private static final int _chunk = 8192;

    private cntlHelper() {
    }

    /** 
     * <pre>
     * insert <code>cntl</code> into an <code>Any</code>
     * @param a
     * @param that
     * </pre>
     */
    public static void insert( org.omg.CORBA.Any a,
			       byte[] that )
    {
	org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        // Sets the alias TypeCode before writing; read_value sets it again afterwards.
        a.type( type() );
        write( out, that );
        a.read_value( out.create_input_stream(), type() );
    }

    /** 
     * <pre>
     * extract <code>cntl</code> from an <code>Any</code>
     * @param a
     * </pre>
     */
    public static byte[] extract( org.omg.CORBA.Any a ){
        org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        return read( in );
    }

   
    /** 
     * <pre>
     * return the <code>TypeCode</code> for <code>cntl</code>
     * </pre>
     */
    public static synchronized org.omg.CORBA.TypeCode type()
    {
	if ( _tc == null ) {
           // Alias over an unbounded sequence of octets; bound 0 means no limit.
           _tc =  org.omg.CORBA.ORB.init().create_alias_tc(id(), "cntl",
		org.omg.CORBA.ORB.init().create_sequence_tc(0,
					org.omg.CORBA.ORB.init().get_primitive_tc(
						org.omg.CORBA.TCKind.tk_octet) ));
	}
	return _tc;
    }

    /** 
     * <pre>
     * return the repository id for <code>cntl</code>
     * </pre>
     */
    public static String id()
    {
	return "IDL:soldarex.com/TobjInternal/OTSImpl/cntl:1.0";
    }

    /** 
     * <pre>
     * 	read <code>cntl</code>  from a marshalled stream
     * @param in
     * </pre>
     */
    public static byte[] read( org.omg.CORBA.portable.InputStream in )
    {
	byte that[];
	// A length read as negative, including one that overflowed a signed 32-bit value, is rejected
	// with MARSHAL.
	int __length = in.read_long();
	if (__length < 0)
	    throw new org.omg.CORBA.MARSHAL();
	// grow the buffer as the octets arrive, so that it never exceeds
	// the data actually present in the stream by more than a chunk
	that = new byte[Math.min(__length, _chunk)];
	int __pos = 0;
	while (__pos < __length) {
	    if (__pos == that.length) {
	        // Doubling is done in long arithmetic and capped at the length, so it cannot overflow
	        // and never goes past the claimed size.
	        that = java.util.Arrays.copyOf(that,
	            (int) Math.min((long) __length, 2L * that.length));
	    }
	    // Fills exactly the unfilled tail, so __pos reaches that.length each round and the loop
	    // ends at __length.
	    int __n = that.length - __pos;
	    in.read_octet_array(that, __pos, __n);
	    __pos += __n;
	}
	return that;

    }

    /** 
     * <pre>
     * 	write <code>cntl</code>  to a marshalled stream
     * @param out
     * @param that
     * </pre>
     */
    public static void write( org.omg.CORBA.portable.OutputStream out,
    				 byte[] that )
    {
	    // A null array fails here with NullPointerException; an empty array writes length 0 and no
	    // octets.
	    out.write_long(that.length);
		out.write_octet_array(that, 0, that.length);
    }

}
