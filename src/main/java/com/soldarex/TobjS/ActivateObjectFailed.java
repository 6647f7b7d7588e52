package com.soldarex.TobjS;

/**
 * Raised by a servant's activate_object when it cannot activate the object's state.
 */
public final class ActivateObjectFailed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Optional text. It stays null when the no-argument constructor is used.
   */
  public String reason = null;

  public ActivateObjectFailed() {  }

  public ActivateObjectFailed(String __reason)
  {
        reason = __reason;
  }
}
