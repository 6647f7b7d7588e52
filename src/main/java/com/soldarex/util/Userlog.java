package com.soldarex.util;

import java.io.OutputStream;

/**
 * The sink of the user log: Messages writes its lines and userlogStream to it.
 */
public interface Userlog {
  /**
   * Messages and userlogStream both reach this sink: text through userlog, bytes through this
   * stream.
   */
  public OutputStream getStream();
  public void userlog(String s);
}
