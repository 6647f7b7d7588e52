/*
 * Invocation credentials for a remote client, created after a successful logon and tied to one
 * security Current and one authenticator. Attributes are copied from the Current at construction
 * and filtered through it on each query. Invocation option flags go to an optional credential
 * accessor and read as 0 while none is set. Attribute and validity queries first check that the
 * Current has not been invalidated.
 */
package com.soldarex.Tobj;

import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CredentialAccessor;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.CompletionStatus;
import org.omg.Security.AttributeType;
import org.omg.Security.SecAttribute;
import org.omg.SecurityLevel2._CredentialsStub;
import org.omg.TimeBase.UtcT;
import org.omg.TimeBase.UtcTHolder;

public class RemoteCredentialsImpl extends _CredentialsStub {
	private RemoteSecurityLevel2CurrentImpl current;

	private RemotePrincipalAuthenticatorImpl auth;

	private SecAttribute[] attr;
	private CredentialAccessor credAccess;

	RemoteCredentialsImpl(RemoteSecurityLevel2CurrentImpl current,
			RemotePrincipalAuthenticatorImpl auth) {
		super(null);
		this.current = current;
		this.auth = auth;
		// Taken once at construction, so the Current's attributes must already be set before this
		// object is built, as buildCredentials does.
		this.attr = current.get_attributes(null);
		return;
	}

	public SecAttribute[] get_attributes(AttributeType[] attributes) {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1081),
					CompletionStatus.COMPLETED_MAYBE);
		return current.get_attributes(attributes, attr);
	}

	public short invocation_options_required() {
		return (this.credAccess != null) ? this.credAccess.getRequires() : 0;
	}

	public void invocation_options_required(short arg) {

		if (this.credAccess != null)
			this.credAccess.setRequires(arg);
	}

	public short invocation_options_supported() {
		return (this.credAccess != null) ? this.credAccess.getSupports() : 0;
	}

	public void invocation_options_supported(short arg) {
		if (this.credAccess != null)
			this.credAccess.setSupports(arg);
	}

	public boolean is_valid(UtcTHolder expiry_time) {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1082),
					CompletionStatus.COMPLETED_MAYBE);
		// Validity follows the authenticator's logon flag; once logged off, these credentials
		// report invalid and expiry_time is left untouched.
		if (!auth.logged_on)
			return false;
		// credentials never expire
		expiry_time.value = new UtcT();
		// 0x7FFFFFFFFFFFFFFF, the largest positive 64-bit time.
		expiry_time.value.time = Long.MAX_VALUE;
		return true;
	}

	void setCredAccess(CredentialAccessor credAccess) {
		this.credAccess = credAccess;
	}

	public java.lang.String toString() {
		return this.getClass().getName();
	}
}
