/*
 * A LinkedList that is also a CollectionX, built from an existing collection's elements.
 */
package com.me.devicemanagement.framework.utility.collections;

import java.util.Collection;
import java.util.LinkedList;

public class LinkedListX<E> extends LinkedList<E> implements CollectionX<E> {

  public LinkedListX(Collection<? extends E> collection) {
    super(collection);
  }
}
