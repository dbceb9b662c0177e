/*
 * Two-argument consumer whose accept may throw the checked exception type X.
 */
package com.me.devicemanagement.framework.utility.function;

public interface ThrowableBiConsumer<T, U, X extends Exception> {

  void accept(T t, U u) throws X;
}
