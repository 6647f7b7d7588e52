/*
 * Makes real IIOP calls from the project's ORB to a servant on a com.sun.corba.ee ORB that is
 * started once for the whole class. Calls use the DII, so arguments, inout and out values, user
 * and system exceptions, and replies to concurrent callers all cross the wire. start activates the
 * Echo servant and registers it as the peer's INIT initial reference. It also records the peer's
 * port and turns the peer's stringified reference into the shared echo reference. ref builds
 * references by hand to any port and key, which lets tests aim at the INIT key, at a socket that
 * closes, or at a port nothing listens on. The last two tests use the project ORB's own server
 * side.
 */
package com.soldarex.CORBA.iiop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldarex.CORBA.ClientSubcontract;
import com.soldarex.CORBA.EndPoint;
import com.soldarex.CORBA.IOR;
import com.soldarex.CORBA.Profile;

import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Properties;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NameComponentHelper;
import org.omg.CosNaming.NameHelper;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundHelper;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Calls through the project's ORB to a servant on glassfish's ORB.
 */
public class InvocationTest {

  /**
   * Repository id of every reference the tests build, and the first id the servant reports in
   * _all_interfaces.
   */
  private static final String TYPE = "IDL:test/Echo:1.0";

  /**
   * echo(in string s, inout long n, inout Name path, in Object o, out Object back) returns
   * NameComponent(s, n); n + 1 and the path reversed come back. fail(in boolean user) raises
   * NotFound or BAD_PARAM(7, COMPLETED_YES). pair(in long x) waits for a second caller.
   */
  static final class Echo extends org.omg.PortableServer.Servant implements InvokeHandler {
    /**
     * One barrier serves every call on the single servant. A pair call returns only when a second
     * pair call is waiting at the same moment, and otherwise times out after 5 seconds.
     */
    final CyclicBarrier pair = new CyclicBarrier(2);

    public String[] _all_interfaces(POA poa, byte[] id) {
      return new String[] {TYPE, "IDL:test/Base:1.0"};
    }

    /**
     * Reads arguments in the order the DII caller adds them, which must match the signature in the
     * class comment. Any operation other than echo or fail is handled as pair.
     */
    public OutputStream _invoke(String op, InputStream in, ResponseHandler rh) {
      if (op.equals("echo")) {
        String s = in.read_string();
        int n = in.read_long();
        NameComponent[] path = NameHelper.read(in);
        org.omg.CORBA.Object o = in.read_Object();
        // The reply body holds the return value first, then the inout and out values in
        // declaration order: n, path, then o.
        OutputStream out = rh.createReply();
        // With s = "hi" and n = 41, the result is id "hi" and kind "41", and the inout n comes
        // back as 42.
        NameComponentHelper.write(out, new NameComponent(s, String.valueOf(n)));
        out.write_long(n + 1);
        NameComponent[] reversed = new NameComponent[path.length];
        for (int i = 0; i < path.length; i++)
          reversed[i] = path[path.length - 1 - i];
        NameHelper.write(out, reversed);
        out.write_Object(o);
        return out;
      }
      if (op.equals("fail")) {
        // false raises a system exception, which the peer ORB sends as a system exception reply.
        // true writes NotFound into a user exception reply.
        if (!in.read_boolean())
          throw new BAD_PARAM(7, CompletionStatus.COMPLETED_YES);
        OutputStream out = rh.createExceptionReply();
        NotFoundHelper.write(out, new NotFound(NotFoundReason.not_context,
                                               new NameComponent[] {new NameComponent("a", "b")}));
        return out;
      }
      int x = in.read_long();
      try {
        // Waits for the second pair caller; a timeout or interruption becomes TIMEOUT for the
        // caller.
        pair.await(5, TimeUnit.SECONDS);
      } catch (Exception e) {
        throw new org.omg.CORBA.TIMEOUT();
      }
      OutputStream out = rh.createReply();
      out.write_long(x);
      return out;
    }
  }

  /**
   * These four fields are set once in start and shared by every test; stop destroys only the peer.
   */
  private static org.omg.CORBA.ORB peer;
  private static org.omg.CORBA.ORB orb;
  private static int port;
  private static org.omg.CORBA.Object echo;

  @BeforeClass
  public static void start() throws Exception {
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
    p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
    peer = org.omg.CORBA.ORB.init(new String[0], p);
    POA root = POAHelper.narrow(peer.resolve_initial_references("RootPOA"));
    // Without activation the POA manager stays in the holding state and incoming requests would
    // queue instead of being served.
    root.the_POAManager().activate();
    org.omg.CORBA.Object ref = root.servant_to_reference(new Echo());
    ((com.sun.corba.ee.spi.orb.ORB) peer).register_initial_reference("INIT", ref);
    // The port is read from the primary address in the peer's own IOR, so later tests can build
    // references to that listener.
    port = ((com.sun.corba.ee.spi.ior.iiop.IIOPProfileTemplate) ((com.sun.corba.ee.spi.orb.ORB) peer)
            .getIOR(ref, false).getProfile().getTaggedProfileTemplate()).getPrimaryAddress().getPort();

    Properties c = new Properties();
    c.put("org.omg.CORBA.ORBClass", "com.soldarex.CORBA.iiop.ORB");
    orb = org.omg.CORBA.ORB.init(new String[0], c);
    echo = orb.string_to_object(peer.object_to_string(ref));
  }

  @AfterClass
  public static void stop() {
    peer.destroy();
  }

  private static org.omg.CORBA.Object ref(int port, String key) {
    return ((com.soldarex.CORBA.idl.ORB) orb).createObjref(
      new IOR((com.soldarex.CORBA.ORB) orb, TYPE, "127.0.0.1", port, key.getBytes()));
  }

  /**
   * Makes the call as a DII stub does; returns the result, the inout long and path and the out
   * object in that order.
   */
  private static Object[] echo(org.omg.CORBA.Object target) {
    Request r = target._request("echo");
    r.set_return_type(NameComponentHelper.type());
    r.add_in_arg().insert_string("hi");
    // The n, path and back Anys are kept because invoke fills them with the values carried by the
    // reply.
    Any n = r.add_inout_arg();
    n.insert_long(41);
    Any path = r.add_inout_arg();
    NameHelper.insert(path, new NameComponent[] {new NameComponent("x", "1"), new NameComponent("y", "2")});
    r.add_in_arg().insert_Object(target);
    Any back = r.add_out_arg();
    // An out argument sends no value, so its TypeCode is set in advance to tell the ORB how to
    // read it from the reply.
    back.type(orb.get_primitive_tc(TCKind.tk_objref));
    r.invoke();
    return new Object[] {NameComponentHelper.extract(r.return_value()), n.extract_long(),
                         NameHelper.extract(path), back.extract_Object()};
  }

  @Test(timeout = 10000)
  public void callReturnsTheServantsValues() {
    Object[] v = echo(echo);
    NameComponent result = (NameComponent) v[0];
    assertEquals("hi", result.id);
    assertEquals("41", result.kind);
    // 41 goes in and the servant's n + 1 = 42 comes back; extract_long returned an int, which is
    // boxed to Integer on both sides.
    assertEquals(42, v[1]);
    NameComponent[] path = (NameComponent[]) v[2];
    // The path x/1, y/2 comes back reversed as y/2, x/1, so path[0].id is "y" and path[1].kind is
    // "1".
    assertEquals("y", path[0].id);
    assertEquals("1", path[1].kind);
    // The out object is the target itself, passed in as the in object and written back by the
    // servant.
    assertTrue(((org.omg.CORBA.Object) v[3])._is_equivalent(echo));
    // Neither is answered from the reference's type id.
    assertTrue(echo._is_a("IDL:test/Base:1.0"));
    assertFalse(echo._is_a("IDL:test/Other:1.0"));
    assertFalse(echo._non_existent());
  }

  @Test(timeout = 10000)
  public void exceptionsReachTheCaller() {
    Request r = echo._request("fail");
    r.add_in_arg().insert_boolean(true);
    // Registering NotFound's TypeCode lets the DII recognise the user exception reply and hand it
    // back wrapped in an UnknownUserException.
    r.exceptions().add(NotFoundHelper.type());
    r.invoke();
    Any except = ((UnknownUserException) r.env().exception()).except;
    // assertSame checks identity: the Any must carry the very TypeCode object registered in
    // exceptions().
    assertSame(NotFoundHelper.type(), except.type());
    NotFound nf = NotFoundHelper.extract(except);
    assertEquals(NotFoundReason.not_context, nf.why);
    assertEquals("b", nf.rest_of_name[0].kind);

    r = echo._request("fail");
    r.add_in_arg().insert_boolean(false);
    // A system exception reply is thrown from invoke itself, keeping its minor code and completion
    // status.
    try {
      r.invoke();
      fail();
    } catch (BAD_PARAM e) {
      assertEquals(7, e.minor);
      assertEquals(CompletionStatus.COMPLETED_YES, e.completed);
    }
  }

  @Test(timeout = 10000)
  public void initKeyIsForwarded() {
    // A hand-made reference to the peer's port with key INIT, which the peer serves as the
    // registered echo servant. The second call checks that the reference still works after the
    // first.
    org.omg.CORBA.Object init = ref(port, "INIT");
    assertEquals(42, echo(init)[1]);
    assertEquals(42, echo(init)[1]);
  }

  @Test(timeout = 10000)
  public void concurrentCallsGetTheirOwnReplies() throws Exception {
    ExecutorService pool = Executors.newFixedThreadPool(2);
    try {
      Future[] f = new Future[2];
      for (int i = 0; i < 2; i++) {
        final int x = i + 10;
        // The two tasks send x = 10 and x = 11. The servant can release neither until both are in
        // progress, so each reply must be matched to its own request.
        f[i] = pool.submit(() -> {
          Request r = echo._request("pair");
          r.add_in_arg().insert_long(x);
          r.set_return_type(orb.get_primitive_tc(TCKind.tk_long));
          r.invoke();
          return r.return_value().extract_long();
        });
      }
      // Each future must get its own x back; replies handed to the wrong callers would show up as
      // 11 and 10.
      assertEquals(10, f[0].get(20, TimeUnit.SECONDS));
      assertEquals(11, f[1].get(20, TimeUnit.SECONDS));
    } finally {
      pool.shutdownNow();
    }
  }

  @Test(timeout = 10000)
  public void connectionFailuresFailTheCall() throws Exception {
    // A loopback listener with backlog 1. The closer thread accepts one connection, reads up to 12
    // bytes of the request and closes without replying.
    ServerSocket ss = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
    Thread closer = new Thread(() -> {
      try (Socket s = ss.accept()) {
        s.getInputStream().read(new byte[12]);
      } catch (Exception e) {
      }
    });
    closer.start();
    try {
      // The first call connects, then loses the connection before any reply, so it fails with
      // COMM_FAILURE.
      echo(ref(ss.getLocalPort(), "k"));
      fail();
    } catch (COMM_FAILURE e) {
    } finally {
      // Once the listener is closed nothing listens on that port, so the second call cannot
      // connect at all.
      ss.close();
    }
    try {
      echo(ref(ss.getLocalPort(), "k"));
      fail();
    } catch (COMM_FAILURE e) {
      // The connection was refused, so the request was never sent, which is why the status is
      // COMPLETED_NO.
      assertEquals(CompletionStatus.COMPLETED_NO, e.completed);
    }
  }

  @Test(timeout = 10000)
  public void aFailedOnewayRequestGetsNoReply() throws Exception {
    ORB o = (ORB) orb;
    // Server subcontract 0 turns this DynamicImplementation into a reference served by the
    // project's own ORB; its invoke always throws BAD_PARAM.
    Object servant = o.getSubcontractRegistry().getServerSubcontract(0).createObjref(
      new org.omg.CORBA.DynamicImplementation() {
        public String[] _ids() { return new String[] {TYPE}; }
        public void invoke(org.omg.CORBA.ServerRequest r) { throw new BAD_PARAM(); }
      });
    Profile p = ((ClientSubcontract) ((ObjectImpl) servant)._get_delegate()).marshal().getProfile();
    // Sends one hand-built GIOP request over a plain socket to that reference's own port and key.
    try (Socket s = new Socket("127.0.0.1", p.getPort())) {
      IIOPOutputStream out = new IIOPOutputStream(o, null);
      RequestMessage m = new RequestMessage(1, false, p.getObjectKey(), "op");
      m.write(out);
      out.setMessage(m);
      out.writeMessage(s.getOutputStream());
      // Only a read timeout passes: a reply byte reaches fail(), and so does the server closing
      // the socket, since read then returns -1.
      s.setSoTimeout(1000);
      s.getInputStream().read();
      fail();
    } catch (SocketTimeoutException e) {
    }
  }

  @Test
  public void anyPortFindsTheListenerAlreadyOpen() {
    GIOPImpl giop = (GIOPImpl) ((ORB) orb).getServerGIOP();
    // Port 0 means any port. Two lookups must return the same endpoint object, so the already open
    // listener is reused rather than a new one being opened.
    assertSame(giop.getEndpoint(EndPoint.CLEAR_TEXT, 0, null), giop.getEndpoint(EndPoint.CLEAR_TEXT, 0, null));
  }
}
