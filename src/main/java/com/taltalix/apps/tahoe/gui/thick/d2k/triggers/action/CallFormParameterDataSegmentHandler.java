/*
 * Handles callform parameter segments with the inherited ParameterDataSegmentHandler behavior,
 * unchanged.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.ParameterDataSegmentHandler;

public class CallFormParameterDataSegmentHandler extends
		ParameterDataSegmentHandler {
}
