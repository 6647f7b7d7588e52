/*
 * Checks that OrbSecurityCurrentImpl answers the caller's user and client from the thread context
 * set through CommonThreadStorage, whether or not a token is given, and that it refuses once
 * invalidated.
 */
package com.soldarex.Tobj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soldarex.util.VMCID;
import com.soldarex.weblogic.CommonThreadStorage;
import com.soldarex.weblogic.ThreadContext;

import java.util.Hashtable;

import org.junit.Test;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.ORB;
import org.omg.Security.AttributeType;
import org.omg.Security.ExtensibleFamily;
import org.omg.Security.SecAttribute;

/** The server-side security current, on the server framework stand-in's thread context. */
public class OrbSecurityCurrentImplTest {

  /**
   * Uses family 1 with the given type. Types 2 and 3 yield the user and then the client, as the
   * assertions below show.
   */
  static AttributeType type(int t) {
    AttributeType a = new AttributeType();
    a.attribute_family = new ExtensibleFamily();
    a.attribute_family.family = 1;
    a.attribute_type = t;
    return a;
  }

  /**
   * Joins the values with single spaces, so the values alice and teller give "alice teller".
   */
  static String values(SecAttribute[] attrs) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < attrs.length; i++)
      b.append(i == 0 ? "" : " ").append(new String(attrs[i].value));
    return b.toString();
  }

  @Test
  public void callerAttributesComeFromTheThreadContextUntilInvalidated() {
    AttributeType[] userAndClient = { type(2), type(3) };
    ThreadContext ctx = CommonThreadStorage.getContext();
    Hashtable token = new Hashtable();
    token.put("PRINCIPAL_NAME", "alice");
    token.put("CLIENT_NAME", "teller");
    // Both the token and the arguments name alice and teller, so either source gives the same
    // answer.
    ctx.setClient(new int[] { 1, 2, 3, 4 }, "alice", "teller", token);
    OrbSecurityCurrentImpl current = new OrbSecurityCurrentImpl(ORB.init(), true);
    assertEquals("alice teller", values(current.get_attributes(userAndClient)));

    // A caller without a token: the server resolves its client id.
    ctx.setClient(new int[] { 5, 6, 7, 8 }, "bob", "branch", null);
    assertEquals("bob branch", values(current.get_attributes(userAndClient)));

    // After invalidate, every get_attributes throws BAD_INV_ORDER, with the minor code that
    // VMCID.gen builds from 1287.
    current.invalidate();
    try {
      current.get_attributes(userAndClient);
      fail();
    } catch (BAD_INV_ORDER e) {
      assertEquals(VMCID.gen(1287), e.minor);
    }
  }
}
