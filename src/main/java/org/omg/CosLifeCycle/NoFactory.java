/*
 * User exception carrying the search key, a CosNaming name array that is set by the second
 * constructor and null otherwise.
 */
package org.omg.CosLifeCycle;

import org.omg.CosNaming.NameComponent;

public final class NoFactory extends org.omg.CORBA.UserException
        implements org.omg.CORBA.portable.IDLEntity {
    public NoFactory() {
    }

    public NoFactory(NameComponent[] __search_key) {
        search_key = __search_key;
    }

    public NameComponent[] search_key;
}
