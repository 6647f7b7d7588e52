package com.soldarex.CORBA.iiop;

import com.soldarex.CORBA.IOR;

/**
 * Signals that the request must be resent to the carried IOR.
 */
public class ForwardException extends Exception {

  // Maintain the new IOR we are redirected to
  private IOR forwardedIOR;

  public ForwardException(IOR ior) {
    super();
    forwardedIOR = ior;
  }

  public IOR getIOR() {
    return forwardedIOR;
  }

}
