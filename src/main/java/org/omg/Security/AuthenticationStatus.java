/*
 * Represents authentication outcomes 0 to 3 as shared constant objects. Because the constructor is
 * private and the four constants are the only instances, == comparison works. from_int turns wire
 * codes back into those constants, and value() gives the code for writing.
 */
package org.omg.Security;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL enum; the four singletons are the only instances, so identity comparison is valid.
 */
public final class AuthenticationStatus implements IDLEntity {
    public static final int _SecAuthSuccess = 0;
    public static final int _SecAuthFailure = 1;
    public static final int _SecAuthContinue = 2;
    public static final int _SecAuthExpired = 3;
    public static final AuthenticationStatus SecAuthSuccess = new AuthenticationStatus(_SecAuthSuccess);
    public static final AuthenticationStatus SecAuthFailure = new AuthenticationStatus(_SecAuthFailure);
    public static final AuthenticationStatus SecAuthContinue = new AuthenticationStatus(_SecAuthContinue);
    public static final AuthenticationStatus SecAuthExpired = new AuthenticationStatus(_SecAuthExpired);

    /**
     * Private, so no code outside the class can create a fifth value.
     */
    private AuthenticationStatus(int _value) {
        this._value = _value;
    }

    /**
     * Only 0 to 3 are accepted; any other wire value raises BAD_PARAM.
     */
    public static final AuthenticationStatus from_int(int i) throws BAD_PARAM {
        // Each wire code is matched explicitly; for example 2 returns SecAuthContinue.
        switch (i) {
        case _SecAuthSuccess:
            return SecAuthSuccess;
        case _SecAuthFailure:
            return SecAuthFailure;
        case _SecAuthContinue:
            return SecAuthContinue;
        case _SecAuthExpired:
            return SecAuthExpired;
        default:
            throw new BAD_PARAM();
        }
    }

    public int value() {
        return _value;
    }

    /**
     * Fixed at construction; value() returns it unchanged.
     */
    private int _value;
}
