/*
 * Turns LinkedHashSet's false return for a duplicate add into an exception, and makes remove and
 * clear throw.
 */
package com.me.devicemanagement.framework.utility.collections;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Set that refuses an element already present and refuses removal, keeping insertion order.
 */
public class StrictSet<E> extends LinkedHashSet<E> {

  public StrictSet(Collection<? extends E> collection) {
    super(collection);
  }

  @Override
  public boolean add(E e) {
    // super.add returns false only when an equal element is present, so the set stays unchanged
    // and a successful add always returns true.
    if (!super.add(e)) {
      throw new IllegalArgumentException("Element already present : " + e);
    }
    return true;
  }

  @Override
  public boolean remove(Object o) {
    // Throws whether or not the object is in the set.
    throw new UnsupportedOperationException("Remove operation not supported");
  }

  @Override
  public void clear() {
    throw new UnsupportedOperationException("Clear operation not supported");
  }
}
