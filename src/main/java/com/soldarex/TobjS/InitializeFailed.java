package com.soldarex.TobjS;

/**
 * Raised by Server.initialize when the server cannot start.
 */
public final class InitializeFailed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Optional text. It stays null unless given to the constructor.
   */
  public String reason = null;

  public InitializeFailed() {  }

  public InitializeFailed(String __reason)
  {
        reason = __reason;
  }
}
