/*
 * Runs the supplier and returns its value, letting any checked exception it declares pass through
 * unchanged.
 */
package com.me.devicemanagement.framework.utility.code;

import com.me.devicemanagement.framework.utility.function.ThrowableSupplier;

public class CodeStyle {

  public static <R, X extends Exception> R set(ThrowableSupplier<R, X> supplier) throws X {
    return supplier.get();
  }
}
