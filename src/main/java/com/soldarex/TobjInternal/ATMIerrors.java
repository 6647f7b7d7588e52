/*
 * Represents an IDL enumeration as a closed set of 26 shared instances, each wrapping an int code.
 * Callers compare instances by identity against the public constants, or switch on value() against
 * the underscore int constants. from_int maps an integer read off the wire back to its shared
 * instance, so ATMIerrorsHelper's read path never creates new objects. Because the constructor is
 * private, these instances are the only ones, which is what makes == comparison valid.
 */
package com.soldarex.TobjInternal;

public final class ATMIerrors implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Ordinal of this constant; it is set once in the constructor and never changed afterward.
	 */
	private        int _value;
	/**
	 * Codes run contiguously from 0 to 25. Each code equals the index of its name in
	 * ATMIerrorsHelper's member array, because an IDL enum travels on the wire as its ordinal.
	 */
	public  final static int _TPNOERROR       = 0;
	public  final static int _TPEABORT        = 1;
	public  final static int _TPEBADDESC      = 2;
	public  final static int _TPEBLOCK        = 3;
	public  final static int _TPEINVAL        = 4;
	public  final static int _TPELIMIT        = 5;
	public  final static int _TPENOENT        = 6;
	public  final static int _TPEOS           = 7;
	public  final static int _TPEPERM         = 8;
	public  final static int _TPEPROTO        = 9;
	public  final static int _TPESVCERR       = 10;
	public  final static int _TPESVCFAIL      = 11;
	public  final static int _TPESYSTEM       = 12;
	public  final static int _TPETIME         = 13;
	public  final static int _TPETRAN         = 14;
	public  final static int _TPGOTSIG        = 15;
	public  final static int _TPERMERR        = 16;
	public  final static int _TPEITYPE        = 17;
	public  final static int _TPEOTYPE        = 18;
	public  final static int _TPERELEASE      = 19;
	public  final static int _TPEHAZARD       = 20;
	public  final static int _TPEHEURISTIC    = 21;
	public  final static int _TPEEVENT        = 22;
	public  final static int _TPEMATCH        = 23;
	public  final static int _TPEDIAGNOSTIC   = 24;
	public  final static int _TPEMIB          = 25;
	/**
	 * One shared instance per code. Adding a member needs an int code, an instance here, a case in
	 * from_int and a name at the matching index in the helper's array.
	 */
	public final static ATMIerrors TPNOERROR     = new ATMIerrors(_TPNOERROR);
	public final static ATMIerrors TPEABORT      = new ATMIerrors(_TPEABORT);
	public final static ATMIerrors TPEBADDESC    = new ATMIerrors(_TPEBADDESC);
	public final static ATMIerrors TPEBLOCK      = new ATMIerrors(_TPEBLOCK);
	public final static ATMIerrors TPEINVAL      = new ATMIerrors(_TPEINVAL);
	public final static ATMIerrors TPELIMIT      = new ATMIerrors(_TPELIMIT);
	public final static ATMIerrors TPENOENT      = new ATMIerrors(_TPENOENT);
	public final static ATMIerrors TPEOS         = new ATMIerrors(_TPEOS);
	public final static ATMIerrors TPEPERM       = new ATMIerrors(_TPEPERM);
	public final static ATMIerrors TPEPROTO      = new ATMIerrors(_TPEPROTO);
	public final static ATMIerrors TPESVCERR     = new ATMIerrors(_TPESVCERR);
	public final static ATMIerrors TPESVCFAIL    = new ATMIerrors(_TPESVCFAIL);
	public final static ATMIerrors TPESYSTEM     = new ATMIerrors(_TPESYSTEM);
	public final static ATMIerrors TPETIME       = new ATMIerrors(_TPETIME);
	public final static ATMIerrors TPETRAN       = new ATMIerrors(_TPETRAN);
	public final static ATMIerrors TPGOTSIG      = new ATMIerrors(_TPGOTSIG);
	public final static ATMIerrors TPERMERR      = new ATMIerrors(_TPERMERR);
	public final static ATMIerrors TPEITYPE      = new ATMIerrors(_TPEITYPE);
	public final static ATMIerrors TPEOTYPE      = new ATMIerrors(_TPEOTYPE);
	public final static ATMIerrors TPERELEASE    = new ATMIerrors(_TPERELEASE);
	public final static ATMIerrors TPEHAZARD     = new ATMIerrors(_TPEHAZARD);
	public final static ATMIerrors TPEHEURISTIC  = new ATMIerrors(_TPEHEURISTIC);
	public final static ATMIerrors TPEEVENT      = new ATMIerrors(_TPEEVENT);
	public final static ATMIerrors TPEMATCH      = new ATMIerrors(_TPEMATCH);
	public final static ATMIerrors TPEDIAGNOSTIC = new ATMIerrors(_TPEDIAGNOSTIC);
	public final static ATMIerrors TPEMIB        = new ATMIerrors(_TPEMIB);

	/**
	 * Returns the ordinal that ATMIerrorsHelper.write sends; for example, TPETIME yields 13.
	 */
	public int value()
	{
		return _value;
	}

	/**
	 * Maps an ordinal back to its shared instance, so from_int(13) returns TPETIME and
	 * from_int(x).value() == x for every x from 0 to 25. Any other value, such as -1 or 26, throws
	 * BAD_PARAM, which reaches whoever is reading a stream that carries an unknown code.
	 */
	public static final ATMIerrors from_int(int value)
		throws org.omg.CORBA.BAD_PARAM
	{
		switch (value) {
			case _TPNOERROR :       return TPNOERROR;
			case _TPEABORT:         return TPEABORT;
			case _TPEBADDESC:       return TPEBADDESC;
			case _TPEBLOCK:         return TPEBLOCK;
			case _TPEINVAL:         return TPEINVAL;
			case _TPELIMIT:         return TPELIMIT;
			case _TPENOENT:         return TPENOENT;
			case _TPEOS:            return TPEOS;
			case _TPEPERM:          return TPEPERM;
			case _TPEPROTO:         return TPEPROTO;
			case _TPESVCERR:        return TPESVCERR;
			case _TPESVCFAIL:       return TPESVCFAIL;
			case _TPESYSTEM:        return TPESYSTEM;
			case _TPETIME:          return TPETIME;
			case _TPETRAN:          return TPETRAN;
			case _TPGOTSIG:         return TPGOTSIG;
			case _TPERMERR:         return TPERMERR;
			case _TPEITYPE:         return TPEITYPE;
			case _TPEOTYPE:         return TPEOTYPE;
			case _TPERELEASE:       return TPERELEASE;
			case _TPEHAZARD:        return TPEHAZARD;
			case _TPEHEURISTIC:     return TPEHEURISTIC;
			case _TPEEVENT:         return TPEEVENT;
			case _TPEMATCH:         return TPEMATCH;
			case _TPEDIAGNOSTIC:    return TPEDIAGNOSTIC;
			case _TPEMIB:           return TPEMIB;
			default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Private, so the constants above remain the only instances.
	 */
	private ATMIerrors(int value)
	{
		this._value = value;
	}
}
