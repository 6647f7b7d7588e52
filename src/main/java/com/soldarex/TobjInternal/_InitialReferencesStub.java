/*
 * Client-side proxy for the InitialReferences interface that sends each call through the Dynamic
 * Invocation Interface. Every method builds a Request for its operation name, declares argument
 * and return TypeCodes, invokes the request synchronously, and unpacks the Any results with the
 * matching helpers. Stubs created by InitialReferencesHelper.narrow share the original reference's
 * delegate, so requests go to that same target.
 */
package com.soldarex.TobjInternal;

public class _InitialReferencesStub extends org.omg.CORBA.portable.ObjectImpl implements com.soldarex.TobjInternal.InitialReferences {
    private static final String[] _type_ids = {"IDL:soldarex.com/TobjInternal/InitialReferences:1.0"};

    /**
     * Returns a copy, so callers cannot alter the shared type id array.
     */
    public String[] _ids() {
        return _type_ids.clone();
    }

    public _InitialReferencesStub(org.omg.CORBA.portable.Delegate d) {
        super();
        _set_delegate(d);
    }

    /**
     * Sends the id as an in argument typed as ObjectId and returns the reply as an untyped object
     * reference, leaving any narrowing to the caller.
     */
    public org.omg.CORBA.Object get(String id) {
        org.omg.CORBA.Request request = _request("get");
        request.set_return_type(org.omg.CORBA.ORB.init()
        .get_primitive_tc(org.omg.CORBA.TCKind.tk_objref));
        org.omg.CORBA.Any idAny = request.add_in_arg();
        com.soldarex.TobjInternal.ObjectIdHelper.insert(idAny, id);
        request.invoke();
        org.omg.CORBA.Object result = request.return_value()
        .extract_Object();
        return result;
    }

    /**
     * v is inout, so its current value is inserted and sent, and the reply overwrites it. refs and
     * secUid are out-only, so only their TypeCodes are set before invoking. All three holders
     * receive new values after the reply.
     */
    public void get_references(
            com.soldarex.TobjInternal.VersionHolder v,
            com.soldarex.TobjInternal.InitRefListHolder refs,
            org.omg.CORBA.StringHolder secUid
    ) {
        org.omg.CORBA.Request request = _request("get_references");
        org.omg.CORBA.Any vAny = request.add_inout_arg();
        com.soldarex.TobjInternal.VersionHelper.insert(vAny, v.value);
        org.omg.CORBA.Any refsAny = request.add_out_arg();
        refsAny.type(com.soldarex.TobjInternal.InitRefListHelper.type());
        org.omg.CORBA.Any secUidAny = request.add_out_arg();
        secUidAny.type(org.omg.CORBA.ORB.init()
        .get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
        request.invoke();
        v.value = com.soldarex.TobjInternal.VersionHelper.extract(vAny);
        refs.value = com.soldarex.TobjInternal.InitRefListHelper.extract(refsAny);
        secUid.value = secUidAny.extract_string();
    }

    public String[] list() {
        org.omg.CORBA.Request request = _request("list");
        // The return TypeCode must be declared before invoke so the reply can be decoded as an
        // ObjectIdList and then extracted into a String array.
        request.set_return_type(com.soldarex.TobjInternal.ObjectIdListHelper.type());
        request.invoke();
        String[] result = com.soldarex.TobjInternal.ObjectIdListHelper.extract(request.return_value());
        return result;
    }
}
