/*
 * Acts as a client-side proxy for a remote transaction current object. Each method builds a DII
 * Request named after its operation, invokes it synchronously, and maps declared user exceptions
 * back to typed Java exceptions. Operations that can fail register their exception TypeCodes
 * before invoke. Afterwards they compare the TypeCode inside any UnknownUserException with those
 * registered and throw the extracted exception. Control references are the only transaction
 * handles exchanged: get_control and suspend return one and resume sends one back, while the
 * remaining operations carry no handle at all.
 */
package com.soldarex.Tobj;

public class _TransactionCurrentStub extends org.omg.CORBA.portable.ObjectImpl implements com.soldarex.Tobj.TransactionCurrent
{

  /**
   * The Delegate set here is what _request uses for every operation below, so it must be present
   * before any call.
   */
  public _TransactionCurrentStub (org.omg.CORBA.portable.Delegate delegate)
  {
    _set_delegate (delegate);
  }

  /**
   * No arguments or return value are exchanged; SubtransactionsUnavailable is the only user
   * exception registered and rethrown.
   */
  public void begin () throws org.omg.CosTransactions.SubtransactionsUnavailable
  {
            org.omg.CORBA.Request request = _request ("begin");
            request.exceptions().add(org.omg.CosTransactions.SubtransactionsUnavailableHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosTransactions.SubtransactionsUnavailableHelper.type())) {
                    		throw org.omg.CosTransactions.SubtransactionsUnavailableHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * Mirrors open_xa_rm: no arguments, and RMfailed is the single user exception mapped back.
   */
  public void close_xa_rm () throws com.soldarex.Tobj.RMfailed
  {
            org.omg.CORBA.Request request = _request ("close_xa_rm");
            request.exceptions().add(com.soldarex.Tobj.RMfailedHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(com.soldarex.Tobj.RMfailedHelper.type())) {
                    		throw com.soldarex.Tobj.RMfailedHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * report_heuristics is the only argument, sent as a CORBA boolean. The three registered
   * exceptions are tested in registration order, NoTransaction first, and the first matching
   * TypeCode decides which typed exception is thrown.
   */
  public void commit (boolean report_heuristics) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
            org.omg.CORBA.Request request = _request ("commit");
            org.omg.CORBA.Any _report_heuristics_arg = request.add_in_arg();
            _report_heuristics_arg.insert_boolean(report_heuristics);
            request.exceptions().add(org.omg.CosTransactions.NoTransactionHelper.type());
            request.exceptions().add(org.omg.CosTransactions.HeuristicMixedHelper.type());
            request.exceptions().add(org.omg.CosTransactions.HeuristicHazardHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosTransactions.NoTransactionHelper.type())) {
                    		throw org.omg.CosTransactions.NoTransactionHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(org.omg.CosTransactions.HeuristicMixedHelper.type())) {
                    		throw org.omg.CosTransactions.HeuristicMixedHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(org.omg.CosTransactions.HeuristicHazardHelper.type())) {
                    		throw org.omg.CosTransactions.HeuristicHazardHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * Returns the Control reference decoded with ControlHelper. No user exceptions are registered
   * for this operation, so none are mapped.
   */
  public org.omg.CosTransactions.Control get_control ()
  {
            org.omg.CORBA.Request request = _request ("get_control");
            request.set_return_type(org.omg.CosTransactions.ControlHelper.type());
            request.invoke();
            org.omg.CosTransactions.Control _result = org.omg.CosTransactions.ControlHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * Parameterless query whose reply is decoded with StatusHelper.
   */
  public org.omg.CosTransactions.Status get_status ()
  {
            org.omg.CORBA.Request request = _request ("get_status");
            request.set_return_type(org.omg.CosTransactions.StatusHelper.type());
            request.invoke();
            org.omg.CosTransactions.Status _result = org.omg.CosTransactions.StatusHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * A plain string has no helper, so the return TypeCode is the primitive tk_string one, taken
   * from the singleton ORB that the no-argument ORB.init() returns. The reply is then read with
   * extract_string.
   */
  public String get_transaction_name ()
  {
            org.omg.CORBA.Request request = _request ("get_transaction_name");
            request.set_return_type(org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
            request.invoke();
            String _result = request.return_value().extract_string();
            return _result;
  }

  /**
   * Has no arguments; a reply carrying RMfailed is rethrown as that typed exception.
   */
  public void open_xa_rm () throws com.soldarex.Tobj.RMfailed
  {
            org.omg.CORBA.Request request = _request ("open_xa_rm");
            request.exceptions().add(com.soldarex.Tobj.RMfailedHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(com.soldarex.Tobj.RMfailedHelper.type())) {
                    		throw com.soldarex.Tobj.RMfailedHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * Sends the given Control as the single in argument, marshalled with ControlHelper.
   * InvalidControl is the one user exception mapped back.
   */
  public void resume (org.omg.CosTransactions.Control which) throws org.omg.CosTransactions.InvalidControl
  {
            org.omg.CORBA.Request request = _request ("resume");
            org.omg.CORBA.Any _which_arg = request.add_in_arg();
            org.omg.CosTransactions.ControlHelper.insert(_which_arg,which);
            request.exceptions().add(org.omg.CosTransactions.InvalidControlHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosTransactions.InvalidControlHelper.type())) {
                    		throw org.omg.CosTransactions.InvalidControlHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * NoTransaction is the only registered exception, and it is rethrown when the reply carries it.
   */
  public void rollback () throws org.omg.CosTransactions.NoTransaction
  {
            org.omg.CORBA.Request request = _request ("rollback");
            request.exceptions().add(org.omg.CosTransactions.NoTransactionHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosTransactions.NoTransactionHelper.type())) {
                    		throw org.omg.CosTransactions.NoTransactionHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * Same shape as rollback, under its own operation name: no arguments, NoTransaction mapped back.
   */
  public void rollback_only () throws org.omg.CosTransactions.NoTransaction
  {
            org.omg.CORBA.Request request = _request ("rollback_only");
            request.exceptions().add(org.omg.CosTransactions.NoTransactionHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosTransactions.NoTransactionHelper.type())) {
                    		throw org.omg.CosTransactions.NoTransactionHelper.extract(_userex.except);
                	}
            }
  }

  /**
   * seconds is sent with insert_ulong, the IDL unsigned long, so a negative Java int travels as
   * its unsigned bit pattern. For example, -1 goes out as 4294967295. There is no return value and
   * no exception list.
   */
  public void set_timeout (int seconds)
  {
            org.omg.CORBA.Request request = _request ("set_timeout");
            org.omg.CORBA.Any _seconds_arg = request.add_in_arg();
            _seconds_arg.insert_ulong(seconds);
            request.invoke();
  }

  /**
   * Returns the Control reference decoded with ControlHelper, the same type resume accepts.
   */
  public org.omg.CosTransactions.Control suspend ()
  {
            org.omg.CORBA.Request request = _request ("suspend");
            request.set_return_type(org.omg.CosTransactions.ControlHelper.type());
            request.invoke();
            org.omg.CosTransactions.Control _result = org.omg.CosTransactions.ControlHelper.extract(request.return_value()); 
            return _result;
  }

  // Type-specific CORBA::Object operations
  private static final String[] __ids = {
    "IDL:soldarex.com/Tobj/TransactionCurrent:1.0", "IDL:omg.org/CosTransactions/Current:1.0"};

  /**
   * Returns a copy of the two repository IDs, the Tobj TransactionCurrent ID first and the
   * CosTransactions Current ID second, leaving the static array untouched.
   */
  public String[] _ids ()
  {
    return __ids.clone ();
  }

}
