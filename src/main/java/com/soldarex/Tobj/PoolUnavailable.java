/*
 * Checked exception with an optional message, adding nothing to Exception itself.
 */
package com.soldarex.Tobj;

public class PoolUnavailable extends Exception {

  public PoolUnavailable() {
    super();
  }

  public PoolUnavailable(String s) {
    super(s);
  }


}
