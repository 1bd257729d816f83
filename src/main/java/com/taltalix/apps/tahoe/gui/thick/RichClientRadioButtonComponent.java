/*
 * Configures a radio button from its attributes and joins it to a ButtonGroup shared through the
 * application context under the grp-name attribute. clear deselects every button in that group,
 * not just this one.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientRadioButton;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

	public class RichClientRadioButtonComponent extends RichClientComponent 
	{
		public RichClientRadioButtonComponent()
		{
			field = new RichClientRadioButton();
			field.setParentComponent(this);
		}
		public String getTypeName()
		{
			return "radiobutton";
		}
		
		protected void prepareComponent()
		{
					super.prepareComponent();
					((JRadioButton)field).setSelected(getAttributeAsBoolean("selected"));
					((JRadioButton)field).setText(getAttributeAsString("caption"));
					
					// Only "leading" or "trailing", in any case, change the alignment; other
					// values keep the default.
					if(getAttributeAsString("align") != null){
						if(("leading").equalsIgnoreCase(getAttributeAsString("align"))){
							((JRadioButton)field).setHorizontalAlignment(JRadioButton.LEADING);
						}
						else{
							if(("trailing").equalsIgnoreCase(getAttributeAsString("align"))){
								((JRadioButton)field).setHorizontalAlignment(JRadioButton.TRAILING);
							}
						}
					}
					
					// The first button with a given grp-name creates the group and stores it in
					// the context. Later buttons with the same name find that group and join it,
					// so only one of them can be selected at a time.
					if(getAttributeAsString("grp-name") != null){
						ButtonGroup buttonGroup = (javax.swing.ButtonGroup)field.getApplicationContext().getAttribute(getAttributeAsString("grp-name"));
						if(buttonGroup != null){
									buttonGroup.add((JRadioButton)field.getComponent());
						}
						else{
									ButtonGroup group = new ButtonGroup();
									group.add((JRadioButton)field.getComponent());
									field.getApplicationContext().setAttribute(getAttributeAsString("grp-name"),group);
									
						}
					}
					((RichClientRadioButton)field).setDefaultValue();
		}	
		
		public void setValue(String value)
		{
			((RichClientRadioButton)field).setValue(value);
		}
				
		public String getValue()
		{
			return ((RichClientRadioButton)field).getValue();
		}
		public void clear()
		{
			// When no group is stored under grp-name, clear does nothing.
			ButtonGroup buttonGroup = (javax.swing.ButtonGroup)field.getApplicationContext().getAttribute(getAttributeAsString("grp-name"));
			if(buttonGroup != null)
						{
							
							buttonGroup.add((JRadioButton)field.getComponent());
							buttonGroup.clearSelection();
						}
				
		}
		public void reset()
		{
			((RichClientRadioButton)field).reset();
		}
	}
