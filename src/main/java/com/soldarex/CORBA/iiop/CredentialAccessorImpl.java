package com.soldarex.CORBA.iiop;

import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CredentialAccessor;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Holds the association options this ORB supports and requires. Supports can be set only once;
 * requires must stay a subset of supports.
 */
class CredentialAccessorImpl extends ObjectImpl
  implements CredentialAccessor {

  private short initial_requires;
  private short supports;
  private short requires;
  private boolean supports_set;

  private boolean hasLocalIdentity;
  private ORB orb;
  private static final String[] _type_ids = {
    "IDL:soldarex.com/weblogic/CredentialAccessor:1.0"
  };

  CredentialAccessorImpl(ORB orb) {
    this.orb = orb;
  }
  public String[] _ids() {
    return _type_ids.clone();
  }
  public short getRequires() {
    return requires;
  }
  public short getSupports() {
    return supports;
  }
  public boolean hasSSLIdentity() {
    return hasLocalIdentity;
  }

  /**
   * Restores requires to the value given to setInitialRequires().
   */
  public void resetState() {
    requires = initial_requires;
  }

  /**
   * setRequires() validates first, so an invalid value throws before initial_requires changes.
   */
  public void setInitialRequires(short requires) {
    setRequires(requires);
    initial_requires = requires;
  }

  /**
   * Returns -1 if an identity is already set, or the nonzero result of SSLInfra on failure. Only
   * on success is IOPSEC_ESTABLISHTRUSTINCLIENT added to supports.
   */
  public int setLocalIdentity(String security_name, byte[] auth_data) {
    if (hasLocalIdentity) {
      return -1; // SET-AGAIN
    }
    // Initialize SSL

    orb.initSSL();

    // Set the local identity
    int ret = SSLInfra.setLocalIdentity(security_name, auth_data);
    if (ret != 0) return ret;

    hasLocalIdentity = true;
    supports |= SSLInfra.IOPSEC_ESTABLISHTRUSTINCLIENT;
    return 0;
  }
  /**
   * Bits in IOP_UNSUPPORTED_CREDENTIAL_FLAGS are rejected as unimplemented, and every required bit
   * must also be in supports.
   */
  public void setRequires(short requires) {

    // Reject unknown association options
    if ((requires & SSLInfra.IOP_UNSUPPORTED_CREDENTIAL_FLAGS) != 0)
      throw new NO_IMPLEMENT("", VMCID.gen(1341),
                             CompletionStatus.COMPLETED_MAYBE);
    if ((supports & requires) != requires)
      throw new NO_PERMISSION("", VMCID.gen(1342),
                              CompletionStatus.COMPLETED_MAYBE);
    this.requires = requires;
  }
  /**
   * Callable only once; a second call throws NO_PERMISSION even if the value is the same.
   */
  public void setSupports(short supports) {
    if (supports_set) {
      throw new NO_PERMISSION("", VMCID.gen(1339),
                              CompletionStatus.COMPLETED_MAYBE);
    }
    if ((supports & SSLInfra.IOP_UNSUPPORTED_CREDENTIAL_FLAGS) != 0)
      throw new NO_IMPLEMENT("", VMCID.gen(1340),
                             CompletionStatus.COMPLETED_MAYBE);
    this.supports = supports;
    supports_set = true;
  }
  // Overrides java.lang.Object's toString().
  public String toString() {
    return getClass().getName();
  }
}
