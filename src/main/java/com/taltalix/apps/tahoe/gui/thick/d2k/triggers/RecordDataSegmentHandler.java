/*
 * Handler for record segments; it adds nothing to DataSegmentHandler.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

public class RecordDataSegmentHandler extends DataSegmentHandler {

}
