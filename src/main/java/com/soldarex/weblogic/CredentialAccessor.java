package com.soldarex.weblogic;

/**
 * The ORB's "CredentialAccessor" initial reference: the SSL association options this client
 * supports and requires, and its SSL identity.
 */
public interface CredentialAccessor extends org.omg.CORBA.Object {
  short getRequires();
  short getSupports();
  boolean hasSSLIdentity();
  void resetState();
  void setInitialRequires(short requires);
  /**
   * Answers an int status rather than throwing, so callers must check it.
   */
  int setLocalIdentity(String security_name, byte[] auth_data);
  void setRequires(short requires);
  void setSupports(short supports);
}
