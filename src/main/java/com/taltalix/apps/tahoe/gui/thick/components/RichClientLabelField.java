package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

/**
 * A label field in a thick client form.
 *
 */
public class RichClientLabelField extends JLabel implements IRichClientField {

    // Will hold the metadata associated with the label.
    // ie: Size,Attached Triggers,etc.
    SortedHashtable hashTable = new SortedHashtable();
    protected IRichClientComponent parent;
    protected EventDispatcher eventDispatcher;
    protected ApplicationContext applicationContext;

    /**
     * Used to create the field and initialize some of the default attributes.
     */
    public RichClientLabelField() {
        super();
        // These are default font values for the LabelField
        setFont(new Font("Arial", Font.PLAIN, 10));
        // This placeholder text shows until a caption or prompt text is set.
        setText("test");
        parent = null;
        eventDispatcher = null;
        applicationContext = null;
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Returns the unique identifier for this component.
     * @return
     */
    public String getIdentifier() {
        // The "id" attribute must be stored as a String, or this cast throws.
        return (String) getAttribute("id");
    }

    /**
     * Returns the text of the label.
     * @return
     */
    public String getValue() {
        return getText();
    }

    /**
     * Sets the attribute on the component. Returns silently to allow operation to continue if name or value is null.
     * @param name
     * @param value
     */
    public void setAttribute(String name, Object value) {
        // A null value is ignored, so an attribute can never be cleared back to null through this
        // method.
        if ((name == null) || (value == null)) {
            return;
        }
        hashTable.put(name, value);
        // Caption and prompt text set both the shown text and the width. The font is chosen first
        // so the width is measured in the font the text is drawn with. An "item-type" set after
        // the caption does not change the font.
        if ("caption".equals(name) || "PROMPT_TEXT".equals(name)) {
            String itemType = (String) getAttribute("item-type");
            if ("H".equals(itemType)) {
                System.out.println("ATTRIBUTE NAME :[" + name + "] AND VALUE :[" + value + "]");
                setFont(new Font("Arial", Font.BOLD, 12));
            } else if ("D".equals(itemType)) {
                setFont(new Font("Arial", Font.PLAIN, 10));
            }
            Font font = getFont();
            JLabel label = new JLabel("");
            label.setFont(font);
            FontMetrics fontMetrics = label.getFontMetrics(font);
            // The value must be a String here, or the cast throws. The width fits the text
            // exactly, with no padding.
            int dynamicWidth = fontMetrics.stringWidth((String) value);
            // Only the width follows the text. The height stays at the current preferred height.
            setPreferredSize(new Dimension(dynamicWidth, getPreferredSize().height));
            setText((String) value);
        }
    }

    /**
     * Returns the attribute value associated with the component.
     * @param name
     * @return
     */
    public Object getAttribute(String name) {
        return hashTable.get(name);
    }

    /**
     * sets the value on the component.
     * @param value
     */
    public void setValue(String value) {
        setText(value);
    }

    /**
     * returns a parent to which this component is attached.
     * @return
     */
    public IRichClientComponent getParentComponent() {
        return parent;
    }

    /**
     * Sets the attribute to identify the component which holds this component.
     */
    public void setParentComponent(IRichClientComponent parent) {
        this.parent = parent;
    }

    /**
     * Returns the application context.
     * @return
     */
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * Sets the application context.
     * @param applicationContext
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

    public void setEventDispatcher(EventDispatcher dispatcher) {
        eventDispatcher = dispatcher;
    }

    public void focus() {
        requestFocus();
    }

    public void reset() {
    }

    public void clear() {
        setText("");
    }

    public void setFieldToolTip(String hintData) {
        setToolTipText(hintData);
    }

    public void setLabelFieldSize(int width, int height) {
        this.setSize(new Dimension(width, height));
    }

    public void setLabelFieldLocation(int left, int top) {
        this.setLocation(left, top);
    }

    public void setEditable(boolean editable) {
    }

	public JComponent getFocusableComponent() {
		return this;
	}

	/**
	 * This always returns true, because setEditable does not change any state.
	 */
	public boolean isEditable() {
		return true;
	}

	public Dimension getPreferredSize0() {
		return getPreferredSize();
	}

	public boolean isNavigable() {
		return true;
	}

	public void setNavigable(boolean navigable) {
		
	}
}
