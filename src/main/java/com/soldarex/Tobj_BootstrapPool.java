package com.soldarex;

import com.soldarex.CORBA.idl.GenericCORBAClientSC;
import com.soldarex.CORBA.pool.ConnectionPoolImpl;
import com.soldarex.CORBA.pool.PooledConnectionImpl;
import com.soldarex.Tobj.InvalidName;
import com.soldarex.Tobj.PoolTransactionCurrentImpl;
import com.soldarex.Tobj.PoolUserTransactionImpl;

import javax.transaction.UserTransaction;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * A pool-backed bootstrap that answers calls itself, using the connection pool instead of a
 * delegate.
 */
public class Tobj_BootstrapPool extends Tobj_Bootstrap {

	private ConnectionPoolImpl pool;

	//--- the two root object factories
	private org.omg.CORBA.Object factory_finder;  // FactoryFinder
	private org.omg.CORBA.Object interface_repository;  // Interface Repository


	public Tobj_BootstrapPool(ConnectionPoolImpl pool) {
		this.pool = pool;
	}

	/**
	 * The pool keeps one user transaction for the life of this bootstrap, so it is never cleared
	 * here.
	 */
	public void destroy_current()
	throws org.omg.CORBA.SystemException {
		// do nothing, the single user transaction is kept
	}

	protected void finalize() {
	}

	/** 
	 *@return UserTransaction implementation an intermediary between the caller and the Tuxedo's Tobj
	 */
	public UserTransaction getUserTransaction()
	throws SystemException {
		org.omg.CORBA.Object current;

		try {
			// Checking and creating under the lock means concurrent callers share a single
			// PoolUserTransactionImpl.
			synchronized(this) {
				if(ucur != null) return ucur; // already created...

				current =   resolve_initial_references("TransactionCurrent");
				ucur = new PoolUserTransactionImpl((PoolTransactionCurrentImpl)current);
				return ucur;
			}
		} catch(InvalidName e) {
			throw  new RuntimeException(e.toString());
		} catch(NO_PERMISSION e) {
			throw  new java.lang.IllegalStateException();
		} catch (java.lang.Exception e) {
			System.out.println("bootstarp: "+e.toString());
			throw new RuntimeException(e.toString());
		}
	}

	/** 
	 *Return a CORBA object (this is Tuxedo specific) creating it if necessary
	@param id "FactoryFinder" the FactoryFinder object

	"TransactionCurrent" the TransactionCurrent object

	"InterfaceRepository" the Interface Repository object

	any other string throws InvalidName.
	*/


	public org.omg.CORBA.Object resolve_initial_references(String id)
	throws InvalidName,SystemException {
	  PooledConnectionImpl conn = null;

		if(id.equals("FactoryFinder")) {
			// Created once and cached. The connection is taken only on the first call, and a
			// missing connection raises COMM_FAILURE.
			synchronized(this) {
					if(factory_finder == null) {
		       		conn = (PooledConnectionImpl)pool.getConnectionFromPool(false);
			    		if(conn == null) throw new COMM_FAILURE();
		        	factory_finder = conn.getFF();
			 			// The delegate is tied to the pool so that later calls on the
			 			// FactoryFinder go through pooled connections.
			 			GenericCORBAClientSC delegate = (GenericCORBAClientSC) ((ObjectImpl)factory_finder)._get_delegate();
						delegate.setPool(pool);
	   			}
   		}
	
			// outside a transaction the connection reference is released right away

	    if (conn != null && !conn.inTransaction()) {
				synchronized(pool) {
					conn.decrRefCount();
			 	}
      }

			return factory_finder;
		} else if(id.equals("TransactionCurrent")) {
      // Never cached here; each call asks the pool.
      return pool.getTranCurrent();
		} else if(id.equals("InterfaceRepository")) {
			synchronized(this) {
					// Follows the same once-only creation and release rules as the FactoryFinder
					// above.
					if(interface_repository == null) {
						conn = (PooledConnectionImpl)pool.getConnectionFromPool(false);
			  		if(conn == null) throw new COMM_FAILURE();
	 			    interface_repository = conn.getIR();
						GenericCORBAClientSC delegate = (GenericCORBAClientSC) ((ObjectImpl)interface_repository)._get_delegate();
						delegate.setPool(pool); 
					}
	       }

	    if (conn != null && !conn.inTransaction()) {
				synchronized(pool) {
					conn.decrRefCount();
			 	}
      }

			 return interface_repository;
		}	else {
			throw new InvalidName();
		}
	}

}
