/*
 * Makes the base factory's create() hand out CorbaAOMEntry instances.
 */
package com.soldarex.CORBA.tpfw;

import com.soldarex.tpfw.AOMEntry;
import com.soldarex.tpfw.AOMEntryFactory;

public class CorbaAOMEntryFactory extends AOMEntryFactory {

    protected AOMEntry create() {
        return new CorbaAOMEntry();
    }
}
