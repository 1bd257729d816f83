package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateComboBoxPanel;

import java.awt.Color;

import org.dalrorel.ui.Option;
import org.dalrorel.util.ResourceUtils;

/**
 * <code>RichClient</code> implementation for a boilerplate combo box.
 */
public class RichClientBoilerPlateComboBox extends RichClientComponent implements IRichClientListComponent
{

	/** Refers to Corresponding <code>RichClientBoilerPlateComboBoxPanel</code> Instance. */
	RichClientBoilerPlateComboBoxPanel richClientboilerPlateComboBoxPanel ;

	/**
	 * Half of (comboWidth - calculatedWidth), set by setDefaultSize; stays 0 until comboWidth and
	 * width are both present.
	 */
	int widthDiff = 0;
	int calculatedWidth = 0;
	
	public RichClientBoilerPlateComboBox()
	{
		// The panel must exist before prepareComponent runs, since every later step casts field to
		// it.
		field = new RichClientBoilerPlateComboBoxPanel();
		richClientboilerPlateComboBoxPanel = (RichClientBoilerPlateComboBoxPanel)field;
		field.setParentComponent(this);
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#getTypeName()
	 */
	public String getTypeName()
	{
		return "boilerplatecombobox";
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#prepareComponent()
	 */
	protected void prepareComponent()
	{
		super.prepareComponent();
		// Only the exact string "true" marks the field mandatory; any other value leaves the
		// caption background unchanged.
		if(this.getAttributeAsString("mandatory")!=null && "true".equals(this.getAttributeAsString("mandatory")))
		{
			((RichClientBoilerPlateComboBoxPanel)field).setBoilerCaptionBackground(Color.RED);
			((RichClientBoilerPlateComboBoxPanel)field).setMandatory(true);
		}
		// The caption is applied only when a caption attribute is present.
		if(this.getAttributeAsString("caption")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).setBoilerLabelCaption(this.getAttributeAsString("caption"));
		}
		if(this.getAttributeAsString("prompt-text")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).setFieldToolTip(this.getAttributeAsString("prompt-text"));
		}
		if(this.getAttributeAsString("visible")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).getComponent().setVisible(this.getAttributeAsBoolean("visible"));
		}
		// Sizing runs last, so it works on a panel whose caption and visibility are already set.
		setDefaultSize();
	}
	
	public void setDefaultSize()
	{
		
		// With the scale factor 0.8 and comboWidth 200, calculatedWidth is 160, diff is 40,
		// widthDiff is 20 and the panel width is width - 40. The panel size is set only when the
		// height attribute is also present.
		if(this.getAttributeAsString("comboWidth")!=null && this.getAttributeAsString("width")!=null)
		{		
			calculatedWidth = (int)((Integer.parseInt((this.getAttributeAsString("comboWidth")))) * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));			
			
			int originalWidth = Integer.parseInt((this.getAttributeAsString("comboWidth")));			
			int diff = originalWidth - calculatedWidth;
			widthDiff = diff/2;			
			if(this.getAttributeAsString("height")!=null)
				((RichClientBoilerPlateComboBoxPanel)field).setBoilerPlatePanelSize(Integer.parseInt(this.getAttributeAsString("width"))-diff,Integer.parseInt(this.getAttributeAsString("height")));
		}		
		
		// Runs after the width-based sizing, so explicit bpWidth and bpHeight override the panel
		// size set just above.
		if(this.getAttributeAsString("bpWidth")!=null && this.getAttributeAsString("bpHeight")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).setBoilerPlatePanelSize(Integer.parseInt(this.getAttributeAsString("bpWidth")),Integer.parseInt(this.getAttributeAsString("bpHeight")));				
		}
		
		if(this.getAttributeAsString("captionWidth")!=null && this.getAttributeAsString("captionHeight")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).setBoilerCaptionSize(Integer.parseInt(this.getAttributeAsString("captionWidth")),Integer.parseInt(this.getAttributeAsString("captionHeight")));				
		}
		// The combo width is scaled from comboWidth whether or not width is present.
		if(this.getAttributeAsString("comboWidth")!=null && this.getAttributeAsString("comboHeight")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).setBoilerComboSize((int)(getAttributeAsInt("comboWidth") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage"))),Integer.parseInt(this.getAttributeAsString("comboHeight")));				
		}
		
		if(this.getAttributeAsString("left")!=null)
		{
			// left is scaled by the same factor as the widths, then shifted 15 pixels left; top
			// defaults to 0.
			int calculatedLeft = (int)(this.getAttributeAsInt("left") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));
			((RichClientBoilerPlateComboBoxPanel)field).setLocation(calculatedLeft - 15,this.getAttributeAsInt("top","0"));
		}
		
		if(this.getAttributeAsString("comboLeft")!=null)
		{
			((RichClientBoilerPlateComboBoxPanel)field).setBoilerComboLeft(Integer.parseInt(this.getAttributeAsString("comboLeft")));
		}
		
		((RichClientBoilerPlateComboBoxPanel)field).revalidate();
		((RichClientBoilerPlateComboBoxPanel)field).repaint();
	}
	
	/**
	 * Adds an <code>Option</code> to <code>field</code> (Combo Box).
	 * @param value The option to be added.
	 */
	public void addOption(Option value)
	{
		((RichClientBoilerPlateComboBoxPanel)field).addOption(value);
	}
	
	/**
	 * Sets given value as selected option.
	 * @param value String Value to be set.
	 */
	public void setValue(String value)
	{		
		((RichClientBoilerPlateComboBoxPanel)field).setValue(value);
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#getValue()
	 */
	public String getValue()
	{
		return ((RichClientBoilerPlateComboBoxPanel)field).getValue();
	}
	
	/**
	 * This clears a RichClientBoilerPlateComboBox Component.
	 */
	public void clear()
	{
		super.clear();
		((RichClientBoilerPlateComboBoxPanel)field).clear();
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#reset()
	 */
	public void reset()
	{
		((RichClientBoilerPlateComboBoxPanel)field).reset();
	}
}
