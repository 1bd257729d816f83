package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;

/*
* CheckBoxComponent.java
**
* <p/>
* Description:		 This Class provides a check box field which is to be Used in the
* 					 Thick Client based on Swings. Its value is "selected" once the
* 					 box is checked, otherwise the value it was given.
**
* @See		 This class extends from JCheckBox.
*/
public class CheckBoxComponent extends JCheckBox implements IRichClientField {

    private static final long serialVersionUID = -5829176831140914190L;

    /**
     * Value reported while the box is unchecked; setValue replaces it.
     */
    String initialValue = "notSelected";

    SortedHashtable attributes = new SortedHashtable();

    CheckBoxComponent instance = null;

    protected EventDispatcher eventDispatcher = null;
    protected ApplicationContext applicationContext = null;

    protected IRichClientComponent parent = null;

    public CheckBoxComponent() {

        instance = this;
    }

    /**
     * Returns "selected" while the box is checked, otherwise initialValue.
     */
    public String getValue() {

        if (super.isSelected()) {

            return "selected";
        } else {

            return initialValue;
        }

    }

    /**
     * The attribute name also becomes the box's visible text; a value of "selected" checks the box
     * but any other value leaves the current state unchanged.
     */
    public void setAttribute(String name, Object value) {

        super.setText(name);

        // A null value throws NullPointerException here, before the attribute is stored.
        if (value.equals("selected"))
            super.setSelected(true);

        attributes.put(name, value);

    }

    public Object getAttribute(String name) {

        return attributes.get(name);

    }

    public void setValue(String value) {

        initialValue = value;

    }

    public Component getComponent() {
        return this;
    }

    public String getIdentifier() {

        return getName();

    }

    public IRichClientComponent getParentComponent() {
        return parent;
    }

    public void setParentComponent(IRichClientComponent parent) {
        this.parent = parent;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    public void setEventDispatcher(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }

    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * The argument is ignored, so getApplicationContext keeps returning whatever the field already
     * holds.
     */
    public void setApplicationContext(ApplicationContext applicationContext) {

    }

    public void focus() {
        requestFocus();
    }

    public void setLabelForeGroundColor(Color colorObj) {
        setForeground(colorObj);
    }

    public void setFieldToolTip(String hintData) {
        setToolTipText(hintData);
    }

    public void setEditable(boolean editable) {
    }

    public JComponent getFocusableComponent() {
        return this;
    }

    /**
     * Always reports editable, and setEditable has no effect on the box.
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
