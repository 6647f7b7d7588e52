/*
 * Carries one DII call from construction to its result. The constructor replaces a null argument
 * list, result, exception list or context list with a fresh one from the target's ORB. invoke and
 * send_oneway both use send, which gets a ClientRequest from the subcontract and writes the
 * outgoing argument values in list order. For two-way calls, send then reads the reply back into
 * the existing result and argument Anys.
 */
package com.soldarex.CORBA.idl;

import com.soldarex.CORBA.ClientRequest;
import com.soldarex.CORBA.ClientResponse;
import com.soldarex.CORBA.util.MinorCodes;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_INOUT;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * A dynamic invocation: the in and inout arguments are written in order, the result and the
 * inout and out arguments are read back by their TypeCodes. A user exception listed in
 * exceptions() is put in env() as an UnknownUserException; one not listed raises UNKNOWN.
 */
class RequestImpl extends org.omg.CORBA.Request
{
    /**
     * The reference the call is made on. It is also passed to sc.orb to find the ORB that makes
     * new Anys and lists.
     */
    private org.omg.CORBA.Object target;
    private GenericCORBAClientSC sc;
    private Context ctx;
    private String operation;
    private NVList arguments;
    /**
     * Holds the return value. The type of its Any, set through set_return_type, decides how the
     * reply's result is decoded.
     */
    private NamedValue result;
    private ExceptionList exceptions;
    private ContextList contexts;
    /**
     * Receives a listed user exception after invoke. It is untouched on a normal reply.
     */
    private Environment env;

    RequestImpl(org.omg.CORBA.Object target, GenericCORBAClientSC sc, Context ctx, String operation,
                NVList arguments, NamedValue result, ExceptionList exceptions, ContextList contexts)
    {
        org.omg.CORBA.ORB orb = sc.orb(target);
        this.target = target;
        this.sc = sc;
        this.ctx = ctx;
        this.operation = operation;
        this.arguments = (arguments != null) ? arguments : orb.create_list(0);
        // A default result is an unnamed ARG_OUT value with a new Any, whose type stays as
        // create_any made it until set_return_type changes it.
        this.result = (result != null) ? result : orb.create_named_value("", orb.create_any(), ARG_OUT.value);
        this.exceptions = (exceptions != null) ? exceptions : orb.create_exception_list();
        this.contexts = (contexts != null) ? contexts : orb.create_context_list();
        this.env = orb.create_environment();
    }

    public org.omg.CORBA.Object target() { return target; }

    public String operation() { return operation; }

    public NVList arguments() { return arguments; }

    public NamedValue result() { return result; }

    public Environment env() { return env; }

    public ExceptionList exceptions() { return exceptions; }

    public ContextList contexts() { return contexts; }

    public Context ctx() { return ctx; }

    public void ctx(Context c) { ctx = c; }

    /**
     * In arguments use the Any the NVList creates. Inout and out arguments below get a fresh Any
     * from the target's ORB.
     */
    public Any add_in_arg() { return arguments.add(ARG_IN.value).value(); }

    public Any add_named_in_arg(String name) { return arguments.add_item(name, ARG_IN.value).value(); }

    public Any add_inout_arg() { return add_named_inout_arg(""); }

    public Any add_named_inout_arg(String name) { return arguments.add_value(name, sc.orb(target).create_any(), ARG_INOUT.value).value(); }

    public Any add_out_arg() { return add_named_out_arg(""); }

    public Any add_named_out_arg(String name) { return arguments.add_value(name, sc.orb(target).create_any(), ARG_OUT.value).value(); }

    /**
     * Changes the type of the result's Any in place, and send reads the return value by that type.
     */
    public void set_return_type(TypeCode tc) { result.value().type(tc); }

    public Any return_value() { return result.value(); }

    public void invoke()
    {
        send(true);
    }

    public void send_oneway()
    {
        send(false);
    }

    public void send_deferred()
    {
        throw new NO_IMPLEMENT(MinorCodes.SEND_DEFERRED_NOTIMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    public boolean poll_response()
    {
        throw new NO_IMPLEMENT(MinorCodes.SEND_DEFERRED_NOTIMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    public void get_response()
    {
        throw new NO_IMPLEMENT(MinorCodes.SEND_DEFERRED_NOTIMPLEMENTED, CompletionStatus.COMPLETED_NO);
    }

    private void send(boolean responseExpected)
    {
        try
        {
            // The flag tells the subcontract whether a reply is expected. For a one-way call, send
            // returns right after sc.invoke without reading anything.
            ClientRequest request = sc.createRequest(operation, responseExpected);
            for (int i = 0; i < arguments.count(); i++)
            {
                NamedValue nv = arguments.item(i);
                // Only ARG_IN and ARG_INOUT values are marshalled, in list order. For example, the
                // arguments (in a, out b, inout c) write a, then c.
                if (nv.flags() != ARG_OUT.value)
                    nv.value().write_value((OutputStream)request);
            }
            ClientResponse response = sc.invoke(request);
            if (!responseExpected)
                return;
            InputStream in = (InputStream)response;
            // A user exception reply is matched by repository id against exceptions(). The id is
            // taken with peekUserExceptionId before read_value decodes the body from the same
            // stream.
            if (response.isUserException())
            {
                String id = response.peekUserExceptionId();
                for (int i = 0; i < exceptions.count(); i++)
                {
                    TypeCode tc = exceptions.item(i);
                    if (tc.id().equals(id))
                    {
                        Any ex = sc.orb(target).create_any();
                        ex.read_value(in, tc);
                        env.exception(new UnknownUserException(ex));
                        return;
                    }
                }
                // A user exception whose id matches none of the listed TypeCodes cannot be
                // decoded, so it is raised as UNKNOWN with COMPLETED_MAYBE.
                throw new UNKNOWN(MinorCodes.UNKNOWN_CORBA_EXC, CompletionStatus.COMPLETED_MAYBE);
            }
            // On a normal reply the result comes first, then the inout and out values in list
            // order, each decoded by the type its Any already has. For example, (in a, out b,
            // inout c) reads the result, then b, then c.
            result.value().read_value(in, result.value().type());
            for (int i = 0; i < arguments.count(); i++)
            {
                NamedValue nv = arguments.item(i);
                if (nv.flags() != ARG_IN.value)
                    nv.value().read_value(in, nv.value().type());
            }
        }
        catch (Bounds e)
        {
            // A Bounds from the list lookups, or a BadKind from a TypeCode id, becomes INTERNAL
            // with COMPLETED_MAYBE.
            throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
        catch (org.omg.CORBA.TypeCodePackage.BadKind e)
        {
            throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
        }
    }
}
