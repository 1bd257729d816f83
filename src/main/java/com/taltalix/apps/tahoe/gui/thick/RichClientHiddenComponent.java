/*
 * Invisible component whose value is the "value" attribute or, when that is null or blank, the
 * "default-value" attribute; reset leaves the component unchanged.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientHiddenField;

	public class RichClientHiddenComponent extends RichClientComponent
	{
		public RichClientHiddenComponent()
		{
			field = new RichClientHiddenField();
			field.setParentComponent(this);
		}
		protected void prepareComponent()
		{
			super.prepareComponent();
			// Hidden after the parent's preparation, so any visibility set there is overridden.
			field.getComponent().setVisible(false);
		}
		public void clear(){
			super.clear();
		}
		public void reset(){
		}
		public String getValue() {
			String value = (String)getAttribute("value");
			if (value == null || value.trim().equals("")) {
				value = (String)getAttribute("default-value");
			}
			return value;
		}
	}
