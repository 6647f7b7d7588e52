package org.omg.CosLifeCycle;

import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Client stub for LifeCycleObject; the delegate is given to the constructor.
 */
public class _LifeCycleObjectStub extends ObjectImpl implements LifeCycleObject {
    public _LifeCycleObjectStub(Delegate d) {
        super();
        _set_delegate(d);
    }

    /**
     * Repository id of the interface. _ids hands out a copy, so callers cannot change this shared
     * array.
     */
    private static final String[] _type_ids = { "IDL:omg.org/CosLifeCycle/LifeCycleObject:1.0" };

    public String[] _ids() {
        return _type_ids.clone();
    }
}
