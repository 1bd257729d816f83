/*
 * Configures a label from its attributes. prepareComponent sets the tooltip and the mandatory
 * colour, then setDefaultSize applies size, location, caption, alignment and visibility and
 * repaints. Each setting is applied only when its attributes are present, so absent ones leave the
 * field as it was.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.GUIConstants;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientLabelField;

import javax.swing.JLabel;

	public class RichClientLabelComponent extends RichClientComponent 
	{
	
		public RichClientLabelComponent()
		{
			field = new RichClientLabelField();
			field.setParentComponent(this);
		}
		public String getTypeName()
		{
			return "label";
		}
		protected void prepareComponent()
		{
			super.prepareComponent();
			
					if(getAttributeAsString("prompt-text")!= null){
						((RichClientLabelField)field).setFieldToolTip(getAttributeAsString("prompt-text"));
					}
					// The mandatory colour is applied only when mandatory is exactly "true" and
					// type is not "checkbox".
					if((getAttributeAsString("mandatory") != null) && !("checkbox".equals(getAttributeAsString("type")))){
						if("true".equals(getAttributeAsString("mandatory"))){
							((RichClientLabelField)field).setForeground(GUIConstants.COLOR_MANDATORY_ITEM_FOREGROUND);
						}
					}	
			setDefaultSize();
		}	
		public void setDefaultSize()
		{
					// Size needs both width and height, and location needs both left and top;
					// either one alone is ignored.
					if((getAttributeAsString("width") != null)&&(getAttributeAsString("height")!= null)){
						((RichClientLabelField)field).setLabelFieldSize					(getAttributeAsInt("width"),getAttributeAsInt("height"));
					}
					
					if((getAttributeAsString("left") != null)&&(getAttributeAsString("top")!= null)){
						((RichClientLabelField)field).setLabelFieldLocation			(getAttributeAsInt("left"),getAttributeAsInt("top"));	
					}
						if(getAttributeAsString("caption")!= null){
							((RichClientLabelField)field).setAttribute
														("caption",(String)getAttributeAsString("caption"));
					}
					// An item-type of "H", in any case, aligns the text left; anything else,
					// including a missing item-type, aligns it right. The casts require the label
					// field to be a JLabel.
					if(("H").equalsIgnoreCase(getAttributeAsString("item-type"))){
						int height = 0;
						if(getAttributeAsString("height")!=null){
							height = getAttributeAsInt("height");
							}
						else{height = 18;}
							((JLabel)field).setHorizontalAlignment(JLabel.LEFT);
					}else{((JLabel)field).setHorizontalAlignment(JLabel.RIGHT);}
					
					// Visibility is changed only when the attribute is given.
					if(getAttributeAsString("visible") != null){
						((RichClientLabelField)field).getComponent().setVisible(getAttributeAsBoolean("visible"));
					}
					((RichClientLabelField)field).revalidate();
					((RichClientLabelField)field).repaint();
		}
		public void setValue(String value)
		{
			((RichClientLabelField)field).setValue(value);
		}
		public String getValue()
		{
			return ((RichClientLabelField)field).getValue();
		}
		public void reset()
		{
			((RichClientLabelField)field).reset();
		}
		public void clear()
		{
			super.clear();
		}	
	}
