/*
 * Checks how the project's IIOP ORB handles stringified object references. It parses a reference
 * exported by a com.sun.corba.ee ORB and one given as a fixed string, checks their host, port,
 * object key and type, and writes them back out so that either ORB reads an equivalent reference.
 * Malformed strings must fail with a given system exception class and minor code. SSL settings
 * without their library must make ORB start-up fail with NO_PERMISSION. init builds each test's
 * ORB, and profileOf reads a parsed reference's profile through its delegate.
 */
package com.soldarex.CORBA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.soldarex.util.VMCID;

import java.util.Properties;

import org.junit.Test;
import org.omg.CORBA.DATA_CONVERSION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class ORBTest {

  /**
   * Writes ORBClass into the caller's Properties, overwriting any value there, so ORB.init loads
   * the project's ORB instead of the default one.
   */
  private static org.omg.CORBA.ORB init(Properties props) {
    props.put("org.omg.CORBA.ORBClass", "com.soldarex.CORBA.iiop.ORB");
    return org.omg.CORBA.ORB.init(new String[0], props);
  }

  /**
   * The casts hold only for a reference made by the project's ORB, whose delegate is a
   * ClientSubcontract; any other reference throws ClassCastException here.
   */
  private static Profile profileOf(org.omg.CORBA.Object obj) {
    return ((ClientSubcontract) ((ObjectImpl) obj)._get_delegate()).marshal().getProfile();
  }

  @Test
  public void referenceFromGlassfishRoundTrips() throws Exception {
    Properties p = new Properties();
    p.put("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
    p.put("com.sun.corba.ee.ORBServerHost", "127.0.0.1");
    org.omg.CORBA.ORB peer = org.omg.CORBA.ORB.init(new String[0], p);
    try {
      POA root = POAHelper.narrow(peer.resolve_initial_references("RootPOA"));
      // create_reference gives a reference with this repository id and no servant behind it, so
      // the test exercises only its stringified form.
      org.omg.CORBA.Object ref = root.create_reference("IDL:test/Echo:1.0");
      // The expected address and key come from the peer's own IOR, so the assertions compare
      // against exactly what the peer wrote.
      com.sun.corba.ee.spi.ior.iiop.IIOPProfile expected =
        ((com.sun.corba.ee.spi.orb.ORB) peer).getIOR(ref, false).getProfile();
      com.sun.corba.ee.spi.ior.iiop.IIOPAddress address =
        ((com.sun.corba.ee.spi.ior.iiop.IIOPProfileTemplate) expected.getTaggedProfileTemplate())
        .getPrimaryAddress();

      org.omg.CORBA.ORB orb = init(new Properties());
      org.omg.CORBA.Object obj = orb.string_to_object(peer.object_to_string(ref));
      Profile profile = profileOf(obj);
      assertEquals(address.getHost(), profile.getHost());
      assertEquals(address.getPort(), profile.getPort());
      assertArrayEquals(expected.getObjectKey().getBytes(peer), profile.getObjectKey());
      assertTrue(obj._is_a("IDL:test/Echo:1.0"));

      // Round trips in both directions: the peer must read the project's output as its own
      // reference, and the project's ORB must read its own output as an equivalent reference.
      org.omg.CORBA.Object back = peer.string_to_object(orb.object_to_string(obj));
      assertTrue(back._is_equivalent(ref));
      assertTrue(orb.string_to_object(orb.object_to_string(obj))._is_equivalent(obj));
    } finally {
      // destroy runs in finally, so a failed assertion does not leave the peer's listener open for
      // later tests.
      peer.destroy();
    }
  }

  /**
   * The INIT reference as Tobj_BootstrapRemote.sendGetReferences builds it for //127.0.0.1:65000.
   */
  private static final String INIT_IOR = "IOR:0000000000000034"
    + "49444c3a736f6c64617265782e636f6d2f546f626a496e7465726e616c2f496e697469616c5265666572656e6365733a312e3000"
    + "00000001" + "00000000" + "0000001c" + "000100000000000a3132372e302e302e3100fde800000004494e4954";

  @Test
  public void bootstrapInitReferenceRoundTrips() {
    org.omg.CORBA.ORB orb = init(new Properties());
    org.omg.CORBA.Object obj = orb.string_to_object(INIT_IOR);
    Profile profile = profileOf(obj);
    assertEquals("127.0.0.1", profile.getHost());
    assertEquals(65000, profile.getPort());
    assertArrayEquals("INIT".getBytes(), profile.getObjectKey());
    // Answered from the type id: nothing listens on that port.
    assertTrue(obj._is_a("IDL:soldarex.com/TobjInternal/InitialReferences:1.0"));
    // Writing the reference back must reproduce the input string character for character, so the
    // encoder has to lay out every field just as INIT_IOR does.
    assertEquals(INIT_IOR, orb.object_to_string(obj));
  }

  /**
   * Passes only if string_to_object throws a SystemException of exactly this class, not a
   * subclass, with this minor code. A successful parse fails the test with the string as its
   * message.
   */
  private static void assertRefused(org.omg.CORBA.ORB orb, String ior, Class type, int minor) {
    try {
      orb.string_to_object(ior);
      fail(ior);
    } catch (SystemException e) {
      assertEquals(ior, type, e.getClass());
      assertEquals(ior, minor, e.minor);
    }
  }

  @Test
  public void malformedStringifiedReferencesAreRefused() {
    org.omg.CORBA.ORB orb = init(new Properties());
    // The DATA_CONVERSION cases differ by minor code: 3 for a corbaloc string, 2 for an odd count
    // of hex digits (three after the prefix), and 1 for a character that is not a hex digit.
    assertRefused(orb, "corbaloc::127.0.0.1:1/INIT", DATA_CONVERSION.class, 3);
    assertRefused(orb, "IOR:000", DATA_CONVERSION.class, 2);
    assertRefused(orb, "IOR:00x0", DATA_CONVERSION.class, 1);
    // An empty type id followed by a profile count of -1.
    assertRefused(orb, "IOR:00000000000000010000000000ffffffff", MARSHAL.class, 0);
  }

  @Test
  public void sslSettingsWithoutTheLicenceLibraryAreRefused() {
    Properties p = new Properties();
    // Setting ORBminCrypto alone is enough for init to refuse to start the ORB.
    p.put("org.omg.CORBA.ORBminCrypto", "40");
    try {
      init(p);
      fail();
    } catch (NO_PERMISSION e) {
      assertEquals(VMCID.gen(1332), e.minor);
    }
  }
}
