package org.omg.CosTransactions;

/**
 * Client stub for TransactionalObject, which has no operations; the delegate is given to the
 * constructor.
 */
public class _TransactionalObjectStub extends org.omg.CORBA.portable.ObjectImpl
    implements TransactionalObject
{
    public _TransactionalObjectStub(org.omg.CORBA.portable.Delegate d) {
        super();
        _set_delegate(d);
    }

    /**
     * Repository id of the interface. _ids returns a copy, so the shared array stays unchanged.
     */
    private static final String[] _type_ids = { "IDL:omg.org/CosTransactions/TransactionalObject:1.0" };

    public String[] _ids() {
        return _type_ids.clone();
    }
}
