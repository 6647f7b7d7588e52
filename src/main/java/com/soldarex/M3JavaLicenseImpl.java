/*
 * Checks a license through a native call, where only a zero result counts as valid; the native
 * library loads once at class initialization.
 */
package com.soldarex;

import com.soldarex.util.Messages;

public class M3JavaLicenseImpl implements M3JavaLicense {
    public boolean isValid() {
	int result = validateLicense();
	if (result != 0)
	    return false;
	else return true;
    }
	
    
    public static void main(String[] args) {
	 System.out.println("License "+new M3JavaLicenseImpl().isValid());
    }

    public native int validateLicense();

    static {
	try {
	    // If the first name fails to load, the second name is tried; if both fail, the error is
	    // logged and the JVM exits.
	    System.loadLibrary("libij");
	} catch (Throwable t) {
	    try {
		System.loadLibrary("ij");
	    } catch (Throwable t1) {
		Messages.userlogFormat(2,
				       5,
				       "ERROR: Cannot load libij, exception:{0}",t1);
		System.exit(1);
	    }
	}
    }
}
