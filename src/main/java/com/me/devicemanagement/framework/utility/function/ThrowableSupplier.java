/*
 * Supplier whose get may throw the checked exception type X to its caller.
 */
package com.me.devicemanagement.framework.utility.function;

public interface ThrowableSupplier<R, X extends Exception> {

  R get() throws X;
}
