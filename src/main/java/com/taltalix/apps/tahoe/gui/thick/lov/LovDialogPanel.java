package com.taltalix.apps.tahoe.gui.thick.lov;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JPanel;

import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * The Class LovDialogPanel.
 */
public abstract class LovDialogPanel extends JPanel
{
    
    
    /** The parent. */
    protected Dialog parent;
    
    /**
     * Instantiates a new lov dialog panel.
     */
    public LovDialogPanel()
    {
        super();
        // Subclasses lay out their components through setConstraints, which needs this shared grid
        // bag layout.
        setLayout(GridBagLayoutHelper.getLayoutRef()); 
        // Stays null until the owning dialog calls setParentDialog, which happens before
        // setupComponents.
        parent=null;
    }
    
    
/**
 * @param c
 * @param gridx
 * @param gridy
 * @param gridWidth
 * @param gridHeight
 * @param fill
 * @param insets
 * @param anchor
 * @param ipadx
 * @param ipady
 * @param weightx
 * @param weighty
 */
public final void setConstraints(Component c,int gridx,int gridy,int gridWidth,int gridHeight,int fill,Insets insets,int anchor,int ipadx,int ipady,float weightx,float weighty)
    {
        GridBagLayoutHelper.setConstraints(c,gridx,gridy,gridWidth,gridHeight,fill,insets,anchor,ipadx,ipady,weightx,weighty);
    }

    /**
     * Setup components.
     */
    public abstract void setupComponents();
    
    /**
     * Gets the pad x.
     * 
     * @return the pad x
     */
    public int getPadX()
    {
        
        // Default horizontal padding of 500; subclasses may override it.
        return 500;
    }
    
    /**
     * Gets the pad y.
     * 
     * @return the pad y
     */
    public int getPadY()
    {
        
        // Default vertical padding of 400; subclasses may override it.
        return 400;
    }
    
    /**
     * Gets the title.
     * 
     * @return the title
     */
    public abstract String getTitle();
    
    /**
     * Gets the parent dialog.
     * 
     * @return the parent dialog
     */
    public Dialog getParentDialog()
    {
        return parent;
    }
    
    /**
     * Sets the parent dialog.
     * 
     * @param parent the new parent dialog
     */
    public void setParentDialog(Dialog parent)
    {
        this.parent=parent;
    }
    
    /**
     * Gets the description.
     * 
     * @return the description
     */
    public abstract String getDescription();
    
    /**
     * Gets the values.
     * 
     * @return the values
     */
    public abstract Hashtable getValues();
    
    /**
     * Reset.
     */
    public abstract void reset();
    
    /**
     * Appear.
     */
    public void appear()
    {
        
    }
    
    /**
     * Disappear.
     */
    public void disappear()
    {
        
    }
    
}
