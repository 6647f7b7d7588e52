package org.omg.SecurityLevel2;

import org.omg.Security.AuthenticationStatus;
import org.omg.Security.OpaqueHolder;
import org.omg.Security.SecAttribute;

/**
 * Authenticates a principal and makes its credentials, in one step or continued over several.
 */
public interface PrincipalAuthenticator extends org.omg.CORBA.Object {
    /**
     * creds, continuation_data and auth_specific_data are holders the callee fills; on
     * SecAuthSuccess, creds holds the new credentials.
     */
    AuthenticationStatus authenticate(int method, String security_name, byte[] auth_data,
            SecAttribute[] privileges, CredentialsHolder creds, OpaqueHolder continuation_data,
            OpaqueHolder auth_specific_data);

    /**
     * Continues a multi-step authentication with the response to the previous continuation_data.
     */
    AuthenticationStatus continue_authentication(byte[] response_data, CredentialsHolder creds,
            OpaqueHolder continuation_data, OpaqueHolder auth_specific_data);
}
