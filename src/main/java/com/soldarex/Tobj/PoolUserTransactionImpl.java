/*
 * UserTransactionImpl built over a PoolTransactionCurrentImpl; it keeps its own reference to that
 * current and always reports itself valid.
 */
package com.soldarex.Tobj;

public class PoolUserTransactionImpl 
  extends UserTransactionImpl
{
  private PoolTransactionCurrentImpl ncur = null;

  public PoolUserTransactionImpl(PoolTransactionCurrentImpl cur) {
    super(cur);
    ncur = cur;
  }

  boolean get_is_valid()
  { 
    return true;
  }
}
