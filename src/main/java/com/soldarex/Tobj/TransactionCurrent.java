package com.soldarex.Tobj;

/**
 * CosTransactions Current with the opening and closing of the client's XA resource manager.
 */
public interface TransactionCurrent extends org.omg.CosTransactions.Current
{
  /**
   * Throws RMfailed when the XA resource manager cannot be opened.
   */
  void open_xa_rm () throws com.soldarex.Tobj.RMfailed;

  void close_xa_rm () throws com.soldarex.Tobj.RMfailed;
}
