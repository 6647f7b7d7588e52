/*
 * Acts as a client-side proxy that forwards each factory-lookup operation to a remote object
 * through CORBA's Dynamic Invocation Interface. Every method follows the same sequence: it creates
 * a Request named after the operation with _request and sets the expected return TypeCode. It then
 * marshals the in arguments into Any values, registers the user exception TypeCodes the operation
 * may raise, and calls invoke. Afterwards it looks for an UnknownUserException in the request's
 * environment, matches the wrapped TypeCode against its list, and rethrows the typed exception.
 * When nothing matches, it decodes the result from return_value. All remote traffic goes through
 * the Delegate installed by the constructor.
 */
package com.soldarex.Tobj;

public class _FactoryFinderStub extends org.omg.CORBA.portable.ObjectImpl implements com.soldarex.Tobj.FactoryFinder
{

  /**
   * The Delegate passed here holds the ORB binding that _request and every other ObjectImpl call
   * rely on, so a proxy must be built with one before any operation is invoked.
   */
  public _FactoryFinderStub (org.omg.CORBA.portable.Delegate delegate)
  {
    _set_delegate (delegate);
  }

  /**
   * Sends the CosNaming name sequence as the single in argument, marshalled with KeyHelper. It
   * returns the factory references decoded with FactoriesHelper, and NoFactory is the only user
   * exception this operation maps back.
   */
  public org.omg.CORBA.Object[] find_factories (org.omg.CosNaming.NameComponent[] factory_key) throws org.omg.CosLifeCycle.NoFactory
  {
            org.omg.CORBA.Request request = _request ("find_factories");
            // The return TypeCode has to be set before invoke so the ORB can unmarshal the reply
            // into return_value.
            request.set_return_type(org.omg.CosLifeCycle.FactoriesHelper.type());
            org.omg.CORBA.Any _key_arg = request.add_in_arg();
            org.omg.CosLifeCycle.KeyHelper.insert(_key_arg, factory_key);
            // Registering the exception TypeCode lets the ORB recognise a NoFactory reply and hand
            // it back as an Any that can be extracted below.
            request.exceptions().add(org.omg.CosLifeCycle.NoFactoryHelper.type());
            // invoke is synchronous. Under DII, a user exception raised by the server is not
            // thrown here; it is stored in the request's environment for the checks that follow.
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            // A declared user exception arrives wrapped in UnknownUserException. Its except field
            // is an Any whose TypeCode tells which exception it is.
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosLifeCycle.NoFactoryHelper.type())) {
                    		throw org.omg.CosLifeCycle.NoFactoryHelper.extract(_userex.except);
                	}
            }
            org.omg.CORBA.Object[] _result = org.omg.CosLifeCycle.FactoriesHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * Uses the same call sequence as find_factories, but the factory is named by a plain string
   * inserted with insert_string. It also registers and maps back two further user exceptions,
   * CannotProceed and RegistrarNotAvailable.
   */
  public org.omg.CORBA.Object[] find_factories_by_id (java.lang.String factory_id) throws org.omg.CosLifeCycle.NoFactory, com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable
  {
            org.omg.CORBA.Request request = _request ("find_factories_by_id");
            request.set_return_type(org.omg.CosLifeCycle.FactoriesHelper.type());
            org.omg.CORBA.Any _factory_id_arg = request.add_in_arg();
            _factory_id_arg.insert_string(factory_id);
            request.exceptions().add(org.omg.CosLifeCycle.NoFactoryHelper.type());
            request.exceptions().add(com.soldarex.Tobj.CannotProceedHelper.type());
            request.exceptions().add(com.soldarex.Tobj.RegistrarNotAvailableHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	// The TypeCodes are compared in the order they were registered. Each branch
                	// extracts the typed exception from the Any and throws it, so the caller sees
                	// the checked exception declared on this method.
                	if (_userex.except.type().equals(org.omg.CosLifeCycle.NoFactoryHelper.type())) {
                    		throw org.omg.CosLifeCycle.NoFactoryHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.CannotProceedHelper.type())) {
                    		throw com.soldarex.Tobj.CannotProceedHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.RegistrarNotAvailableHelper.type())) {
                    		throw com.soldarex.Tobj.RegistrarNotAvailableHelper.extract(_userex.except);
                	}
            }
            org.omg.CORBA.Object[] _result = org.omg.CosLifeCycle.FactoriesHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * Takes the same NameComponent key as find_factories but returns a single reference. Both the
   * return TypeCode and the extraction therefore use FactoryHelper rather than FactoriesHelper,
   * and the two must agree for extract to accept the reply.
   */
  public org.omg.CORBA.Object find_one_factory (org.omg.CosNaming.NameComponent[] factory_key) throws org.omg.CosLifeCycle.NoFactory, com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable
  {
            org.omg.CORBA.Request request = _request ("find_one_factory");
            request.set_return_type(org.omg.CosLifeCycle.FactoryHelper.type());
            org.omg.CORBA.Any _key_arg = request.add_in_arg();
            org.omg.CosLifeCycle.KeyHelper.insert(_key_arg, factory_key);
            request.exceptions().add(org.omg.CosLifeCycle.NoFactoryHelper.type());
            request.exceptions().add(com.soldarex.Tobj.CannotProceedHelper.type());
            request.exceptions().add(com.soldarex.Tobj.RegistrarNotAvailableHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosLifeCycle.NoFactoryHelper.type())) {
                    		throw org.omg.CosLifeCycle.NoFactoryHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.CannotProceedHelper.type())) {
                    		throw com.soldarex.Tobj.CannotProceedHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.RegistrarNotAvailableHelper.type())) {
                    		throw com.soldarex.Tobj.RegistrarNotAvailableHelper.extract(_userex.except);
                	}
            }
            org.omg.CORBA.Object _result = org.omg.CosLifeCycle.FactoryHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * String-keyed counterpart of find_one_factory: the id goes in with insert_string, and the same
   * three user exceptions are registered and mapped.
   */
  public org.omg.CORBA.Object find_one_factory_by_id (java.lang.String factory_id) throws org.omg.CosLifeCycle.NoFactory, com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable
  {
            org.omg.CORBA.Request request = _request ("find_one_factory_by_id");
            request.set_return_type(org.omg.CosLifeCycle.FactoryHelper.type());
            org.omg.CORBA.Any _factory_id_arg = request.add_in_arg();
            _factory_id_arg.insert_string(factory_id);
            request.exceptions().add(org.omg.CosLifeCycle.NoFactoryHelper.type());
            request.exceptions().add(com.soldarex.Tobj.CannotProceedHelper.type());
            request.exceptions().add(com.soldarex.Tobj.RegistrarNotAvailableHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(org.omg.CosLifeCycle.NoFactoryHelper.type())) {
                    		throw org.omg.CosLifeCycle.NoFactoryHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.CannotProceedHelper.type())) {
                    		throw com.soldarex.Tobj.CannotProceedHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.RegistrarNotAvailableHelper.type())) {
                    		throw com.soldarex.Tobj.RegistrarNotAvailableHelper.extract(_userex.except);
                	}
            }
            org.omg.CORBA.Object _result = org.omg.CosLifeCycle.FactoryHelper.extract(request.return_value()); 
            return _result;
  }

  /**
   * Takes no arguments, so no in Anys are added. The reply is decoded by FactoryListingHelper into
   * FactoryComponent entries. Only CannotProceed and RegistrarNotAvailable are registered and
   * mapped here; NoFactory is not part of this operation's list.
   */
  public com.soldarex.Tobj.FactoryComponent[] list_factories () throws com.soldarex.Tobj.CannotProceed, com.soldarex.Tobj.RegistrarNotAvailable
  {
            org.omg.CORBA.Request request = _request ("list_factories");
            request.set_return_type(com.soldarex.Tobj.FactoryListingHelper.type());
            request.exceptions().add(com.soldarex.Tobj.CannotProceedHelper.type());
            request.exceptions().add(com.soldarex.Tobj.RegistrarNotAvailableHelper.type());
            request.invoke();
            java.lang.Exception _exception= request.env().exception();
            if (_exception instanceof org.omg.CORBA.UnknownUserException) {
                	org.omg.CORBA.UnknownUserException _userex = (org.omg.CORBA.UnknownUserException) _exception;
                	if (_userex.except.type().equals(com.soldarex.Tobj.CannotProceedHelper.type())) {
                    		throw com.soldarex.Tobj.CannotProceedHelper.extract(_userex.except);
                	} else if (_userex.except.type().equals(com.soldarex.Tobj.RegistrarNotAvailableHelper.type())) {
                    		throw com.soldarex.Tobj.RegistrarNotAvailableHelper.extract(_userex.except);
                	}
            }
            com.soldarex.Tobj.FactoryComponent[] _result = com.soldarex.Tobj.FactoryListingHelper.extract(request.return_value()); 
            return _result;
  }

  // Type-specific CORBA::Object operations
  private static final String[] __ids = {
    "IDL:soldarex.com/Tobj/FactoryFinder:1.0", "IDL:omg.org/CosLifeCycle/FactoryFinder:1.0"};

  /**
   * Returns a copy of the two repository IDs, the Tobj FactoryFinder ID first and the CosLifeCycle
   * FactoryFinder ID second. Cloning stops callers from altering the shared static array.
   */
  public String[] _ids ()
  {
    return __ids.clone ();
  }

}
