package com.soldarex.TobjS;

/**
 * Why an object is deactivated: the end of a method, the server shutting down, or the end of the
 * transaction it took part in.
 */
public final class DeactivateReasonValue implements org.omg.CORBA.portable.IDLEntity
{
  // constants
  public static final int _DR_METHOD_END = 0;

  public static final int _DR_SERVER_SHUTDOWN = 1;

  public static final int _DR_TRANS_COMMITTING = 2;

  public static final int _DR_TRANS_ABORTED = 3;

  /**
   * The constructor is private, so these four are the only instances; compare them by identity or
   * by value().
   */
  public static final DeactivateReasonValue DR_METHOD_END = new DeactivateReasonValue(_DR_METHOD_END);
  public static final DeactivateReasonValue DR_SERVER_SHUTDOWN = new DeactivateReasonValue(_DR_SERVER_SHUTDOWN);
  public static final DeactivateReasonValue DR_TRANS_COMMITTING = new DeactivateReasonValue(_DR_TRANS_COMMITTING);
  public static final DeactivateReasonValue DR_TRANS_ABORTED = new DeactivateReasonValue(_DR_TRANS_ABORTED);

  /**
   * Answers 0 to 3, equal to the matching _DR_ constant.
   */
  public int value( )
  {
    return _value;
  }
  private int _value;

  private DeactivateReasonValue( int value )
  {
    _value = value;
  }
}
