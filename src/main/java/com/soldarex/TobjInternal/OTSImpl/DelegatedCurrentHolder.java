/*
 * Carries a DelegatedCurrent reference for out and inout parameters.
 */
package com.soldarex.TobjInternal.OTSImpl;

public final class DelegatedCurrentHolder 
	implements org.omg.CORBA.portable.Streamable
{
    public DelegatedCurrent value;
    
    public DelegatedCurrentHolder() { }
    public DelegatedCurrentHolder(DelegatedCurrent initial) {
        value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream in) {
        // Reading narrows the incoming object, and a reference that does not report the
        // DelegatedCurrent repository id makes the helper throw BAD_PARAM.
        value = DelegatedCurrentHelper.read(in);
    }
    
    public org.omg.CORBA.TypeCode _type() {
        return DelegatedCurrentHelper.type();
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream out) {
        DelegatedCurrentHelper.write(out,value);
    }
}
