package com.soldarex.TobjInternal.CallbackImpl;

import org.omg.CORBA.TypeCode;

/** 
 * <p> Helper class for : DelegatedBiDir  </p>
 * @see <code>DelegatedBiDir</code>
 */
public class DelegatedBiDirHelper
{
    /**
     * Built once on first call to type() and reused; guarded by the synchronized type() method.
     */
    private static TypeCode _tc;

    private DelegatedBiDirHelper() {
    }

    /** 
     * <pre>
     * insert <code>DelegatedBiDir</code> into an <code>Any</code>
     * @param a
     * @param that
     * </pre>
     */
    public static void insert( org.omg.CORBA.Any a, DelegatedBiDir that )
    {
	org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
	write( out, that );
	// The value is marshalled first and then read back into the Any together with the interface
	// TypeCode, so the Any holds both the object reference and its type.
	a.read_value( out.create_input_stream(), type() );
    }

    /** 
     * <pre>
     * extract <code>DelegatedBiDir</code> from an <code>Any</code>
     * @param a
     * </pre>
     */
    public static DelegatedBiDir extract( org.omg.CORBA.Any a ){
        org.omg.CORBA.portable.InputStream in = a.create_input_stream();
        return read( in );
    }

   
    /** 
     * <pre>
     * return the <code>TypeCode</code> for <code>DelegatedBiDir</code>
     * </pre>
     */
    public static synchronized org.omg.CORBA.TypeCode type()
    {
	if ( _tc == null ) {
            // Lazy creation means the first call of type() also initializes a default ORB.
            _tc = org.omg.CORBA.ORB.init().create_interface_tc(id(),"DelegatedBiDir");
	}
	return _tc;
    }

    /** 
     * <pre>
     * return the repository id for <code>DelegatedBiDir</code>
     * </pre>
     */
    public static String id()
    {
	return "IDL:soldarex.com/TobjInternal/CallbackImpl/DelegatedBiDir:1.0";
    }

    /** 
     * <pre>
     * 	read <code>DelegatedBiDir</code>  from a marshalled stream
     * @param in
     * </pre>
     */
    public static DelegatedBiDir read( org.omg.CORBA.portable.InputStream in )
    {
	// A nil reference on the stream comes back as null, because narrow passes null through.
	return narrow( in.read_Object() );
    }

    /** 
     * <pre>
     * 	write <code>DelegatedBiDir</code>  to a marshalled stream
     * @param out
     * @param that
     * </pre>
     */
    public static void write( org.omg.CORBA.portable.OutputStream out,
    				 DelegatedBiDir that )
    {
	out.write_Object(that);
    }

    /** 
     * <pre>
     * narrow <code>DelegatedBiDir</code> type
     * @param that
     * </pre>
     */
    public static DelegatedBiDir narrow( org.omg.CORBA.Object that ) throws org.omg.CORBA.BAD_PARAM
    {
	// Order matters: null and local instances return without a remote _is_a call; only a foreign
	// reference is checked against id() and rewrapped.
	if (that == null)
	    return null;
	else if (that instanceof DelegatedBiDir)
	    return (DelegatedBiDir)that;
	else if (!that._is_a(id()))
	    throw new org.omg.CORBA.BAD_PARAM();

	// Reuses the existing delegate, so the new stub talks to the same remote object without
	// re-resolving it.
	org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)that)._get_delegate();
	DelegatedBiDir self = new _DelegatedBiDirStub(delegate);
	return self;
    }
}
