/*
 * Adds to the SecurityLevel2 authenticator a logon and logoff over the domain's user, client and
 * password fields, and a query of the auth type.
 */
package com.soldarex.Tobj;

/**
 * SecurityLevel2 PrincipalAuthenticator with the domain's logon, logoff and auth data builder.
 */
public interface PrincipalAuthenticator extends org.omg.SecurityLevel2.PrincipalAuthenticator
{
  /**
   * auth_data and privileges are out parameters, filled through their holders rather than
   * returned.
   */
  void build_auth_data (java.lang.String user_name, java.lang.String client_name, java.lang.String system_password, java.lang.String user_password, byte[] user_data, org.omg.Security.OpaqueHolder auth_data, org.omg.Security.AttributeListHolder privileges);

  com.soldarex.Tobj.AuthType get_auth_type ();

  void logoff ();

  org.omg.Security.AuthenticationStatus logon (java.lang.String user_name, java.lang.String client_name, java.lang.String system_password, java.lang.String user_password, byte[] user_data);
}
