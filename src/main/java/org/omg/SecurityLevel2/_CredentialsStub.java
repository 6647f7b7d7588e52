/*
 * Implements Credentials on the client side. Each operation builds a dynamic Request on the
 * delegate set in the constructor, invokes it and reads the reply back from that Request.
 * Attribute lookups send an AttributeTypeList argument built by hand. The two option attributes
 * share one getter helper and one setter helper, which differ only in the operation name. is_valid
 * returns the expiry time through an out argument.
 */
package org.omg.SecurityLevel2;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.Security.AttributeListHelper;
import org.omg.Security.AttributeType;
import org.omg.Security.AttributeTypeHelper;
import org.omg.Security.SecAttribute;
import org.omg.TimeBase.UtcTHelper;
import org.omg.TimeBase.UtcTHolder;

/**
 * Client stub for Credentials on dynamic Requests; the delegate is given to the constructor.
 */
public class _CredentialsStub extends ObjectImpl implements Credentials {
    public _CredentialsStub(Delegate d) {
        super();
        _set_delegate(d);
    }

    private static final String[] _type_ids = { "IDL:omg.org/SecurityLevel2/Credentials:1.0" };

    public String[] _ids() {
        // A copy is returned, so callers cannot change the shared static array.
        return _type_ids.clone();
    }

    /**
     * The requested types go as an AttributeTypeList, a sequence of AttributeType.
     */
    public SecAttribute[] get_attributes(AttributeType[] attributes) {
        Request request = _request("get_attributes");
        request.set_return_type(AttributeListHelper.type());
        Any _attributes_arg = request.add_in_arg();
        OutputStream out = _attributes_arg.create_output_stream();
        // A sequence is written as its length followed by each element, so an empty array sends
        // only a zero length; a null array throws before the request is invoked.
        out.write_long(attributes.length);
        for (int __index = 0; __index < attributes.length; __index++)
            AttributeTypeHelper.write(out, attributes[__index]);
        // The Any is loaded from the written bytes under an alias TypeCode naming
        // AttributeTypeList over an unbounded sequence (bound 0) of AttributeType.
        _attributes_arg.read_value(out.create_input_stream(),
                ORB.init().create_alias_tc("IDL:omg.org/Security/AttributeTypeList:1.0", "AttributeTypeList",
                        ORB.init().create_sequence_tc(0, AttributeTypeHelper.type())));
        request.invoke();
        return AttributeListHelper.extract(request.return_value());
    }

    private short _get_options(String op) {
        Request request = _request(op);
        // Options travel as an IDL unsigned short held in a Java short with the same 16 bits, so
        // values above 32767 show up here as negative.
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_ushort));
        request.invoke();
        return request.return_value().extract_ushort();
    }

    private void _set_options(String op, short arg) {
        Request request = _request(op);
        request.add_in_arg().insert_ushort(arg);
        request.invoke();
    }

    public short invocation_options_required() {
        // IDL attributes are reached by operation names made of _get_ or _set_ followed by the
        // attribute name.
        return _get_options("_get_invocation_options_required");
    }

    public void invocation_options_required(short arg) {
        _set_options("_set_invocation_options_required", arg);
    }

    public short invocation_options_supported() {
        return _get_options("_get_invocation_options_supported");
    }

    public void invocation_options_supported(short arg) {
        _set_options("_set_invocation_options_supported", arg);
    }

    public boolean is_valid(UtcTHolder expiry_time) {
        Request request = _request("is_valid");
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_boolean));
        // The out argument needs its TypeCode before invoke, so the reply value can be decoded
        // into it.
        Any _expiry_time_arg = request.add_out_arg();
        _expiry_time_arg.type(UtcTHelper.type());
        request.invoke();
        // expiry_time must not be null; after the call its value is replaced with the decoded out
        // argument.
        expiry_time.value = UtcTHelper.extract(_expiry_time_arg);
        return request.return_value().extract_boolean();
    }
}
