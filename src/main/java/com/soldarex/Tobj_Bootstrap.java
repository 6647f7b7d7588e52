package com.soldarex;

import com.soldarex.Tobj.InvalidDomain;
import com.soldarex.Tobj.InvalidName;
import com.soldarex.Tobj.UserTransactionImpl;
import com.soldarex.util.Debug;
import com.soldarex.util.Messages;
import com.soldarex.util.VMCID;

import java.applet.Applet;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.transaction.UserTransaction;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;

/** Tobj Bootstrap; forwards to a native or remote delegate bootstrap
 */

public class Tobj_Bootstrap {

	/**
	 * All public operations forward here, so it must be set before any call. Only getDlg sets it,
	 * from the public constructors.
	 */
	private Tobj_Bootstrap dlg;
	protected UserTransactionImpl ucur = null;

	/**
	 * For subclasses, which supply their own behaviour and leave the delegate unset.
	 */
	protected Tobj_Bootstrap() { }

	/** 
	 * Creates a bootstrap with a delegate chosen by the ORB type.
	 * @param orb ORB to use
	 * @param address_str address to connect to
	 */
	public Tobj_Bootstrap(ORB orb, String address_str)
	throws SystemException,InvalidDomain {
		getDlg(orb, address_str, (Applet) null, false);
	}

	/** 
	 * Creates a bootstrap with a delegate chosen by the ORB type.
	 * @param orb ORB to use
	 * @param address_str address to connect to
	 * @param applet applet passed on to the delegate bootstrap
	 */
	public Tobj_Bootstrap(ORB orb, String address_str, Applet applet)
	throws SystemException,InvalidDomain {
		getDlg(orb, address_str, applet, true);
	}

	/** 
	 * Destroy transaction controllers created
	 * by this bootstrap object to release resources.
	 */
	public void destroy_current()
	throws SystemException {
		// The cached user transaction is dropped only after the delegate call returns. If that
		// call throws, ucur stays set. It is cached in the delegate (getUserTransaction).
		dlg.destroy_current();
		dlg.ucur = null;
	}

	private void getDlg(ORB orb, String address_str, Applet applet, boolean is_applet)
	throws InvalidDomain {

		// A null ORB is rejected with BAD_PARAM before any reflection, since the ORB class name
		// picks the delegate.
		if(orb == null) {
			String msg = Messages.format(0, 1, "ERROR: Missing ORB argument to Tobj_Bootstrap");
			Debug.debug	(5,msg);
			throw new org.omg.CORBA.BAD_PARAM(msg,VMCID.gen(1001), CompletionStatus.COMPLETED_MAYBE);
		}

		String nm = orb.getClass().getName();
		boolean is_remote;

		// Only the exact TGIOP ORB class selects the native delegate. Any other ORB, including a
		// subclass of it, gets the remote one.
		if (nm.equals("com.soldarex.CORBA.tgiop.ORB")) {
			is_remote = false;
		} else {
			is_remote = true;
		}

    String boot_class_name;
		if (is_remote) {
            boot_class_name = "com.soldarex.Tobj_BootstrapRemote";
		} else {
            boot_class_name = "com.soldarex.Tobj_BootstrapNative";
		}

        java.lang.reflect.Constructor cons;
        Object[] args;
        try {
            Class boot_class = Class.forName(boot_class_name);
            // The constructor signature must match the delegate exactly: (ORB, String), or (ORB,
            // String, Applet) when built for an applet.
            int ncons_args = is_applet ? 3 : 2;
            Class[] cons_args = new Class[ncons_args];
            args = new Object[ncons_args];
            cons_args[0] = Class.forName("org.omg.CORBA.ORB");
            cons_args[1] = Class.forName("java.lang.String");
            if (is_applet) {
                cons_args[2] = Class.forName("java.applet.Applet");
            }
            cons = boot_class.getConstructor(cons_args);
        } catch (Throwable e) {
			String msg = Messages.format(0,2,"ERROR: Cannot find class {0}", boot_class_name);
            Debug.debug(5,msg);
            throw new org.omg.CORBA.INTERNAL(msg,	VMCID.gen(1002),	CompletionStatus.COMPLETED_MAYBE);
        }
        args[0] = orb;
        args[1] = address_str;
        if (is_applet) {
            args[2] = applet;
        }
		try {
		    dlg = (Tobj_Bootstrap) cons.newInstance(args);
		} catch (java.lang.InstantiationException e) {
			String msg = Messages.format(0,3,"ERROR: Cannot instantiate delegate bootstrap");
			Debug.debug(5,msg);
			throw new org.omg.CORBA.INTERNAL(msg,VMCID.gen(1003),CompletionStatus.COMPLETED_MAYBE);
		} catch (java.lang.reflect.InvocationTargetException e) {
		 		Throwable t = e.getTargetException();
			if (t instanceof RuntimeException) {
				throw (RuntimeException)t;
			} else if (t instanceof InvalidDomain) {
				throw (InvalidDomain)t;
			} else {
				String msg = Messages.format(0,4,"ERROR: Cannot execute delegate bootstrap constructor");
				Debug.debug(5,msg);
				throw new org.omg.CORBA.INTERNAL(msg,VMCID.gen(1004),CompletionStatus.COMPLETED_MAYBE);
			}
		} catch (java.lang.IllegalAccessException e) {
			String msg = Messages.format(0,5,"ERROR: Cannot access delegate bootstrap constructor");
			Debug.debug(5,msg);
			throw new org.omg.CORBA.INTERNAL(msg,VMCID.gen(1005),CompletionStatus.COMPLETED_MAYBE);
		}
	}

	/** Build a Properties object with the name of an ORB class 
	and an ORB singleton class. 
	The first is the value of property org.omg.CORBA.ORBClass and
	the second is the value of <code>org.omg.CORBA.ORBSingletonClass</code>,
	which is also set as a system property.
	@return properties object with property <code>org.omg.CORBA.ORBClass</code>
	set to native TGIOP ORB and property  <code>org.omg.CORBA.ORBSingletonClass</code>
	set to TGIOP ORBSingleton.
	*/

	public static Properties getNativeProperties() {
		// The singleton class is set both in the returned properties and as a system property. The
		// static singleton lookup reads system properties, not the init properties.
		Properties prop = new Properties();
		prop.put("org.omg.CORBA.ORBClass","com.soldarex.CORBA.tgiop.ORB");
		prop.put("org.omg.CORBA.ORBSingletonClass","com.soldarex.CORBA.tgiop.ORBSingleton");
		System.setProperty("org.omg.CORBA.ORBSingletonClass",
						   "com.soldarex.CORBA.tgiop.ORBSingleton");
		return prop;
	}

	/** Build a Properties object with the address of the local host as
	server host.

	@return properties object with <code>com.sun.CORBA.ORBServerHost</code> and
	<code>com.soldarex.CORBA.ORBServerHost</code> set to the local host address,
	or null if the local host cannot be resolved.
	*/

	public static Properties getRemoteProperties() {
		Properties p = new Properties();
		try {

			// The same address is written under both the Sun and the BEA key, so either ORB picks
			// it up.
			String address = InetAddress.getLocalHost().getHostAddress();
			p.put("com.sun.CORBA.ORBServerHost",address);
			p.put("com.soldarex.CORBA.ORBServerHost",address);
			return p;
		}
		catch (UnknownHostException e) {
			// Callers must handle null here, not an empty Properties object.
			return null;
		}
	}

	/**
	@return UserTransaction return a user transaction for this client.
	*/


	public UserTransaction getUserTransaction()
	throws SystemException {
		return dlg.getUserTransaction();
	}

	/** Registers a callback port with the delegate bootstrap
	*/

	public void register_callback_port(org.omg.CORBA.Object objref)
	throws SystemException {
		// An ObjectImpl without a delegate has not been started yet, so it is reported as
		// BAD_INV_ORDER before reaching the delegate. Objects that are not ObjectImpl pass through
		// unchecked.
		try {
			if (objref instanceof org.omg.CORBA.portable.ObjectImpl) {
				org.omg.CORBA.portable.ObjectImpl d = (org.omg.CORBA.portable.ObjectImpl)objref;
				org.omg.CORBA.portable.Delegate delegate = d._get_delegate();
				// an object without delegate has not been started yet
				if (delegate == null)
					throw new BAD_OPERATION();
			}
		} catch (org.omg.CORBA.BAD_OPERATION e) {
			throw new BAD_INV_ORDER("start_XXX() not called...",2,CompletionStatus.COMPLETED_NO);
		}
		dlg.register_callback_port(objref);
	}

	/** emulate ORB.resolve_initial
	*/
	public org.omg.CORBA.Object resolve_initial_references (String id)
	throws InvalidName, SystemException{
		return dlg.resolve_initial_references(id);
	}

}
