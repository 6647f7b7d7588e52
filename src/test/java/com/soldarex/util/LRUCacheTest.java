/*
 * Checks LRUCache's capacity limit and eviction order, the results of get, put and remove, and the
 * enumeration of values.
 */
package com.soldarex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LRUCacheTest {

  @Test
  public void evictsTheEntryNotUsedSinceTheClockPassed() {
    LRUCache cache = new LRUCache(2);
    cache.put("a", "A");
    cache.put("b", "B");
    // Reading "a" marks it as used. The put of "c" then evicts "b", the entry not read since.
    assertEquals("A", cache.get("a"));
    cache.put("c", "C");
    assertNull(cache.get("b"));
    assertEquals("A", cache.get("a"));
    assertEquals("C", cache.get("c"));
    assertEquals(2, cache.size());
  }

  @Test
  public void missReplaceAndRemove() {
    LRUCache cache = new LRUCache(3);
    assertNull(cache.get("x"));
    assertNull(cache.put("x", "1"));
    // put answers the value it replaced, or null for a new key, as the line above shows.
    assertEquals("1", cache.put("x", "2"));
    assertEquals(1, cache.size());
    assertEquals("2", cache.remove("x"));
    assertNull(cache.remove("x"));
    assertEquals(0, cache.size());
    cache.put("y", "Y");
    assertEquals("Y", cache.get("y"));
  }

  @Test
  public void equalValuesUnderTwoKeysAreBothEnumerated() {
    LRUCache cache = new LRUCache(3);
    cache.put("a", "same");
    cache.put("b", "same");
    // elements yields one value per key, so two equal values appear twice.
    java.util.Enumeration e = cache.elements();
    int n = 0;
    for (; e.hasMoreElements(); n++)
      assertEquals("same", e.nextElement());
    assertEquals(cache.size(), n);
  }
}
