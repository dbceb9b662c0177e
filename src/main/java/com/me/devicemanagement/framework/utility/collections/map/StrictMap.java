/*
 * Wraps a map, by default a LinkedHashMap, so that put only adds new keys and update only replaces
 * existing ones, while remove, clear, merge, replace and the standard putIfAbsent throw. Both put
 * and update go through forcePut, which writes to the backing map and then calls each registered
 * listener with the key and value, in registration order. Reads, views, replaceAll and the compute
 * family go straight to the backing map without passing through forcePut, so they neither check
 * keys nor notify listeners. Iteration helpers hand off to an EnhancedForEach built around this
 * map.
 */
package com.me.devicemanagement.framework.utility.collections.map;

import com.me.devicemanagement.framework.utility.collections.CollectionX;
import com.me.devicemanagement.framework.utility.collections.LinkedListX;
import com.me.devicemanagement.framework.utility.collections.StrictSet;
import com.me.devicemanagement.framework.utility.function.ThrowableBiConsumer;
import com.me.devicemanagement.framework.utility.function.ThrowableTriConsumer;
import com.me.devicemanagement.framework.utility.function.TriConsumer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class StrictMap<K, V> implements Map<K, V> {

  /**
   * Backing map holding the entries; with the supplier constructor it can be any map type, which
   * then decides iteration order and null handling.
   */
  private final Map<K, V> instance;

  private final EnhancedForEach<StrictMap<K, V>, K, V> enhancedForEach = new EnhancedForEach<>(this);

  /**
   * Put listeners, run in the order they were added by eventOccurred after each put or update.
   */
  private final List<BiConsumer<K, V>> listeners = new LinkedList<>();

  public StrictMap(int initialCapacity, float loadFactor) {
    instance = new LinkedHashMap<K, V>(initialCapacity, loadFactor);
  }

  public StrictMap(int initialCapacity) {
    instance = new LinkedHashMap<K, V>(initialCapacity);
  }

  public StrictMap() {
    instance = new LinkedHashMap<K, V>();
  }

  public StrictMap(Map<? extends K, ? extends V> map) {
    instance = new LinkedHashMap<>(map);
  }

  public StrictMap(int initialCapacity, float loadFactor, boolean accessOrder) {
    // With accessOrder true, each get moves the key that was read to the end of the iteration
    // order.
    instance = new LinkedHashMap<K, V>(initialCapacity, loadFactor, accessOrder);
  }

  public StrictMap(Supplier<Map<K, V>> map) {
    // Keeps the supplied map itself rather than a copy, so if the supplier hands out a map held
    // elsewhere, changes made there show here.
    instance = map.get();
  }

  private V forcePut(K key, V value) {
    // The backing map is written before the listeners run, so a listener already sees the new
    // value; if a listener throws, the write stays and the later listeners are skipped.
    V previous = instance.put(key, value);
    eventOccurred(key, value);
    return previous;
  }

  @Override
  public int size() {
    return instance.size();
  }

  @Override
  public boolean isEmpty() {
    return instance.isEmpty();
  }

  @Override
  public boolean containsKey(Object key) {
    return instance.containsKey(key);
  }

  @Override
  public boolean containsValue(Object value) {
    return instance.containsValue(value);
  }

  @Override
  public V get(Object key) {
    return instance.get(key);
  }

  @Override
  public V put(K key, V value) {
    // A key mapped to null still counts as present, so put(k, x) after put(k, null) throws.
    if (instance.containsKey(key)) {
      throw new IllegalArgumentException("Key already present : " + key);
    }
    return forcePut(key, value);
  }

  @Override
  public V remove(Object key) {
    throw new UnsupportedOperationException("Remove operation not supported");
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    // Each entry goes through put in the argument's iteration order, so a duplicate key fails
    // partway: with keys a then b where b already exists, a is added and its listeners fire before
    // the exception.
    map.forEach(this::put);
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException("Clear operation not supported");
  }

  @Override
  public Set<K> keySet() {
    // Returns the backing map's own view, not a copy.
    return instance.keySet();
  }

  @Override
  public Collection<V> values() {
    return instance.values();
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return instance.entrySet();
  }

  @Override
  public boolean equals(Object other) {
    // Only an object of exactly the same runtime class can be equal, so a plain map or a subclass
    // with the same entries compares unequal.
    if (other != null && other.getClass() == this.getClass()) {
      return instance.equals(((StrictMap<?, ?>) other).instance);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return instance.hashCode();
  }

  @Override
  public V getOrDefault(Object key, V defaultValue) {
    return instance.getOrDefault(key, defaultValue);
  }

  @Override
  public void forEach(BiConsumer<? super K, ? super V> biConsumer) {
    instance.forEach(biConsumer);
  }

  @Override
  public void replaceAll(BiFunction<? super K, ? super V, ? extends V> remapper) {
    // Values change in place here with no listener call.
    instance.replaceAll(remapper);
  }

  @Override
  public V putIfAbsent(K key, V value) {
    throw new UnsupportedOperationException("PutIfAbsent operation not supported");
  }

  @Override
  public boolean remove(Object key, Object value) {
    throw new UnsupportedOperationException("Remove operation not supported");
  }

  @Override
  public boolean replace(K key, V oldValue, V newValue) {
    throw new UnsupportedOperationException("Replace operation not supported");
  }

  @Override
  public V replace(K key, V value) {
    throw new UnsupportedOperationException("Replace operation not supported");
  }

  @Override
  public V computeIfAbsent(K key, Function<? super K, ? extends V> mappingFunction) {
    // A new key added this way skips the duplicate check and the listeners.
    return instance.computeIfAbsent(key, mappingFunction);
  }

  @Override
  public V computeIfPresent(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
    return instance.computeIfPresent(key, remappingFunction);
  }

  @Override
  public V compute(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
    // Under the Map contract a remapping function that returns null removes the key, even though
    // remove itself throws.
    return instance.compute(key, remappingFunction);
  }

  @Override
  public V merge(K key, V value, BiFunction<? super V, ? super V, ? extends V> remappingFunction) {
    throw new UnsupportedOperationException("Merge operation not supported");
  }

  public V update(K key, V value) {
    // The mirror of put: only an existing key may be written, and its previous value is returned.
    if (!instance.containsKey(key)) {
      throw new IllegalArgumentException("Key not present : " + key);
    }
    return forcePut(key, value);
  }

  public V putIfAbsent(K key, Supplier<V> valueSupplier) {
    // The supplier runs only when the key is absent; put then returns the previous value, which is
    // null because the key was absent, so the result is null in both branches.
    if (!containsKey(key)) {
      return put(key, valueSupplier.get());
    }
    return null;
  }

  public <X extends Exception> void forEachx(ThrowableBiConsumer<K, V, X> consumer) throws X {
    enhancedForEach.forEachx(consumer);
  }

  public void enhancedForEach(TriConsumer<K, V, ForEachController> consumer) {
    enhancedForEach.enhancedForEach(consumer);
  }


  public <X extends Exception> void enhancedForEachx(
      ThrowableTriConsumer<K, V, ForEachController, X> consumer) throws X {
    enhancedForEach.enhancedForEachx(consumer);
  }

  public void as(Consumer<StrictMap<K, V>> consumer) {
    consumer.accept(this);
  }

  public void onPut(BiConsumer<K, V> listener) {
    listeners.add(listener);
  }

  public void onPut(Consumer<V> listener) {
    listeners.add((k, v) -> listener.accept(v));
  }

  public void removeListener(BiConsumer<K, V> listener) {
    // Removes the first listener equal to the given one, so a lambda is only found by the same
    // reference that was registered.
    listeners.remove(listener);
  }

  private void eventOccurred(K k, V v) {
    listeners.forEach(listener -> listener.accept(k, v));
  }

  public CollectionX<V> valuesX() {
    // Wraps the current values in a new LinkedListX on each call.
    return new LinkedListX<>(instance.values());
  }

  public StrictSet<K> keys() {
    return new StrictSet<>(instance.keySet());
  }
}
