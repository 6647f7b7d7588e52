package org.omg.GIOP;

import org.omg.IOP.IOR;

/**
 * The target as a whole IOR and the index of the profile the client chose in it.
 */
public final class IORAddressingInfo implements org.omg.CORBA.portable.IDLEntity {

	/**
	 * Index into the profiles of ior. It is marshalled as an unsigned long.
	 */
	public int selected_profile_index;
	public IOR ior;

	public IORAddressingInfo() {
	} // ctor
};
