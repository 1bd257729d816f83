/*
 * Builds a boilerplate text field by putting a RichClientBoilerPlateTextComponentPanel into the
 * inherited field and configuring it from the component's string attributes. prepareComponent runs
 * the base preparation first, then applies caption, mandatory flag, bold, font, visibility and
 * border. It then lays the panel out through setDefaultSize, falls back to a default text-box
 * position and width, installs a CustomDocument for length and case rules, and fills in a default
 * text. Widths and left offsets are scaled by the system property component.size.percentage,
 * parsed as a double. Values are read from and written to the panel, and clear also runs the base
 * clear.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.BoilerPlateTextComponentPanel;
import com.taltalix.apps.tahoe.gui.thick.components.CustomDocument;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateTextComponentPanel;

import javax.swing.BorderFactory;

import org.dalrorel.util.ResourceUtils;

/**
 * <code>RichClient</code> implementation for a boilerplate text field.
 *
 */
public class RichClientBoilerPlateTextField extends RichClientComponent 
{
	/** Refers to Corresponding <code>RichClientBoilerPlateTextComponentPanel</code> Instance.*/
	BoilerPlateTextComponentPanel boilerPlateTextComponentPanel;
	/**
	 * Half of the width lost when textFieldWidth is scaled; written both by setDefaultSize and by
	 * the fallback in prepareComponent.
	 */
	int widthDiff = 0;
	/**
	 * Scaled textFieldWidth from the last setDefaultSize call; the fallback in prepareComponent
	 * computes into a local of the same name and leaves this field unchanged.
	 */
	int calculatedWidth = 0;

	/**
	 * Default Constructor.
	 *
	 */
	public RichClientBoilerPlateTextField() 
	{
		field = new RichClientBoilerPlateTextComponentPanel();
		boilerPlateTextComponentPanel = (RichClientBoilerPlateTextComponentPanel)field;
		field.setParentComponent(this);
		// A non-opaque Swing panel does not paint its own background, so the container behind it
		// shows through.
		boilerPlateTextComponentPanel.setOpaque(false);		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#getTypeName()
	 */
	public String getTypeName() 
	{
		return "boilerplatetextfield";
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.RichClientComponent#prepareComponent()
	 */
	protected void prepareComponent() 
	{
		super.prepareComponent();
		// The panel is named after the component identifier; the inner text field is named after
		// the caption further down.
		field.setName(getIdentifier());
		// The caption is applied only when a caption attribute exists, and it is trimmed.
		if(this.getAttributeAsString("caption")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerLabelCaption(this.getAttributeAsString("caption").trim());
		}
		// Only the exact string "true" makes the field mandatory; any other value, or no
		// attribute, explicitly clears the flag.
		if(this.getAttributeAsString("mandatory")!=null && "true".equals(this.getAttributeAsString("mandatory")))
		{
			// For the identifier CC_SHORT_DESC a stack trace is printed when mandatory and a
			// console line otherwise; the exception is created only to print its trace and is
			// never thrown.
			if("CC_SHORT_DESC".equals(getIdentifier())) new Exception("RichClientBoilerPlateTextField.prepareComponent() - " + getIdentifier()+ " mandatory = true.").printStackTrace();
			((RichClientBoilerPlateTextComponentPanel)field).setMandatory(true);
		}
		else
		{
			if("CC_SHORT_DESC".equals(getIdentifier())) System.out.println("RichClientBoilerPlateTextField.prepareComponent() - " + getIdentifier()+ " mandatory = false.");
			((RichClientBoilerPlateTextComponentPanel)field).setMandatory(false);
		}
		
		if(this.getAttributeAsString("bold")!=null && "true".equals(this.getAttributeAsString("bold")))
		{
			((RichClientBoilerPlateTextComponentPanel)field).setBold();
		}
		
		// A non-numeric font value makes parseInt throw NumberFormatException; "2" keeps the
		// default size, while "12" sets size 12.
		if(this.getAttributeAsString("font")!=null && Integer.parseInt(this.getAttributeAsString("font")) > 2)
		{
			((RichClientBoilerPlateTextComponentPanel)field).setFontSize(Integer.parseInt(this.getAttributeAsString("font")));
		}
		
		if(this.getAttributeAsString("visible")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).getComponent().setVisible(this.getAttributeAsBoolean("visible"));
		}
		
		// The value "none" swaps the focusable component's border for an empty one and makes that
		// component opaque so it paints its own background.
		if(this.getAttributeAsString("border")!=null && "none".equals(this.getAttributeAsString("border")))
		{
			((RichClientBoilerPlateTextComponentPanel)field).getFocusableComponent().setBorder(BorderFactory.createEmptyBorder());
			((RichClientBoilerPlateTextComponentPanel)field).getFocusableComponent().setOpaque(true);
		}
		// Sizing runs before the fallback below, so the fallback's text-box left and size replace
		// whatever setDefaultSize set for them.
		setDefaultSize();
		// If either attribute is missing, both are overwritten with 100 and 200, even the one that
		// was present; the text box height is then fixed at 30.
		if(this.getAttributeAsString("textFieldLeft")==null || this.getAttributeAsString("textFieldWidth")==null)
		{
			setAttribute("textFieldLeft", "100");
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerTextLeft(getAttributeAsInt("textFieldLeft"));		
			setAttribute("textFieldWidth", "200");
			
			// With a factor of 0.8: calculatedWidth 160, widthDiff (200 - 160) / 2 = 20, and the
			// text box becomes 160 by 30.
			int calculatedWidth = (int)(getAttributeAsInt("textFieldWidth") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));			
			int originalWidth = getAttributeAsInt("textFieldWidth");			
			widthDiff = (originalWidth - calculatedWidth)/2;			
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerTextSize((int)(getAttributeAsInt("textFieldWidth") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage"))),30);			
		}
		
		if(this.getAttributeAsString("prompt-text")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).setFieldToolTip(getAttributeAsString("prompt-text"));
		}
		if(this.getAttributeAsString("caption")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setName(getAttributeAsString("caption"));		
		}
		
		// At most one document is installed, because data-type cannot be both "N" and "C"; any
		// other combination keeps the text field's existing document.
		if(this.getAttributeAsString("field-length")!=null)
		{
			// Numeric data uses CustomDocument mode 3, limited to field-length.
			if(this.getAttributeAsString("data-type")!=null && this.getAttributeAsString("data-type").equals("N"))
			{
				((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setDocument(new CustomDocument(3,getAttributeAsInt("field-length")));		
			}
			// For character data the case-restriction picks mode 1 for uppercase and mode 2 for
			// lowercase; "none" and every other value use mode 0.
			if(this.getAttributeAsString("case-restriction")!=null && "C".equals(this.getAttributeAsString("data-type")))
			{
				if(this.getAttributeAsString("case-restriction").equals("uppercase"))
				{
					((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setDocument(new CustomDocument(1,getAttributeAsInt("field-length")));
				}
				else if(this.getAttributeAsString("case-restriction").equals("lowercase"))
				{
					((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setDocument(new CustomDocument(2,getAttributeAsInt("field-length")));
				}
				else if(this.getAttributeAsString("case-restriction").equals("none"))
				{
					((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setDocument(new CustomDocument(0,getAttributeAsInt("field-length")));
				}
				else
				{
					((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setDocument(new CustomDocument(0,getAttributeAsInt("field-length")));				
				}
			}
		}
		
		// The default text is used only when value is exactly the empty string; if the value
		// attribute is missing entirely, this step is skipped.
		if("".equals(getAttributeAsString("value")) && this.getAttributeAsString("default-value")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).getBoilerTextField().setText(this.getAttributeAsString("default-value"));
		}		
	}
	
	/**
	 * Size attributes are applied in turn and later calls win; for example, bpWidth and bpHeight
	 * replace the panel size set from width.
	 */
	public void setDefaultSize()
	{
		// The panel height is textFieldHeight + 5; the panel size is set only when textFieldHeight
		// is present.
		if(this.getAttributeAsString("textFieldWidth")!=null && this.getAttributeAsString("width")!=null)
		{
			// Example: textFieldWidth 200 at a factor of 0.8 gives calculatedWidth 160, diff 40
			// and widthDiff 20; width 300 with textFieldHeight 25 gives a 300 by 30 panel.
			calculatedWidth = (int)(getAttributeAsInt("textFieldWidth") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));			
			int originalWidth = getAttributeAsInt("textFieldWidth");			
			int diff = originalWidth - calculatedWidth;
			widthDiff = diff/2;			
			if(this.getAttributeAsString("textFieldHeight")!=null)
				((RichClientBoilerPlateTextComponentPanel)field).setBoilerPlatePanelSize(Integer.parseInt(this.getAttributeAsString("width")),Integer.parseInt(this.getAttributeAsString("textFieldHeight"))+5);
		}
		
		if(this.getAttributeAsString("bpWidth")!=null && this.getAttributeAsString("bpHeight")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerPlatePanelSize(Integer.parseInt(this.getAttributeAsString("bpWidth")),Integer.parseInt(this.getAttributeAsString("bpHeight")));				
		}
		
		if(this.getAttributeAsString("captionWidth")!=null && this.getAttributeAsString("captionHeight")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerCaptionSize(Integer.parseInt(this.getAttributeAsString("captionWidth")),Integer.parseInt(this.getAttributeAsString("captionHeight")));				
		}
		
		// The text box width is scaled from textFieldWidth whether or not width is present.
		if(this.getAttributeAsString("textFieldWidth")!=null && this.getAttributeAsString("textFieldHeight")!=null)
		{
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerTextSize((int)(getAttributeAsInt("textFieldWidth") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage"))),Integer.parseInt(this.getAttributeAsString("textFieldHeight")));				
		}
		
		// When textFieldLeft is present, the whole panel is also moved: x is the scaled left minus
		// 15 (left 100 at 0.8 gives 65), and top defaults to 0.
		if(this.getAttributeAsString("textFieldLeft")!=null)
		{
			int calculatedLeft = (int)(this.getAttributeAsInt("left") * Double.parseDouble(ResourceUtils.getSystemProperty("component.size.percentage")));
			((RichClientBoilerPlateTextComponentPanel)field).setLocation(calculatedLeft - 15,this.getAttributeAsInt("top","0"));
			((RichClientBoilerPlateTextComponentPanel)field).setBoilerTextLeft(Integer.parseInt(this.getAttributeAsString("textFieldLeft")));
		}
		
		((RichClientBoilerPlateTextComponentPanel)field).revalidate();
		((RichClientBoilerPlateTextComponentPanel)field).repaint();
	}
	
	/**
	 * Sets value of this component
	 */
	public void setValue(String value) 
	{
		// The base value is stored first, then the panel's display is updated.
		super.setValue(value);	
		((RichClientBoilerPlateTextComponentPanel)field).setValue(value);
	}
	
	/**
	 * Returns CurrentValue in Component
	 */
	public String getValue() 
	{
		// The result is the panel's current text, not the value stored by super.setValue, so typed
		// edits are included.
		return ((RichClientBoilerPlateTextComponentPanel)field).getText();
	}
	
	/**
	 * This clears a RichClientBoilerPlateTextField Component.
	 */
	public void clear() 
	{
		// Base state is cleared before the panel's contents.
		super.clear();					
		((RichClientBoilerPlateTextComponentPanel)field).clear();
	}
	/**
	 * Unlike clear, reset goes only to the panel and leaves the base component's state alone.
	 */
	public void reset() 
	{
		((RichClientBoilerPlateTextComponentPanel)field).reset();
	}	
}
