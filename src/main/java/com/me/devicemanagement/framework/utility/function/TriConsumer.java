/*
 * Three-argument consumer without checked exceptions; EnhancedForEach adapts it to the throwing
 * form.
 */
package com.me.devicemanagement.framework.utility.function;

public interface TriConsumer<T, U, V> {

  void accept(T t, U u, V v);
}
