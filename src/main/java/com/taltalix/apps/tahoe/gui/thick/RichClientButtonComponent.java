/*
 * Builds a button from attributes by configuring a RichClientButtonField held in the inherited
 * field. prepareComponent sets the tooltip with "&" removed, then the caption, where "&" marks the
 * mnemonic, then enabled, visible and any explicit mnemonic, and finally size and location through
 * setDefaultSize. Width and left are scaled by component.size.percentage. setValue replaces the
 * button text, clear does nothing, and reset goes to the button field.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.components.RichClientButtonField;

import org.dalrorel.util.ResourceUtils;

/**
 * <code>RichClient</code> implementation for a button.
 *
 */
public class RichClientButtonComponent extends RichClientComponent
{	
	/**
	 * Half of the scaled width minus the original, so it is negative when the factor is below 1;
	 * width 100 at 0.8 gives -10.
	 */
	int widthDiff = 0;
	
	/**
	 * Default Constructor.
	 *
	 */
	public RichClientButtonComponent()
	{
		field = new RichClientButtonField();
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#getTypeName()
	 */
	public String getTypeName()
	{
		return "button";
	}
	
	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#prepareComponent()
	 */
	protected void prepareComponent()
	{
		super.prepareComponent();
		if(this.getAttributeAsString("prompt-text")!=null)
		{
			String promptText = this.getAttributeAsString("prompt-text");
			if(promptText == null)
			{
				promptText = "";
			}else
			{
				// Every "&" is stripped so the tooltip shows no mnemonic markers.
				promptText = promptText.replace("&", "");	
			}
			
			((RichClientButtonField)field).setFieldToolTip(promptText);
		}
		if(this.getAttributeAsString("caption")!=null)
		{
			String caption = this.getAttributeAsString("caption");
			// "&" marks the mnemonic character in the caption
			int mnemonicIndex = caption.indexOf("&");
			if(mnemonicIndex != -1)
			{
				// All "&" characters are removed, which moves the character after the first "&" to
				// mnemonicIndex; "&Save" becomes "Save" with mnemonic 'S'.
				caption = caption.replace("&", "");
				((RichClientButtonField)field).setText(caption);
				
				// A trailing "&", as in "Save&", leaves the index equal to the length, so no
				// mnemonic is set.
				if(mnemonicIndex < caption.length())
				{
					((RichClientButtonField)field).setMnemonic(caption.charAt(mnemonicIndex));	
				}
			}else
			{
				((RichClientButtonField)field).setText(caption);	
			}
		}
		if(this.getAttributeAsString("enabled")!=null)
		{
			((RichClientButtonField)field).setEnabled(this.getAttributeAsBoolean("enabled"));
		}
		if(this.getAttributeAsString("visible")!=null)
		{
			((RichClientButtonField)field).setVisible(this.getAttributeAsBoolean("visible"));
		}
		if(this.getAttributeAsString("navigable")!=null)
		{
		}		
		
		// Applied after the caption, so it overrides a caption mnemonic; only the first character
		// counts, and an empty value throws StringIndexOutOfBoundsException.
		if(this.getAttributeAsString("mnemonic")!=null)
		{
			((RichClientButtonField)field).setMnemonic(this.getAttributeAsString("mnemonic").charAt(0));
		}
		setDefaultSize();
	}
	
	public void setDefaultSize()
	{
		if(this.getAttributeAsString("width")!=null && this.getAttributeAsString("height")!=null)
		{			
			// The width is scaled and the height gets 3 extra pixels: width 100 and height 20 at
			// 0.8 give a button of 80 by 23.
			int calculatedWidth =  (int)((Integer.parseInt(this.getAttributeAsString("width"))) * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));
			int originalWidth = Integer.parseInt(this.getAttributeAsString("width"));
			widthDiff = (calculatedWidth - originalWidth)/2;			
			((RichClientButtonField)field).setButtonFieldSize(calculatedWidth ,getAttributeAsInt("height")+3);
		}
		if(this.getAttributeAsString("left")!=null && this.getAttributeAsString("top")!=null)
		{
			// The position is set only when both left and top exist; x is the scaled left minus
			// 15, so left 100 at 0.8 gives 65.
			int calculatedLeft = (int)(this.getAttributeAsInt("left") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));
			((RichClientButtonField)field).setButtonFieldLocation(calculatedLeft - 15,getAttributeAsInt("top"));
		}
		
		((RichClientButtonField)field).revalidate();
		((RichClientButtonField)field).repaint();
	}
	
	/**
	 * Sets value of this component
	 */
	public void setValue(String value)
	{
		((RichClientButtonField)field).setText(value);
	}
	
	/**
	 * returns current value of this component
	 */
	public String getValue()
	{
		return ((RichClientButtonField)field).getValue();
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#clear()
	 */
	public void clear() {	
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#reset()
	 */
	public void reset() {

		((RichClientButtonField)field).reset();
	}
}
