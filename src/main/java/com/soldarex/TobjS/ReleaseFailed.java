package com.soldarex.TobjS;

/**
 * Raised by Server.release when the server cannot shut down cleanly.
 */
public final class ReleaseFailed extends org.omg.CORBA.UserException
    implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Optional text. It stays null unless given to the constructor.
   */
  public String reason = null;

  public ReleaseFailed() {  }

  public ReleaseFailed(String __reason)
  {
        reason = __reason;
  }
}
