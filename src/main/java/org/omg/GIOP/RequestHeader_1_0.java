/*
 * Plain data holder for a version 1.0 request header: six public fields with no validation or
 * copying. RequestHeader_1_0Helper marshals them in declaration order, from service_context
 * through requesting_principal. Its write method dereferences both arrays, so they must be
 * non-null before writing.
 */
package org.omg.GIOP;

import org.omg.CORBA.Principal;
import org.omg.IOP.ServiceContext;

/**
This class represents the data type 'RequestHeader_1_0'.
*/

public final class RequestHeader_1_0
{
    /*******************************************************
                          members
    *******************************************************/

    /**
    The member 'service_context'.
    */

    public ServiceContext[] service_context;

    /**
    The member 'request_id'.
    */

    public int request_id;

    /**
    The member 'response_expected'.
    */

    public boolean response_expected;

    /**
    The member 'object_key'.
    */

    public byte[] object_key;

    /**
    The member 'operation'.
    */

    public String operation;

    /**
    The member 'requesting_principal'.
    */

    public Principal requesting_principal;

    /*******************************************************
                      constructors
    *******************************************************/

    public RequestHeader_1_0()
    {
    }

    /**
     * Stores each argument by reference; the arrays are shared with the caller, so later changes
     * to them show through this header.
     */
    public RequestHeader_1_0(ServiceContext[] __service_context,
                             int __request_id,
                             boolean __response_expected,
                             byte[] __object_key,
                             String __operation,
                             Principal __requesting_principal)
    {
        service_context = __service_context;
        request_id = __request_id;
        response_expected = __response_expected;
        object_key = __object_key;
        operation = __operation;
        requesting_principal = __requesting_principal;
    }

}
