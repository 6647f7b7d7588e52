package com.soldarex.TobjS;

/**
 * Raised by a servant's constructor when the servant cannot be made.
 */
public final class CreateServantFailed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Optional text. It stays null unless given to the constructor.
   */
  public String reason = null;

  public CreateServantFailed() {  }

  public CreateServantFailed(String __reason)
  {
        reason = __reason;
  }
}
