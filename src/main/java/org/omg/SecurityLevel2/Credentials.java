package org.omg.SecurityLevel2;

import org.omg.Security.AttributeType;
import org.omg.Security.SecAttribute;
import org.omg.TimeBase.UtcTHolder;

/**
 * A principal's credentials: its attributes, the invocation options and their validity.
 */
public interface Credentials extends org.omg.CORBA.Object {
    SecAttribute[] get_attributes(AttributeType[] attributes);

    /**
     * The options are an IDL unsigned short held in a Java short, so a set bit 15 reads as
     * negative.
     */
    short invocation_options_required();

    void invocation_options_required(short arg);

    short invocation_options_supported();

    void invocation_options_supported(short arg);

    /**
     * expiry_time is an out parameter: the callee sets its value.
     */
    boolean is_valid(UtcTHolder expiry_time);
}
