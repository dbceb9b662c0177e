package com.me.devicemanagement.framework.utility.collections.map.immutable;

import java.util.Map;

/**
 * Marker interface for read-only maps; it adds no methods to Map.
 */
public interface ImmutableMap<K, V> extends Map<K, V> {

}
