/*
 * Mutable box for an InvalidCriteria, used as an out or inout parameter; reading, writing and the
 * TypeCode lookup all delegate to InvalidCriteriaHelper, and the value starts null when the
 * no-argument constructor is used.
 */
package org.omg.CosLifeCycle;

public final class InvalidCriteriaHolder implements org.omg.CORBA.portable.Streamable {
    public InvalidCriteria value;

    public InvalidCriteriaHolder(InvalidCriteria __arg) {
        value = __arg;
    }

    public InvalidCriteriaHolder() {
        this(null);
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = InvalidCriteriaHelper.read(in);
    }

    public org.omg.CORBA.TypeCode _type() {
        return InvalidCriteriaHelper.type();
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        InvalidCriteriaHelper.write(out, value);
    }

}
