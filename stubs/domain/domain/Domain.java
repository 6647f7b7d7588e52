/*
 * Stand-in for the transaction-processing domain (the server the bootstrap talks to at
 * //host:port, object key INIT), which cannot be had here. A program on glassfish's ORB that
 * serves, from real state and its settings file: TobjInternal::InitialReferences,
 * Tobj::FactoryFinder, OTSImpl::DelegatedCurrent, SecImpl::DelegatedAuthenticator and
 * CallbackImpl::DelegatedBiDir, and stand-in factories for the FactoryFinder to name (some under
 * the domain's own object keys, as a connection pool needs). Test-scope code; the README gives its
 * start command.
 */
package domain;

import com.soldarex.Tobj.CannotProceed;
import com.soldarex.Tobj.FactoryComponent;
import com.soldarex.Tobj.FactoryListingHelper;
import com.soldarex.Tobj.RegistrarNotAvailable;
import com.soldarex.TobjInternal.InitRef;
import com.soldarex.TobjInternal.InitRefListHelper;
import com.soldarex.TobjInternal.Version;
import com.soldarex.TobjInternal.VersionHelper;

import com.sun.corba.ee.spi.ior.ObjectKey;
import com.sun.corba.ee.spi.protocol.MessageMediator;
import com.sun.corba.ee.spi.protocol.ServerRequestDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.UserException;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CosLifeCycle.FactoriesHelper;
import org.omg.CosLifeCycle.FactoryHelper;
import org.omg.CosLifeCycle.KeyHelper;
import org.omg.CosLifeCycle.NoFactory;
import org.omg.CosNaming.NameComponent;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * The domain: its ORB, the objects all clients share (InitialReferences at INIT, FactoryFinder,
 * InterfaceRepository) and the transactions of all clients. Each get_references opens a
 * {@link Session} with the client's own TransactionCurrent, SecurityCurrent and Callback.
 */
public final class Domain {
    /** The protocol version this domain speaks; get_references answers the lower of it and the client's. */
    private static final Version VERSION = new Version((byte) 1, (byte) 0);
    /** The kind of the one-component factory keys that name a factory id. */
    static final String FACTORY_KIND = "FactoryInterface";

    final org.omg.CORBA.ORB orb;
    private final POA poa;
    private final String settingsFile;
    private final String host, factoryFinder, interfaceRepository;
    private final int port;
    final SecureRandom random = new SecureRandom();
    /** Transactions begun and not yet committed or rolled back, by control token (hex). */
    final Map<String, Session.Tx> transactions = new HashMap<>();
    int txCount;

    /** Starts a domain listening on host:port (0: an ephemeral port, see {@link #port()}). */
    public static Domain start(String host, int port, String settingsFile) throws Exception {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        return new Domain(host, port, settingsFile);
    }

    private Domain(String host, int port, String settingsFile) throws Exception {
        this.settingsFile = settingsFile;
        this.host = host;
        settings(); // fails now if the file cannot be read
        Properties p = new Properties();
        p.setProperty("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        p.setProperty("org.omg.CORBA.ORBSingletonClass", "com.sun.corba.ee.impl.orb.ORBSingleton");
        p.setProperty("com.sun.corba.ee.ORBServerHost", host);
        p.setProperty("com.sun.corba.ee.ORBServerPort", Integer.toString(port));
        orb = org.omg.CORBA.ORB.init(new String[0], p);
        poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        poa.the_POAManager().activate();
        org.omg.CORBA.Object init = activate("IDL:soldarex.com/TobjInternal/InitialReferences:1.0",
                this::initialReferences);
        ((com.sun.corba.ee.spi.orb.ORB) orb).register_initial_reference("INIT", init);
        factoryFinder = orb.object_to_string(activate("IDL:soldarex.com/Tobj/FactoryFinder:1.0",
                this::factoryFinder, "IDL:omg.org/CosLifeCycle/FactoryFinder:1.0"));
        // No repository is served: the reference answers the ORB's own operations only.
        interfaceRepository = orb.object_to_string(activate("IDL:omg.org/CORBA/Repository:1.0",
                (op, in, rh) -> { throw new BAD_OPERATION(op); }));
        this.port = ((com.sun.corba.ee.spi.orb.ORB) orb).getTransportManager().getAcceptors()
                .iterator().next().getPort();
        // The stand-in factories of the settings' serve list, at corbaloc:iiop:1.0@host:port/<key>:
        // like the repository, they answer the ORB's own operations only.
        for (String key : settings().getProperty("serve", "").trim().split("\\s*,\\s*"))
            if (!key.isEmpty())
                ((com.sun.corba.ee.spi.orb.ORB) orb).register_initial_reference(key,
                        activate("IDL:soldarex.com/StandInFactory:1.0", (op, in, rh) -> { throw new BAD_OPERATION(op); }));
        factories(); // the factories under domain keys answer from the start
    }

    /** The port the domain listens on. */
    public int port() {
        return port;
    }

    /** Stops the ORB, waiting for requests in progress. */
    public void shutdown() {
        orb.shutdown(true);
        orb.destroy();
    }

    /** The settings file, read anew at each use. */
    Properties settings() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(settingsFile)) {
            p.load(in);
        }
        return p;
    }

    String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b)
            s.append(String.format("%02x", x));
        return s.toString();
    }

    byte[] randomBytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    /** A server-side operation: reads its arguments from in and answers through rh. */
    interface Operation {
        OutputStream call(String op, org.omg.CORBA.portable.InputStream in, ResponseHandler rh)
                throws UserException;
    }

    /** Activates an object of the given repository ids whose requests go to op. */
    org.omg.CORBA.Object activate(String repId, Operation op, String... moreIds) throws Exception {
        String[] ids = new String[moreIds.length + 1];
        ids[0] = repId;
        System.arraycopy(moreIds, 0, ids, 1, moreIds.length);
        return poa.servant_to_reference(new Target(ids, op));
    }

    private static final class Target extends org.omg.PortableServer.Servant implements InvokeHandler {
        private final String[] ids;
        private final Operation op;

        Target(String[] ids, Operation op) {
            this.ids = ids;
            this.op = op;
        }

        public String[] _all_interfaces(POA poa, byte[] objectId) {
            return ids.clone();
        }

        public OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream in,
                ResponseHandler rh) {
            try {
                return op.call(method, in, rh);
            } catch (UserException e) {
                // Written by the exception's Helper: its repository id, then its members.
                try {
                    OutputStream out = rh.createExceptionReply();
                    Class.forName(e.getClass().getName() + "Helper")
                            .getMethod("write", OutputStream.class, e.getClass()).invoke(null, out, e);
                    return out;
                } catch (ReflectiveOperationException r) {
                    throw new org.omg.CORBA.INTERNAL(r.toString());
                }
            }
        }
    }

    // TobjInternal::InitialReferences: void get_references(inout Version v,
    // out InitRefList refs, out string secUid).
    private OutputStream initialReferences(String op, org.omg.CORBA.portable.InputStream in,
            ResponseHandler rh) {
        if (!op.equals("get_references"))
            throw new BAD_OPERATION(op);
        Version v = VersionHelper.read(in);
        if (v.major > VERSION.major || (v.major == VERSION.major && v.minor > VERSION.minor))
            v = VERSION;
        Session s = new Session(this, hex(randomBytes(16)));
        InitRef[] refs = {
            new InitRef("FactoryFinder", factoryFinder),
            new InitRef("InterfaceRepository", interfaceRepository),
            new InitRef("TransactionCurrent", s.transactionCurrent),
            new InitRef("SecurityCurrent", s.securityCurrent),
            new InitRef("Callback", s.callback)};
        OutputStream out = rh.createReply();
        VersionHelper.write(out, v);
        InitRefListHelper.write(out, refs);
        out.write_string(s.secUid);
        return out;
    }

    // Tobj::FactoryFinder over the settings' factory.<id> entries.
    private OutputStream factoryFinder(String op, org.omg.CORBA.portable.InputStream in,
            ResponseHandler rh) throws UserException {
        OutputStream out;
        switch (op) {
        case "find_one_factory_by_id":
        case "find_factories_by_id": {
            String id = in.read_string();
            org.omg.CORBA.Object[] found = find(id, new NameComponent[] {new NameComponent(id, FACTORY_KIND)});
            out = rh.createReply();
            if (op.startsWith("find_one"))
                FactoryHelper.write(out, found[0]);
            else
                FactoriesHelper.write(out, found);
            return out;
        }
        case "find_one_factory": {
            NameComponent[] key = KeyHelper.read(in);
            org.omg.CORBA.Object[] found = find(idOf(key), key);
            out = rh.createReply();
            FactoryHelper.write(out, found[0]);
            return out;
        }
        case "find_factories": {
            // CosLifeCycle's form declares NoFactory only: a registry failure is a system exception.
            NameComponent[] key = KeyHelper.read(in);
            org.omg.CORBA.Object[] found;
            try {
                found = find(idOf(key), key);
            } catch (CannotProceed | RegistrarNotAvailable e) {
                throw new org.omg.CORBA.TRANSIENT(e.toString());
            }
            out = rh.createReply();
            FactoriesHelper.write(out, found);
            return out;
        }
        case "list_factories": {
            List<FactoryComponent> list = new ArrayList<>();
            for (Map.Entry<String, org.omg.CORBA.Object[]> e : factories().entrySet())
                for (org.omg.CORBA.Object ref : e.getValue())
                    list.add(new FactoryComponent(
                            new NameComponent[] {new NameComponent(e.getKey(), FACTORY_KIND)}, ref));
            out = rh.createReply();
            FactoryListingHelper.write(out, list.toArray(new FactoryComponent[0]));
            return out;
        }
        default:
            throw new BAD_OPERATION(op);
        }
    }

    /** The factory id a key names: one component of kind FactoryInterface, else null. */
    private static String idOf(NameComponent[] key) {
        return key.length == 1 && key[0].kind.equals(FACTORY_KIND) ? key[0].id : null;
    }

    private org.omg.CORBA.Object[] find(String id, NameComponent[] key)
            throws NoFactory, CannotProceed, RegistrarNotAvailable {
        org.omg.CORBA.Object[] found = id == null ? null : factories().get(id);
        if (found == null)
            throw new NoFactory(key);
        return found;
    }

    /**
     * The factory registry: settings entries factory.&lt;id&gt; = one or more stringified references,
     * read at each call. An unreadable file makes the registrar unavailable; a reference that does
     * not parse stops the lookup.
     */
    private TreeMap<String, org.omg.CORBA.Object[]> factories() throws CannotProceed, RegistrarNotAvailable {
        Properties p;
        try {
            p = settings();
        } catch (IOException e) {
            throw new RegistrarNotAvailable();
        }
        TreeMap<String, org.omg.CORBA.Object[]> map = new TreeMap<>();
        for (String name : p.stringPropertyNames()) {
            if (!name.startsWith("factory."))
                continue;
            String[] refs = p.getProperty(name).trim().split("\\s+");
            org.omg.CORBA.Object[] objs = new org.omg.CORBA.Object[refs.length];
            try {
                for (int i = 0; i < refs.length; i++)
                    objs[i] = refs[i].equals("domain")
                            ? domainFactory(p.getProperty("domainid", ""), name.substring("factory.".length()))
                            : orb.string_to_object(refs[i]);
            } catch (org.omg.CORBA.SystemException e) {
                throw new CannotProceed();
            }
            map.put(name.substring("factory.".length()), objs);
        }
        return map;
    }

    /**
     * A factory the domain serves itself (settings value "domain"), under a domain object key:
     * "\0BEA", key type 8, version 1.0, the settings' domainid as a CDR string, then the factory id.
     * Like a real domain's gateway, the domain answers such a key on any connection to it. The
     * factory answers _non_existent.
     */
    private org.omg.CORBA.Object domainFactory(String domainId, String id) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.writeBytes(new byte[] {0, 'B', 'E', 'A', 8, 1, 0, 0});
        b.writeBytes(ByteBuffer.allocate(4).putInt(domainId.length() + 1).array());
        b.writeBytes(domainId.getBytes(StandardCharsets.ISO_8859_1));
        b.write(0);
        b.writeBytes(id.getBytes(StandardCharsets.ISO_8859_1));
        byte[] key = b.toByteArray();
        Target factory = new Target(new String[] {"IDL:omg.org/CORBA/Object:1.0"}, (op, in, rh) -> {
            if (!op.equals("_non_existent"))
                throw new BAD_OPERATION(op);
            OutputStream out = rh.createReply();
            out.write_boolean(false);
            return out;
        });
        // glassfish hands a key it did not make to the dispatcher registered under its text.
        ((com.sun.corba.ee.spi.orb.ORB) orb).getRequestDispatcherRegistry().registerServerRequestDispatcher(
                new ServerRequestDispatcher() {
                    public com.sun.corba.ee.spi.ior.IOR locate(ObjectKey k) {
                        return null;
                    }

                    public void dispatch(MessageMediator request) {
                        factory._invoke(request.getOperationName(), request.getInputObject(), request);
                    }
                }, new String(key));
        StringBuilder loc = new StringBuilder("corbaloc:iiop:1.0@" + host + ":" + port + "/");
        for (byte x : key)
            loc.append(String.format("%%%02x", x));
        return orb.string_to_object(loc.toString());
    }

    /** java domain.Domain host port settings-file */
    public static void main(String[] args) throws Exception {
        if (args.length != 3) {
            System.err.println("usage: domain.Domain host port settings-file");
            System.exit(2);
        }
        Domain d = start(args[0], Integer.parseInt(args[1]), args[2]);
        System.out.println("domain listening on //" + args[0] + ":" + d.port());
        d.orb.run();
    }
}
