/*
 * Deploys a CORBA server module through CorbaManagerMO and feeds requests into the framework as
 * the host would, checking when servants are activated and deactivated. jar writes a jar whose
 * manifest marks server.ser, and server.ser holds a serialized ServerDescriptor naming App and
 * four servant classes with activation policies. module wraps the jar in the attributes that
 * createObject reads. The servants and App append to the shared LOG, and logOf filters it by
 * object id, so each test uses its own ids. deploy installs module app once for the class; call
 * then builds a ServerRequestImpl with one long argument, passes it to the manager and reads back
 * the long result.
 */
package com.soldarex.CORBA.tpfw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldarex.BEAWrapper.ObjectAlreadyActive;
import com.soldarex.CORBA.Server.CorbaMain;
import com.soldarex.CORBA.tgiop.ServantInfo;
import com.soldarex.CORBA.tgiop.ServerRequestImpl;
import com.soldarex.Tobj.Server;
import com.soldarex.Tobj.ServerDescriptor;
import com.soldarex.TobjS.ActivateObjectFailed;
import com.soldarex.TobjS.DeactivateReasonValue;
import com.soldarex.TobjS.InitializeFailed;
import com.soldarex.TobjS.NilObject;
import com.soldarex.Tobj_Servant;
import com.soldarex.tpfw.BaseMain;
import com.soldarex.tpfw.ManagerMO;
import com.soldarex.tpfw.TpfwThreadStorage;
import com.soldarex.util.Messages;
import com.soldarex.util.Userlog;
import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CommonThreadStorage;
import com.soldarex.weblogic.Main;
import com.soldarex.weblogic.OperationFailedException;
import com.soldarex.weblogic.ThreadContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.omg.CORBA.ARG_IN;
import org.omg.CORBA.Any;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.NO_RESOURCES;
import org.omg.CORBA.NVList;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ServerRequest;
import org.omg.CORBA.TCKind;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Current;
import org.omg.PortableServer.DynamicImplementation;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/** The CORBA personality as the server framework drives it, on the host stand-in in stubs/. */
public class CorbaPersonalityTest {
  /**
   * Each id matches what _all_interfaces builds for one servant class: IDL:test/ plus the simple
   * class name plus :1.0.
   */
  static final String M = "IDL:test/Method:1.0", T = "IDL:test/Transaction:1.0",
    P = "IDL:test/Process:1.0", F = "IDL:test/Failing:1.0";
  /**
   * Shared by every test in the class and never cleared, so tests read it by object id or by its
   * last element.
   */
  static final Vector LOG = new Vector();
  /**
   * A single manager object for the whole class; each test acts on the modules it deploys itself.
   */
  static final ManagerMO mo = new CorbaManagerMO();

  @ClassRule public static TemporaryFolder tmp = new TemporaryFolder();

  public static class App extends Server {
    /**
     * Logs its arguments joined by spaces; a first argument of fail makes module start-up fail.
     */
    public boolean initialize(String[] args) throws InitializeFailed {
      LOG.add("initialize " + String.join(" ", args));
      if (args.length > 0 && args[0].equals("fail"))
	throw new InitializeFailed("told to");
      return true;
    }
    public void release() { LOG.add("release"); }
  }

  /** Answers its long argument plus one; "done" also marks the object deactivated. */
  public static class Method extends Tobj_Servant {
    /**
     * Counted per servant instance, so a test can tell which instance served a call.
     */
    int calls;
    public void activate_object(String oid) throws ActivateObjectFailed { LOG.add("activate " + oid); }
    public void deactivate_object(String oid, DeactivateReasonValue r) {
      LOG.add("deactivate " + oid + " " + r.value());
    }
    /**
     * Builds the id from the runtime class, so each subclass reports its own id.
     */
    public String[] _all_interfaces(POA poa, byte[] oid) {
      return new String[] { "IDL:test/" + getClass().getSimpleName() + ":1.0" };
    }
    public void invoke(ServerRequest r) {
      calls++;
      // Declares one in long argument; arguments() then fills x from the request.
      NVList args = _orb().create_list(1);
      Any x = args.add_value("x", _orb().create_any(), ARG_IN.value).value();
      // The TypeCode is set before arguments() so the request knows how to read x.
      x.type(_orb().get_primitive_tc(TCKind.tk_long));
      r.arguments(args);
      Any result = _orb().create_any();
      // The result is x + 1, so call(M, "m1", "echo", 7) returns 8.
      result.insert_long(x.extract_long() + 1);
      r.set_result(result);
      try {
	if (r.operation().equals("done"))
	  CorbaMain.instance().manager().setUserDeactivated();
      } catch (NilObject e) {
	throw new INTERNAL(e.toString());
      }
    }
  }
  public static class Transaction extends Method { }
  public static class Process extends Method { }
  public static class Failing extends Method {
    public void activate_object(String oid) throws ActivateObjectFailed {
      throw new ActivateObjectFailed("no state");
    }
  }

  @BeforeClass
  public static void deploy() throws Exception {
    mo.createObject(module("app", jar(true), ""));
  }

  static File jar(boolean m3) throws Exception {
    Vector servants = new Vector();
    Class[] classes = { Method.class, Transaction.class, Process.class, Failing.class };
    // Policies are paired with classes by index: Method and Failing get 1, Transaction 2, Process
    // 4. The tests show 1 ending at each call, 2 at the end of the transaction, and 4 at
    // deactivation or release.
    int[] policies = { 1, 2, 4, 1 };
    for (int i = 0; i < classes.length; i++) {
      ServantInfo si = new ServantInfo();
      si.servant_class_name = classes[i].getName();
      si.activation_policy = policies[i];
      servants.add(si);
    }
    Manifest man = new Manifest();
    man.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    Attributes section = new Attributes();
    // With m3 false the section is named Other instead of M3-Server, which deployment rejects.
    section.putValue(m3 ? "M3-Server" : "Other", "True");
    man.getEntries().put("server.ser", section);
    File f = tmp.newFile();
    // The manifest is passed to the JarOutputStream constructor; server.ser is the only entry and
    // holds the serialized descriptor.
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(f), man)) {
      out.putNextEntry(new JarEntry("server.ser"));
      ObjectOutputStream oo = new ObjectOutputStream(out);
      oo.writeObject(new ServerDescriptor(App.class.getName(), servants));
      // oo is only flushed; closing out ends both the entry and the jar.
      oo.flush();
    }
    return f;
  }

  static Hashtable module(String name, File jar, String args) {
    Hashtable h = new Hashtable();
    h.put("TA_MODULE", name);
    h.put("TA_MODULEFILE", jar.getPath());
    h.put("TA_MODULEARGS", args);
    return h;
  }

  static boolean listed(String name) throws Exception {
    Hashtable h = new Hashtable();
    h.put("TA_MODULE", name);
    h.put("TA_MODULETYPE", "CORBA");
    // Matches by Hashtable equality with exactly these two keys, so a listed entry that carries
    // any other attribute would not count.
    return mo.getObjects(null).contains(h);
  }

  /** Hands the framework a request with one long argument, as the host does; the result. */
  static int call(String intf, String oid, String op, int x) {
    // The no-argument ORB.init returns the singleton ORB, which is enough to create the Any.
    Any in = ORB.init().create_any();
    in.insert_long(x);
    // The interface is looked up by repository id; the bytes of the oid string become the object
    // id.
    ServerRequestImpl r = new ServerRequestImpl(Main.getIt().getInterfaces().getInterface(intf),
						oid.getBytes(), op, new Any[] { in });
    CorbaMain.instance().manager().invoke(r);
    // Assumes the servant set a long result; otherwise extract_long throws.
    return r.getResult().extract_long();
  }

  static List logOf(String oid) {
    Vector v = new Vector();
    for (Object o : LOG) {
      String[] w = ((String) o).split(" ");
      // Keeps entries whose second word is the oid, which are the activate and deactivate lines
      // for that id.
      if (w.length > 1 && w[1].equals(oid))
	v.add(o);
    }
    return v;
  }

  @Test
  public void modulesAreDeployedListedAndUndeployed() throws Exception {
    assertTrue(listed("app"));
    mo.createObject(module("m2", jar(true), "-n 2"));
    // Deployment runs App.initialize, so the last LOG entry shows the arguments it got.
    assertEquals("initialize -n 2", LOG.lastElement());
    assertTrue(listed("m2"));
    Hashtable m2 = new Hashtable();
    m2.put("TA_MODULE", "m2");
    mo.deleteObject(m2);
    // Deleting the module runs App.release.
    assertEquals("release", LOG.lastElement());
    assertFalse(listed("m2"));
    m2.put("TA_MODULE", "none");
    // Deleting a module that was never deployed returns true instead of failing.
    assertTrue(mo.deleteObject(m2));

    final StringBuilder lines = new StringBuilder();
    // Captures userlog lines to check the error text; the finally block puts back a userlog that
    // prints to standard output.
    Messages.setUserlog(new Userlog() {
	public OutputStream getStream() { return System.out; }
	public void userlog(String s) { lines.append(s).append('\n'); }
      });
    File plain = jar(false);
    try {
      mo.createObject(module("m3", plain, ""));
      fail();
    } catch (OperationFailedException e) {
      // The message names the path of the rejected jar.
      assertTrue(lines.toString(), lines.indexOf("ERROR: No M3-Server entry in " + plain) >= 0);
    } finally {
      Messages.setUserlog(new Userlog() {
	  public OutputStream getStream() { return System.out; }
	  public void userlog(String s) { System.out.println(s); }
	});
    }
    assertFalse(listed("m3"));

    try {
      mo.createObject(module("m4", jar(true), "fail"));
      fail();
    } catch (OperationFailedException e) {
      // A failed initialize leaves neither the server-init flag nor a private class loader set on
      // this thread.
      assertFalse(TpfwThreadStorage.isServerInit());
      assertEquals(null, TpfwThreadStorage.getPrivateClassLoader());
    }
  }

  @Test
  public void methodBoundObjectsAreActivatedForEachCall() {
    // Under policy 1 each call activates m1 and then deactivates it with reason 0, so two calls
    // log two pairs.
    assertEquals(8, call(M, "m1", "echo", 7));
    call(M, "m1", "echo", 1);
    assertEquals(Arrays.asList("activate m1", "deactivate m1 0", "activate m1", "deactivate m1 0"),
		 logOf("m1"));
  }

  @Test
  public void transactionBoundObjectsLastUntilTheTransactionEnds() {
    ThreadContext ctx = CommonThreadStorage.getContext();
    // txBegin puts this thread in tx1; txClear takes it out again so later calls run outside any
    // transaction.
    ctx.txBegin("tx1".getBytes());
    call(T, "t1", "echo", 1);
    call(T, "t1", "echo", 2);
    ctx.txClear();
    // Two calls in tx1 activate t1 only once and leave it active until the transaction ends.
    assertEquals(Arrays.asList("activate t1"), logOf("t1"));
    // Ending tx1 with 1 deactivates t1 with the committing reason; ending tx2 with 2 below gives
    // the aborted reason.
    assertTrue(Main.getIt().getTransactions().end("tx1".getBytes(), 1));
    assertEquals(Arrays.asList("activate t1",
			       "deactivate t1 " + DeactivateReasonValue.DR_TRANS_COMMITTING.value()),
		 logOf("t1"));

    ctx.txBegin("tx2".getBytes());
    call(T, "t2", "echo", 1);
    ctx.txClear();
    assertTrue(Main.getIt().getTransactions().end("tx2".getBytes(), 2));
    assertEquals(Arrays.asList("activate t2",
			       "deactivate t2 " + DeactivateReasonValue.DR_TRANS_ABORTED.value()),
		 logOf("t2"));
  }

  @Test
  public void processBoundObjectsLastUntilDeactivatedOrReleased() {
    call(P, "p1", "echo", 1);
    // done marks p1 deactivated, so it is deactivated with reason 0 after that call and activated
    // afresh by the next call.
    call(P, "p1", "done", 1);
    assertEquals(Arrays.asList("activate p1", "deactivate p1 0"), logOf("p1"));
    call(P, "p1", "echo", 1);
    // release deactivates the still-active p1 with the server-shutdown reason.
    CorbaMain.instance().manager().release();
    assertEquals(Arrays.asList("activate p1", "deactivate p1 0", "activate p1",
			       "deactivate p1 " + DeactivateReasonValue.DR_SERVER_SHUTDOWN.value()),
		 logOf("p1"));
  }

  @Test
  public void applicationActivatedObjectsAreServedByTheirOwnServant() throws Exception {
    // The host's ORB: a reference whose requests the host hands to the framework.
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
    p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
    final ORB orb = ORB.init(new String[0], p);
    try {
      POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
      root.the_POAManager().activate();
      // The host-side servant passes each request to the framework under interface P and object id
      // a1, with no arguments.
      org.omg.CORBA.Object ref = root.servant_to_reference(new DynamicImplementation() {
	  public void invoke(ServerRequest r) {
	    CorbaMain.instance().manager().invoke(new ServerRequestImpl(
		Main.getIt().getInterfaces().getInterface(P), "a1".getBytes(), r.operation(), new Any[0]));
	    r.arguments(orb.create_list(0));
	  }
	  public String[] _all_interfaces(POA poa, byte[] oid) { return new String[] { P }; }
	});
      Process mine = new Process();
      CorbaManager m = CorbaMain.instance().manager();
      // With its own servant supplied, calls on a1 reach mine directly and the framework neither
      // activates nor deactivates it, so LOG holds no a1 entries.
      m.activateObjectReference(P, "a1", "a1".getBytes(), mine, ref);
      call(P, "a1", "echo", 1);
      assertEquals(1, mine.calls);
      assertEquals(Arrays.asList(), logOf("a1"));
      try {
	// A second activation of the same object id throws ObjectAlreadyActive.
	m.activateObjectReference(P, "a1", "a1".getBytes(), new Process(), ref);
	fail();
      } catch (ObjectAlreadyActive e) {
      }

      // A failed _m3_activate still gives the caller back the transaction suspended for it.
      org.omg.CORBA.Object failing = root.servant_to_reference(new DynamicImplementation() {
	  public void invoke(ServerRequest r) { throw new NO_RESOURCES(); }
	  public String[] _all_interfaces(POA poa, byte[] oid) { return new String[] { P }; }
	});
      final Vector tx = new Vector();
      // A proxy whose methods all return null; it is what the fake current's suspend hands back.
      final Control control = (Control) Proxy.newProxyInstance(Control.class.getClassLoader(),
	new Class[] { Control.class }, (o, method, a) -> null);
      // A proxy transaction current that records the name of each method called. It is a static
      // field, so finally resets it to null for the other tests.
      BaseMain.jtsCurrent = (Current) Proxy.newProxyInstance(Current.class.getClassLoader(),
	new Class[] { Current.class }, (o, method, a) -> {
	  tx.add(method.getName());
	  return method.getName().equals("suspend") ? control : null;
	});
      try {
	m.activateObjectReference(P, "a2", "a2".getBytes(), new Process(), failing);
	fail();
      } catch (NO_RESOURCES e) {
	// Exactly suspend and then resume: the transaction is suspended for the activation and resumed
	// even though the activation failed.
	assertEquals(Arrays.asList("suspend", "resume"), tx);
      } finally {
	BaseMain.jtsCurrent = null;
      }
    } finally {
      orb.destroy();
    }
  }

  @Test
  public void aFailedActivationReachesTheCaller() {
    try {
      // Failing's activate_object throws, and the caller sees OBJECT_NOT_EXIST with minor code
      // VMCID.gen(1064).
      call(F, "f1", "echo", 1);
      fail();
    } catch (OBJECT_NOT_EXIST e) {
      assertEquals(VMCID.gen(1064), e.minor);
    }
    // A request the handler cannot be set up for (no object id) is not served.
    try {
      CorbaMain.instance().manager().invoke(new ServerRequestImpl(
	Main.getIt().getInterfaces().getInterface(M), null, "echo", new Any[0]));
      fail();
    } catch (INTERNAL e) {
      // The request fails before any servant runs, so its completion status is COMPLETED_NO.
      assertEquals(CompletionStatus._COMPLETED_NO, e.completed.value());
    }
  }
}
