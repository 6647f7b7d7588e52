package com.soldarex.Tobj;

/**
 * One thread's transaction state in a connection pool: its control (null when the thread has no
 * transaction) and the timeout, in seconds, of its next begin.
 */
class TransactionalContext
{
  PoolControlImpl control = null;
  /**
   * The default is 300 seconds, five minutes, for the next begin.
   */
  int timeout = 300;
}
