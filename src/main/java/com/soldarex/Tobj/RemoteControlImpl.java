/*
 * Presents a cntlHolder as a CosTransactions Control object without any remote delegate. It only
 * carries the holder for callers that fetch it back with get_cntl. Asking it for a coordinator or
 * a terminator always fails with Unavailable.
 */
package com.soldarex.Tobj;

import com.soldarex.TobjInternal.OTSImpl.cntlHolder;

import org.omg.CORBA.SystemException;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions._ControlStub;

public class RemoteControlImpl extends _ControlStub {
	private cntlHolder cntl;

	RemoteControlImpl(cntlHolder incntl) {
		super(null);
		this.cntl = incntl;
		return;
	}

	public cntlHolder get_cntl() {
		return cntl;
	}

	public Coordinator get_coordinator() throws Unavailable,
			SystemException {
		throw new Unavailable();
	}

	public Terminator get_terminator() throws Unavailable, SystemException {
		throw new Unavailable();
	}

	public java.lang.String toString() {
		return this.getClass().getName();
	}

}
