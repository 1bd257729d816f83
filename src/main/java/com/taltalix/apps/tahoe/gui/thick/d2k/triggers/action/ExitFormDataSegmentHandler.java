/*
 * Handler that adds nothing to DataSegmentHandler; its constructor only calls super.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;

public class ExitFormDataSegmentHandler extends DataSegmentHandler {

  public ExitFormDataSegmentHandler() {
    super();
  }
}
