/*
 * Defines a closed set of three authentication kinds, each a shared singleton holding an int code
 * from 0 to 2. from_int maps a code back to its singleton, so instances can be compared by
 * identity, and value exposes the code for marshalling.
 */
package com.soldarex.Tobj;

public final class AuthType implements org.omg.CORBA.portable.IDLEntity
{
  // constants
  public static final int _TOBJ_NOAUTH = 0;

  public static final int _TOBJ_SYSAUTH = 1;

  public static final int _TOBJ_APPAUTH = 2;

  public static final AuthType TOBJ_NOAUTH = new AuthType(_TOBJ_NOAUTH);
  public static final AuthType TOBJ_SYSAUTH = new AuthType(_TOBJ_SYSAUTH);
  public static final AuthType TOBJ_APPAUTH = new AuthType(_TOBJ_APPAUTH);
  /**
   * Unknown codes, such as 3 or -1, throw BAD_PARAM instead of returning null.
   */
  public static final AuthType from_int( int value ) throws org.omg.CORBA.BAD_PARAM
  {
    switch (value) {
    case _TOBJ_NOAUTH:
      return TOBJ_NOAUTH;
    case _TOBJ_SYSAUTH:
      return TOBJ_SYSAUTH;
    case _TOBJ_APPAUTH:
      return TOBJ_APPAUTH;
    }
    throw new org.omg.CORBA.BAD_PARAM();
  }

  public int value( )
  {
    return _value;
  }
  private int _value;

  private AuthType( int value )
  {
    _value = value;
  }
}
