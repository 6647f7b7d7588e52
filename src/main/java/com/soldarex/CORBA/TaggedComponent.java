package com.soldarex.CORBA;

/**
 * A tagged component of an IIOP profile: its tag and its encapsulated data.
 */
public interface TaggedComponent {
	/**
	 * The encapsulated data alone, with the tag kept apart.
	 */
	byte[] getEncapsulation();
	int getTag();
	/**
	 * Called when a 1.0 profile is upgraded to 1.1 to carry this component.
	 */
	void setUpgrade();
}
