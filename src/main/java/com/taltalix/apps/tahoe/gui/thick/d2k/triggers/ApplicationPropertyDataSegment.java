/*
 * A property segment nested under application, keyed internally as application-property, which
 * prepare0 fills from the context's $APPLICATION$ attributes.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class ApplicationPropertyDataSegment extends PropertyDataSegment {

	public String getName() {
		return "property";
	}
	
	public String getInternalName() {
		return "application-property";
	}
	
	public void prepare0(RichClientEvent event) {
		System.out.println("\n\n Inside the prepare0 block");
		// A property named LANG reads context attribute $APPLICATION$.LANG; when that is null, the
		// segment's value is left as it was.
		String propertyName = "$APPLICATION$." + getAttribute("name");
		String propertyValue = (String) context.getAttribute(propertyName);

		if(propertyValue != null) {
			setAttribute("value", propertyValue);
		}
	}

}
