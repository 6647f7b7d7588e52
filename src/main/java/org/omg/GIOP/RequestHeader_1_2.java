/*
 * Plain data holder for a version 1.2 request header. It drops the principal, replaces
 * response_expected with an octet of response flags, and addresses the target through a
 * TargetAddress union instead of an object key. The service contexts move to the last field.
 * RequestHeader_1_2Helper marshals the fields in declaration order and requires reserved to hold
 * exactly three bytes when writing.
 */
package org.omg.GIOP;

import org.omg.IOP.ServiceContext;

/**
This class represents the data type 'RequestHeader_1_2'.
*/

public final class RequestHeader_1_2
{
    /*******************************************************
                          members
    *******************************************************/

    /**
    The member 'request_id'.
    */

    public int request_id;

    /**
    The member 'response_flags'.
    */

    public byte response_flags;

    /**
    The member 'reserved'.
    */

    public byte[] reserved;

    /**
    The member 'target'.
    */

    public TargetAddress target;

    /**
    The member 'operation'.
    */

    public String operation;

    /**
    The member 'service_context'.
    */

    public ServiceContext[] service_context;

    /*******************************************************
                      constructors
    *******************************************************/

    public RequestHeader_1_2()
    {
    }

    /**
     * Stores every argument as given; the arrays and the TargetAddress are shared with the caller,
     * not copied.
     */
    public RequestHeader_1_2(int __request_id,
                             byte __response_flags,
                             byte[] __reserved,
                             TargetAddress __target,
                             String __operation,
                             ServiceContext[] __service_context)
    {
        request_id = __request_id;
        response_flags = __response_flags;
        reserved = __reserved;
        target = __target;
        operation = __operation;
        service_context = __service_context;
    }

}
