/*
 * Moves the current form to the block named by the segment's blockname attribute. When the form
 * has that block, a control block is opened in a new CallCanvas. Any other block on the form is
 * focused after any open modal canvas is closed. A block the form lacks goes to the data handler's
 * callCommonBlock when its name contains ACCOUNT. Otherwise it is opened as a canvas item, with
 * execute-query set when the parent holds an executequery segment. Every path returns CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.CallCanvas;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.TriggerUtils;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class GoBlockDataSegmentHandler extends DataSegmentHandler {
	/**
	 * Canvas from the latest call, either newly created or taken from the form; each call that
	 * touches it overwrites it.
	 */
	CallCanvas callCanvas;

	public GoBlockDataSegmentHandler() {
		super();
	}

	protected int process0(RichClientEvent event, IDataSegment dataSegment) {
		String blockName = dataSegment.getAttribute("blockname");
		String prefix = (String) context
				.getAttribute("$GLOBAL$.M_PREFIX");
		String formName = currentForm.getIdentifier();
		System.out.println("\n\n The form name and block name are"+ blockName+ "  " + formName);
		IRichClientBlock richClientBlock = currentForm
				.findBlockByName(blockName);
		if (richClientBlock != null) {
			if (TriggerUtils.isControlBlock(blockName)) {
				callCanvas = new CallCanvas();
				callCanvas.setContext(context);
				callCanvas.setCurrentForm(currentForm);
				// The form is marked modal-open with this canvas before the block is handed to it.
				currentForm.setModalWindowOpen(true, callCanvas);
				callCanvas.setCallCanvasBlock(richClientBlock);
				currentForm.getControlBlock(blockName);
			} else {
				// A modal canvas that is still open is closed before the ordinary block takes
				// focus.
				if (currentForm.getModalWindowOpen()) {
					callCanvas = currentForm.getCallCanvas();
					callCanvas.closeDialog();
				}
				richClientBlock.focus();
			}
		} else {
			// Matching is by substring and is case-sensitive, so any block name containing ACCOUNT
			// takes this path.
			if (blockName.contains("ACCOUNT")) {
				prefix = context.getAttribute("$GLOBAL$.M_PREFIX").toString();
				RichClientDataHandler rcDataHandler = (RichClientDataHandler) context
						.getAttribute("current.richclient.datahandler");
				rcDataHandler.callCommonBlock(blockName, prefix);
			} else {
				callCanvas = new CallCanvas();
				IDataSegment[] executeQuerySegments = dataSegment
						.getParentSegment().findInnerSegmentsByType(
								"executequery");
				// Each inner segment of type executequery whose internal name equals
				// "executequery", ignoring case, turns query execution on; this is set before
				// callCanvasItem runs.
				for (int i = 0; i < executeQuerySegments.length; i++) {
					System.out.println("GoBlockDataSegmentHandler.process0()"
							+ executeQuerySegments[i].getInternalName());
					if (executeQuerySegments[i].getInternalName()
							.equalsIgnoreCase("executequery")) {
						callCanvas.setExecuteQuery(true);
					}
				}
				callCanvas.setContext(context);
				callCanvas.setCurrentForm(currentForm);
				currentForm.setModalWindowOpen(true, callCanvas);
				callCanvas.callCanvasItem(blockName, formName);
			}
		}
		return CONTINUE;
	}
}
