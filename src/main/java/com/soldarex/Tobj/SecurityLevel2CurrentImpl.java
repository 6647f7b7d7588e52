/*
 * Adds the SecurityLevel2 Current operations for credentials and the principal authenticator on
 * top of the level-1 attribute store, and each of them throws NO_IMPLEMENT. The ORB and server
 * flag given to the constructor are kept in package-visible fields.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.SecurityLevel2.Current;

public class SecurityLevel2CurrentImpl extends SecurityLevel1CurrentImpl implements Current
{
    ORB orb;
    
    boolean _isServer;
    
    public SecurityLevel2CurrentImpl()
    {
	_isServer=false;
	orb=null;
    }
    public SecurityLevel2CurrentImpl(ORB orb, boolean isServer)
    {
	_isServer=isServer;
	this.orb=orb;
    }

	public org.omg.SecurityLevel2.Credentials get_credentials
			(org.omg.Security.CredentialType cred_type)
			throws org.omg.CORBA.SystemException
	{
		throw new NO_IMPLEMENT();
	}
	public org.omg.SecurityLevel2.PrincipalAuthenticator principal_authenticator()
			throws org.omg.CORBA.SystemException
	{
	   throw new NO_IMPLEMENT();
	}
	public void set_credentials
			(org.omg.Security.CredentialType cred_type,
			org.omg.SecurityLevel2.Credentials new_creds)
	{
		throw new NO_IMPLEMENT();
	}

    public String toString(){
	 return getClass().getName();
 }
    
}
