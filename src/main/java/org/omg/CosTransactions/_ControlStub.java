/*
 * Client proxy for a transaction's Control that turns each call into a dynamic Request on the
 * delegate set in the constructor. Both operations follow the same steps: name the operation,
 * declare the result TypeCode, register Unavailable as the only user exception the reply may
 * carry, invoke, look in the request's environment for that exception, and only then extract the
 * result from the return Any.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Request;
import org.omg.CORBA.UnknownUserException;

/**
 * Client stub for Control on dynamic Requests; the delegate is given to the constructor.
 */
public class _ControlStub extends org.omg.CORBA.portable.ObjectImpl implements Control
{
    public _ControlStub(org.omg.CORBA.portable.Delegate d) {
        super();
        _set_delegate(d);
    }

    /**
     * Repository id list; _ids returns a clone so callers cannot change this shared array.
     */
    private static final String[] _type_ids = { "IDL:omg.org/CosTransactions/Control:1.0" };

    public String[] _ids() {
        return _type_ids.clone();
    }

    public Terminator get_terminator() throws Unavailable {
        Request request = _request("get_terminator");
        request.set_return_type(TerminatorHelper.type());
        // Registering Unavailable's TypeCode lets a matching user exception come back as an
        // UnknownUserException whose except Any holds it, which the check below unpacks.
        request.exceptions().add(UnavailableHelper.type());
        request.invoke();
        Exception _exception = request.env().exception();
        // Rethrows as the typed Unavailable only when the Any's TypeCode equals Unavailable's.
        if (_exception instanceof UnknownUserException
            && ((UnknownUserException) _exception).except.type().equals(UnavailableHelper.type()))
            throw UnavailableHelper.extract(((UnknownUserException) _exception).except);
        return TerminatorHelper.extract(request.return_value());
    }

    /**
     * Same steps as get_terminator, decoding a Coordinator instead.
     */
    public Coordinator get_coordinator() throws Unavailable {
        Request request = _request("get_coordinator");
        request.set_return_type(CoordinatorHelper.type());
        request.exceptions().add(UnavailableHelper.type());
        request.invoke();
        Exception _exception = request.env().exception();
        if (_exception instanceof UnknownUserException
            && ((UnknownUserException) _exception).except.type().equals(UnavailableHelper.type()))
            throw UnavailableHelper.extract(((UnknownUserException) _exception).except);
        return CoordinatorHelper.extract(request.return_value());
    }
}
