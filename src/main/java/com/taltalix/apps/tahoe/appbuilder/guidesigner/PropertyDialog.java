/*
 * Hosts a PropertyPalette in a dialog with Save and Cancel actions and passes the outcome to
 * registered PropertyPaletteListeners. Save commits any open table edit, rebuilds the palette's
 * property set from its table, tells listeners, then disposes the dialog; Cancel only tells
 * listeners and disposes. Closing the window from its frame hides it without notifying anyone.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ButtonPanel;

public class PropertyDialog extends JDialog implements ActionListener {
    protected PropertyPalette propertyPalette = null;
    protected JButton saveButton = new JButton("Save");
    protected JButton cancelButton = new JButton("Cancel");
    protected Vector<PropertyPaletteListener> propertyPaletteListeners = new Vector<PropertyPaletteListener>();
    /**
     * The button panel gets this dialog as its listener; actionPerformed reacts only to the
     * commands Save and Cancel, so any other command does nothing.
     */
    ButtonPanel buttonPanel = new ButtonPanel(new String[]{"Ok", "Cancel"}, new String[]{"Save", "Cancel"}, this);

    public PropertyDialog(JFrame parent, PropertyPalette palette) {
        super(parent);
        this.propertyPalette = palette;
        getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setLocationRelativeTo(parent);
        saveButton.setActionCommand(saveButton.getText());
        cancelButton.setActionCommand(cancelButton.getText());
        saveButton.addActionListener(this);
        cancelButton.addActionListener(this);
        GridBagLayoutHelper.setConstraints(palette, 0, 0, 2, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        add(palette);
        this.setPreferredSize(new Dimension(300, 300));
        GridBagLayoutHelper.setConstraints(buttonPanel, 0, 1, 2, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        add(buttonPanel);
        pack();
    }

    /**
     * Null and already registered listeners, judged by equals, are ignored, so each listener is
     * told once per event.
     */
    public void addPropertyPaletteListener(PropertyPaletteListener listener) {
        if (listener != null && !propertyPaletteListeners.contains(listener)) {
            propertyPaletteListeners.addElement(listener);
        }
    }

    public void actionPerformed(ActionEvent ae) {
        if ("Save".equals(ae.getActionCommand())) {
            // Saving runs before notification so listeners receive the rebuilt property list in
            // the event. Any cell still being edited is committed first.
            stopEditing(propertyPalette);
            propertyPalette.saveComponentProperty();
            notifySaved();
            this.dispose();
        } else if ("Cancel".equals(ae.getActionCommand())) {
            notifyCancelled();
            this.dispose();
        }
    }

    /**
     * Walks the component tree depth-first from the palette, since its table sits inside a scroll
     * pane rather than directly in the palette; stopCellEditing can refuse an invalid value,
     * leaving that cell in edit.
     */
    private static void stopEditing(Component c) {
        if (c instanceof JTable && ((JTable) c).isEditing()) {
            ((JTable) c).getCellEditor().stopCellEditing();
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                stopEditing(child);
            }
        }
    }

    /**
     * One event serves every listener; it captures the palette's property set when built, after
     * saveComponentProperty has rebuilt it, and listeners run in registration order on the calling
     * thread.
     */
    protected void notifySaved() {
        PropertyPaletteEvent event = new PropertyPaletteEvent(propertyPalette);
        for (PropertyPaletteListener listener : propertyPaletteListeners) {
            listener.saved(event);
        }
    }

    /**
     * Nothing is saved before this call, so the table's edits never reach the property set.
     */
    protected void notifyCancelled() {
        PropertyPaletteEvent event = new PropertyPaletteEvent(propertyPalette);
        for (PropertyPaletteListener listener : propertyPaletteListeners) {
            listener.cancelled(event);
        }
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(JButton cancelButton) {
        this.cancelButton = cancelButton;
    }

    public PropertyPalette getPropertyPalette() {
        return propertyPalette;
    }

    public void setPropertyPalette(PropertyPalette propertyPalette) {
        this.propertyPalette = propertyPalette;
    }

    public JButton getSaveButton() {
        return saveButton;
    }

    public void setSaveButton(JButton saveButton) {
        this.saveButton = saveButton;
    }
}
