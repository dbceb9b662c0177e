/*
 * Tests the Mapz factories that turn a HashMap or TreeMap into its immutable counterpart. The
 * shared mutators list holds one write for each Map mutation path, including writes through the
 * key, value and entry views. assertAllRefused runs each write against a map and expects
 * UnsupportedOperationException with the contents left unchanged. The copies must not follow later
 * changes to their source and must keep a TreeMap's comparator. Passing an already immutable map
 * back to Mapz.immutable is expected to be rejected.
 */
package com.me.devicemanagement.framework.utility.collections.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableHashMap;
import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableTreeMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;
import org.junit.jupiter.api.Test;

class MapzTest {

  /**
   * A fresh mutable ArrayList is returned on each call, so a test can append writes that only its
   * map type has without affecting other tests.
   */
  private static List<Consumer<Map<String, Integer>>> mutators() {
    return new ArrayList<>(Arrays.asList(
        Map::clear,
        m -> m.put("z", 9),
        m -> m.remove("a"),
        m -> m.remove("a", 1),
        m -> m.replace("a", 9),
        m -> m.replace("a", 1, 9),
        m -> m.compute("a", (k, v) -> 9),
        m -> m.computeIfAbsent("z", k -> 9),
        m -> m.computeIfPresent("a", (k, v) -> 9),
        m -> m.merge("a", 9, Integer::sum),
        m -> m.putAll(Collections.singletonMap("z", 9)),
        m -> m.putIfAbsent("z", 9),
        m -> m.replaceAll((k, v) -> 9),
        m -> m.keySet().remove("a"),
        m -> m.values().remove(1),
        m -> m.entrySet().iterator().next().setValue(9)));
  }

  private static void assertAllRefused(Map<String, Integer> map,
      List<Consumer<Map<String, Integer>>> mutators) {
    Map<String, Integer> before = new HashMap<>(map);
    for (Consumer<Map<String, Integer>> mutator : mutators) {
      assertThrows(UnsupportedOperationException.class, () -> mutator.accept(map));
      // Comparing with the copy taken before any write catches a write that partly happened before
      // the exception was thrown.
      assertEquals(before, map);
    }
  }

  @Test
  void immutableHashMapIsADetachedCopyThatRefusesChange() {
    HashMap<String, Integer> source = new HashMap<>();
    source.put("a", 1);
    source.put("b", 2);
    ImmutableHashMap<String, Integer> copy = Mapz.immutable(source);
    // Changed after the copy was made, so the size of 2 below shows the copy does not share
    // storage with source.
    source.put("c", 3);

    assertEquals(2, copy.size());
    assertEquals(Integer.valueOf(2), copy.get("b"));
    assertAllRefused(copy, mutators());
    assertThrows(IllegalArgumentException.class, () -> Mapz.immutable(copy));
  }

  @Test
  void immutableTreeMapKeepsTheComparatorAndRefusesChange() {
    TreeMap<String, Integer> source = new TreeMap<>(Collections.reverseOrder());
    source.put("a", 1);
    source.put("b", 2);
    source.put("c", 3);
    ImmutableTreeMap<String, Integer> copy = Mapz.immutable(source);

    // Reverse order puts c first; reading a, b, c here would mean the comparator had been dropped.
    assertEquals(Arrays.asList("c", "b", "a"), new ArrayList<>(copy.keySet()));
    List<Consumer<Map<String, Integer>>> mutators = mutators();
    // NavigableMap writes that Map lacks; headMap and descendingMap check that views of the copy
    // refuse change too.
    mutators.add(m -> copy.pollFirstEntry());
    mutators.add(m -> copy.pollLastEntry());
    mutators.add(m -> copy.headMap("a").clear());
    mutators.add(m -> copy.descendingMap().pollFirstEntry());
    assertAllRefused(copy, mutators);
    assertThrows(IllegalArgumentException.class, () -> Mapz.immutable(copy));
  }

  @Test
  void buildersFreezeWhatTheFillerPut() {
    // The filler writes into the map from the supplier, and the result is then expected to refuse
    // further puts.
    ImmutableHashMap<String, Integer> hash =
        Mapz.createImmutableHashMap(HashMap::new, m -> m.put("a", 1));
    ImmutableTreeMap<String, Integer> tree = Mapz.createImmutableTreeMap(TreeMap::new, m -> {
      m.put("b", 2);
      m.put("a", 1);
    });

    assertEquals(Collections.singletonMap("a", 1), hash);
    // TreeMap::new gives natural order, so b put before a still reads back as a, b.
    assertEquals(Arrays.asList("a", "b"), new ArrayList<>(tree.keySet()));
    assertThrows(UnsupportedOperationException.class, () -> hash.put("z", 9));
    assertThrows(UnsupportedOperationException.class, () -> tree.put("z", 9));
  }
}
