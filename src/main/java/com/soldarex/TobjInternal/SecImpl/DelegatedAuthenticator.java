package com.soldarex.TobjInternal.SecImpl;

import com.soldarex.Tobj.AuthTypeHolder;
import com.soldarex.TobjInternal.ATMIerrors;

/**
 * The domain's authenticator. Each operation answers an ATMIerrors code.
 */
public interface DelegatedAuthenticator extends org.omg.CORBA.Object
{
    ATMIerrors get_auth(AuthTypeHolder type);

    ATMIerrors logoff();

    /**
     * Failure comes back as an ATMIerrors code, not an exception, so the result must be checked.
     */
    ATMIerrors logon(
        String user_name, String client_name, byte[] user_data, byte[] logon_data
    );
}
