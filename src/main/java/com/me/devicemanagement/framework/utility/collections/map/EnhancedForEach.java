package com.me.devicemanagement.framework.utility.collections.map;

import com.me.devicemanagement.framework.utility.function.ThrowableBiConsumer;
import com.me.devicemanagement.framework.utility.function.ThrowableTriConsumer;
import com.me.devicemanagement.framework.utility.function.TriConsumer;

import java.util.Map;

/**
 * Walks the entries of a map in the map's own order. The map is read only when a loop runs, so
 * this can be built before the map is set up.
 */
public class EnhancedForEach<M extends Map<K, V>, K, V> {

  private final M map;

  public EnhancedForEach(M map) {
    this.map = map;
  }

  /**
   * Ignores the controller, so every entry is visited unless the consumer throws.
   */
  public <X extends Exception> void forEachx(ThrowableBiConsumer<K, V, X> consumer) throws X {
    enhancedForEachx((key, value, controller) -> consumer.accept(key, value));
  }

  /**
   * No entry is visited after the one during which the consumer calls breakLoop.
   */
  public <X extends Exception> void enhancedForEachx(
      ThrowableTriConsumer<K, V, ForEachController, X> consumer) throws X {
    // A new controller for each loop, so a break in one call never carries into the next.
    ForEachController controller = new ForEachController();
    for (Map.Entry<K, V> entry : map.entrySet()) {
      consumer.accept(entry.getKey(), entry.getValue(), controller);
      // Checked only after the consumer returns, so the entry that called breakLoop is still fully
      // handled.
      if (controller.broken) {
        return;
      }
    }
  }

  public void enhancedForEach(TriConsumer<K, V, ForEachController> consumer) {
    // TriConsumer throws nothing checked, so X is inferred as RuntimeException and callers need no
    // throws clause.
    enhancedForEachx(consumer::accept);
  }
}
