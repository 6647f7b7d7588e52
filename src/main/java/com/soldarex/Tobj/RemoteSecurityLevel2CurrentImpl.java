/*
 * Security Current for one remote client session. It owns a lazily created principal authenticator
 * and the credentials that authenticator installs, plus an optional delegated authenticator and
 * bootstrap used to reach the server. The authenticator and credentials objects call back into it
 * to check validity and to set attributes and credentials. After invalidate, get_credentials,
 * set_credentials and principal_authenticator fail with BAD_INV_ORDER, and an authenticator that
 * is logged on is logged off first.
 */
package com.soldarex.Tobj;

import com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticator;
import com.soldarex.Tobj_Bootstrap;
import com.soldarex.util.VMCID;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.Security.CredentialType;
import org.omg.SecurityLevel2.Credentials;

/**
 * Security Current of a remote client. It holds the invocation credentials
 * and hands out the principal authenticator used to log on and off.
 */

public class RemoteSecurityLevel2CurrentImpl
		extends SecurityLevel2CurrentImpl {

	private DelegatedAuthenticator _dauth;

	private RemotePrincipalAuthenticatorImpl _auth;

	private RemoteCredentialsImpl _creds;

	private boolean _is_valid;

	public String _sec_uid = null;

	private ORB orb;
	private Tobj_Bootstrap bs;

	public RemoteSecurityLevel2CurrentImpl(DelegatedAuthenticator _dauth,
			String secUid, ORB orb) {
		super(orb, false);
		this._dauth = _dauth;
		this._is_valid = true;
		this._sec_uid = secUid;
		this.orb = orb;
	}

	/**
	 * This constructor sets no delegated authenticator, so the authenticator resolves one later
	 * through bs; _sec_uid stays null.
	 */
	public RemoteSecurityLevel2CurrentImpl(ORB orb, Tobj_Bootstrap bs) {
		super(orb, false);
		this._is_valid = true;
		this.orb = orb;
		this.bs = bs;

	}

	public void _set_creds(RemoteCredentialsImpl _creds) {
		this._creds = _creds;
	}

	Tobj_Bootstrap getBootstrap() {
		return bs;
	}

	public Credentials get_credentials(CredentialType cred_type)
			throws SystemException {
		if (!_is_valid)
			throw new BAD_INV_ORDER("", VMCID.gen(1122),
					CompletionStatus.COMPLETED_MAYBE);
		if (cred_type != CredentialType.SecInvocationCredentials)
			throw new BAD_PARAM("", VMCID.gen(1123),
					CompletionStatus.COMPLETED_MAYBE);
		if (_creds == null)
			throw new BAD_INV_ORDER("", VMCID.gen(1124),
					CompletionStatus.COMPLETED_MAYBE);

		return _creds;
	}

	/**
	 * Logoff errors are swallowed so that invalidation always completes. The credentials are not
	 * cleared here, but get_credentials refuses them once _is_valid is false.
	 */
	public void invalidate() {
		if (_auth != null && _auth.logged_on) {
			try {
				_auth.logoff();
			} catch (Throwable e) {
			} 
		}
		_is_valid = false;
		_auth = null;
		_dauth = null;
	}

	public org.omg.SecurityLevel2.PrincipalAuthenticator principal_authenticator()
			throws SystemException {
		if (!_is_valid)
			throw new BAD_INV_ORDER("", VMCID.gen(1121),
					CompletionStatus.COMPLETED_MAYBE);
		// Double-checked creation, so that concurrent first callers share one authenticator. It
		// receives this Current's present _dauth, which may be null.
		if (_auth == null) {
			synchronized (this) {
				if (_auth == null) {
					_auth = new RemotePrincipalAuthenticatorImpl(_dauth,
							this, orb);
				}
			}
			if (_auth == null) {
				throw new NO_MEMORY();
			}
		}
		return _auth;
	}

	void setDelegatedAuthenticator(DelegatedAuthenticator _dauth) {
		this._dauth = _dauth;

	}

	public void setSecUid(String secuid) {
		this._sec_uid = secuid;
	}

	/**
	 * Accepts only the credentials object already held, so it changes nothing. Any other object,
	 * even another RemoteCredentialsImpl, is rejected with BAD_PARAM, and it fails with
	 * BAD_INV_ORDER before any logon has installed credentials.
	 */
	public void set_credentials(CredentialType cred_type,
			Credentials new_creds) {
		if (!_is_valid)
			throw new BAD_INV_ORDER("", VMCID.gen(1125),
					CompletionStatus.COMPLETED_MAYBE);
		if (cred_type != CredentialType.SecInvocationCredentials)
			throw new BAD_PARAM("", VMCID.gen(1126),
					CompletionStatus.COMPLETED_MAYBE);
		if (!(new_creds instanceof RemoteCredentialsImpl))
			throw new BAD_PARAM("", VMCID.gen(1127),
					CompletionStatus.COMPLETED_MAYBE);
		if (_creds == null)
			throw new BAD_INV_ORDER("", VMCID.gen(1128),
					CompletionStatus.COMPLETED_MAYBE);
		RemoteCredentialsImpl credsi = (RemoteCredentialsImpl) new_creds;
		if (credsi != _creds)
			throw new BAD_PARAM("", VMCID.gen(1129),
					CompletionStatus.COMPLETED_MAYBE);
		return;
	}

	public java.lang.String toString() {
		return this.getClass().getName();
	}

	public boolean valid() {
		return _is_valid;
	}

}
