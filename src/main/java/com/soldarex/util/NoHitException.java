/*
 * Checked exception that records the index it was raised for.
 */
package com.soldarex.util;

class NoHitException extends Exception {
  int index;
  NoHitException(int _index) {
    index = _index;
  }
}
