/*
 * Reply written as a marshal stream.
 */
package com.soldarex.CORBA;

public interface ServerResponse extends
	MarshalOutputStream, Response {
}
