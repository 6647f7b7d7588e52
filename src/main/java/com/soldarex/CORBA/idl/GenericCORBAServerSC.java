package com.soldarex.CORBA.idl;

import com.soldarex.CORBA.EndPoint;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.ServerGIOP;
import com.soldarex.CORBA.ServerRequest;
import com.soldarex.CORBA.ServerResponse;
import com.soldarex.CORBA.ServerSubcontract;
import com.soldarex.CORBA.util.MinorCodes;
import com.soldarex.CORBA.util.Utility;
import com.soldarex.weblogic.CredentialAccessor;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import java.util.Arrays;
import java.util.Hashtable;

import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.ARG_OUT;
import org.omg.CORBA.Any;
import org.omg.CORBA.Bounds;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

/**
 * Serves DSI servants (DynamicImplementation) under object keys made of JAVAMAGIC, this
 * subcontract's id and the servant's own key. Also the ORB's bootstrap server subcontract, so
 * keys without JAVAMAGIC come here and name no servant.
 */
public class GenericCORBAServerSC implements ServerSubcontract
{
    /**
     * setOrb casts to this package's ORB, so any other ORB class throws ClassCastException.
     */
    private ORB orb;
    private int id;
    /**
     * Advanced only under this object's lock.
     */
    private int counter;

    /**
     * Object key (as a string of its bytes) -> servant, and servant -> object key.
     */
    private Hashtable servants = new Hashtable();
    /**
     * Keys are made strings in ISO_8859_1, one char per byte, so equal bytes give equal strings.
     * Byte arrays themselves hash by identity.
     */
    private Hashtable keys = new Hashtable();

    public void setOrb(com.soldarex.CORBA.ORB orb)
    {
        this.orb = (ORB)orb;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public Class getClientSubcontractClass()
    {
        return GenericCORBAClientSC.class;
    }

    public Object createObjref(IOR ior)
    {
        return orb.createObjref(ior);
    }

    /**
     * Activates the servant under a new key made of this ORB's server id and a counter.
     */
    public Object createObjref(Object servant)
    {
        // 4 bytes of server id, then the 4-byte counter. The counter wraps after 2^32 objects.
        byte[] key = new byte[8];
        synchronized (this)
        {
            System.arraycopy(orb.getBEAServerId(), 0, key, 0, 4);
            Utility.intToBytes(counter++, key, 4);
        }
        // The servant must be an ObjectImpl, and its first type id becomes the reference's type.
        return activate(key, servant, ((ObjectImpl)servant)._ids()[0]);
    }

    public Object createObjref(String key, Object servant, String repositoryId) throws Exception
    {
        return activate(key.getBytes(), servant, repositoryId);
    }

    /**
     * Registers the servant and gives it a delegate holding its IOR, so it can be passed as a
     * reference.
     */
    private Object activate(byte[] userKey, Object servant, String repositoryId)
    {
        byte[] key = objectKey(userKey);
        synchronized (this)
        {
            // A key already in use is given to the new servant.
            servants.put(new String(key, ISO_8859_1), servant);
            keys.put(servant, key);
        }
        // bind runs outside the lock. Only the tables need it.
        return bind(key, servant, repositoryId);
    }

    /**
     * JAVAMAGIC, this subcontract's id, then the servant's own key.
     */
    protected byte[] objectKey(byte[] userKey)
    {
        // A user key "ab" gives 10 bytes: JAVAMAGIC, the id, then 'a' and 'b'.
        byte[] key = new byte[8 + userKey.length];
        Utility.intToBytes(JAVAMAGIC, key, 0);
        Utility.intToBytes(id, key, 4);
        System.arraycopy(userKey, 0, key, 8, userKey.length);
        return key;
    }

    /**
     * Gives the servant a delegate holding an IOR with this key.
     */
    protected Object bind(byte[] key, Object servant, String repositoryId)
    {
        IOR ior = makeIOR(key, repositoryId);
        GenericCORBAClientSC sc = new GenericCORBAClientSC();
        sc.setOrb(orb);
        sc.setId(id);
        sc.unmarshal(ior);
        ((ObjectImpl)servant)._set_delegate(sc);
        return servant;
    }

    /**
     * An IOR naming the ORB's default endpoint; an SSL endpoint goes in the SSL component, with
     * the credential accessor's association options.
     */
    private IOR makeIOR(byte[] key, String repositoryId)
    {
        ServerGIOP giop = orb.getServerGIOP();
        // Endpoints are initialized before the default endpoint is asked for.
        giop.initEndpoints();
        EndPoint ep = giop.getDefaultEndpoint();
        if (ep.getType() != EndPoint.SSL)
            return new IOR(orb, repositoryId, ep.getHostName(), ep.getPort(), key);
        try
        {
            CredentialAccessor ca = (CredentialAccessor)orb.resolve_initial_references("CredentialAccessor");
            return new IOR(orb, repositoryId, ep.getHostName(), 0, ep.getPort(),
                           ca.getSupports(), ca.getRequires(), key);
        }
        catch (org.omg.CORBA.ORBPackage.InvalidName e)
        {
            // An SSL endpoint without a CredentialAccessor cannot get an IOR.
            throw new INTERNAL(0, CompletionStatus.COMPLETED_NO);
        }
    }

    public synchronized void destroyAllObjref()
    {
        servants.clear();
        keys.clear();
    }

    public synchronized void destroyObjref(Object obj)
    {
        // A servant that was never activated here removes nothing.
        byte[] key = (byte[])keys.remove(obj);
        if (key != null)
            servants.remove(new String(key, ISO_8859_1));
    }

    public synchronized Object getServant(byte[] objectKey)
    {
        // Same ISO_8859_1 conversion as activate, so stored keys match.
        return servants.get(new String(objectKey, ISO_8859_1));
    }

    /**
     * Null (the object is here) for a known key.
     */
    public IOR locate(byte[] objectKey)
    {
        // Every stored key carries JAVAMAGIC, so bootstrap keys never match and throw here.
        if (getServant(objectKey) == null)
            throw new OBJECT_NOT_EXIST(MinorCodes.LOCATE_UNKNOWN_OBJECT, CompletionStatus.COMPLETED_NO);
        return null;
    }

    public ServerResponse dispatch(ServerRequest request)
    {
        Object servant = getServant(request.getObjectKey());
        // An unknown key becomes a system exception reply rather than a thrown exception.
        if (servant == null)
            return request.createSystemExceptionResponse(
                new OBJECT_NOT_EXIST(MinorCodes.SERVANT_NOT_FOUND, CompletionStatus.COMPLETED_NO), null);
        String op = request.getOperationName();
        if (op.equals("_non_existent") || op.equals("_is_a"))
        {
            // CORBA::Object's own operations are answered here, not by the servant.
            boolean answer = op.equals("_is_a") && isA((ObjectImpl)servant, ((InputStream)request).read_string());
            ServerResponse response = request.createResponse(null);
            ((OutputStream)response).write_boolean(answer);
            return response;
        }
        // Every other operation goes to the servant, which must be a DynamicImplementation.
        DSIRequest r = new DSIRequest(request);
        ((DynamicImplementation)servant).invoke(r);
        return r.response();
    }

    /**
     * One of the servant's own type ids, or CORBA::Object's.
     */
    private static boolean isA(ObjectImpl servant, String repId)
    {
        return repId.equals("IDL:omg.org/CORBA/Object:1.0") || Arrays.asList(servant._ids()).contains(repId);
    }

    /**
     * The DSI view of a request: the servant reads its arguments by their TypeCodes and sets a
     * result or a user exception, which response() writes.
     */
    private static final class DSIRequest extends org.omg.CORBA.ServerRequest
    {
        private ServerRequest request;
        private NVList arguments;
        private Any result;
        private Any exception;

        DSIRequest(ServerRequest request)
        {
            this.request = request;
        }

        public String operation()
        {
            return request.getOperationName();
        }

        public void arguments(NVList args)
        {
            try
            {
                for (int i = 0; i < args.count(); i++)
                {
                    NamedValue nv = args.item(i);
                    // Reads in and inout values in list order, which must be the order they were
                    // sent in. Out values are skipped.
                    if (nv.flags() != ARG_OUT.value)
                        nv.value().read_value((InputStream)request, nv.value().type());
                }
            }
            catch (Bounds e)
            {
                // COMPLETED_MAYBE because some arguments may already have been read.
                throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
            }
            // Kept only after every argument is read, for response to write out values.
            arguments = args;
        }

        public void set_result(Any any)
        {
            result = any;
        }

        public void set_exception(Any any)
        {
            exception = any;
        }

        public Context ctx()
        {
            throw new NO_IMPLEMENT(MinorCodes.DSI_NOT_IMPLEMENTED, CompletionStatus.COMPLETED_NO);
        }

        ServerResponse response()
        {
            // A user exception replaces any result and out values.
            if (exception != null)
            {
                ServerResponse response = request.createUserExceptionResponse(null);
                exception.write_value((OutputStream)response);
                return response;
            }
            ServerResponse response = request.createResponse(null);
            // No result, as for a void operation, writes nothing here.
            if (result != null)
                result.write_value((OutputStream)response);
            try
            {
                // After the result, out and inout values follow in list order. There are none if
                // arguments was never called.
                for (int i = 0; arguments != null && i < arguments.count(); i++)
                {
                    NamedValue nv = arguments.item(i);
                    if (nv.flags() != ARG_IN.value)
                        nv.value().write_value((OutputStream)response);
                }
            }
            catch (Bounds e)
            {
                throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
            }
            return response;
        }
    }
}
