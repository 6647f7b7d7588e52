/*
 * Authenticates a remote client through a delegated authenticator and records the result as
 * credentials in the shared security Current. authenticate accepts two method codes: one unpacks a
 * password blob in the format build_auth_data writes and forwards it to logon, the other hands the
 * name and raw data to a credential accessor. logon resolves the delegated authenticator lazily
 * from the Current's bootstrap and fetches and caches the authentication type. It then sends
 * either protected logon data or plain names, and on success buildCredentials stores attributes
 * and a new credentials object in the Current. Every public operation except toString first
 * requires the Current to still be valid.
 */
package com.soldarex.Tobj;

import com.soldarex.TobjInternal.ATMIerrors;
import com.soldarex.TobjInternal.SecImpl.DelegatedAuthenticator;
import com.soldarex.Tobj_Bootstrap;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CredentialAccessor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.Security.AttributeListHolder;
import org.omg.Security.AuthenticationStatus;
import org.omg.Security.CredentialType;
import org.omg.Security.OpaqueHolder;
import org.omg.Security.SecAttribute;
import org.omg.SecurityLevel2.CredentialsHolder;

/**
 * Provides mechanisms to log in and out of the system. The authenticate()
 * method authenticates the caller to the system and returns credentials if
 * the authentication succeeded.
 */

public class RemotePrincipalAuthenticatorImpl extends
		PrincipalAuthenticatorImpl {

	private ORB orb;

	private RemoteSecurityLevel2CurrentImpl current;

	private DelegatedAuthenticator dauth;
	private CredentialAccessor credAccess;

	/**
	 * Becomes true once get_auth_type has fetched auth_type, which is then reused for the life of
	 * this object.
	 */
	private boolean has_auth_type;

	/**
	 * True between a successful logon and logoff; RemoteCredentialsImpl.is_valid and the Current's
	 * invalidate read it.
	 */
	public boolean logged_on;

	private AuthType auth_type;

	/**
	 * Only the no-authentication value is compared; any other type takes the protected-data branch
	 * of logon.
	 */
	private static final int _TOBJ_NOAUTH = 0;

	private static final int _TOBJ_SYSAUTH = 1;

	private static final int _TOBJ_APPAUTH = 2;

	/**
	 * Upper bound on the lengths of the user name, client name and system password when
	 * authentication is required.
	 */
	private static final int _MAXTIDENT = 30;

	public RemotePrincipalAuthenticatorImpl(DelegatedAuthenticator dauth,
			RemoteSecurityLevel2CurrentImpl current, ORB orb) {
		super(null);
		this.current = current;
		this.dauth = dauth;
		this.orb = orb;
		// The accessor is optional: if the ORB has no such reference or returns another type,
		// credAccess stays null and the accessor-based authenticate method fails with
		// NO_PERMISSION.
		try {
			org.omg.CORBA.Object obj = orb.resolve_initial_references("CredentialAccessor");
			if (obj instanceof CredentialAccessor)
				this.credAccess = ((CredentialAccessor) obj);
		} catch (Exception ignore) {

		}
	}

	public AuthenticationStatus authenticate(int method, String security_name,
			byte[] auth_data, SecAttribute[] privileges, CredentialsHolder creds,
			OpaqueHolder continuation_data, OpaqueHolder auth_specific_data)
			throws SystemException {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1094),
					CompletionStatus.COMPLETED_MAYBE);

		// Only two method codes are accepted; anything else is BAD_PARAM before any data is read.
		if ((method != 1414879232) && (method != 1128616532))
			throw new BAD_PARAM("", VMCID.gen(1095),
					CompletionStatus.COMPLETED_MAYBE);
		else if (method == 1414879232) {

			// auth_data starts with the bytes 'B', 'E', 'A'; the access id in
			// the privileges must match security_name

			if ((auth_data == null) || (auth_data.length < 6)
					|| (auth_data[0] != 66)
					|| (auth_data[1] != 69)
					|| (auth_data[2] != 65))
				throw new BAD_PARAM("", VMCID.gen(1096),
						CompletionStatus.COMPLETED_MAYBE);

			if ((privileges == null) || (privileges.length < 3))
				throw new BAD_PARAM("", VMCID.gen(1097),
						CompletionStatus.COMPLETED_MAYBE);
			// Finds the first attribute with definer 0, family 1 and type 2, whose value is the
			// access id. If there is none, the name check below is skipped rather than failing.
			int i = 0;
			while (i < privileges.length) {
				if ((privileges[i].attribute_type.attribute_family.family_definer == 0)
						&& (privileges[i].attribute_type.attribute_family.family == 1)
						&& (privileges[i].attribute_type.attribute_type == 2)) {
					break;
				}
				i++;
			}

			if (i < privileges.length) {
				// new String(byte[]) decodes with the platform default charset.
				String access_id = new String(privileges[i].value);

				if (access_id == null) {
					throw new NO_MEMORY();
				}

				if (!(access_id.equals(security_name))) {
					throw new BAD_PARAM("", VMCID.gen(1098),
							CompletionStatus.COMPLETED_MAYBE);
				}
			}

			// The attribute with definer 0, family 1 and type 3 holds the client name and, unlike
			// the access id, is mandatory; when it is missing the loop leaves i equal to the
			// length.
			for (i = 0; i < privileges.length; i++)
				if ((privileges[i].attribute_type.attribute_family.family_definer == 0)
						&& (privileges[i].attribute_type.attribute_family.family == 1)
						&& (privileges[i].attribute_type.attribute_type == 3))
					break;
			if (i == privileges.length) {
				throw new BAD_PARAM("", VMCID.gen(1099),
						CompletionStatus.COMPLETED_MAYBE);
			}

			String client_name = new String(privileges[i].value);

			if (client_name == null) {
				throw new NO_MEMORY();
			}

			// The six-byte minimum checked above is exactly the shortest valid blob: three marker
			// bytes plus three false presence flags. With only the system password "ab", the blob
			// is 10 bytes: the markers, true, the length 2 as two bytes, 'a', 'b', false, false.
			ByteArrayInputStream bi = new ByteArrayInputStream(auth_data);

			if (bi == null) {
				throw new NO_MEMORY();
			}
			DataInputStream in = new DataInputStream(bi);

			if (in == null) {
				throw new NO_MEMORY();
			}

			String user_password;
			String system_password;
			byte[] user_data;

			try {
				// The fields are read in the order build_auth_data writes them: a presence flag
				// for each, then a writeUTF string or an int length followed by that many bytes.
				in.skipBytes(3);
				boolean present;
				present = in.readBoolean();
				if (present == false) {
					system_password = null;
				} else {
					system_password = in.readUTF();
				}
				present = in.readBoolean();
				if (present == false) {
					user_password = null;
				} else {
					user_password = in.readUTF();
				}
				present = in.readBoolean();
				if (present == false) {
					user_data = null;
				} else {
					int len = in.readInt();
					user_data = new byte[len];
					in.readFully(user_data);
				}
			} catch (IOException ie) {
				// Truncated data, including a user data length larger than the bytes that remain,
				// raises EOFException here and is reported as BAD_PARAM.
				throw new BAD_PARAM("", VMCID.gen(1100),
						CompletionStatus.COMPLETED_MAYBE);
			} 

			AuthenticationStatus status;

			try {
				// security_name becomes the user name and the type-3 attribute becomes the client
				// name; logon also answers SecAuthFailure to a repeat logon.
				status = logon(security_name, client_name, system_password,
						user_password, user_data);
			} catch (SystemException se) {
				throw se;
			}

			// On failure, creds is left untouched.
			if (status != AuthenticationStatus.SecAuthSuccess) {
				return status;
			}

			// logon has already installed fresh credentials in the Current, so they are read back
			// from there.
			creds.value = current
					.get_credentials(CredentialType.SecInvocationCredentials);
			return status;
		} else if (method == 1128616532) {
			if (security_name == null)
				throw new BAD_PARAM("", VMCID.gen(1325),
						CompletionStatus.COMPLETED_MAYBE);
			if (this.credAccess == null)
				throw new NO_PERMISSION("", VMCID.gen(1326),
						CompletionStatus.COMPLETED_MAYBE);
			else {
				// Any non-zero result from the accessor is a failure, and the Current is left
				// unchanged.
				int res = this.credAccess.setLocalIdentity(security_name,
						auth_data);
				if ( res != 0)
					return AuthenticationStatus.SecAuthFailure;
			} 
			// Unlike logon, this path gives the credentials the accessor, so their invocation
			// options read and write through it, and it leaves logged_on false.
			buildCredentials(security_name, "", this.credAccess);
			
			creds.value = this.current
					.get_credentials(CredentialType.SecInvocationCredentials);
			return AuthenticationStatus.SecAuthSuccess;
		}
		return AuthenticationStatus.SecAuthFailure;
	}

	/**
	 * Attributes must be set on the Current before the credentials object is created, because its
	 * constructor copies them; the new credentials then replace any that the Current holds.
	 */
	private void buildCredentials(String user_name, String client_name,
			CredentialAccessor credAccess) {
		SecAttribute[] attr = build_sec_attr(user_name, client_name);
		this.current._set_attributes(attr);
		RemoteCredentialsImpl credsi = new RemoteCredentialsImpl(this.current,
				this);
		if (credsi == null) {
			throw new NO_MEMORY();
		}
		this.current._set_creds(credsi);
		// Set after the credentials are installed; a null accessor leaves the option flags reading
		// 0.
		credsi.setCredAccess(credAccess);
	}

	/**
	 * Client-side counterpart of the first authenticate method: it writes the marker bytes and the
	 * three optional fields in the order authenticate reads them, and fills privileges from
	 * build_sec_attr for the same user and client names.
	 */
	public void build_auth_data(String user_name, String client_name,
			String system_password, String user_password, byte[] user_data,
			OpaqueHolder auth_data, AttributeListHolder privileges)
			throws SystemException {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1093),
					CompletionStatus.COMPLETED_MAYBE);

		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		if (bo == null)
			throw new NO_MEMORY();
		DataOutputStream o = new DataOutputStream(bo);
		if (bo == null)
			throw new NO_MEMORY();
		try {
			o.write(66);

			o.write(69);
			o.write(65);
			if (system_password == null) {
				o.writeBoolean(false);
			} else {
				o.writeBoolean(true);
				o.writeUTF(system_password);
			}
			if (user_password == null) {
				o.writeBoolean(false);
			} else {
				o.writeBoolean(true);
				o.writeUTF(user_password);
			}
			if (user_data == null) {
				o.writeBoolean(false);
			} else {
				o.writeBoolean(true);
				o.writeInt(user_data.length);
				o.write(user_data, 0, user_data.length);
			}
			auth_data.value = bo.toByteArray();
		} catch (IOException e) {
			// writeUTF throws UTFDataFormatException, an IOException, for a string whose encoding
			// exceeds 65535 bytes; that case is also reported as NO_MEMORY.
			throw new NO_MEMORY();
		} 
		privileges.value = build_sec_attr(user_name,
				client_name);
	}

	public AuthenticationStatus continue_authentication(byte[] response_data,
			CredentialsHolder creds, OpaqueHolder continuation_data,
			OpaqueHolder auth_specific_data) throws SystemException {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1101),
					CompletionStatus.COMPLETED_MAYBE);

		// Multi-step authentication is not offered: after the validity check the answer is always
		// failure, and no holder is filled.
		return AuthenticationStatus.SecAuthFailure;
	}

	/**
	 * Asks the delegated authenticator for the type on the first successful call and caches it, so
	 * later calls return without contacting it. If the delegated authenticator is not yet known,
	 * it is resolved through the Current's bootstrap and shared back into the Current.
	 */
	public AuthType get_auth_type() throws SystemException {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1083),
					CompletionStatus.COMPLETED_MAYBE);

		if (has_auth_type == false) {
			AuthTypeHolder auth_holder = new AuthTypeHolder();
			if (auth_holder == null)
				throw new NO_MEMORY();

			if (dauth == null) {
				try {
					Tobj_Bootstrap bs = current.getBootstrap();
					dauth = ((DelegatedAuthenticator) bs
							.resolve_initial_references("Authenticator"));
					current.setDelegatedAuthenticator(dauth);
				} catch (InvalidName name) {
				}
				catch (INTERNAL internal) {
					// A resolution failure reported as INTERNAL reaches the caller as
					// COMM_FAILURE.
					throw new COMM_FAILURE("", VMCID.gen(1323),
							CompletionStatus.COMPLETED_MAYBE);
				} 
			}

			ATMIerrors err = dauth.get_auth(auth_holder);
			// Any error other than _TPNOERROR leaves has_auth_type false, so the next call asks
			// again.
			if (err.value() != ATMIerrors._TPNOERROR)
				throw new COMM_FAILURE(); 
			auth_type = auth_holder.value;
			has_auth_type = true;
		}
		return auth_type;
	}

	/**
	 * The Current's attributes and credentials are cleared before the delegated authenticator is
	 * told. If that call fails, INTERNAL is thrown with the Current already cleared and logged_on
	 * still true.
	 */
	public void logoff() throws SystemException {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1090),
					CompletionStatus.COMPLETED_MAYBE);

		if (!logged_on)
			throw new BAD_INV_ORDER("", VMCID.gen(1091),
					CompletionStatus.COMPLETED_MAYBE);

		current._set_attributes(null);
		current._set_creds(null);

		ATMIerrors err = dauth.logoff();
		if (err.value() != ATMIerrors._TPNOERROR)
			throw new INTERNAL("", VMCID.gen(1092),
					CompletionStatus.COMPLETED_MAYBE);

		logged_on = false;
	}

	public AuthenticationStatus logon(String user_name, String client_name,
			String system_password, String user_password, byte[] user_data)
			throws SystemException {
		if (!current.valid())
			throw new BAD_INV_ORDER("", VMCID.gen(1084),
					CompletionStatus.COMPLETED_MAYBE);

		// A second logon without a logoff fails instead of replacing the credentials.
		if (logged_on)
			return AuthenticationStatus.SecAuthFailure;

		if (dauth == null) {
			try {
				Tobj_Bootstrap bs = current.getBootstrap();
				dauth = ((DelegatedAuthenticator) bs
						.resolve_initial_references("Authenticator"));
				current.setDelegatedAuthenticator(dauth);
			} catch (InvalidName name) {
			}
			catch (INTERNAL internal) {
				throw new COMM_FAILURE("", VMCID.gen(1324),
						CompletionStatus.COMPLETED_MAYBE);
			} 
		}

		// Nulls become empty values so that the checks below and the unauthenticated logon always
		// receive strings and arrays.
		if (user_name == null)
			user_name = "";
		if (client_name == null)
			client_name = "";
		if (user_data == null) {
			user_data = new byte[0];
		}

		// A non-empty user password and non-empty user data are mutually exclusive; either one
		// alone is allowed. For example, password "x" with zero-length data passes.
		if ((user_password != null) && (user_password.length() > 0)
				&& (user_data.length > 0)) {
			throw new BAD_PARAM("", VMCID.gen(1087),
					CompletionStatus.COMPLETED_MAYBE);
		}

		// May contact the delegated authenticator on its first use; the type is cached afterwards.
		AuthType auth_type = get_auth_type();
		String NoName = "none";
		byte[] protected_data = new byte[0];
		ATMIerrors err;

		if (auth_type.value() != _TOBJ_NOAUTH) {

			// authentication required: names and password go in protected data

			if (user_name == null || user_name.length() == 0
					|| user_name.length() > _MAXTIDENT)
				throw new BAD_PARAM("", VMCID.gen(1085),
						CompletionStatus.COMPLETED_MAYBE);

			if (client_name == null || client_name.length() == 0
					|| client_name.length() > _MAXTIDENT)
				throw new BAD_PARAM("", VMCID.gen(1086),
						CompletionStatus.COMPLETED_MAYBE);

			// Names must have 1 to 30 characters, so a 31-character user name is rejected; the
			// system password may be empty but not null, and user_password has no length limit
			// here.
			if (system_password == null
					|| system_password.length() > _MAXTIDENT)
				throw new BAD_PARAM("", VMCID.gen(1088),
						CompletionStatus.COMPLETED_MAYBE);

			com.soldarex.Tobj.ProtectLogonData protect = new com.soldarex.Tobj.ProtectLogonData();

			if (protect == null)
				throw new NO_MEMORY();

			OpaqueHolder protectedData = new OpaqueHolder();
			if (protectedData == null)
				throw new NO_MEMORY();

			// The Current's _sec_uid goes into the protected data; it is null unless it was set
			// through the first constructor or setSecUid.
			int status = protect.build_authn_data(user_name, client_name,
					system_password, user_password, current._sec_uid,
					user_data, protectedData);
			if (status != 0)
				throw new BAD_PARAM("", VMCID.gen(1089),
						CompletionStatus.COMPLETED_MAYBE);
			protected_data = protectedData.value;

			// With authentication, the visible names are the fixed "none" and the user data
			// travels only inside protected_data.
			err = dauth.logon(NoName, NoName, new byte[0], protected_data);
			if (err.value() != ATMIerrors._TPNOERROR)
				return AuthenticationStatus.SecAuthFailure;
		} else {
			// Without authentication, the names and user data are sent as given, with empty
			// protected data.
			err = dauth.logon(user_name, client_name, user_data,
					protected_data);
			if (err.value() != ATMIerrors._TPNOERROR)
				return AuthenticationStatus.SecAuthFailure;
		} 

		/*
		 * setup attributes
		 */

		buildCredentials(user_name, client_name, null);
		// Set only after the credentials are installed, so any earlier failure leaves the
		// authenticator logged off and able to retry.
		logged_on = true;
		return AuthenticationStatus.SecAuthSuccess;
	}

	public java.lang.String toString() {
		return this.getClass().getName();
	}
}
