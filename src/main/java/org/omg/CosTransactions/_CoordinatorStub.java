/*
 * Client proxy for a transaction Coordinator that turns each operation into a dynamic Request on
 * the delegate given to the constructor. Operations of the same shape share private helpers:
 * _status serves the three status queries, _compare the four comparisons against another
 * coordinator, and _hash the two hash queries. Each operation that declares user exceptions
 * registers their TypeCodes before invoke. It then asks _user_exception about each type in
 * declared order and throws the first match before reading any return value. Boolean, unsigned
 * long and string results use primitive TypeCodes from the singleton ORB.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnknownUserException;

/**
 * Client stub for Coordinator on dynamic Requests; the delegate is given to the constructor.
 */
public class _CoordinatorStub extends org.omg.CORBA.portable.ObjectImpl implements Coordinator
{
    public _CoordinatorStub(org.omg.CORBA.portable.Delegate d) {
        super();
        _set_delegate(d);
    }

    /**
     * Repository id list; _ids hands out a clone so callers cannot alter it.
     */
    private static final String[] _type_ids = { "IDL:omg.org/CosTransactions/Coordinator:1.0" };

    public String[] _ids() {
        return _type_ids.clone();
    }

    /**
     * The user exception the reply left in the environment when it is of type tc, else null.
     */
    private static Any _user_exception(Request request, TypeCode tc) {
        // A user exception registered on the request comes back in the environment wrapped as
        // UnknownUserException, with its value in the except Any.
        Exception _exception = request.env().exception();
        if (_exception instanceof UnknownUserException
            && ((UnknownUserException) _exception).except.type().equals(tc))
            return ((UnknownUserException) _exception).except;
        // null covers both a reply with no exception and one holding a user exception of another
        // type, so callers test each declared type in turn.
        return null;
    }

    /**
     * Sends op with no arguments and decodes the result through StatusHelper; it serves the
     * current, parent and top-level status queries.
     */
    private Status _status(String op) {
        Request request = _request(op);
        request.set_return_type(StatusHelper.type());
        // No user exceptions are registered for the status queries, so nothing is checked before
        // extracting.
        request.invoke();
        return StatusHelper.extract(request.return_value());
    }

    public Status get_status() {
        return _status("get_status");
    }

    public Status get_parent_status() {
        return _status("get_parent_status");
    }

    public Status get_top_level_status() {
        return _status("get_top_level_status");
    }

    /**
     * The four transaction comparisons send the other coordinator and answer a boolean.
     */
    private boolean _compare(String op, Coordinator tc) {
        Request request = _request(op);
        // The return TypeCode is set before invoke so the reply's result can be decoded; here it
        // is the boolean primitive.
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        // The other coordinator is the only in argument, written into the Any that add_in_arg
        // returns.
        CoordinatorHelper.insert(request.add_in_arg(), tc);
        request.invoke();
        return request.return_value().extract_boolean();
    }

    public boolean is_same_transaction(Coordinator tc) {
        return _compare("is_same_transaction", tc);
    }

    public boolean is_related_transaction(Coordinator tc) {
        return _compare("is_related_transaction", tc);
    }

    public boolean is_ancestor_transaction(Coordinator tc) {
        return _compare("is_ancestor_transaction", tc);
    }

    public boolean is_descendant_transaction(Coordinator tc) {
        return _compare("is_descendant_transaction", tc);
    }

    /**
     * Same shape as _compare, but it takes no argument, so it builds its own request.
     */
    public boolean is_top_level_transaction() {
        Request request = _request("is_top_level_transaction");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        request.invoke();
        return request.return_value().extract_boolean();
    }

    /**
     * Serves both hash operations: no arguments, result decoded as an unsigned long.
     */
    private int _hash(String op) {
        Request request = _request(op);
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_ulong));
        request.invoke();
        // extract_ulong yields a Java int, so a hash of 2^31 or more reads as negative; treat it
        // as a bit pattern, not a signed number.
        return request.return_value().extract_ulong();
    }

    public int hash_transaction() {
        return _hash("hash_transaction");
    }

    public int hash_top_level_tran() {
        return _hash("hash_top_level_tran");
    }

    /**
     * Sends the Resource as the in argument and decodes a RecoveryCoordinator, after Inactive has
     * been checked.
     */
    public RecoveryCoordinator register_resource(Resource r) throws Inactive {
        Request request = _request("register_resource");
        request.set_return_type(RecoveryCoordinatorHelper.type());
        ResourceHelper.insert(request.add_in_arg(), r);
        request.exceptions().add(InactiveHelper.type());
        request.invoke();
        // The reply is examined for Inactive before the return value is touched.
        Any _ex = _user_exception(request, InactiveHelper.type());
        if (_ex != null)
            throw InactiveHelper.extract(_ex);
        return RecoveryCoordinatorHelper.extract(request.return_value());
    }

    /**
     * No return type is set, so the only outcomes checked after invoke are the two declared user
     * exceptions.
     */
    public void register_synchronization(Synchronization sync)
        throws Inactive, SynchronizationUnavailable {
        Request request = _request("register_synchronization");
        SynchronizationHelper.insert(request.add_in_arg(), sync);
        request.exceptions().add(InactiveHelper.type());
        request.exceptions().add(SynchronizationUnavailableHelper.type());
        request.invoke();
        Any _ex = _user_exception(request, InactiveHelper.type());
        if (_ex != null)
            throw InactiveHelper.extract(_ex);
        // The same _ex is reused to test the second declared type after the first found no match.
        _ex = _user_exception(request, SynchronizationUnavailableHelper.type());
        if (_ex != null)
            throw SynchronizationUnavailableHelper.extract(_ex);
    }

    /**
     * Same pattern as register_synchronization, with NotSubtransaction as the second declared
     * exception.
     */
    public void register_subtran_aware(SubtransactionAwareResource r)
        throws Inactive, NotSubtransaction {
        Request request = _request("register_subtran_aware");
        SubtransactionAwareResourceHelper.insert(request.add_in_arg(), r);
        request.exceptions().add(InactiveHelper.type());
        request.exceptions().add(NotSubtransactionHelper.type());
        request.invoke();
        Any _ex = _user_exception(request, InactiveHelper.type());
        if (_ex != null)
            throw InactiveHelper.extract(_ex);
        _ex = _user_exception(request, NotSubtransactionHelper.type());
        if (_ex != null)
            throw NotSubtransactionHelper.extract(_ex);
    }

    /**
     * No argument and no result; Inactive is the only exception checked.
     */
    public void rollback_only() throws Inactive {
        Request request = _request("rollback_only");
        request.exceptions().add(InactiveHelper.type());
        request.invoke();
        Any _ex = _user_exception(request, InactiveHelper.type());
        if (_ex != null)
            throw InactiveHelper.extract(_ex);
    }

    /**
     * Result decoded with the string primitive TypeCode; no user exceptions are declared.
     */
    public String get_transaction_name() {
        Request request = _request("get_transaction_name");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_string));
        request.invoke();
        return request.return_value().extract_string();
    }

    /**
     * Decodes a Control; SubtransactionsUnavailable is tested before Inactive.
     */
    public Control create_subtransaction() throws SubtransactionsUnavailable, Inactive {
        Request request = _request("create_subtransaction");
        request.set_return_type(ControlHelper.type());
        request.exceptions().add(SubtransactionsUnavailableHelper.type());
        request.exceptions().add(InactiveHelper.type());
        request.invoke();
        // Exceptions are checked in the order they were registered.
        Any _ex = _user_exception(request, SubtransactionsUnavailableHelper.type());
        if (_ex != null)
            throw SubtransactionsUnavailableHelper.extract(_ex);
        _ex = _user_exception(request, InactiveHelper.type());
        if (_ex != null)
            throw InactiveHelper.extract(_ex);
        return ControlHelper.extract(request.return_value());
    }

    /**
     * Decodes the PropagationContext through its helper once Unavailable is ruled out.
     */
    public PropagationContext get_txcontext() throws Unavailable {
        Request request = _request("get_txcontext");
        request.set_return_type(PropagationContextHelper.type());
        request.exceptions().add(UnavailableHelper.type());
        request.invoke();
        Any _ex = _user_exception(request, UnavailableHelper.type());
        if (_ex != null)
            throw UnavailableHelper.extract(_ex);
        return PropagationContextHelper.extract(request.return_value());
    }
}
