/*
 * Wraps a boilerplate text field, a caption label beside a text box, as a Swing panel for design
 * time and a rich-client component for runtime. prepareDesignTimeComponent applies the caption,
 * sizes, tooltip and visibility from attributes. setDefaultSize turns the numeric size attributes
 * into panel sizes, and setAttribute recolours the caption whenever the mandatory flag is set.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientBoilerPlateTextField;

public class BoilerPlateTextField extends TComponent
{
    /**
     * Same object as designTimeComponent, held under its concrete type.
     */
    BoilerPlateTextComponentPanel boilerPlateTextComponentPanel;

	public BoilerPlateTextField()
	{
		super();
		this.designTimeComponent= new BoilerPlateTextComponentPanel();
		this.boilerPlateTextComponentPanel= (BoilerPlateTextComponentPanel) this.designTimeComponent;
		this.richClientComponent = new RichClientBoilerPlateTextField();
		// Gives the runtime component this wrapper as its root.
		this.richClientComponent.setRoot(this);
	}
	
    public String getTypeName()
    {
        return "boilerplatetextfield";
    }
    
	public void prepareDesignTimeComponent()
	{
		super.prepareDesignTimeComponent();
		BoilerPlateTextComponentPanel boilerPlateTextComponentPanel = (BoilerPlateTextComponentPanel)this.designTimeComponent;
		
		// The caption is set only when a "caption" attribute is present.
		if ( this.getAttributeAsString("caption") != null )
			((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerLabelCaption(this.getAttributeAsString("caption"));
		// Applies the size attributes present at this point, before the defaults below are stored.
		this.setDefaultSize();
		// When the left position or the width is missing, that one is set to its default,
		// leaving whichever one was present.
		if ( this.getAttributeAsString("textFieldLeft") == null || this.getAttributeAsString("textFieldWidth")==null )
			 {
			 if ( this.getAttributeAsString("textFieldLeft") == null )
				 this.setAttribute("textFieldLeft", "100");
			 if ( this.getAttributeAsString("textFieldWidth") == null )
				 this.setAttribute("textFieldWidth", "200");
			 }
			// The prompt text becomes the text field's tooltip.
			if ( this.getAttributeAsString("prompt-text") !=null )
				((BoilerPlateTextComponentPanel)this.designTimeComponent).setFieldToolTip(this.getAttributeAsString("prompt-text"));
			// Visibility changes only when the attribute exists, so a missing one leaves the panel
			// as it is.
			if ( this.getAttributeAsString("visible")!=null )
				((BoilerPlateTextComponentPanel)this.designTimeComponent).setVisible(this.getAttributeAsBoolean("visible"));
			
		
	}

	public void setAttribute(String name, Object value )
    {
      // Only the string "true" makes the caption red; any other value, a Boolean TRUE object
      // included, makes it black.
      if ( name.equals("mandatory") )
      	{
      	 if ( value.equals("true") )
      	    ((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerCaptionBackground(this.getColorObj("#FF0000"));
         else
            ((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerCaptionBackground(this.getColorObj("#000000"));
      	}
      // Every attribute, mandatory included, is still passed up to the base class.
      super.setAttribute(name,value);
    }
	
	/**
	 * Each size is applied only when both of its attributes are present, and values are parsed as
	 * integers, so a non-numeric value throws NumberFormatException. For example bpWidth "300"
	 * with bpHeight "40" sizes the panel to 300 by 40, while bpWidth alone changes nothing. The
	 * panel is then revalidated and repainted so the sizes show.
	 */
	public void setDefaultSize()
	{
	  if (this.getAttributeAsString("bpWidth")!=null && this.getAttributeAsString("bpHeight")!=null)
	  ((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerPlatePanelSize(Integer.parseInt(this.getAttributeAsString("bpWidth")),Integer.parseInt(this.getAttributeAsString("bpHeight")));
	  if (this.getAttributeAsString("captionWidth")!=null && this.getAttributeAsString("captionHeight")!=null)
      ((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerCaptionSize(Integer.parseInt(this.getAttributeAsString("captionWidth")),Integer.parseInt(this.getAttributeAsString("captionHeight")));
	  if (this.getAttributeAsString("textFieldWidth")!=null && this.getAttributeAsString("textFieldHeight")!=null)
      ((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerTextSize(Integer.parseInt(this.getAttributeAsString("textFieldWidth")),Integer.parseInt(this.getAttributeAsString("textFieldHeight")));
	  if (this.getAttributeAsString("textFieldLeft")!=null )
      ((BoilerPlateTextComponentPanel)this.designTimeComponent).setBoilerTextLeft(Integer.parseInt(this.getAttributeAsString("textFieldLeft")));
      ((BoilerPlateTextComponentPanel)this.designTimeComponent).revalidate();
      ((BoilerPlateTextComponentPanel)this.designTimeComponent).repaint();

	}
}
