/*
 * Throwable that carries only a minor code set at construction.
 */
package com.soldarex.CORBA.iiop;

/**
 * Extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
final class DeleteConn extends Throwable {
  int minorCode;

  DeleteConn(int code) {
    minorCode = code;
  }
}
