/*
 * Opens another form once a callform segment has been processed. One named form is shown in its
 * own fixed-size modal risk block dialog. Any other form is called as a subform, and the segment's
 * nested parameters are passed to it as a name-to-value table. That subform call goes to the risk
 * block data handler when the context holds one, and otherwise to the rich client data handler.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RiskBlockRenderer;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.DataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;
import com.taltalix.apps.tahoe.gui.thick.risk.RiskBlockDataHandler;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;

public class CallFormDataSegmentHandler extends DataSegmentHandler {

	/**
	 * This table belongs to the handler instance and is not cleared here, so entries from an
	 * earlier call stay in it unless a later call reuses the same parameter names.
	 */
	Hashtable ht=new Hashtable();
	public int postProcess(RichClientEvent event, IDataSegment dataSegment)
	{
		// The segment must carry a name attribute, because the comparison below is called on this
		// value.
		String callFormName = dataSegment.getAttribute("name");
		// The risk block form is shown in its own dialog
		if(callFormName.equals("PGIT6_03"))
		{
			RiskBlockRenderer rendererDialog = new RiskBlockRenderer(context);
			rendererDialog.showRiskDialog();
			
			rendererDialog.setModal(true);
			
			rendererDialog.setTitle("Risk Block");
			rendererDialog.setLocation(0, 108); 
			// The dialog is placed at (0, 108) with a size of 1024 by 599 pixels.
			rendererDialog.setSize(new Dimension(1024, 599));
			rendererDialog.setVisible(true);
			rendererDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		}
		else {
			Enumeration e = dataSegment.getInnerSegments().elements();
			while (e.hasMoreElements()) {
				 IDataSegment param=(IDataSegment) e.nextElement();
				 String paramKey=param.getAttribute("name");
				 String paramValue=param.getAttribute("value");
				 // Hashtable rejects null values, so a parameter with no value is passed as an
				 // empty string. For the same reason each parameter also needs a name.
				 if (paramValue == null) {
					 paramValue="";
					}
				 
				ht.put(paramKey, paramValue);
			}
			
			// A risk block data handler in the context takes precedence over the rich client data
			// handler.
			if(context.getAttribute("current.riskblock.datahandler")!=null)
			{
				RiskBlockDataHandler rbDataHandler=(RiskBlockDataHandler) context.getAttribute("current.riskblock.datahandler");
				rbDataHandler.callSubForm(callFormName,ht);
			}
			else
			{
				RichClientDataHandler rcDataHandler=(RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
				rcDataHandler.callSubForm(callFormName,ht);
			}
		}
		
		return CONTINUE;
	}

}
