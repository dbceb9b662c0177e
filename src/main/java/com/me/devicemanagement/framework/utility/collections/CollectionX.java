/*
 * Adds no members to Collection; it only gives implementations such as LinkedListX a shared type.
 */
package com.me.devicemanagement.framework.utility.collections;

import java.util.Collection;

public interface CollectionX<E> extends Collection<E> {

}
