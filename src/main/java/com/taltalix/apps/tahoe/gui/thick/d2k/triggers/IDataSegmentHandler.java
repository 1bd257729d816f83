/*
 * Contract for handlers that act on a data segment for an event and return an int status code.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public interface IDataSegmentHandler {
  public abstract int process(RichClientEvent evt, IDataSegment dataSegment);

}
