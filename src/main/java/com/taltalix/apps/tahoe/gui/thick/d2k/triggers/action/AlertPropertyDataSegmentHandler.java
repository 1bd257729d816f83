/*
 * Opens an alert dialog when an alert property is named ALERT_ID. The property value picks an
 * alert definition resource, which is loaded into an AlertBean tied to the triggering form, block
 * and component and is then shown modally. Properties with any other name are ignored, and
 * processing continues in every case.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers.action;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.alert.AlertBean;
import com.taltalix.apps.tahoe.gui.thick.alert.AlertDialog;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.IDataSegment;
import com.taltalix.apps.tahoe.gui.thick.d2k.triggers.PropertyDataSegmentHandler;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import org.dalrorel.util.XUtils;

public class AlertPropertyDataSegmentHandler extends PropertyDataSegmentHandler {
	/**
	 * Holds the dialog most recently opened by process0, and stays null until an ALERT_ID property
	 * has been handled.
	 */
	AlertDialog alertDialog = null;

	@Override
	public int process0(RichClientEvent event, IDataSegment dataSegment) {
		String name = dataSegment.getAttribute("name");		
		if ("ALERT_ID".equals(name)) {			
			String alertCode = dataSegment.getAttribute("value");
			AlertBean abean = new AlertBean();
			// Resolve form and block from the component the trigger belongs to
			if (component instanceof IRichClientForm) {
				abean.setForm((IRichClientForm) component);
			}else if(component instanceof IRichClientBlock){
				// A block's direct parent is taken to be its form.
				abean.setForm((IRichClientForm) component.getParent());
				abean.setBlock((IRichClientBlock) component);
			} else {
				// Any other component is taken to sit inside a block within a form, so its block
				// is one level up and its form two levels up.
				abean.setForm((IRichClientForm)component.getParent().getParent());
				abean.setBlock((IRichClientBlock)component.getParent());
				abean.setComponent(component);
			}
			// The alert code becomes the file name, so code "A1" loads
			// /forms/Alert-Repository/definitions/A1.xml.
			abean.load(XUtils.getRootElementFromResource("/forms/Alert-Repository/definitions/" + alertCode + ".xml"));
			alertDialog = new AlertDialog(abean, "ENG", context);
			alertDialog.setModal(true);
			alertDialog.setVisible(true);
		}
		return CONTINUE;
	}
	public void AlertPropertyDataSegmentHandler(){
		alertDialog.setModal(true);
	}
}
