package com.me.devicemanagement.framework.utility.collections.map.immutable;

import java.util.NavigableMap;

/**
 * Marker that combines NavigableMap with ImmutableMap and adds no methods of its own.
 */
public interface ImmutableNavigableMap<K, V> extends NavigableMap<K, V>, ImmutableMap<K, V> {

}
