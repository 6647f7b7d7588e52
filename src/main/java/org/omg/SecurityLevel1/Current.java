package org.omg.SecurityLevel1;

import org.omg.Security.AttributeType;
import org.omg.Security.SecAttribute;

/**
 * Security Current of level 1: the attributes of the principal the thread acts for.
 */
public interface Current extends org.omg.CORBA.Current {
    /**
     * Answered locally: a CORBA Current is never passed between processes.
     */
    SecAttribute[] get_attributes(AttributeType[] attributes);
}
