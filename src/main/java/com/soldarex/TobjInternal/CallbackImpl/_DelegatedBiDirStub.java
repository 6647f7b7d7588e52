/*
 * Client proxy for DelegatedBiDir that sends its one operation as a dynamic request through the
 * delegate set by the constructor.
 */
package com.soldarex.TobjInternal.CallbackImpl;

public class _DelegatedBiDirStub
	extends org.omg.CORBA.portable.ObjectImpl
	implements DelegatedBiDir
{

    public _DelegatedBiDirStub(org.omg.CORBA.portable.Delegate instanceDelegate)
    {
	_set_delegate(instanceDelegate);
    }

    public void register_callback_port(org.omg.CORBA.Object dsobj)
	
    {
        org.omg.CORBA.Request _r_ = _request("register_callback_port");
	org.omg.CORBA.Any _obj_ = _r_.add_in_arg();
	_obj_.insert_Object(dsobj);

	// No return type is set, so the call is treated as void and the method ends once invoke
	// returns.
	_r_.invoke();

    }
    public String[] _ids() { return _type_ids.clone(); }
    private static final String _type_ids[] = {
	"IDL:soldarex.com/TobjInternal/CallbackImpl/DelegatedBiDir:1.0"
    };

}
