/*
 * PrincipalAuthenticator kept locally, built on the generated stub class with no delegate and
 * holding a SecurityLevel2CurrentImpl. authenticate, continue_authentication, logon, logoff,
 * get_auth_type, build_auth_data and the private buildCredentials all throw NO_IMPLEMENT. Of the
 * methods, only build_sec_attr and toString return results. build_sec_attr builds a fixed
 * four-entry SecAttribute array from a client name and a user name.
 */
package com.soldarex.Tobj;

import com.soldarex.weblogic.CredentialAccessor;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_MEMORY;
import org.omg.CORBA.SystemException;
import org.omg.Security.AttributeListHolder;
import org.omg.Security.AttributeType;
import org.omg.Security.AuthenticationStatus;
import org.omg.Security.ExtensibleFamily;
import org.omg.Security.OpaqueHolder;
import org.omg.Security.SecAttribute;
import org.omg.SecurityLevel2.CredentialsHolder;

public class PrincipalAuthenticatorImpl extends _PrincipalAuthenticatorStub {

  private SecurityLevel2CurrentImpl current;

  public PrincipalAuthenticatorImpl(SecurityLevel2CurrentImpl current) 
    {
      // The stub superclass is given a null delegate; this object's own state is the current
      // field.
      super(null);
      this.current = current;
    }

  public AuthenticationStatus authenticate(int method,
					   String security_name,
					   byte[] auth_data,
					   SecAttribute[] privileges,
					   CredentialsHolder creds,
					   OpaqueHolder continuation_data,
					   OpaqueHolder auth_specific_data)
      throws SystemException {

    throw new NO_IMPLEMENT();
  }


  private void buildCredentials(String user_name,
				String client_name,
				CredentialAccessor credAccess)
    {
      throw new NO_IMPLEMENT();
    }

  public void build_auth_data(String user_name,
				String client_name,
				String system_password,
				String user_password,
				byte[] user_data,
				OpaqueHolder auth_data,
				AttributeListHolder privileges)
    throws SystemException {
    throw new NO_IMPLEMENT();
  }

  /**
   * Every entry uses family_definer 0, family 1 and an empty defining_authority; only the
   * attribute_type number and value differ between the four entries.
   */
  public SecAttribute[] build_sec_attr(String user_name,
				String client_name)
    {
      SecAttribute[]  attr = new SecAttribute[4];
      if (attr == null)
	throw new NO_MEMORY();

      for(int i=0;i<4;i++) {
	attr[i] = new SecAttribute();

	if (attr[i] == null)
	  throw new NO_MEMORY();
      }
    
      // Entry 0 has attribute type 3 and carries the client name.
      attr[0].attribute_type = new AttributeType();
      attr[0].attribute_type.attribute_family = new ExtensibleFamily();
      attr[0].attribute_type.attribute_family.family_definer = (short)0;
      attr[0].attribute_type.attribute_family.family = (short)1;
      attr[0].attribute_type.attribute_type = 3;
      attr[0].defining_authority = new byte[0];
    
      // A null client name becomes an empty value; otherwise getBytes uses the platform default
      // charset, so build_sec_attr(null, "ann") leaves this value empty and puts "ann" in entry 0.
      if(client_name == null)
	attr[0].value = new byte[0];
      else attr[0].value = client_name.getBytes();


      // Entries 1 and 2, types 4 and 5, always carry empty values.
      attr[1].attribute_type = new AttributeType();
      if (attr[1].attribute_type == null)
	throw new NO_MEMORY();
      attr[1].attribute_type.attribute_family = new ExtensibleFamily();
      attr[1].attribute_type.attribute_family.family_definer = (short)0;
      attr[1].attribute_type.attribute_family.family = (short)1;
      attr[1].attribute_type.attribute_type = 4;
      attr[1].defining_authority = new byte[0];
      attr[1].value = new byte[0];
    
      attr[2].attribute_type = new AttributeType();
      if (attr[2].attribute_type == null)
	throw new NO_MEMORY();
      attr[2].attribute_type.attribute_family = new ExtensibleFamily();
      attr[2].attribute_type.attribute_family.family_definer = (short)0;
      attr[2].attribute_type.attribute_family.family = (short)1;
      attr[2].attribute_type.attribute_type = 5;
      attr[2].defining_authority = new byte[0];
      attr[2].value = new byte[0];
    
      // Entry 3 has attribute type 2 and carries the user name.
      attr[3].attribute_type = new AttributeType();
      if (attr[3].attribute_type == null)
	throw new NO_MEMORY();
      attr[3].attribute_type.attribute_family = new ExtensibleFamily();
      attr[3].attribute_type.attribute_family.family_definer = (short)0;
      attr[3].attribute_type.attribute_family.family = (short)1;
      attr[3].attribute_type.attribute_type = 2;
      attr[3].defining_authority = new byte[0];
    
      // As with the client name, null gives an empty value and any other name is encoded with the
      // default charset.
      if(user_name == null)
	attr[3].value = new byte[0];
      else attr[3].value = user_name.getBytes();

      return attr;

    }

  public AuthenticationStatus continue_authentication(byte[] response_data,
						      CredentialsHolder creds,
						      OpaqueHolder continuation_data,
						      OpaqueHolder auth_specific_data)
    throws SystemException {
    throw new NO_IMPLEMENT();
  }

  public AuthType get_auth_type()
    throws SystemException {
    throw new NO_IMPLEMENT();
  }

  public void logoff()
    throws SystemException {
    throw new NO_IMPLEMENT();
  }

  public AuthenticationStatus logon(String user_name,
				    String client_name,
				    String system_password,
				    String user_password,
				    byte[] user_data)
    throws SystemException {
    throw new NO_IMPLEMENT();
  }

  public String toString() {
    // Reports only the class name.
    return this.getClass().getName();
  }
}
