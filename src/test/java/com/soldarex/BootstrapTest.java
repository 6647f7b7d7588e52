/*
 * Exercises Tobj_Bootstrap against a local domain.Domain server: address parsing, the
 * FactoryFinder, UserTransaction and TransactionCurrent, the security current's logon modes and
 * callback registration. The class starts that server once, with a settings file that it rewrites
 * between steps, and makes one client ORB that every bootstrap shares. Each test records its
 * bootstraps so release can drop the currents afterwards. The transaction and security currents
 * belong to one bootstrap at a time, and any other bootstrap is refused with NO_PERMISSION until
 * they are released.
 */
package com.soldarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.soldarex.Tobj.AuthType;
import com.soldarex.Tobj.FactoryComponent;
import com.soldarex.Tobj.FactoryFinder;
import com.soldarex.Tobj.FactoryFinderHelper;
import com.soldarex.Tobj.InvalidDomain;
import com.soldarex.Tobj.InvalidName;
import com.soldarex.Tobj.PrincipalAuthenticator;
import com.soldarex.Tobj.PrincipalAuthenticatorHelper;
import com.soldarex.Tobj.TransactionCurrent;
import com.soldarex.Tobj.TransactionCurrentHelper;
import com.soldarex.util.VMCID;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CosLifeCycle.NoFactory;
import org.omg.CosTransactions.Control;
import org.omg.Security.AttributeListHolder;
import org.omg.Security.AttributeType;
import org.omg.Security.AuthenticationStatus;
import org.omg.Security.CredentialType;
import org.omg.Security.OpaqueHolder;
import org.omg.Security.SecAttribute;
import org.omg.SecurityLevel2.CredentialsHolder;
import org.omg.SecurityLevel2.Current;
import org.omg.SecurityLevel2.CurrentHelper;

/** The client services through the project's ORB against the domain stand-in. */
public class BootstrapTest {

  private static Path settings;
  private static domain.Domain stand;
  private static org.omg.CORBA.ORB orb;
  private static String address;
  /**
   * Bootstraps made by the running test; release destroys their currents after it.
   */
  private final List<Tobj_Bootstrap> boots = new ArrayList<>();

  @BeforeClass
  public static void start() throws Exception {
    settings = Files.createTempFile("domain", ".properties");
    // The first write has no factory line because the server's port is not known yet; the second
    // write, once stand holds the port, adds the factory entry pointing at it.
    settings("TOBJ_NOAUTH");
    stand = domain.Domain.start("127.0.0.1", 0, settings.toString());
    address = "//127.0.0.1:" + stand.port();
    settings("TOBJ_NOAUTH");
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.soldarex.CORBA.iiop.ORB");
    p.put("com.soldarex.CORBA.ORBServerHost", "127.0.0.1");
    orb = org.omg.CORBA.ORB.init(new String[0], p);
  }

  @AfterClass
  public static void stop() throws Exception {
    stand.shutdown();
    Files.delete(settings);
  }

  /** The stand-in's settings with this auth type, and its factory once its port is known. */
  private static void settings(String auth) throws Exception {
    Files.writeString(settings, "auth=" + auth + "\nusers=alice\nclients=teller\n"
      + "system_password=sesame\npassword.alice=wonderland\nserve=TellerFactory\n"
      + (stand == null ? "" : "factory.TellerFactory=corbaloc:iiop:1.0@127.0.0.1:" + stand.port() + "/TellerFactory\n"));
  }

  /** The currents are owned by one bootstrap at a time: each test releases them. */
  @After
  public void release() {
    // NO_PERMISSION from a bootstrap that does not own the currents is ignored, so the loop still
    // reaches the owner in the list.
    for (Tobj_Bootstrap bs : boots) {
      try {
        bs.destroy_current();
      } catch (NO_PERMISSION e) {
        // another bootstrap owns them
      }
    }
  }

  private Tobj_Bootstrap boot(String addr) throws Exception {
    Tobj_Bootstrap bs = new Tobj_Bootstrap(orb, addr);
    boots.add(bs);
    return bs;
  }

  private static FactoryFinder finder(Tobj_Bootstrap bs) throws Exception {
    return FactoryFinderHelper.narrow(bs.resolve_initial_references("FactoryFinder"));
  }

  /**
   * Returns a port that was free and is closed again at once, used as an address where no domain
   * answers.
   */
  private static int deadPort() throws Exception {
    try (ServerSocket s = new ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  @Test
  public void factoryFinderFindsTheFactoryOfTheSettings() throws Exception {
    FactoryFinder ff = finder(boot(address));
    org.omg.CORBA.Object factory = ff.find_one_factory_by_id("TellerFactory");
    assertFalse(factory._non_existent());
    FactoryComponent[] list = ff.list_factories();
    assertEquals(1, list.length);
    assertEquals("TellerFactory", list[0].factory_key[0].id);
    // References inside a reply's struct are this ORB's too, so calls on them go through it.
    assertTrue(((org.omg.CORBA.portable.ObjectImpl)list[0].factory_ior)._get_delegate()
	       instanceof com.soldarex.CORBA.ClientSubcontract);
    assertFalse(list[0].factory_ior._non_existent());
    try {
      // An id missing from the settings raises NoFactory rather than returning null.
      ff.find_one_factory_by_id("NoSuchFactory");
      fail();
    } catch (NoFactory e) {
    }
  }

  @Test
  public void addressForms() throws Exception {
    String dead = "//127.0.0.1:" + deadPort();
    // In a comma list, a dead first address does not stop the bootstrap from reaching the live one
    // after it.
    assertEquals(1, finder(boot(dead + "," + address)).list_factories().length);
    // The parenthesised form with | alternatives is accepted; here both alternatives name the live
    // server.
    assertEquals(1, finder(boot("(" + address + "|//localhost:" + stand.port() + ")")).list_factories().length);
    assertEquals(1, finder(boot("corbaloc:" + address)).list_factories().length);
    // corbaloc: contacts the domain only at the first reference asked for.
    Tobj_Bootstrap deferred = boot("corbaloc:" + dead);
    for (int i = 0; i < 2; i++) {  // a failed contact is tried again
      try {
        deferred.resolve_initial_references("FactoryFinder");
        fail();
      } catch (COMM_FAILURE e) {
      }
    }
    // An empty address falls back to the TOBJADDR system property, which is cleared afterwards so
    // that other tests are not affected.
    System.setProperty("TOBJADDR", address);
    try {
      assertEquals(1, finder(boot("")).list_factories().length);
    } finally {
      System.clearProperty("TOBJADDR");
    }
  }

  @Test
  public void bootstrapErrors() throws Exception {
    try {
      // A well-formed address where no domain answers makes the constructor raise InvalidDomain,
      // unlike the corbaloc: form, which waits until a reference is asked for.
      boot("//127.0.0.1:" + deadPort());
      fail();
    } catch (InvalidDomain e) {
    }
    // Each of these is refused with BAD_PARAM: no // prefix, no port, a non-numeric port, a
    // trailing path and an unclosed parenthesis.
    for (String bad : new String[] {"127.0.0.1:1", "//127.0.0.1", "//127.0.0.1:x", "//127.0.0.1:1/INIT", "(//127.0.0.1:1"}) {
      try {
        boot(bad);
        fail(bad);
      } catch (BAD_PARAM e) {
      }
    }
    try {
      boot(address).resolve_initial_references("NoSuchService");
      fail();
    } catch (InvalidName e) {
    }
    try {
      // A null ORB is refused with BAD_PARAM.
      new Tobj_Bootstrap(null, address);
      fail();
    } catch (BAD_PARAM e) {
    }
    // getRemoteProperties sets the server host to this machine's address.
    assertEquals(InetAddress.getLocalHost().getHostAddress(),
      Tobj_Bootstrap.getRemoteProperties().getProperty("com.soldarex.CORBA.ORBServerHost"));
  }

  @Test
  public void userTransactionCommitsAndRollsBack() throws Exception {
    UserTransaction ut = boot(address).getUserTransaction();
    assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
    // After both commit and rollback the status goes back to NO_TRANSACTION, so begin can be
    // called again.
    ut.begin();
    assertEquals(Status.STATUS_ACTIVE, ut.getStatus());
    ut.commit();
    assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
    ut.begin();
    ut.rollback();
    assertEquals(Status.STATUS_NO_TRANSACTION, ut.getStatus());
  }

  @Test
  public void userTransactionRules() throws Exception {
    UserTransaction ut = boot(address).getUserTransaction();
    ut.begin();
    ut.setRollbackOnly();
    assertEquals(Status.STATUS_MARKED_ROLLBACK, ut.getStatus());
    // Commit of a transaction marked rollback-only raises RollbackException and leaves no
    // transaction behind, so a second commit raises IllegalStateException.
    try {
      ut.commit();
      fail();
    } catch (RollbackException e) {
    }
    try {
      ut.commit();
      fail();
    } catch (IllegalStateException e) {
    }
    ut.begin();
    // A nested begin is refused with NotSupportedException.
    try {
      ut.begin();
      fail();
    } catch (NotSupportedException e) {
    }
    ut.rollback();
    // The timeout goes with the next begin: the domain marks the transaction once it expires.
    ut.setTransactionTimeout(1);
    ut.begin();
    // Sleeping 1.2 s outlasts the 1 s timeout, so the status is already MARKED_ROLLBACK.
    Thread.sleep(1200);
    assertEquals(Status.STATUS_MARKED_ROLLBACK, ut.getStatus());
    ut.rollback();
  }

  @Test
  public void transactionCurrentSuspendsAndResumes() throws Exception {
    TransactionCurrent tc = TransactionCurrentHelper.narrow(boot(address).resolve_initial_references("TransactionCurrent"));
    // Before begin there is neither a transaction name nor a control.
    assertNull(tc.get_transaction_name());
    assertNull(tc.get_control());
    tc.begin();
    String name = tc.get_transaction_name();
    assertNotNull(name);
    assertNotNull(tc.get_control());
    // suspend detaches the transaction and hands back its Control; resuming with it brings back
    // the same transaction name.
    Control c = tc.suspend();
    assertEquals(org.omg.CosTransactions.Status.StatusNoTransaction, tc.get_status());
    tc.resume(c);
    assertEquals(name, tc.get_transaction_name());
    // commit(false) asks for no heuristic reports; afterwards the thread has no control.
    tc.commit(false);
    assertNull(tc.get_control());
  }

  private static PrincipalAuthenticator authenticator(Current sec) {
    return PrincipalAuthenticatorHelper.narrow(sec.principal_authenticator());
  }

  /** The user name the attributes carry (attribute type 2). */
  private static String user(SecAttribute[] attrs) {
    // Returns the first match, decoded with the platform charset, or null when no attribute has
    // that type.
    for (SecAttribute a : attrs)
      if (a.attribute_type.attribute_type == 2)
        return new String(a.value);
    return null;
  }

  @Test
  public void logonAndLogoff() throws Exception {
    Current sec = CurrentHelper.narrow(boot(address).resolve_initial_references("SecurityCurrent"));
    PrincipalAuthenticator pa = authenticator(sec);
    assertEquals(AuthType.TOBJ_NOAUTH, pa.get_auth_type());
    // Under TOBJ_NOAUTH the logon succeeds without any password data.
    assertEquals(AuthenticationStatus.SecAuthSuccess, pa.logon("alice", "teller", null, null, null));
    // A null type list asks for every held attribute.
    assertEquals("alice", user(sec.get_attributes(null)));
    // One match for each requested type, even when the types asked outnumber those held.
    SecAttribute[] held = sec.get_attributes(null);
    // For example, 3 held attributes give 4 requested copies of the first type and 4 results.
    AttributeType[] repeated = new AttributeType[held.length + 1];
    java.util.Arrays.fill(repeated, held[0].attribute_type);
    assertEquals(repeated.length, sec.get_attributes(repeated).length);
    assertEquals("alice", user(sec.get_credentials(CredentialType.SecInvocationCredentials).get_attributes(null)));
    pa.logoff();
    // After logoff no user attribute is left.
    assertNull(user(sec.get_attributes(null)));
  }

  /** A fresh security current (the auth type is asked once per authenticator) under this auth type. */
  private PrincipalAuthenticator authenticator(Tobj_Bootstrap bs, String auth) throws Exception {
    // The settings are rewritten between destroying the current and resolving a new one, so the
    // new authenticator reads the new auth type.
    bs.destroy_current();
    settings(auth);
    return authenticator(CurrentHelper.narrow(bs.resolve_initial_references("SecurityCurrent")));
  }

  @Test
  public void protectedLogon() throws Exception {
    Tobj_Bootstrap bs = boot(address);
    try {
      PrincipalAuthenticator pa = authenticator(bs, "TOBJ_SYSAUTH");
      // Under TOBJ_SYSAUTH the third argument is checked against system_password, which is sesame
      // in the settings.
      assertEquals(AuthenticationStatus.SecAuthFailure, pa.logon("alice", "teller", "wrong", null, null));
      assertEquals(AuthenticationStatus.SecAuthSuccess, pa.logon("alice", "teller", "sesame", null, null));
      pa.logoff();
      try {
        // The user name has 31 characters and is refused with BAD_PARAM carrying minor code
        // VMCID.gen(1085).
        pa.logon("a234567890123456789012345678901", "teller", "sesame", null, null);
        fail();
      } catch (BAD_PARAM e) {
        assertEquals(VMCID.gen(1085), e.minor); // refused before the logon call
      }
      // Bootstrapped with corbaloc:, the current gets the secUid only when the logon contacts the domain.
      bs.destroy_current();
      Tobj_Bootstrap deferred = boot("corbaloc:" + address);
      assertEquals(AuthenticationStatus.SecAuthSuccess, authenticator(CurrentHelper.narrow(
        deferred.resolve_initial_references("SecurityCurrent"))).logon("alice", "teller", "sesame", null, null));
      deferred.destroy_current();

      // Under TOBJ_APPAUTH the fourth argument is checked too, so a wrong value fails even with
      // the right system password.
      pa = authenticator(bs, "TOBJ_APPAUTH");
      assertEquals(AuthType.TOBJ_APPAUTH, pa.get_auth_type());
      assertEquals(AuthenticationStatus.SecAuthFailure, pa.logon("alice", "teller", "sesame", "wrong", null));
      OpaqueHolder data = new OpaqueHolder();
      AttributeListHolder privileges = new AttributeListHolder();
      // build_auth_data turns the logon arguments, including alice's password wonderland, into the
      // opaque data and privileges that authenticate takes.
      pa.build_auth_data("alice", "teller", "sesame", "wonderland", null, data, privileges);
      CredentialsHolder creds = new CredentialsHolder();
      // authenticate takes the built data with this method number and returns alice's credentials
      // in creds.
      assertEquals(AuthenticationStatus.SecAuthSuccess, pa.authenticate(0x54555800, "alice", data.value,
        privileges.value, creds, new OpaqueHolder(), new OpaqueHolder()));
      assertEquals("alice", user(creds.value.get_attributes(null)));
      pa.logoff();
    } finally {
      // The NOAUTH settings are restored even when an assertion fails, so later tests start from
      // them.
      settings("TOBJ_NOAUTH");
    }
  }

  @Test
  public void callbackPortReachesTheCallbackObject() throws Exception {
    java.lang.reflect.Field bound = com.soldarex.BEAWrapper.Callbacks.class.getDeclaredField("orb");
    bound.setAccessible(true);
    bound.set(null, null); // Callbacks binds one ORB per process
    // Every operation of this servant raises BAD_OPERATION, so the test relies only on the
    // object's own _non_existent.
    org.omg.CORBA.Object ref = new com.soldarex.BEAWrapper.Callbacks(orb).start_transient(
      new org.omg.CORBA.DynamicImplementation() {
        public String[] _ids() { return new String[] {"IDL:test/Teller:1.0"}; }
        public void invoke(org.omg.CORBA.ServerRequest r) {
          throw new org.omg.CORBA.BAD_OPERATION(r.operation());
        }
      }, "IDL:test/Teller:1.0");
    // The stand-in logs the answer of its _non_existent call on the reference.
    java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
    java.io.PrintStream out = System.out;
    // The server runs in this process and prints to System.out, so swapping the stream captures
    // its log; finally restores the original stream.
    System.setOut(new java.io.PrintStream(log, true));
    try {
      boot(address).register_callback_port(ref);
    } finally {
      System.setOut(out);
    }
    // "false" in the log shows that the server reached the callback object through the registered
    // reference.
    assertTrue(log.toString(), log.toString().contains(": _non_existent false"));
    assertFalse(ref._non_existent());
  }

  @Test
  public void destroyCurrentReleasesBothCurrents() throws Exception {
    Tobj_Bootstrap bs = boot(address), other = boot(address);
    UserTransaction ut = bs.getUserTransaction();
    // Once bs owns the currents through getUserTransaction, another bootstrap asking for
    // TransactionCurrent is refused with NO_PERMISSION.
    try {
      other.resolve_initial_references("TransactionCurrent");
      fail();
    } catch (NO_PERMISSION e) {
    }
    bs.destroy_current();
    // A UserTransaction obtained before destroy_current no longer works and raises
    // SystemException; a new one from getUserTransaction begins normally.
    try {
      ut.begin();
      fail();
    } catch (javax.transaction.SystemException e) {
    }
    ut = bs.getUserTransaction();
    ut.begin();
    ut.rollback();
    bs.destroy_current();
    // After bs releases again, other can take both the transaction and the security current.
    TransactionCurrentHelper.narrow(other.resolve_initial_references("TransactionCurrent")).begin();
    other.resolve_initial_references("SecurityCurrent");
    other.destroy_current();
  }
}
