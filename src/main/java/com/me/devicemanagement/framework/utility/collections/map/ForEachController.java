package com.me.devicemanagement.framework.utility.collections.map;

/**
 * Handed to the consumer of an enhanced for-each so that it can stop the loop.
 */
public class ForEachController {

  /**
   * Only the shown code sets this, and only to true. It is never reset.
   */
  boolean broken;

  /**
   * Ends the loop once the current entry is done.
   */
  public void breakLoop() {
    broken = true;
  }
}
