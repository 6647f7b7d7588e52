/*
 * Client-side proxy for a remote BidirectionalPolicy that performs each operation through the
 * Dynamic Invocation Interface. Each method creates a Request from the delegate, declares the
 * return TypeCode, invokes the request and extracts the result from the returned Any.
 */
package org.omg.BiDirPolicy;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.PolicyHelper;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.ObjectImpl;

public class _BidirectionalPolicyStub extends ObjectImpl implements BidirectionalPolicy {
    public _BidirectionalPolicyStub(Delegate d) {
        super();
        _set_delegate(d);
    }

    /**
     * Repository ids this stub answers to, most derived first; _ids hands out a copy so callers
     * cannot change the shared array.
     */
    private static final String[] _type_ids = { "IDL:omg.org/BiDirPolicy/BidirectionalPolicy:1.0",
            "IDL:omg.org/CORBA/Policy:1.0" };

    public String[] _ids() {
        try {
            return _type_ids.clone();
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public Policy copy() {
        Request request = this._request("copy");
        request.set_return_type(PolicyHelper.type());
        request.invoke();
        Policy result = PolicyHelper.extract(request.return_value());
        return result;
    }

    public void destroy() {
        Request request = this._request("destroy");
        request.invoke();
    }

    public int policy_type() {
        Request request = this._request("policy_type");
        // Declares a long return so that extract_long can read the policy type number.
        request.set_return_type(ORB.init().get_primitive_tc(TCKind.tk_long));
        request.invoke();
        int result = request.return_value().extract_long();
        return result;
    }

    public org.omg.BiDirPolicy.BidirectionalPolicyValue value() {
        // Attribute reads use the operation name with the _get_ prefix.
        Request request = this._request("_get_value");
        request.set_return_type(org.omg.BiDirPolicy.BidirectionalPolicyValueHelper.type());
        request.invoke();
        org.omg.BiDirPolicy.BidirectionalPolicyValue result = org.omg.BiDirPolicy.BidirectionalPolicyValueHelper
                .extract(request.return_value());
        return result;
    }

    /**
     * Throws any Throwable without declaring it, relying on erased generics; the return type lets
     * callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
