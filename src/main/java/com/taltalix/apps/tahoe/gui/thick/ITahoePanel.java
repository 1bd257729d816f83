package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;

/**
 * Scroll policy values for a panel definition, numbered 1000 to 1002. The same numbers are used by
 * the form runtime modes, so check values only against these constants.
 */
public interface ITahoePanel
{
    // The SCROLL_AS_NEEDED enumerates the value expected by the scrollPolicy field in
    // the TahoePanel element definition.
    public final static int SCROLL_AS_NEEDED = 1000;

    // The SCROLL_ALWAYS enumerates the value expected by the scrollPolicy field in
    // the TahoePanel element definition.
    public final static int SCROLL_ALWAYS = 1001;

    // The SCROLL_NEVER enumerates the value expected by the scrollPolicy field in
    // the TahoePanel element definition.
    public final static int SCROLL_NEVER = 1002;

    /**
     * Gets a flag that indicates the scroll behaviour of the current panel.
     * @return A scroll policy value.
     */
    public int getScrollPolicy();

    /**
     * Gets the JComponent object realized for the ITahoePanel. 
     * @return A JComponent Swing component object.
     */
    public JComponent getComponent();

    /**
     * Gets the preferred size of the current panel as returned by Swing.
     * @return Dimension object.
     */
    public Dimension getPreferredSize();

    /**
     * Sets the application context to which the current panel is locally scoped to.
     * @param context The ApplicationContext object.
     * @see ApplicationContext
     */
    public void setApplicationContext(ApplicationContext context);
    
    public void clear();

    /**
     * Either enables or disables the editing behavior of the pane. This is implemented
     * to support form and block viewing functionality.
     * @param enable Enabling mechanism. True is default.
     */
    public void setEnabled(boolean enable);
}
