package com.soldarex.CORBA.idl;

import com.soldarex.CORBA.ClientSubcontract;
import com.soldarex.CORBA.ServerRequest;
import com.soldarex.CORBA.ServerResponse;
import com.soldarex.CORBA.iiop.WorkerThread;
import com.soldarex.CORBA.util.BEAObjectManager;

import static java.nio.charset.StandardCharsets.UTF_8;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * Subcontract 2, the one BEAWrapper.Callbacks starts and stops objects with: DSI servants under
 * keys the caller names (a user id or a PersistKey string), held in the process-wide
 * BEAObjectManager tables. The worker thread serving a request holds its key for get_string_oid.
 */
public class CallbacksCORBAServerSC extends GenericCORBAServerSC
{
    /**
     * Static, so every instance in the process shares one table of keys and servants.
     */
    private static BEAObjectManager objects = new BEAObjectManager();

    /**
     * ServantAlreadyActive or ObjectAlreadyActive when the servant or the key is in use.
     */
    public Object createObjref(String key, Object servant, String repositoryId) throws Exception
    {
        // Stored before bind, so a key or servant already in use throws before a reference is
        // made. The key is encoded in UTF-8 to match userKey's decoding.
        objects.storeServant(key, servant, repositoryId);
        return bind(objectKey(key.getBytes(UTF_8)), servant, repositoryId);
    }

    public Object getServant(byte[] objectKey)
    {
        // Looked up by the caller's key only. The magic and id bytes are dropped.
        return objects.lookupServant(userKey(objectKey));
    }

    /**
     * Stops the servant under the key of its reference, unless that key serves another servant now.
     */
    public void destroyObjref(Object obj)
    {
        // The key comes from the reference's own IOR profile.
        String key = userKey(((ClientSubcontract)((ObjectImpl)obj)._get_delegate()).marshal().getProfile().getObjectKey());
        synchronized (objects)
        {
            // Compared by identity, so a different servant now stored under the same key is kept.
            if (objects.lookupServant(key) == obj)
                objects.deleteServant(key);
        }
    }

    public void destroyAllObjref()
    {
        objects.clear();
    }

    public ServerResponse dispatch(ServerRequest request)
    {
        // Only worker threads record the key. Other threads dispatch without it.
        if (Thread.currentThread() instanceof WorkerThread)
            ((WorkerThread)Thread.currentThread()).storeUseridKey(userKey(request.getObjectKey()));
        return super.dispatch(request);
    }

    private static String userKey(byte[] objectKey)
    {
        // Drops the 8 bytes of JAVAMAGIC and id. A key shorter than 8 bytes throws.
        return new String(objectKey, 8, objectKey.length - 8, UTF_8);
    }
}
