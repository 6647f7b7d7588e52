package com.soldarex.CORBA.pool;

/**
 * Thrown when a connection to an address could not be initialized,
 * so that the next address of the list is tried.
 */
class IgnoredException extends Exception {
}
