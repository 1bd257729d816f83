/*
 * Checkbox component: a Swing checkbox at design time, set from the checked, caption and align
 * attributes, and a rich-client checkbox at runtime. Loading fills in the stored checked and
 * unchecked values.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.RichClientCheckBoxComponent;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;

public class CheckBox extends TComponent
{
    public CheckBox()
    {
        super();
        this.designTimeComponent = new JCheckBox();
        this.richClientComponent = new RichClientCheckBoxComponent();
    }

    public String getTypeName()
    {
        return "checkbox";
    }

    public void prepareDesignTimeComponent()
    {
        super.prepareDesignTimeComponent();
        ((JCheckBox)this.designTimeComponent).setSelected(this.getAttributeAsBoolean("checked"));
        ((JCheckBox)this.designTimeComponent).setText(this.getAttributeAsString("caption"));
        // Only "leading" moves the text before the box; any other or missing value keeps the Swing
        // default.
        if ( (this.getAttributeAsString("align") != null ) && (this.getAttributeAsString("align").equals("leading")) )
            ((JCheckBox)this.designTimeComponent).setHorizontalTextPosition(SwingConstants.LEADING);
        
    }

    /**
     * After the base load, a blank or missing checked-value becomes "1" and unchecked-value
     * becomes "0". For example checked-value "Y" with no unchecked-value stores "Y" and "0".
     */
    public Element load(Element e, IRendererContext context)
    {
        Element element = super.load(e, context);

        String checkedValue = element.getAttribute("checked-value");
        String unCheckedValue = element.getAttribute("unchecked-value");

        if ((checkedValue == null) || ("".equals(checkedValue.trim())))
        {
            checkedValue = Integer.toString(1);
        }

        if ((unCheckedValue == null) || ("".equals(unCheckedValue.trim())))
        {
            unCheckedValue = Integer.toString(0);
        }

        this.setAttribute("checked-value",
            checkedValue);
        this.setAttribute("unchecked-value",
            unCheckedValue);
        
        return element;
    }
    
    /**
     * The copy's caption is set to an empty string so it carries no label.
     */
    public IComponent copy()
    {
        IComponent component = super.copy();
        component.setAttribute("caption","");
        return component;
    }
}
