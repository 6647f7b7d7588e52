/*
 * Plain struct pairing a string name with an Any value; the no-argument constructor leaves both
 * fields null.
 */
package org.omg.CosLifeCycle;

import org.omg.CORBA.Any;

public final class NVP implements org.omg.CORBA.portable.IDLEntity {
    public NVP() {
    }

    public NVP(String __name, Any __value) {
        name = __name;
        value = __value;
    }

    public String name;
    public Any value;
}
