/*
 * A panel form of the property editor: a title label, the palette and a Save button on a white,
 * black-bordered background. Save rebuilds the palette's property set from its table, then
 * notifies registered listeners with an event carrying that set; the panel stays in place
 * afterwards.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class PropertyPanel extends JPanel implements ActionListener {
    protected PropertyPalette propertyPalette = null;
    protected JButton saveButton = new JButton("Save");
    protected Vector<PropertyPaletteListener> propertyPaletteListeners = new Vector<PropertyPaletteListener>();
    protected JLabel propertyTitle = new JLabel();

    public PropertyPanel(PropertyPalette palette) {
        this.propertyPalette = palette;
        setLayout(new FlowLayout());

        saveButton.setActionCommand(saveButton.getText());
        saveButton.addActionListener(this);
        propertyTitle.setFont(new Font("Courier New", Font.BOLD, 15));
        propertyTitle.setForeground(Color.black);
        setBackground(Color.WHITE);
        setBorder(new LineBorder(Color.BLACK));
        add(propertyTitle);
        add(palette);
        add(saveButton);
    }

    /**
     * Null and duplicate listeners are ignored, so each is told at most once per event.
     */
    public void addPropertyPaletteListener(PropertyPaletteListener listener) {
        if (listener != null && !propertyPaletteListeners.contains(listener)) {
            propertyPaletteListeners.addElement(listener);
        }
    }

    /**
     * Save is the only button wired here; a Cancel command notifies listeners without touching the
     * property set.
     */
    public void actionPerformed(ActionEvent ae) {
        if ("Save".equals(ae.getActionCommand())) {
            propertyPalette.saveComponentProperty();
            notifySaved();
        } else if ("Cancel".equals(ae.getActionCommand())) {
            notifyCancelled();
        }
    }

    /**
     * The event is built after the save, so listeners see the rebuilt set; they run in
     * registration order.
     */
    protected void notifySaved() {
        PropertyPaletteEvent event = new PropertyPaletteEvent(propertyPalette);
        for (PropertyPaletteListener listener : propertyPaletteListeners) {
            listener.saved(event);
        }
    }

    protected void notifyCancelled() {
        PropertyPaletteEvent event = new PropertyPaletteEvent(propertyPalette);
        for (PropertyPaletteListener listener : propertyPaletteListeners) {
            listener.cancelled(event);
        }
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

    /**
     * Text for the title label, which the flow layout places ahead of the palette.
     */
    public void setPropertyPaletteTitle(String name) {
        propertyTitle.setText(name);
    }
}
