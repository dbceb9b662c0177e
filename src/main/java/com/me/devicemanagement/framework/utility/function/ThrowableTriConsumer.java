/*
 * Three-argument consumer whose accept may throw the checked exception type X.
 */
package com.me.devicemanagement.framework.utility.function;

public interface ThrowableTriConsumer<T, U, V, X extends Exception> {

  void accept(T t, U u, V v) throws X;
}
