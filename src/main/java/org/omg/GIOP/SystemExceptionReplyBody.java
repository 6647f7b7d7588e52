/*
 * Plain data holder for the body of a reply carrying a system exception: the exception's
 * repository id string plus two integers. SystemExceptionReplyBodyHelper marshals both integers as
 * unsigned longs, in declaration order.
 */
package org.omg.GIOP;

/**
This class represents the data type 'SystemExceptionReplyBody'.
*/

public final class SystemExceptionReplyBody
{
    /*******************************************************
                          members
    *******************************************************/

    /**
    The member 'exception_id'.
    */

    public String exception_id;

    /**
    The member 'minor_code_value'.
    */

    public int minor_code_value;

    /**
    The member 'completion_status'.
    */

    public int completion_status;

    /*******************************************************
                      constructors
    *******************************************************/

    public SystemExceptionReplyBody()
    {
    }

    /**
     * Stores the three values as given, without range checks.
     */
    public SystemExceptionReplyBody(String __exception_id,
                                    int __minor_code_value,
                                    int __completion_status)
    {
        exception_id = __exception_id;
        minor_code_value = __minor_code_value;
        completion_status = __completion_status;
    }

}
