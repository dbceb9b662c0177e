/*
 * Turns hash and tree maps into their immutable subclasses, either from an existing map or by
 * building a fresh map with a supplier, filling it with a consumer and then copying it into the
 * immutable type.
 */
package com.me.devicemanagement.framework.utility.collections.map;

import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableHashMap;
import com.me.devicemanagement.framework.utility.collections.map.immutable.ImmutableTreeMap;

import java.util.HashMap;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class Mapz {

  public static <K, V> ImmutableHashMap<K, V> immutable(HashMap<K, V> map) {
    // A map that is already immutable is rejected; any other map is copied, so later changes to
    // the argument do not show in the result.
    if (map instanceof ImmutableHashMap) {
      throw new IllegalArgumentException("Map is already unmodifiable");
    }
    return new ImmutableHashMap<>(map);
  }

  public static <K, V> ImmutableTreeMap<K, V> immutable(TreeMap<K, V> map) {
    if (map instanceof ImmutableTreeMap) {
      throw new IllegalArgumentException("Map is already unmodifiable");
    }
    return new ImmutableTreeMap<>(map);
  }

  public static <M extends HashMap<K, V>, K, V> ImmutableHashMap<K, V> createImmutableHashMap(
      Supplier<M> map, Consumer<M> consumer) {
    // The supplied map is only a scratch space that the result is copied from, and since
    // ImmutableHashMap extends HashMap, the insertion order of a LinkedHashMap supplier is not
    // kept.
    M newMap = map.get();
    consumer.accept(newMap);
    return immutable(newMap);
  }

  public static <M extends TreeMap<K, V>, K, V> ImmutableTreeMap<K, V> createImmutableTreeMap(
      Supplier<M> map, Consumer<M> consumer) {
    M newMap = map.get();
    consumer.accept(newMap);
    return immutable(newMap);
  }
}
