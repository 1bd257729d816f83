/*
 * Builds a check box from attributes by configuring a RichClientCheckBoxField, which the casts
 * treat as a JCheckBox. prepareComponent positions, sizes, checks and captions the box directly
 * from attributes, without a setDefaultSize step, then sets alignment, tooltip and visibility.
 * Values go through both the base component and the field, and clear records the cleared value as
 * the new original-value.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientCheckBoxField;

import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import org.dalrorel.util.ResourceUtils;

/**
 * <code>RichClient</code> implementation for {@link com.taltalix.apps.tahoe.gui.thick.components.RichClientCheckBoxField
 * Check Box}.
 *
 */
public class RichClientCheckBoxComponent extends RichClientComponent 
{
	int widthDiff = 0;
	
	/**
	 * Creates a new instance of RichClientCheckBoxComponent. 
	 *
	 */
	public RichClientCheckBoxComponent() 
	{
		field = new RichClientCheckBoxField();
		field.setParentComponent(this);
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#getTypeName()
	 */
	public String getTypeName() 
	{
		return "checkbox";
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#prepareComponent()
	 */
	protected void prepareComponent() 
	{
		super.prepareComponent();	
		
		// x is the scaled left minus 15 (left 100 at 0.8 gives 65); top, width and height default
		// to 0, and the height gets 5 extra pixels.
		int calculatedLeft = (int)(this.getAttributeAsInt("left") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));
		((JCheckBox)field).setLocation(calculatedLeft - 15,this.getAttributeAsInt("top","0"));
		((JCheckBox)field).setSize(new Dimension(this.getAttributeAsInt("width","0"),this.getAttributeAsInt("height","0")+5));
		((JCheckBox)field).setSelected(this.getAttributeAsBoolean("checked"));
		((JCheckBox)field).setText(getAttributeAsString("caption"));
		
		// "leading" puts the caption text before the box instead of after it.
		if(this.getAttributeAsString("align")!=null && this.getAttributeAsString("align").equals("leading"))
		{
			((JCheckBox)field).setHorizontalTextPosition(SwingConstants.LEADING);	
		}
		
		if(this.getAttributeAsString("prompt-text")!=null)
		{
			((RichClientCheckBoxField)field).setFieldToolTip(getAttributeAsString("prompt-text"));
		}
		if(this.getAttributeAsString("visible")!=null)
		{
			((RichClientCheckBoxField)field).getComponent().setVisible(this.getAttributeAsBoolean("visible"));
		}		
	}
		
	/**
	 * Sets value of this component
	 */
	public void setValue(String value) 
	{
		// The base value is stored first, then the check box's state is updated.
		super.setValue(value);
		((RichClientCheckBoxField)field).setValue(value);
	}
	
	/**
	 * Returns CurrentValue in Component
	 */
	public String getValue() 
	{
		return ((RichClientCheckBoxField)field).getValue();
	}
	
	/**
	 * This clears a RichClientCheckBoxComponent Component.
	 */
	public void clear() 
	{
		super.clear();					
		((RichClientCheckBoxField)field).clear();
		// After clearing, original-value is set to the field's cleared value rather than the value
		// it had before.
		this.setAttribute("original-value", field.getValue());
	}
	
	/**
	 * This method resets a RichClientCheckBoxComponent Component.
	 */
	public void reset() 
	{
		((RichClientCheckBoxField)field).reset();
	}	
}
