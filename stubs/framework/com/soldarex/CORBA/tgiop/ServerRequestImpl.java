// Stand-in for the server framework's native request class (a host class, not part of the
// product): a request the host hands to the personality, for one object of one interface, with
// the values of its in-arguments. After the call the host reads the result or the exception.
package com.soldarex.CORBA.tgiop;

import com.soldarex.weblogic.InterfaceDescriptor;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.Context;
import org.omg.CORBA.NVList;
import org.omg.CORBA.ServerRequest;

public class ServerRequestImpl extends ServerRequest {
    private InterfaceDescriptor descriptor;
    private byte[] oid;
    private String operation;
    private Any[] in;
    private Any result;
    private Any exception;

    public ServerRequestImpl(InterfaceDescriptor descriptor, byte[] oid, String operation,
            Any[] in) {
        this.descriptor = descriptor;
        this.oid = oid;
        this.operation = operation;
        this.in = in;
    }

    public String operation() {
        return operation;
    }

    /** Gives the servant's argument list the request's values, in order. */
    public void arguments(NVList args) {
        try {
            for (int i = 0; i < in.length; i++) {
                Any a = args.item(i).value();
                a.read_value(in[i].create_input_stream(), in[i].type());
            }
        } catch (Bounds e) {
            throw new BAD_PARAM("the request has " + in.length + " arguments");
        }
    }

    public void set_result(Any any) {
        result = any;
    }

    public void set_exception(Any any) {
        exception = any;
    }

    /** The host passes no context with a request. */
    public Context ctx() {
        return null;
    }

    public boolean exceptionSet() {
        return exception != null;
    }

    public InterfaceDescriptor getInterfaceDescriptor() {
        return descriptor;
    }

    public String get_interface_id() {
        return descriptor.name;
    }

    public byte[] get_object_id() {
        return oid;
    }

    public Any getResult() {
        return result;
    }

    public Any getException() {
        return exception;
    }
}
