/*
 * Provides a HashMap copy in which each mutating method throws UnsupportedOperationException, and
 * whose key, value and entry views are wrapped read-only so they cannot change it either. The
 * constructor copies the given map once, and from then on reads come from the inherited HashMap
 * code.
 */
package com.me.devicemanagement.framework.utility.collections.map.immutable;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Immutable Hash Map
 */
public class ImmutableHashMap<K, V> extends HashMap<K, V> implements ImmutableMap<K, V> {

    public ImmutableHashMap(HashMap<K, V> map) {
        // Copies the given map's entries; the argument is not kept, so later changes to it do not
        // reach this map.
        super(map);
    }

    @Override
    public void clear() {
        throw immutableException();
    }

    @Override
    public V put(K key, V value) {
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
    public void putAll(Map<? extends K, ? extends V> map) {
        throw immutableException();
    }

    @Override
    public V putIfAbsent(K key, V value) {
        throw immutableException();
    }

    @Override
    public void replaceAll(BiFunction<? super K, ? super V, ? extends V> remapper) {
        throw immutableException();
    }

    @Override
    public boolean remove(Object key, Object value) {
        throw immutableException();
    }

    /**
     * The views are read-only, so no key, value or entry can be removed or set through them.
     */
    @Override
    public Set<K> keySet() {
        return Collections.unmodifiableSet(super.keySet());
    }

    @Override
    public Collection<V> values() {
        return Collections.unmodifiableCollection(super.values());
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        // Wrapping super.entrySet() in Collections.unmodifiableSet would still let Entry.setValue
        // write through, whereas an unmodifiable map's entrySet wraps each entry so that setValue
        // throws too. The anonymous AbstractMap exists only to hand the inherited entry set to
        // that wrapper.
        return Collections.unmodifiableMap(new AbstractMap<K, V>() {
            @Override
            public Set<Map.Entry<K, V>> entrySet() {
                // Calls HashMap's own entrySet, because calling this.entrySet() here would recurse
                // back into the override.
                return ImmutableHashMap.super.entrySet();
            }
        }).entrySet();
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw immutableException()
     * and the compiler sees that the method ends there.
     */
    private UnsupportedOperationException immutableException() {
        return new UnsupportedOperationException("This map is immutable");
    }

}
