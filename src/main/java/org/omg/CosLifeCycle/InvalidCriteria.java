/*
 * User exception that only carries an array of NVP criteria, filled by the second constructor or
 * left null by the first.
 */
package org.omg.CosLifeCycle;

public final class InvalidCriteria extends org.omg.CORBA.UserException
        implements org.omg.CORBA.portable.IDLEntity {
    public InvalidCriteria() {
    }

    public InvalidCriteria(NVP[] __invalid_criteria) {
        invalid_criteria = __invalid_criteria;
    }

    public NVP[] invalid_criteria;
}
