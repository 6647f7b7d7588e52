package org.omg.SecurityLevel2;

import org.omg.Security.CredentialType;

/**
 * Security Current of level 2: the thread's credentials and the authenticator that makes them.
 */
public interface Current extends org.omg.SecurityLevel1.Current {
    /**
     * Implementations must be local objects, since CurrentHelper.narrow refuses anything else.
     */
    Credentials get_credentials(CredentialType cred_type);

    void set_credentials(CredentialType cred_type, Credentials new_creds);

    PrincipalAuthenticator principal_authenticator();
}
