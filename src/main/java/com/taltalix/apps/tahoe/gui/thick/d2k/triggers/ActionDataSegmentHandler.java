/*
 * Subclass of DataSegmentHandler that adds or overrides no member.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class ActionDataSegmentHandler extends DataSegmentHandler {
}
