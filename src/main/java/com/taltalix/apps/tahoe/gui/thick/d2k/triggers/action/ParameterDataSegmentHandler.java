package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;

/**
 * Handler that adds nothing to DataSegmentHandler; its constructor only calls super.
 */
public class ParameterDataSegmentHandler extends DataSegmentHandler {

  public ParameterDataSegmentHandler() {
    super();
  }
}
