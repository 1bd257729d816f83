/*
 * Handles alert parameter segments with the inherited ParameterDataSegmentHandler behavior,
 * unchanged.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ParameterDataSegmentHandler;

public class AlertParameterDataSegmentHandler extends ParameterDataSegmentHandler {
}
