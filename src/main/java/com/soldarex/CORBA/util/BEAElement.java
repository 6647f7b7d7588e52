/*
 * Package-visible holder pairing a string key with a servant object and that servant's data.
 */
package com.soldarex.CORBA.util;

final class BEAElement {

	String key = null;
	/*package*/ Object servant = null;
	/*package*/ Object servantData = null;

	/*package*/ BEAElement(String key, Object servant, Object servantData) {
		this.key = key;
		this.servant = servant;
        this.servantData = servantData;
	}



}
