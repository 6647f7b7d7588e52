/*
 * Activates and deactivates servants through the server subcontract registered under id 2 in one
 * ORB, which is held in a static field shared by every instance. The constructor that takes an ORB
 * must run before any start or stop method, since those dereference that field. The start methods
 * reject a null servant or repository id and, except start_transient, a server port of 0. They
 * then pass a key to createObjref; ServantAlreadyActive and ObjectAlreadyActive are rethrown and
 * any other failure becomes INTERNAL.
 */
package com.soldarex.BEAWrapper;

import com.soldarex.CORBA.ServerSubcontract;
import com.soldarex.CORBA.iiop.ORB;
import com.soldarex.CORBA.iiop.WorkerThread;
import com.soldarex.CORBA.util.PersistKey;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.IMP_LIMIT;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.portable.ObjectImpl;

public class Callbacks
{
 /**
  * Set once by the ORB-taking constructor; once set, every later construction of either kind
  * throws IMP_LIMIT.
  */
 private static ORB orb = null ;
 
 /**
  * Succeeds only while no ORB is registered, and registers none itself.
  */
 public Callbacks()
{
	if (orb != null)
	   throw new IMP_LIMIT();
	
}

/**
 * The argument must be the iiop ORB subclass, otherwise the cast throws ClassCastException; a
 * second call throws IMP_LIMIT, so only the first instance supplies the ORB.
 */
public Callbacks(org.omg.CORBA.ORB init_orb)
{
	if (orb != null)
	   throw new IMP_LIMIT();
	else
		orb = (ORB) init_orb;
}
			  
/**
 * The key comes from the current thread. A thread that is not a WorkerThread fails the cast and is
 * reported as NotInRequest, while any other exception from getUseridKey becomes INTERNAL.
 */
public String get_string_oid()
       throws NotInRequest

{
   try
   {
   		WorkerThread wt = (WorkerThread) Thread.currentThread();
		if (wt instanceof WorkerThread)
			return wt.getUseridKey();
		else
			return null;
   }
   catch (ClassCastException e)
   {
	  throw new  NotInRequest();		
   }
   catch (Exception e)
   {
	  throw new INTERNAL();  
   }
   
   			
}

/**
 * Re-creates an object under a key supplied by the caller, which must pass PersistKey.isValidKey
 * first, or BAD_PARAM is thrown.
 */
public org.omg.CORBA.Object restart_persistent_systemid(ObjectImpl servant,
             String rep_id, String  stroid)
	   throws ServantAlreadyActive, ObjectAlreadyActive					   

{
	if (rep_id == null || servant == null)
		throw new BAD_PARAM();
	else
	 if (orb.getORBServerPort() == 0)
	 	throw new IMP_LIMIT();
	else
	{
		// Every method in this class uses the same subcontract id 2, so objects created here are
		// destroyed by stop_object and stop_all_objects.
		ServerSubcontract s = orb.getSubcontractRegistry().getServerSubcontract(2);
		if (!PersistKey.isValidKey(stroid))
			throw new BAD_PARAM();
		try
		{
           return (org.omg.CORBA.Object) s.createObjref(stroid, servant, rep_id);
		}
		catch (Exception e)
		{
		   // Only the two declared activation exceptions keep their type; checked or runtime
		   // failures of any other kind surface as INTERNAL.
		   if (e instanceof ServantAlreadyActive)
		   	   throw (ServantAlreadyActive) e;
		   else if (e instanceof ObjectAlreadyActive)
				throw (ObjectAlreadyActive) e;
		   else
		   	    throw new INTERNAL();				   
		}
	}				
}

/**
 * Generates a fresh key from the server id and port and returns it through the holder, so the
 * caller can later restart the object with the same key.
 */
public org.omg.CORBA.Object start_persistent_systemid(ObjectImpl servant,
             String rep_id, StringHolder stroid)
	   throws ServantAlreadyActive					   

{
	
	if (rep_id == null || servant == null)
		throw new BAD_PARAM();
	else
	 if (orb.getORBServerPort() == 0)
	 	throw new IMP_LIMIT();
	else
	{
		ServerSubcontract s = orb.getSubcontractRegistry().getServerSubcontract(2);
		PersistKey pKey = new PersistKey(orb.getBEAServerId(), orb.getORBServerPort());
		String strKey = PersistKey.stringify(pKey.getKey()) ;
		// Filled before creation so the caller sees the key used; it is cleared again at 111 if
		// creation fails, leaving no key without an object.
		stroid.value = strKey;
		try {
           return (org.omg.CORBA.Object) s.createObjref(strKey, servant, rep_id);
		}
		catch (Exception e)
		{
			stroid.value = null;
			if (e instanceof ServantAlreadyActive)
				throw (ServantAlreadyActive) e;
			else
				throw new INTERNAL();	
		}
	}				
}

/**
 * Same steps as restart_persistent_systemid, except the caller's key goes to createObjref without
 * the isValidKey check.
 */
public org.omg.CORBA.Object start_persistent_userid(ObjectImpl servant,
             String rep_id, String  stroid)
	   throws ServantAlreadyActive, ObjectAlreadyActive					   

{
	if (rep_id == null || servant == null)
		throw new BAD_PARAM();
	else
	 if (orb.getORBServerPort() == 0)
	 	throw new IMP_LIMIT();
	else
	{
		ServerSubcontract s = orb.getSubcontractRegistry().getServerSubcontract(2);
		try
		{
           return (org.omg.CORBA.Object) s.createObjref(stroid, servant, rep_id);
		}
		catch (Exception e)
		{
		   if (e instanceof ServantAlreadyActive)
		   	   throw (ServantAlreadyActive) e;
		   else if (e instanceof ObjectAlreadyActive)
				throw (ObjectAlreadyActive) e;
		   else
		   	    throw new INTERNAL();				   
		}
	}				
}

/**
 * Unlike the persistent variants, this one has no server-port check, and the generated key is not
 * given back to the caller.
 */
public org.omg.CORBA.Object start_transient(ObjectImpl servant, String rep_id)
   throws ServantAlreadyActive
  
{
	if (rep_id == null || servant == null)
		throw new BAD_PARAM();
	else
	{
		ServerSubcontract s = orb.getSubcontractRegistry().getServerSubcontract(2);
		PersistKey pKey = new PersistKey(orb.getBEAServerId(), orb.getORBServerPort());
		String strKey = PersistKey.stringify(pKey.getKey()) ;

		try {
           return (org.omg.CORBA.Object) s.createObjref(strKey, servant, rep_id);
		}
		catch (Exception e)
		{
			if (e instanceof ServantAlreadyActive)
				throw (ServantAlreadyActive) e;
			else
				throw new INTERNAL();	
		}
	}				
}

/**
 * Delegates wholesale to the subcontract; no argument or state checks are made here.
 */
public void stop_all_objects()
{
	ServerSubcontract s = orb.getSubcontractRegistry().getServerSubcontract(2);
	s.destroyAllObjref();
} 

/**
 * The servant is passed as given, without a null check at this level.
 */
public void stop_object(ObjectImpl servant)
{
	ServerSubcontract s = orb.getSubcontractRegistry().getServerSubcontract(2);
	s.destroyObjref(servant);
} 

}
