/*
 * Local object implementing both org.omg.CORBA.Object and Current, with no ORB behind it and no
 * fields. Each query gives a fixed answer: null for requests, policies, ids, names, the principal
 * and the ORB; false for _is_a, _is_equivalent, _non_existent and the bound, persistent and remote
 * checks; true only for _is_local. Because it holds no state, every instance behaves the same.
 */
package com.soldarex.Tobj;

import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Current;
import org.omg.CORBA.DomainManager;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.CORBA.Principal;
import org.omg.CORBA.Request;
import org.omg.CORBA.SetOverrideType;

public class GeneralCurrentImpl implements org.omg.CORBA.Object, Current
  {
	public org.omg.CORBA.Object _clone()
	  {
		return null;
	  }

	public Request _create_request(Context ctx,
				       String operation, 
				       NVList arg_list, 
				       NamedValue result )
	  {
		return null;
	  }

	public Request _create_request(Context ctx,  
				       String operation,
				       NVList arg_list, 
				       NamedValue result,
				       ExceptionList exceptions,
				       ContextList contexts)
	  {
		return null;
	  }

	/**
	 * Returns the same instance rather than a copy; with no state there is nothing to duplicate,
	 * and _release does nothing to balance it.
	 */
	public org.omg.CORBA.Object _duplicate()
	  {
		return this;
	  }

	public DomainManager[] _get_domain_managers()
	  {
		return null;
	  }

	public org.omg.CORBA.Object _get_interface_def()
	  {
		return null;
	  }

	public Policy _get_policy(int policy_type)
	  {
		return null;
	  }

	public int _hash(int maximum)
	  {
		return maximum;
	  }

	public String[] _ids()
	  {
		return null;
	  }

	/**
	 * No repository id is accepted, so passing this object to FactoryFinderHelper.narrow ends in
	 * BAD_PARAM.
	 */
	public boolean _is_a(String repository_id)
	  {
		return false;
	  }

	public boolean _is_bound()
	  {
		return false;
	  }

	/**
	 * Reports no object as equivalent, not even this one.
	 */
	public boolean _is_equivalent(org.omg.CORBA.Object other)
	  {
		return false;
	  }

	public boolean _is_local()
	  {
		return true;
	  }

	public boolean _is_persistent()
	  {
		return false;
	  }

	public boolean _is_remote()
	  {
		return false;
	  }

	public boolean _non_existent()
	  {
		return false;
	  }

	public String _object_name()
	  {
		return null;
	  }

	public ORB _orb()
	  {
		// Callers get no ORB from this object, so code that needs one must obtain it elsewhere.
		return null;
	  }

	public Principal _principal()
	  {
		return null;
	  }

	public void _principal(Principal prin)
	  {
	  }

	public void _release()
	  {
	  }

	public String _repository_id()
	  {
		return null;
	  }

	public Request _request(String operation)
	  {
		return null;
	  }

	public org.omg.CORBA.Object _set_policy_override(Policy[] arg_list, SetOverrideType set_add)
	  {
		return null;
	  }

	public String toString()
	  {
		// Gives only the runtime class name, so a subclass shows its own name.
		return getClass().getName();
	  }
  }
