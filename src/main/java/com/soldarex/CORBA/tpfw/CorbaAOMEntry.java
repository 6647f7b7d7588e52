/*
 * Adds a flag, true by default and set back to true by reset(), to the base entry kept for each
 * active object.
 */
package com.soldarex.CORBA.tpfw;

import com.soldarex.tpfw.AOMEntry;

public class CorbaAOMEntry extends AOMEntry {

    private boolean isFWServant = true;

    CorbaAOMEntry() {
        // Empty constructor except to mark this package private.
    }

    public boolean isFWServant() {
        return isFWServant;
    }

    public void isFWServant(boolean isFW) {
        isFWServant = isFW;
    }

    public void reset() {
        super.reset();
        isFWServant = true;
    }
}
