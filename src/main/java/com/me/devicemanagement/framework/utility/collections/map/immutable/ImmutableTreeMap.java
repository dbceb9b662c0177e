/*
 * Provides a TreeMap copy that throws UnsupportedOperationException on each mutating call,
 * pollFirstEntry and pollLastEntry included. It returns read-only wrappers for its navigable key
 * set, values, entry set, descending map and the ranged sub, head and tail maps. Lookups, ordering
 * and navigation come from the inherited TreeMap code.
 */
package com.me.devicemanagement.framework.utility.collections.map.immutable;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Immutable Tree Map
 */
public class ImmutableTreeMap<K, V> extends TreeMap<K, V> implements ImmutableNavigableMap<K, V> {

    public ImmutableTreeMap(TreeMap<K, V> map) {
        // The argument's static type is a SortedMap, so TreeMap's SortedMap constructor is chosen
        // and the copy keeps the source's comparator: a reverse-order source still iterates from
        // the largest key down.
        super(map);
    }

    @Override
    public void clear() {
        throw immutableException();
    }

    @Override
    public Map.Entry<K, V> pollFirstEntry() {
        // Polling removes the entry it returns, so it is blocked like remove.
        throw immutableException();
    }

    @Override
    public Map.Entry<K, V> pollLastEntry() {
        throw immutableException();
    }

    @Override
    public V put(K key, V value) {
        throw immutableException();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        throw immutableException();
    }

    @Override
    public V remove(Object key) {
        throw immutableException();
    }

    @Override
    public V replace(K key, V value) {
        throw immutableException();
    }

    @Override
    public boolean replace(K key, V oldValue, V newValue) {
        throw immutableException();
    }

    @Override
    public void replaceAll(BiFunction<? super K, ? super V, ? extends V> remapper) {
        throw immutableException();
    }

    @Override
    public V compute(K key, BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        throw immutableException();
    }

    @Override
    public V computeIfAbsent(K key, Function<? super K, ? extends V> mappingFunction) {
        throw immutableException();
    }

    @Override
    public V computeIfPresent(K key,
        BiFunction<? super K, ? super V, ? extends V> remappingFunction) {
        throw immutableException();
    }

    @Override
    public V merge(K key, V value,
        BiFunction<? super V, ? super V, ? extends V> remappingFunction) {
        throw immutableException();
    }

    @Override
    public V putIfAbsent(K key, V value) {
        throw immutableException();
    }

    @Override
    public boolean remove(Object key, Object value) {
        throw immutableException();
    }

    /**
     * The views and sub-maps are read-only, so no entry can be removed, polled or set through them.
     */
    @Override
    public NavigableSet<K> navigableKeySet() {
        return Collections.unmodifiableNavigableSet(super.navigableKeySet());
    }

    @Override
    public Collection<V> values() {
        return Collections.unmodifiableCollection(super.values());
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // This uses the same entry wrapping as ImmutableHashMap: going through
        // Collections.unmodifiableMap makes each entry's setValue throw, which an unmodifiable set
        // around super.entrySet() would not.
        return Collections.unmodifiableMap(new AbstractMap<K, V>() {
            @Override
            public Set<Map.Entry<K, V>> entrySet() {
                // Reaches TreeMap's entrySet directly, because this.entrySet() would call the
                // override again.
                return ImmutableTreeMap.super.entrySet();
            }
        }).entrySet();
    }

    @Override
    public NavigableMap<K, V> descendingMap() {
        // Without the wrapper the descending view would write through to this map, since TreeMap's
        // views are backed by it.
        return Collections.unmodifiableNavigableMap(super.descendingMap());
    }

    @Override
    public NavigableMap<K, V> subMap(K fromKey, boolean fromInclusive, K toKey,
        boolean toInclusive) {
        // Range views are live windows onto this map, so each one is wrapped: subMap(2, true, 5,
        // false) over keys 1 to 6 shows 2, 3 and 4, all read-only.
        return Collections.unmodifiableNavigableMap(
            super.subMap(fromKey, fromInclusive, toKey, toInclusive));
    }

    @Override
    public NavigableMap<K, V> headMap(K toKey, boolean inclusive) {
        return Collections.unmodifiableNavigableMap(super.headMap(toKey, inclusive));
    }

    @Override
    public NavigableMap<K, V> tailMap(K fromKey, boolean inclusive) {
        return Collections.unmodifiableNavigableMap(super.tailMap(fromKey, inclusive));
    }

    private UnsupportedOperationException immutableException() {
        return new UnsupportedOperationException("This is an immutable properties object");
    }
}
