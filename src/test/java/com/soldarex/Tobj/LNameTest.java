/*
 * Exercises LName and LNameComponent through the string and IDL forms, insertion, deletion and
 * equality, then checks which calls refuse with NoComponent, InvalidName or NotImplemented.
 */
package com.soldarex.Tobj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.omg.CosNaming.NameComponent;

public class LNameTest {

  private static LNameComponent component(String id, String kind) throws Exception {
    LNameComponent c = LNameComponent.create_lname_component();
    c.set_id(id);
    c.set_kind(kind);
    return c;
  }

  @Test
  public void buildsEditsComparesAndConvertsNames() throws Exception {
    LName parsed = LName.create_lname();
    // The string form is a count followed by id/kind pairs. Component indexes start at 1, so
    // get_component(2) is the second and last component.
    parsed.string_to_lname("2 bank svc teller obj");
    assertEquals(2, parsed.num_components());
    assertEquals("teller", parsed.get_component(2).get_id());

    LName built = LName.create_lname();
    built.from_idl_form(new NameComponent[] {
        new NameComponent("bank", "svc"), new NameComponent("teller", "obj") });
    assertTrue(built.equal(parsed));

    // insert_component leaves built unchanged and answers a new name. Inserting at 1 places the
    // component second, as the string and the delete at 2 both show.
    LName longer = built.insert_component(1, component("branch", "dir"));
    assertEquals(2, built.num_components());
    // lname_to_string ends every pair with a space, the last one included.
    assertEquals("3 bank svc branch dir teller obj ", longer.lname_to_string());
    assertFalse(longer.equal(built));
    // delete_component changes longer itself and answers the removed component.
    assertEquals("branch", longer.delete_component(2).get_id());
    assertTrue(longer.equal(built));

    NameComponent[] idl = parsed.to_idl_form();
    assertEquals("teller", idl[1].id);
    assertEquals("obj", idl[1].kind);
    LName back = LName.create_lname();
    back.from_idl_form(idl);
    assertTrue(back.equal(parsed));
    assertTrue(back.match(idl));
    // A null kind does not equal "obj", even though the ids match.
    assertFalse(component("teller", null).equal(component("teller", "obj")));
  }

  @Test
  public void refusesMissingComponentsEmptyNamesAndOrdering() throws Exception {
    LName name = LName.create_lname();
    name.string_to_lname("1 a b");
    // On a one-component name, both 0 and 2 lie outside the valid range 1..1.
    for (long i : new long[] { 0, 2 }) {
      try {
        name.get_component(i);
        fail("get " + i);
      } catch (NoComponent expected) {
      }
      try {
        name.delete_component(i);
        fail("delete " + i);
      } catch (NoComponent expected) {
      }
    }
    try {
      name.insert_component(2, component("c", "d"));
      fail("insert past the end");
    } catch (NoComponent expected) {
    }
    try {
      LName.create_lname().to_idl_form();
      fail("empty name");
    } catch (InvalidName expected) {
    }
    try {
      name.less_than(name);
      fail("less_than");
    } catch (NotImplemented expected) {
    }
  }
}
