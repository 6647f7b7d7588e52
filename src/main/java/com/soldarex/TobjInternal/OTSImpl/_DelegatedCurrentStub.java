/*
 * Client proxy for DelegatedCurrent that turns each transaction call into a dynamic request on the
 * delegate given to the constructor. Every operation names itself in _request, declares ATMIerrors
 * as the return TypeCode, adds its in or out arguments, calls invoke, and only then reads results.
 * Out arguments are typed before invoke so the reply can be decoded into them. Their values are
 * copied into the caller's holder before the ATMIerrors code is extracted and returned.
 */
package com.soldarex.TobjInternal.OTSImpl;

import com.soldarex.TobjInternal.ATMIerrors;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;

public class _DelegatedCurrentStub extends org.omg.CORBA.portable.ObjectImpl
		implements com.soldarex.TobjInternal.OTSImpl.DelegatedCurrent {

    public ATMIerrors begin(int timeoutinseconds) {
		org.omg.CORBA.Request _r_ = _request( "begin" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		Any _tmo_ = _r_.add_in_arg();
		// The Java int is sent as an IDL unsigned long, so a negative timeout arrives as a large
		// unsigned value; for example, -1 arrives as 4294967295.
		_tmo_.insert_ulong(timeoutinseconds);
		_r_.invoke();
	
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors commit(boolean report_heuristic) {
		org.omg.CORBA.Request _r_ = _request( "commit" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		
		Any _hr_ = _r_.add_in_arg();
		_hr_.insert_boolean(report_heuristic);
		_r_.invoke();
	
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors get_control(cntlHolder which) {
		org.omg.CORBA.Request _r_ = _request( "get_control" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());

		Any _cntl_ = _r_.add_out_arg();
		// The out argument holds no value yet, and giving it the cntl TypeCode lets the reply be
		// decoded as an octet sequence.
		_cntl_.type(com.soldarex.TobjInternal.OTSImpl.cntlHelper.type());
		_r_.invoke();

		// The holder must be non-null, and its previous value is overwritten with the control
		// bytes from the reply.
		which.value = com.soldarex.TobjInternal.OTSImpl.cntlHelper.extract(_cntl_);
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors get_status(TxStatusHolder status) {
		org.omg.CORBA.Request _r_ = _request( "get_status" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		
		Any _txs_ = _r_.add_out_arg();
		// Typed as the TxStatus enum so the reply decodes to an integer code that from_int maps
		// back to one of the five constants.
		_txs_.type(com.soldarex.TobjInternal.OTSImpl.TxStatusHelper.type());
		_r_.invoke();
	
		status.value = com.soldarex.TobjInternal.OTSImpl.TxStatusHelper.extract(_txs_);
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors get_transaction_name(org.omg.CORBA.StringHolder name) {
        org.omg.CORBA.Request _r_ = _request( "get_transaction_name" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		
		Any _pnm_ = _r_.add_out_arg();
		// ORB.init() with no arguments yields the singleton ORB, used here only to look up the
		// primitive string TypeCode.
		_pnm_.type(org.omg.CORBA.ORB.init().get_primitive_tc(TCKind.tk_string));
		_r_.invoke();
	
		name.value = _pnm_.extract_string();
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors resume(byte[] control) {
        org.omg.CORBA.Request _r_ = _request( "resume" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		
		Any _cntl_ = _r_.add_in_arg();
		// cntlHelper sets the alias TypeCode and writes the length-prefixed bytes, so a null array
		// fails on its length before any request is sent.
		com.soldarex.TobjInternal.OTSImpl.cntlHelper.insert(_cntl_,control);
		_r_.invoke();
	
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors rollback() {
        org.omg.CORBA.Request _r_ = _request( "rollback" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		_r_.invoke();
	
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors rollback_only() {
        org.omg.CORBA.Request _r_ = _request( "rollback_only" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		_r_.invoke();
	
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }

    public ATMIerrors suspend(cntlHolder which) {
        org.omg.CORBA.Request _r_ = _request( "suspend" );
		_r_.set_return_type(com.soldarex.TobjInternal.ATMIerrorsHelper.type());
		
		Any _cntl_ = _r_.add_out_arg();
		_cntl_.type(com.soldarex.TobjInternal.OTSImpl.cntlHelper.type());
		_r_.invoke();
	
		// The out-argument handling matches get_control, and the caller receives the control bytes
		// in the same cntl form that resume takes.
		which.value = com.soldarex.TobjInternal.OTSImpl.cntlHelper.extract(_cntl_);
		com.soldarex.TobjInternal.ATMIerrors __result;
		__result = com.soldarex.TobjInternal.ATMIerrorsHelper.extract(_r_.return_value());
		return __result;
    }
  
    
    /**
     * Returns a copy so callers cannot change the shared static id array.
     */
    public String[] _ids() { return _type_ids.clone(); }
    private static final String _type_ids[] = { "IDL:soldarex.com/TobjInternal/OTSImpl/DelegatedCurrent:1.0" };

    public _DelegatedCurrentStub(org.omg.CORBA.portable.Delegate dele) {
    	_set_delegate(dele);
    }

}
