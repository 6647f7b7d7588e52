package com.soldarex.TobjS;

/**
 * Raised by a servant's deactivate_object when it cannot save the object's state.
 */
public final class DeactivateObjectFailed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Optional text. It stays null when the no-argument constructor is used.
   */
  public String reason = null;

  public DeactivateObjectFailed() {  }

  public DeactivateObjectFailed(String __reason)
  {
        reason = __reason;
  }
}
