/*
 * Answers security attribute queries for the current call. Attributes come from token properties
 * in the thread's common context. When there are none, a server builds them from the caller's
 * client ID and caches them per client, while a client gets null. After invalidate is called,
 * get_attributes throws BAD_INV_ORDER, and the credential and authenticator operations throw
 * NO_IMPLEMENT.
 */
package com.soldarex.Tobj;

import com.soldarex.util.LRUCache;
import com.soldarex.util.Messages;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CommonThreadStorage;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.ORB;
import org.omg.Security.AttributeType;
import org.omg.Security.ExtensibleFamily;
import org.omg.Security.SecAttribute;

public class OrbSecurityCurrentImpl
	extends SecurityLevel2CurrentImpl
{
   private boolean _is_valid;
	private PrincipalAuthenticatorImpl _auth;
	/**
	 * Maps client keys to the attribute arrays built by get_server_attributes, so repeat callers
	 * skip name resolution.
	 */
	private LRUCache _attr_cache = new LRUCache();

	/**
	 * Slot positions in the resolved names array and in the default attribute result.
	 */
	private static final int USER = 0;
	private static final int CLIENT = 1;

	public
	OrbSecurityCurrentImpl(ORB orb, boolean isServer)
	{
		super(orb, isServer);
		_is_valid = true;
	}

	public org.omg.Security.SecAttribute[] get_attributes (org.omg.Security.AttributeType[] attributes)
        {
		if (!_is_valid)
		{
			String msg = Messages.format (1,
				55, "ERROR: This Current Object has been invalidated");
			Messages.userlog (msg);
			throw new BAD_INV_ORDER (msg, VMCID.gen(1287), org.omg.CORBA.CompletionStatus.COMPLETED_NO);
		}

		SecAttribute[] res;
		boolean att = false;
		int atlen;
		String[] atypes;
		// Requested type codes 2 to 5 map to property names, and any other code leaves that slot
		// null. With no request, all four names are asked for in a fixed order.
		if (attributes != null && attributes.length != 0)
		{
			att = true;
			atlen = attributes.length;
			atypes = new String[atlen];
			for (int i=0; i<atlen; i++)
				if (attributes[i].attribute_type == 2)
					atypes[i] = "PRINCIPAL_NAME";
				else if (attributes[i].attribute_type == 3)
					atypes[i] = "CLIENT_NAME";
				else if (attributes[i].attribute_type == 4)
					atypes[i] = "GROUP_ID";
				else if (attributes[i].attribute_type == 5)
					atypes[i] = "GROUP_NAME";
		}
		else
		{
			atlen = 4;
			atypes = new String[atlen];
			atypes[0] = "PRINCIPAL_NAME";
			atypes[1] = "CLIENT_NAME";
			atypes[2] = "GROUP_ID";
			atypes[3] = "GROUP_NAME";
		}

		// props is read in step with atypes, so props[i] answers the i-th requested attribute.
		byte[][] props = 
			CommonThreadStorage.getContext().getAAATokenProperty(atypes);
		if (props != null)
		{
			res = new SecAttribute[atlen];
			for (int i=0; i<atlen; i++)
			{
				res[i] = new SecAttribute();
				res[i].attribute_type = new AttributeType();
				res[i].attribute_type.attribute_family = new ExtensibleFamily();
				res[i].attribute_type.attribute_family.family_definer = 0;
				res[i].attribute_type.attribute_family.family = 1;

				res[i].defining_authority = new byte[0]; // no defining authority

				res[i].value = props[i];

				if (att == true)
					res[i].attribute_type.attribute_type = attributes[i].attribute_type;
			}
			// Without a request, the four default slots get type codes 2, 3, 4 and 5 in order,
			// matching the names asked for above.
			if (att == false)
			{
				res[USER].attribute_type.attribute_type = 2;
				res[CLIENT].attribute_type.attribute_type = 3;
				res[2].attribute_type.attribute_type = 4;
				res[3].attribute_type.attribute_type = 5;
			}
		}
		else
		{
			// With no token properties, a server falls back to client-ID attributes, filtered by
			// the inherited two-argument get_attributes.
			if (_isServer)
			{
				SecAttribute[] _attr = get_server_attributes();
				if (_attr == null)
				{
					String msg = Messages.format (1,
						56, "ERROR: Failed to get invoker attributes");
					Messages.userlog (msg);
					throw new INTERNAL (msg, VMCID.gen(1288), org.omg.CORBA.CompletionStatus.COMPLETED_NO);
				}
				res = get_attributes (attributes, _attr);
			}
			else
				res = null;
		}
		return res;
        }

	public org.omg.SecurityLevel2.Credentials get_credentials (org.omg.Security.CredentialType cred_type)
        {
		throw new NO_IMPLEMENT();
        }

	/**
	 * Copies the four client ID ints into a new array for the cache key. On a cache miss, the ID
	 * is resolved into user and client names, the authenticator builds attributes from them, and
	 * the result is cached.
	 */
	private SecAttribute[] get_server_attributes()
	{
		int[] _tempID = new int[4];
		String[] names = new String[2];

		if (_auth == null)
			_auth = new PrincipalAuthenticatorImpl(this);

		// Get the Principal Identifier and Client Identifier from 
		// common thread.
		clientKey cKey ;

		int[] _clientID = CommonThreadStorage.getContext().getClientID();
		_tempID[0] = _clientID[0];
		_tempID[1] = _clientID[1];
		_tempID[2] = _clientID[2];
		_tempID[3] = _clientID[3];
		cKey = new clientKey (_tempID);

		SecAttribute[] _attr;
		if ((_attr = (SecAttribute[])_attr_cache.get (cKey)) == null) {
			CommonThreadStorage.getContext().resolveClientID(_tempID, names);
			_attr = _auth.build_sec_attr(names[USER], names[CLIENT]);
			_attr_cache.put(cKey, _attr);
		}
		return _attr;
	}

	/**
	 * Also clears _isServer, which turns off the server fallback.
	 */
	public void
	invalidate()
	{
		_is_valid = false;
		_isServer = false;
	}

	public org.omg.SecurityLevel2.PrincipalAuthenticator principal_authenticator ()
        {
		throw new NO_IMPLEMENT();
        }
        
	public void set_credentials (org.omg.Security.CredentialType cred_type, org.omg.SecurityLevel2.Credentials cred)
        {
		throw new NO_IMPLEMENT();
        }

	public String
	toString()
	{
		return getClass().getName();
	}

	public boolean
	valid()
	{
		return _is_valid;
	}
}
