/*
 * Tests Callbacks, which serves callback servants through the project's ORB, while a second ORB of
 * another implementation acts as the remote caller. That second ORB reaches the servants by
 * stringified references and dynamic requests. Setup reserves a free port for the serving ORB and
 * builds both ORBs once for the class. Because Callbacks keeps one static ORB, each test rebinds
 * it by reflection. The Echo servant appends the key that get_string_oid reports during the call,
 * so every answer shows which object key a request reached.
 */
package com.soldarex.BEAWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldarex.CORBA.util.PersistKey;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.IMP_LIMIT;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NVList;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.Request;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;

/**
 * Callback objects served by the project's ORB, called by a glassfish ORB.
 */
public class CallbacksTest {

  private static final String ID = "IDL:test/Echo:1.0";
  private static org.omg.CORBA.ORB orb;
  private static org.omg.CORBA.ORB peer;
  private static int port;
  /**
   * The last Callbacks made by bind; Echo reads the current call's object key through it.
   */
  private static Callbacks callbacks;

  /** echo(in string s) returns s + "@" + the key get_string_oid gives inside the call. */
  static class Echo extends DynamicImplementation {
    /**
     * Echo also claims a base id, which lets the first test expect _is_a of that id to answer
     * true.
     */
    public String[] _ids() { return new String[] { ID, "IDL:test/Base:1.0" }; }

    public void invoke(ServerRequest r) {
      // One in string argument is declared before calling arguments, which fills s from the
      // request; without this list the argument could not be decoded.
      NVList args = orb.create_list(1);
      Any s = orb.create_any();
      s.type(orb.get_primitive_tc(TCKind.tk_string));
      args.add_value("s", s, ARG_IN.value);
      r.arguments(args);
      Any result = orb.create_any();
      try {
        // For example, echo of "u" on the object started with user id alice answers "u@alice". Any
        // failure there reaches the caller as INTERNAL carrying the exception text.
        result.insert_string(s.extract_string() + "@" + callbacks.get_string_oid());
      } catch (Exception e) {
        throw new INTERNAL(e.toString());
      }
      r.set_result(result);
    }
  }

  private static org.omg.CORBA.ORB init(int serverPort) {
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.soldarex.CORBA.iiop.ORB");
    p.put("com.soldarex.CORBA.ORBServerHost", "127.0.0.1");
    p.put("com.soldarex.CORBA.ORBServerPort", String.valueOf(serverPort));
    return org.omg.CORBA.ORB.init(new String[0], p);
  }

  /** Callbacks binds one ORB per process; the tests bind theirs in turn. */
  private static Callbacks bind(org.omg.CORBA.ORB o) throws Exception {
    // Clearing the private static orb field lets the constructor bind again; the call also
    // replaces the callbacks field that Echo reads.
    Field f = Callbacks.class.getDeclaredField("orb");
    f.setAccessible(true);
    f.set(null, null);
    return callbacks = new Callbacks(o);
  }

  @BeforeClass
  public static void start() throws Exception {
    // Binding port 0 yields a free port, which is closed at once so the serving ORB can listen on
    // it.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    orb = init(port);
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
    p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
    // No server port is set for the calling ORB; it only makes requests.
    peer = org.omg.CORBA.ORB.init(new String[0], p);
  }

  @AfterClass
  public static void stop() {
    peer.destroy();
  }

  /** A glassfish DII call of echo through a stringified reference. */
  private static String echo(org.omg.CORBA.Object ref, String s) {
    // The serving ORB stringifies the reference and the peer parses it, so the call travels
    // between the two ORBs over IIOP.
    Request r = peer.string_to_object(orb.object_to_string(ref))._request("echo");
    r.add_in_arg().insert_string(s);
    r.set_return_type(peer.get_primitive_tc(TCKind.tk_string));
    r.invoke();
    // A DII invoke reports system exceptions through the environment instead of throwing them, so
    // they are rethrown here for the tests to catch.
    if (r.env().exception() != null)
      throw (SystemException) r.env().exception();
    return r.return_value().extract_string();
  }

  /**
   * Passes only when the call is refused with OBJECT_NOT_EXIST; any other exception propagates and
   * fails the test.
   */
  private static void assertGone(org.omg.CORBA.Object ref) {
    try {
      echo(ref, "x");
      fail();
    } catch (OBJECT_NOT_EXIST e) {
    }
  }

  @Test(timeout = 30000)
  public void transientAndUseridServantsAnswerUntilStopped() throws Exception {
    Callbacks cb = bind(orb);
    Echo t = new Echo();
    String answer = echo(cb.start_transient(t, ID), "t");
    // A transient key cannot be predicted, so the answer is only checked to be "t@" followed by a
    // key that PersistKey accepts; substring(2) drops the "t@".
    assertTrue(answer, answer.startsWith("t@") && PersistKey.isValidKey(answer.substring(2)));
    // CORBA::Object's own operations are answered without the servant (glassfish asks _is_a of
    // the object for ids other than the reference's own).
    org.omg.CORBA.Object held = peer.string_to_object(orb.object_to_string(t));
    assertFalse(held._non_existent());
    assertTrue(held._is_a("IDL:test/Base:1.0"));
    assertFalse(held._is_a("IDL:test/Other:1.0"));

    Echo u = new Echo();
    org.omg.CORBA.Object ref = cb.start_persistent_userid(u, ID, "alice");
    assertEquals("u@alice", echo(ref, "u"));
    // A user id holds one servant and a servant holds one id: reusing alice raises
    // ObjectAlreadyActive, and reusing u under bob raises ServantAlreadyActive.
    try {
      cb.start_persistent_userid(new Echo(), ID, "alice");
      fail();
    } catch (ObjectAlreadyActive e) {
    }
    try {
      cb.start_persistent_userid(u, ID, "bob");
      fail();
    } catch (ServantAlreadyActive e) {
    }
    try {
      // Outside a dispatched call there is no key to report, so NotInRequest is raised.
      cb.get_string_oid();
      fail();
    } catch (NotInRequest e) {
    }

    // Stopping u leaves t served; stop_all_objects then removes t as well.
    cb.stop_object(u);
    assertGone(ref);
    assertTrue(echo(t, "t").startsWith("t@"));
    cb.stop_all_objects();
    assertGone(t);
  }

  @Test(timeout = 30000)
  public void systemIdReferenceServesRestartedServant() throws Exception {
    Callbacks cb = bind(orb);
    Echo first = new Echo();
    StringHolder oid = new StringHolder();
    // The holder returns the system id key, which the echo answers then show after the @.
    org.omg.CORBA.Object ref = cb.start_persistent_systemid(first, ID, oid);
    assertEquals("a@" + oid.value, echo(ref, "a"));
    cb.stop_object(first);
    assertGone(ref);

    // Restarting under the saved key makes the old reference answer again, now from a new servant.
    cb.restart_persistent_systemid(new Echo(), ID, oid.value);
    assertEquals("b@" + oid.value, echo(ref, "b"));
    // A reference stopped earlier does not stop the servant now under its key.
    cb.stop_object(first);
    assertEquals("c@" + oid.value, echo(ref, "c"));
    try {
      String key = oid.value;
      // Another checksum.
      cb.restart_persistent_systemid(new Echo(), ID, key.substring(0, 55) + (key.endsWith("0") ? "1" : "0"));
      fail();
    } catch (BAD_PARAM e) {
    }
  }

  @Test(timeout = 30000)
  public void persistentStartsNeedServerPort() throws Exception {
    // Binds to an ORB made with server port 0, on which both kinds of persistent start raise
    // IMP_LIMIT.
    Callbacks cb = bind(init(0));
    try {
      cb.start_persistent_userid(new Echo(), ID, "carol");
      fail();
    } catch (IMP_LIMIT e) {
    }
    try {
      cb.start_persistent_systemid(new Echo(), ID, new StringHolder());
      fail();
    } catch (IMP_LIMIT e) {
    }
  }

  /** A GIOP 1.0 LocateRequest for key on the server port; returns the LocateReply status. */
  private static int locate(byte[] key) throws Exception {
    // Builds the 12-byte GIOP header by hand: magic, version 1.0, flags 0 for big-endian to match
    // DataOutputStream, and message type 3, LocateRequest.
    try (Socket s = new Socket("127.0.0.1", port)) {
      s.setSoTimeout(10000);
      DataOutputStream out = new DataOutputStream(s.getOutputStream());
      out.writeBytes("GIOP");
      out.write(new byte[] { 1, 0, 0, 3 });
      // The body is the request id 7 and the key length prefix, each 4 bytes, then the key; for
      // example, a 12-byte key gives 8 + 12 = 20.
      out.writeInt(8 + key.length);
      out.writeInt(7);
      out.writeInt(key.length);
      out.write(key);
      DataInputStream in = new DataInputStream(s.getInputStream());
      byte[] header = new byte[12];
      in.readFully(header);
      // Byte 7 of the reply header is the message type, 4 for LocateReply; the reply body starts
      // with the echoed request id and then the locate status.
      assertEquals(4, header[7]);
      assertEquals(7, in.readInt());
      return in.readInt();
    }
  }

  @Test(timeout = 30000)
  public void locateRequestsAreAnswered() throws Exception {
    Callbacks cb = bind(orb);
    Echo e = new Echo();
    cb.start_persistent_userid(e, ID, "dave");
    // The object key the server uses for dave's user-id object, given byte for byte.
    byte[] key = new byte[] { (byte) 0xaf, (byte) 0xab, (byte) 0xca, (byte) 0xfe, 0, 0, 0, 2, 'd', 'a', 'v', 'e' };
    // Status 1, OBJECT_HERE, while dave is served; 0, UNKNOWN_OBJECT, once the servant stops and
    // for a key that matches no object.
    assertEquals(1, locate(key));
    cb.stop_object(e);
    assertEquals(0, locate(key));
    assertEquals(0, locate("INIT".getBytes()));
  }
}
