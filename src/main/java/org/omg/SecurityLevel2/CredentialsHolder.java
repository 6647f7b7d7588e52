/*
 * Carries a Credentials reference for out and inout parameters and hands reading, writing and
 * typing to CredentialsHelper; the no-argument constructor leaves value null until _read fills it.
 */
package org.omg.SecurityLevel2;

/**
 * Streamable wrapper for Credentials out and inout parameters.
 */
public final class CredentialsHolder implements org.omg.CORBA.portable.Streamable {
    public Credentials value;

    public CredentialsHolder(Credentials __arg) {
        value = __arg;
    }

    public CredentialsHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = CredentialsHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return CredentialsHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        CredentialsHelper.write(out, value);
    }

}
