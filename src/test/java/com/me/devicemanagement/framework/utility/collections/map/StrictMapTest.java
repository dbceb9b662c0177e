/*
 * Tests that StrictMap's put only adds new keys and that its update only replaces existing ones.
 * Other write paths are expected to throw, and equality is expected to hold only against another
 * StrictMap. onPut listeners run in registration order after each successful put or update. The
 * for-each helpers walk entries in the backing map's order, and breakLoop ends a loop early. keys
 * and valuesX are checked to be snapshots that do not follow later puts.
 */
package com.me.devicemanagement.framework.utility.collections.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.me.devicemanagement.framework.utility.collections.CollectionX;
import com.me.devicemanagement.framework.utility.collections.StrictSet;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import org.junit.jupiter.api.Test;

class StrictMapTest {

  /**
   * Builds a map with a, b and c put in that order; each call returns a new map, so two
   * independently built maps can be compared.
   */
  private static StrictMap<String, Integer> abc() {
    StrictMap<String, Integer> map = new StrictMap<>();
    map.put("a", 1);
    map.put("b", 2);
    map.put("c", 3);
    return map;
  }

  @Test
  void putOnlyAddsAndUpdateOnlyReplaces() {
    StrictMap<String, Integer> map = new StrictMap<>();
    assertNull(map.put("a", 1));
    // A second put of a throws and leaves the first value 1 in place.
    assertThrows(IllegalArgumentException.class, () -> map.put("a", 2));
    assertEquals(Integer.valueOf(1), map.get("a"));

    assertEquals(Integer.valueOf(1), map.update("a", 3));
    assertEquals(Integer.valueOf(3), map.get("a"));
    // update on an absent key throws, the mirror of put on a present key.
    assertThrows(IllegalArgumentException.class, () -> map.update("b", 1));

    List<String> supplied = new ArrayList<>();
    // The supplier is run only for an absent key: a is present with 3, so only b's supplier runs
    // and supplied ends as [b].
    map.putIfAbsent("a", () -> {
      supplied.add("a");
      return 9;
    });
    map.putIfAbsent("b", () -> {
      supplied.add("b");
      return 2;
    });
    assertEquals(Arrays.asList("b"), supplied);
    assertEquals(Integer.valueOf(3), map.get("a"));
    assertEquals(Integer.valueOf(2), map.get("b"));

    LinkedHashMap<String, Integer> more = new LinkedHashMap<>();
    more.put("c", 3);
    more.put("a", 8);
    more.put("d", 4);
    // map holds a and b, so in c, a, d the key c is new and a is a duplicate; the checks below
    // expect c added, a kept at 3 and d missing, so putAll adds in order and stops at the first
    // duplicate without undoing earlier entries.
    assertThrows(IllegalArgumentException.class, () -> map.putAll(more));
    assertEquals(Integer.valueOf(3), map.get("c"));
    assertEquals(Integer.valueOf(3), map.get("a"));
    assertEquals(3, map.size());
  }

  @Test
  void removalAndOtherWritesAreRefused() {
    StrictMap<String, Integer> map = abc();
    assertThrows(UnsupportedOperationException.class, () -> map.remove("a"));
    assertThrows(UnsupportedOperationException.class, () -> map.remove("a", 1));
    assertThrows(UnsupportedOperationException.class, map::clear);
    // merge, replace and the value form of putIfAbsent are refused too, so new keys go in only
    // through put and changes only through update.
    assertThrows(UnsupportedOperationException.class, () -> map.merge("a", 1, Integer::sum));
    assertThrows(UnsupportedOperationException.class, () -> map.replace("a", 9));
    assertThrows(UnsupportedOperationException.class, () -> map.replace("a", 1, 9));
    assertThrows(UnsupportedOperationException.class, () -> map.putIfAbsent("z", 9));
    // abc() builds a fresh map, so equality shows that none of the refused calls changed anything.
    assertEquals(abc(), map);
  }

  @Test
  void equalsOnlyAnotherStrictMap() {
    assertEquals(abc(), abc());
    // A HashMap with the same entries is expected to compare unequal, so equality depends on the
    // other side also being a StrictMap.
    assertNotEquals(abc(), new HashMap<>(abc()));
  }

  @Test
  void listenersFireInOrderAfterEachWriteUntilRemoved() {
    StrictMap<String, Integer> map = new StrictMap<>();
    List<String> events = new ArrayList<>();
    BiConsumer<String, Integer> first = (k, v) -> events.add("first " + k + v);
    map.onPut(first);
    // onPut accepts both a key-value listener and a value-only one, and they run in the order they
    // were registered.
    map.onPut(v -> events.add("second " + v));

    map.put("a", 1);
    // The refused put fires no listener, which is why events holds nothing for value 2.
    assertThrows(IllegalArgumentException.class, () -> map.put("a", 2));
    map.update("a", 3);
    // After removal only the value-only listener runs, which gives the single entry second 4.
    map.removeListener(first);
    map.put("b", 4);

    assertEquals(Arrays.asList("first a1", "second 1", "first a3", "second 3", "second 4"),
        events);
  }

  @Test
  void forEachxWalksInOrderAndLetsTheCheckedExceptionOut() {
    StrictMap<String, Integer> map = abc();
    List<String> seen = new ArrayList<>();
    // With the default backing map, the three entries are walked as a, b, c.
    map.forEachx((k, v) -> seen.add(k + v));
    assertEquals(Arrays.asList("a1", "b2", "c3"), seen);

    IOException thrown = new IOException("stop");
    // The IOException thrown inside the consumer is expected to reach the caller as the same
    // object, not wrapped.
    assertSame(thrown, assertThrows(IOException.class, () -> map.forEachx((k, v) -> {
      throw thrown;
    })));
  }

  @Test
  void breakLoopStopsBothEnhancedLoops() {
    StrictMap<String, Integer> map = abc();
    List<String> seen = new ArrayList<>();
    map.enhancedForEach((k, v, controller) -> {
      seen.add(k);
      // Breaking on b still lets b's visit finish, so the first loop records a and b but not c.
      if (k.equals("b")) {
        controller.breakLoop();
      }
    });
    map.enhancedForEachx((k, v, controller) -> {
      seen.add(k);
      // Breaking during the first entry leaves only a recorded by this loop, which gives a, b, a
      // overall.
      controller.breakLoop();
    });
    assertEquals(Arrays.asList("a", "b", "a"), seen);
  }

  @Test
  void suppliedMapIsUsedWithItsOwnOrder() {
    // The supplied TreeMap sorts its keys, so b put before a is walked as a, b.
    StrictMap<String, Integer> map = new StrictMap<>(TreeMap::new);
    map.put("b", 2);
    map.put("a", 1);
    List<String> seen = new ArrayList<>();
    map.forEachx((k, v) -> seen.add(k));
    assertEquals(Arrays.asList("a", "b"), seen);
  }

  @Test
  void snapshotsAndAs() {
    StrictMap<String, Integer> map = abc();
    CollectionX<Integer> values = map.valuesX();
    StrictSet<String> keys = map.keys();
    // Added after keys and valuesX were taken, so their lack of d shows they are snapshots.
    map.put("d", 4);

    assertEquals(Arrays.asList(1, 2, 3), new ArrayList<>(values));
    assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(keys));
    // keys is a StrictSet, so a duplicate add and any removal throw, and its contents stay a, b,
    // c.
    assertThrows(IllegalArgumentException.class, () -> keys.add("a"));
    assertThrows(UnsupportedOperationException.class, () -> keys.remove("a"));
    assertThrows(UnsupportedOperationException.class, keys::clear);
    assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<>(keys));

    List<StrictMap<String, Integer>> handed = new ArrayList<>();
    // as hands the consumer the map instance itself, not a copy.
    map.as(handed::add);
    assertSame(map, handed.get(0));
  }
}
