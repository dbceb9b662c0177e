/*
 * Checks that CodeStyle.set returns what its supplier produces, and that it lets the supplier's
 * checked exception out as the very same object, so callers can catch IOException directly.
 */
package com.me.devicemanagement.framework.utility.code;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import org.junit.jupiter.api.Test;

class CodeStyleTest {

  @Test
  void setReturnsTheValueAndLetsTheCheckedExceptionThrough() {
    assertEquals("value", CodeStyle.set(() -> "value"));

    IOException thrown = new IOException("boom");
    assertSame(thrown, assertThrows(IOException.class, () -> CodeStyle.set(() -> {
      throw thrown;
    })));
  }
}
