package com.taltalix.apps.tahoe.gui.thick.lov;

import java.util.EventObject;

/**
 * The Class LovDialogEvent.
 */
public class LovDialogEvent extends EventObject
{    
    /** The parent. */
    LovDialog parent=null;
    
    /** The lov dialog panel. */
    LovDialogPanel lovDialogPanel=null;

    /**
     * Instantiates a new lov dialog event.
     * 
     * @param source the source
     * @param parent the parent
     * @param panel the panel
     */
    public LovDialogEvent(Object source,LovDialog parent,LovDialogPanel panel)
    {
        // The dialog passes itself as both source and parent, so getSource and getParent give the
        // same object.
        super(source);
        // Carries the dialog and its panel so listeners can read values from the panel and close
        // the dialog.
        setParent(parent);
        setLovDialogPanel(panel);
    }

    /**
     * Gets the lov dialog panel.
     * 
     * @return the lov dialog panel
     */
    public LovDialogPanel getLovDialogPanel()
    {
        return lovDialogPanel;
    }

    /**
     * Sets the lov dialog panel.
     * 
     * @param lovDialogPanel the new lov dialog panel
     */
    public void setLovDialogPanel(LovDialogPanel lovDialogPanel)
    {
        this.lovDialogPanel = lovDialogPanel;
    }

    /**
     * Gets the parent.
     * 
     * @return the parent
     */
    public LovDialog getParent()
    {
        return parent;
    }

    /**
     * Sets the parent.
     * 
     * @param parent the new parent
     */
    public void setParent(LovDialog parent)
    {
        this.parent = parent;
    }
}
