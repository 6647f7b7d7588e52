package org.omg.Security;

import org.omg.CORBA.portable.IDLEntity;

/**
 * IDL enum of the kinds of credentials a Current holds; the singletons are the only instances, so
 * identity comparison is valid.
 */
public final class CredentialType implements IDLEntity {
    public static final int _SecInvocationCredentials = 0;
    public static final int _SecNRCredentials = 1;
    public static final CredentialType SecInvocationCredentials = new CredentialType(_SecInvocationCredentials);
    public static final CredentialType SecNRCredentials = new CredentialType(_SecNRCredentials);

    /**
     * The constructor is private, so SecInvocationCredentials and SecNRCredentials, with values 0
     * and 1, are the only instances.
     */
    private CredentialType(int _value) {
        this._value = _value;
    }

    public int value() {
        return _value;
    }

    private int _value;
}
