/*
 * Date entry field component: the constructor pairs a design-time boiler-plate panel with a
 * rich-client date component, and prepareDesignTimeComponent moves this component's attributes
 * onto that panel. The panel gets the caption first, then the sizes and text offset that
 * setDefaultSize reads from the string attributes, and after that a missing textFieldLeft or
 * textFieldWidth attribute is given a default value. setDefaultSize can also be called on its own
 * to apply the stored sizes again and redraw the panel.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientDateComponent;

public class DateField extends TComponent
{
    public DateField()
    {
        designTimeComponent = new BoilerPlateDateComponentPanel();
	// Both views are created together, so setDefaultSize and prepareDesignTimeComponent can cast
	// designTimeComponent to the boiler-plate date panel without a check.
	richClientComponent = new RichClientDateComponent();
    }
    
    public String getTypeName()
    {
        return "datefield";
    }
    
    public void prepareDesignTimeComponent()
    {
        super.prepareDesignTimeComponent();

        // Sets the caption only when a "caption" attribute is present; with no "caption", the caption
        // is left untouched.
        BoilerPlateDateComponentPanel bpp = (BoilerPlateDateComponentPanel) designTimeComponent;
        if(getAttributeAsString("caption") != null)
            ((BoilerPlateDateComponentPanel)designTimeComponent).setBoilerLabelCaption(getAttributeAsString("caption"));
        // Runs before the defaults below are filled in, so on a first preparation it applies only
        // the sizes already stored.
        setDefaultSize();
        // A missing position attribute is set to its default, leaving the one that was present.
        if (getAttributeAsString("textFieldLeft") == null)
            setAttribute("textFieldLeft", "100");
        if (getAttributeAsString("textFieldWidth") == null)
            setAttribute("textFieldWidth", "200");
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setAttribute(String key, Object value)
    {
        super.setAttribute(key, value);
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////    
    public void setDefaultSize()
    {
        // Each size pair reaches the panel only when both of its attributes are present; a value
        // that is not a decimal integer makes Integer.parseInt throw NumberFormatException.
        if (getAttributeAsString("bpWidth") != null && getAttributeAsString("bpHeight") != null)
            ((BoilerPlateDateComponentPanel) designTimeComponent).setBoilerPlatePanelSize(Integer.parseInt(getAttributeAsString("bpWidth")),
                                                                                                Integer.parseInt(getAttributeAsString("bpHeight")));

        if (getAttributeAsString("textFieldWidth") != null && getAttributeAsString("textFieldHeight") != null)
            ((BoilerPlateDateComponentPanel) designTimeComponent).setBoilerTextSize(getAttributeAsInt("textFieldWidth"),
                                                                                           getAttributeAsInt("textFieldHeight"));

        // The left offset is applied on its own, so with textFieldLeft "100" the text field is
        // placed at 100 without its size being changed.
        if (getAttributeAsString("textFieldLeft") != null)
            ((BoilerPlateDateComponentPanel) designTimeComponent).setBoilerTextLeft(Integer.parseInt(getAttributeAsString("textFieldLeft")));

        if (getAttributeAsString("captionWidth") != null && getAttributeAsString("captionHeight") != null)
            ((BoilerPlateDateComponentPanel) designTimeComponent).setBoilerCaptionSize(Integer.parseInt(getAttributeAsString("captionWidth")),
                                                                                              Integer.parseInt(getAttributeAsString("captionHeight")));

        ((BoilerPlateDateComponentPanel) designTimeComponent).revalidate();
        ((BoilerPlateDateComponentPanel)designTimeComponent).repaint(); // Asegurar la impresión del componente somple
    }

}
