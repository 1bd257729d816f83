/*
 * Handles "alert" segments with the inherited DataSegmentHandler behavior and adds nothing of its
 * own.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;

public class AlertDataSegmentHandler extends DataSegmentHandler {
}
