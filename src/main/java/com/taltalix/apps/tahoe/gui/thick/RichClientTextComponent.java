/*
 * Text field component whose attributes set the tooltip, navigability, visibility and default
 * text, plus a size and position scaled by the component.size.percentage system property.
 * setAttribute intercepts two position attributes and places the field directly instead of storing
 * them.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientTextField;

import java.awt.Color;

import org.dalrorel.util.ResourceUtils;

	public class RichClientTextComponent extends RichClientComponent 
	{
		/**
		 * Half of the width removed by scaling; set by setDefaultSize.
		 */
		int widthDiff=0;
		public RichClientTextComponent()
		{
			field = new RichClientTextField();
			field.setParentComponent(this);
		}
		public void setAttribute(String name,Object value)
		{
			// Values are "x,y" and names match in any case: for "100,40", POSITION_TF places the
			// field at (97, 50) and POSITION places it at (108, 48).
			if("POSITION_TF".equalsIgnoreCase(name))
			{	
				String[] position = ((String)value).trim().split(",");
				((RichClientTextField)field).setLocation(Integer.parseInt(position[0])-3, Integer.parseInt(position[1])+10);
			} else if("POSITION".equalsIgnoreCase(name))
					{
						String[] position = ((String)value).trim().split(",");
							((RichClientTextField)field).setLocation(Integer.parseInt(position[0])+8, Integer.parseInt(position[1])+8);
					} else 
					{
						super.setAttribute(name,value);
					}
		}
		public String getTypeName()
		{
			return "textfield";
		}
		protected void prepareComponent()
		{
			super.prepareComponent();
			
				//Setting the tooltip to the same as the prompt
				if(getAttributeAsString("prompt-text")!= null){
					((RichClientTextField)field).setFieldToolTip(getAttributeAsString("prompt-text"));
				}
				
				if(getAttributeAsString("navigable") != null){
						if("false".equals(getAttributeAsString("navigable"))){
							((RichClientTextField)field).setNavigable(false);
							((RichClientTextField)field).setBackground(Color.LIGHT_GRAY);
						}
				}
				if(getAttributeAsString("visible") != null){
					((RichClientTextField)field).getComponent().setVisible(getAttributeAsBoolean("visible"));
				}
				// The default text is used only when value is exactly empty; a null value leaves
				// the field unchanged.
				if( ("".equals(getAttributeAsString("value"))) && (getAttributeAsString("default-value") != null)){
						((RichClientTextField)field).setText(getAttributeAsString("default-value"));
				}						
			setDefaultSize();
		
		}	
		public void setDefaultSize()
		{
						int calculatedWidth;
						int calculatedLeft;
						if((getAttributeAsString("width") != null)&&(getAttributeAsString("height")!= null)){
							// Width is scaled and truncated: a width of 200 with a factor of 0.9
							// gives 180 and a widthDiff of 10, and the field becomes 179 wide and
							// height plus 5 tall. The property must parse as a double.
							calculatedWidth = (int)((Integer.parseInt(getAttributeAsString("width")))*((Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")))));
						
						int originalWidth=Integer.parseInt(getAttributeAsString("width"));
							widthDiff = ((originalWidth-calculatedWidth)/2);
							((RichClientTextField)field).setTextFieldSize					(calculatedWidth-1,getAttributeAsInt("height")+5);
					}
					if((getAttributeAsString("left") != null)&&(getAttributeAsString("top")!= null)){
							// Only left is scaled, then moved 14 to the left: left 100 at a factor
							// of 0.9 gives 76, while top is used as given.
							calculatedLeft = (int)((getAttributeAsInt("left"))*((Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")))));
							((RichClientTextField)field).setTextFieldLocation			(calculatedLeft-14,getAttributeAsInt("top"));
					}
						
					((RichClientTextField)field).revalidate();
					((RichClientTextField)field).repaint();
		}
		/**
		 * The caret is moved to 0 so that the start of a long value is shown.
		 */
		public void setValue(String value)
		{
			super.setValue(value);
			((RichClientTextField)field).setValue(value);
			((RichClientTextField)field).setCaretPosition(0);
		}
		
		public String getValue()
		{
			return ((RichClientTextField)field).getValue();
		}
		
		public void clear()
		{
			super.clear();
				((RichClientTextField)field).clear();
		}
		public void reset()
		{
			((RichClientTextField)field).reset();
		}
	}
