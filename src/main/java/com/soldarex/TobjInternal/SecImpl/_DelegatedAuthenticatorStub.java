/*
 * Client-side proxy that calls the remote DelegatedAuthenticator operations through dynamic CORBA
 * Request objects. Each method builds a request named after the operation and declares the
 * ATMIerrors return TypeCode. It then adds the arguments in declaration order, invokes
 * synchronously and pulls the results out of the returned Any values. Instances are created by
 * DelegatedAuthenticatorHelper.narrow around an existing delegate.
 */
package com.soldarex.TobjInternal.SecImpl;

import com.soldarex.Tobj.AuthTypeHelper;
import com.soldarex.Tobj.AuthTypeHolder;
import com.soldarex.Tobj.LogonDataHelper;
import com.soldarex.Tobj.UserAuthDataHelper;
import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjInternal.ATMIerrorsHelper;

public class _DelegatedAuthenticatorStub
    extends org.omg.CORBA.portable.ObjectImpl
    implements DelegatedAuthenticator
{

    public _DelegatedAuthenticatorStub(org.omg.CORBA.portable.Delegate d)
    {
        _set_delegate(d);
    }

    public String[] _ids()
    {
        String[] s = null;

        // Returns a copy so callers cannot alter the shared static id list.
        s = _type_ids.clone();

        return s;
    }

    public ATMIerrors get_auth(AuthTypeHolder type)
    {
        org.omg.CORBA.Request _r_ = null;

        _r_ = _request("get_auth");

        _r_.set_return_type(ATMIerrorsHelper.type());

        // in, inout, out, return parameter stuff
        org.omg.CORBA.Any _type = null;

        _type = _r_.add_out_arg();

        // The out argument's TypeCode must be set before invoke so the ORB can decode the value
        // placed into this Any.
        _type.type(com.soldarex.Tobj.AuthTypeHelper.type());

        _r_.invoke();

        // extract inout/out/return values
        type.value = AuthTypeHelper.extract(_type);

        ATMIerrors __result = ATMIerrorsHelper.extract(_r_.return_value());

        return __result;
    }

    public ATMIerrors logoff()
    {
        org.omg.CORBA.Request _r_ = null;

        _r_ = _request("logoff");

        _r_.set_return_type(ATMIerrorsHelper.type());

        _r_.invoke();

        ATMIerrors __result = ATMIerrorsHelper.extract(_r_.return_value());

        return __result;
    }

    public ATMIerrors logon(
        String user_name, String client_name, byte[] user_data, byte[] logon_data
    )
    {
        org.omg.CORBA.Request _r_ = null;

        _r_ = _request("logon");

        _r_.set_return_type(ATMIerrorsHelper.type());

        // in, inout, out, return parameter stuff
        org.omg.CORBA.Any _user_name = null;

        // Arguments are added in the order user_name, client_name, user_data, logon_data, and that
        // order is the parameter order the request carries, so swapping these blocks would
        // misassign them on the receiving side.
        _user_name = _r_.add_in_arg();

        _user_name.insert_string(user_name);

        org.omg.CORBA.Any _client_name = null;

        _client_name = _r_.add_in_arg();

        _client_name.insert_string(client_name);

        org.omg.CORBA.Any _user_data = null;

        _user_data = _r_.add_in_arg();

        UserAuthDataHelper.insert(_user_data, user_data);

        org.omg.CORBA.Any _logon_data = null;

        _logon_data = _r_.add_in_arg();

        LogonDataHelper.insert(_logon_data, logon_data);

        _r_.invoke();

        // extract inout/out/return values
        ATMIerrors __result = ATMIerrorsHelper.extract(_r_.return_value());

        return __result;
    }

    /**
     * Holds the same repository id that DelegatedAuthenticatorHelper.id returns.
     */
    private static final String[] _type_ids =
    {
        "IDL:soldarex.com/TobjInternal/SecImpl/DelegatedAuthenticator:1.0"
    };
}
