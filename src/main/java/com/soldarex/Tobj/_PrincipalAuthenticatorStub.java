/*
 * Acts as a client-side proxy for a remote principal authenticator, forwarding each call through
 * CORBA's Dynamic Invocation Interface. Each method creates a Request for its operation name and
 * marshals its in arguments into Any values. Each out parameter gets an Any that carries only its
 * expected TypeCode. After the synchronous invoke, the ORB fills those Anys, and the method
 * extracts each value into the caller's Holder before decoding any return value. Only the inout
 * credentials of continue_authentication travel in both directions.
 */
package com.soldarex.Tobj;

public class _PrincipalAuthenticatorStub extends org.omg.CORBA.portable.ObjectImpl implements com.soldarex.Tobj.PrincipalAuthenticator
{

  /**
   * Every request below is built through the Delegate installed here, so it must be set before any
   * operation runs.
   */
  public _PrincipalAuthenticatorStub (org.omg.CORBA.portable.Delegate delegate)
  {
    _set_delegate (delegate);
  }

  /**
   * Sends four in arguments in this order: the method via AuthenticationMethodHelper, the security
   * name as a string, auth_data as Opaque bytes, and privileges as an attribute list. The
   * add_in_arg and add_out_arg calls must follow the operation's parameter order. creds,
   * continuation_data and auth_specific_data are pure out parameters: their incoming Holder values
   * are never read, only overwritten.
   */
  public org.omg.Security.AuthenticationStatus authenticate (int method, java.lang.String security_name, byte[] auth_data, org.omg.Security.SecAttribute[] privileges, org.omg.SecurityLevel2.CredentialsHolder creds, org.omg.Security.OpaqueHolder continuation_data, org.omg.Security.OpaqueHolder auth_specific_data)
  {
            org.omg.CORBA.Request request = _request ("authenticate");
            request.set_return_type(org.omg.Security.AuthenticationStatusHelper.type());
            org.omg.CORBA.Any _method_arg = request.add_in_arg();
            org.omg.Security.AuthenticationMethodHelper.insert(_method_arg,method);
            org.omg.CORBA.Any _security_name_arg = request.add_in_arg();
            _security_name_arg.insert_string(security_name);
            org.omg.CORBA.Any _auth_data_arg = request.add_in_arg();
            org.omg.Security.OpaqueHelper.insert(_auth_data_arg,auth_data);
            org.omg.CORBA.Any _privileges_arg = request.add_in_arg();
            org.omg.Security.AttributeListHelper.insert(_privileges_arg, privileges);
            org.omg.CORBA.Any _creds_out_arg = request.add_out_arg();
            // Before invoke, an out Any holds only a TypeCode, which the ORB uses to unmarshal the
            // matching reply value into it.
            _creds_out_arg.type(org.omg.SecurityLevel2.CredentialsHelper.type());
            org.omg.CORBA.Any _continuation_data_out_arg = request.add_out_arg();
            _continuation_data_out_arg.type(org.omg.Security.OpaqueHelper.type());
            org.omg.CORBA.Any _auth_specific_data_out_arg = request.add_out_arg();
            _auth_specific_data_out_arg.type(org.omg.Security.OpaqueHelper.type());
            request.invoke();
            // Out values are copied into the Holders before the return value is decoded. Each
            // Holder must be non-null, otherwise the assignment throws NullPointerException after
            // the remote call has already completed.
            org.omg.CORBA.Any _creds_any = _creds_out_arg;
            org.omg.SecurityLevel2.Credentials _creds_tmp;
            _creds_tmp = org.omg.SecurityLevel2.CredentialsHelper.extract(_creds_any);
            creds.value = _creds_tmp;
            org.omg.CORBA.Any _continuation_data_any = _continuation_data_out_arg;
            byte[] _continuation_data_tmp;
            _continuation_data_tmp = org.omg.Security.OpaqueHelper.extract(_continuation_data_any);
            continuation_data.value = _continuation_data_tmp;
            org.omg.CORBA.Any _auth_specific_data_any = _auth_specific_data_out_arg;
            byte[] _auth_specific_data_tmp;
            _auth_specific_data_tmp = org.omg.Security.OpaqueHelper.extract(_auth_specific_data_any);
            auth_specific_data.value = _auth_specific_data_tmp;
            org.omg.Security.AuthenticationStatus _result = org.omg.Security.AuthenticationStatusHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * No return type is set, so the two out parameters carry the whole result: auth_data receives
   * Opaque bytes and privileges an attribute list. user_data is marshalled with
   * UserAuthDataHelper, as that IDL type rather than as Opaque.
   */
  public void build_auth_data (java.lang.String user_name, java.lang.String client_name, java.lang.String system_password, java.lang.String user_password, byte[] user_data, org.omg.Security.OpaqueHolder auth_data, org.omg.Security.AttributeListHolder privileges)
  {
            org.omg.CORBA.Request request = _request ("build_auth_data");
            org.omg.CORBA.Any _user_name_arg = request.add_in_arg();
            _user_name_arg.insert_string(user_name);
            org.omg.CORBA.Any _client_name_arg = request.add_in_arg();
            _client_name_arg.insert_string(client_name);
            org.omg.CORBA.Any _system_password_arg = request.add_in_arg();
            _system_password_arg.insert_string(system_password);
            org.omg.CORBA.Any _user_password_arg = request.add_in_arg();
            _user_password_arg.insert_string(user_password);
            org.omg.CORBA.Any _user_data_arg = request.add_in_arg();
            com.soldarex.Tobj.UserAuthDataHelper.insert(_user_data_arg, user_data);
            org.omg.CORBA.Any _auth_data_out_arg = request.add_out_arg();
            _auth_data_out_arg.type(org.omg.Security.OpaqueHelper.type());
            org.omg.CORBA.Any _privileges_out_arg = request.add_out_arg();
            _privileges_out_arg.type(org.omg.Security.AttributeListHelper.type());
            request.invoke();
            org.omg.CORBA.Any _auth_data_any = _auth_data_out_arg;
            byte[] _auth_data_tmp;
            _auth_data_tmp = org.omg.Security.OpaqueHelper.extract(_auth_data_any);
            auth_data.value = _auth_data_tmp;
            org.omg.CORBA.Any _privileges_any = _privileges_out_arg;
            org.omg.Security.SecAttribute[] _privileges_tmp;
            _privileges_tmp = org.omg.Security.AttributeListHelper.extract(_privileges_any);
            privileges.value = _privileges_tmp;
  }

  /**
   * Unlike authenticate, creds is inout here. The Holder's current value is marshalled into the
   * request and then replaced with the value the server returns, so creds.value is read before the
   * call and rewritten after it.
   */
  public org.omg.Security.AuthenticationStatus continue_authentication (byte[] response_data, org.omg.SecurityLevel2.CredentialsHolder creds, org.omg.Security.OpaqueHolder continuation_data, org.omg.Security.OpaqueHolder auth_specific_data)
  {
            org.omg.CORBA.Request request = _request ("continue_authentication");
            request.set_return_type(org.omg.Security.AuthenticationStatusHelper.type());
            org.omg.CORBA.Any _response_data_arg = request.add_in_arg();
            org.omg.Security.OpaqueHelper.insert(_response_data_arg,response_data);
            // add_inout_arg uses one Any for both directions, so reading the same Any after invoke
            // yields the server's updated credentials.
            org.omg.CORBA.Any _creds_inout_arg = request.add_inout_arg();
            org.omg.SecurityLevel2.CredentialsHelper.insert(_creds_inout_arg,creds.value);
            org.omg.CORBA.Any _continuation_data_out_arg = request.add_out_arg();
            _continuation_data_out_arg.type(org.omg.Security.OpaqueHelper.type());
            org.omg.CORBA.Any _auth_specific_data_out_arg = request.add_out_arg();
            _auth_specific_data_out_arg.type(org.omg.Security.OpaqueHelper.type());
            request.invoke();
            org.omg.CORBA.Any _creds_any = _creds_inout_arg;
            org.omg.SecurityLevel2.Credentials _creds_tmp;
            _creds_tmp = org.omg.SecurityLevel2.CredentialsHelper.extract(_creds_any);
            creds.value = _creds_tmp;
            org.omg.CORBA.Any _continuation_data_any = _continuation_data_out_arg;
            byte[] _continuation_data_tmp;
            _continuation_data_tmp = org.omg.Security.OpaqueHelper.extract(_continuation_data_any);
            continuation_data.value = _continuation_data_tmp;
            org.omg.CORBA.Any _auth_specific_data_any = _auth_specific_data_out_arg;
            byte[] _auth_specific_data_tmp;
            _auth_specific_data_tmp = org.omg.Security.OpaqueHelper.extract(_auth_specific_data_any);
            auth_specific_data.value = _auth_specific_data_tmp;
            org.omg.Security.AuthenticationStatus _result = org.omg.Security.AuthenticationStatusHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * Parameterless query: only the return TypeCode is set, and the reply is decoded with
   * AuthTypeHelper.
   */
  public com.soldarex.Tobj.AuthType get_auth_type ()
  {
            org.omg.CORBA.Request request = _request ("get_auth_type");
            request.set_return_type(com.soldarex.Tobj.AuthTypeHelper.type());
            request.invoke();
            com.soldarex.Tobj.AuthType _result = com.soldarex.Tobj.AuthTypeHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * Has no arguments and no return type, so invoke is the entire call and nothing from the reply
   * is inspected.
   */
  public void logoff ()
  {
            org.omg.CORBA.Request request = _request ("logoff");
            request.invoke();
  }

  /**
   * Sends the same five in arguments as build_auth_data, in the same order and with the same
   * helpers. It has no out parameters and returns only the decoded AuthenticationStatus.
   */
  public org.omg.Security.AuthenticationStatus logon (java.lang.String user_name, java.lang.String client_name, java.lang.String system_password, java.lang.String user_password, byte[] user_data)
  {
            org.omg.CORBA.Request request = _request ("logon");
            request.set_return_type(org.omg.Security.AuthenticationStatusHelper.type());
            org.omg.CORBA.Any _user_name_arg = request.add_in_arg();
            _user_name_arg.insert_string(user_name);
            org.omg.CORBA.Any _client_name_arg = request.add_in_arg();
            _client_name_arg.insert_string(client_name);
            org.omg.CORBA.Any _system_password_arg = request.add_in_arg();
            _system_password_arg.insert_string(system_password);
            org.omg.CORBA.Any _user_password_arg = request.add_in_arg();
            _user_password_arg.insert_string(user_password);
            org.omg.CORBA.Any _user_data_arg = request.add_in_arg();
            com.soldarex.Tobj.UserAuthDataHelper.insert(_user_data_arg, user_data);
            request.invoke();
            org.omg.Security.AuthenticationStatus _result = org.omg.Security.AuthenticationStatusHelper.extract(request.return_value()); 
            return _result;
  }

  // Type-specific CORBA::Object operations
  private static final String[] __ids = {
    "IDL:soldarex.com/Tobj/PrincipalAuthenticator:1.0", "IDL:omg.org/SecurityLevel2/PrincipalAuthenticator:1.0"};

  /**
   * Returns a copy of the two repository IDs, the Tobj PrincipalAuthenticator ID ahead of the
   * SecurityLevel2 one, so callers cannot change the static array.
   */
  public String[] _ids ()
  {
    return __ids.clone ();
  }

}
