/*
 * Shows a component's properties as rows of name, value and color swatch, and writes edited rows
 * back into that component's property set. The constructor loads one ComponentPropertySet per name
 * in the palette resource and caches them by name; populatePropertyData fills the table from a
 * cached set, preferring the component's own attribute over the default, and saveComponentProperty
 * rebuilds the same set from the table. bgdRow and fgRow, -1 when absent, mark the rows whose
 * swatch is editable and whose saved value comes from it.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.TComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.dalrorel.util.ResourceUtils;

public class PropertyPalette extends JPanel {
    ComponentPropertySet cpSet = null;
    PropertyTableModel propertyTableModel = null;
    int bgdRow = -1;
    int fgRow = -1;
    //Component name to ComponentPropertySet map
    Hashtable propertyPaletteContext = null;

    /**
     * The table must exist before the map is filled, and the map before instantiatePropertyPalette
     * uses it.
     */
    public PropertyPalette() {
        createPropertyPalette();
        propertyPaletteContext = new Hashtable();
        instantiatePropertyPalette();
    }

    public void createPropertyPalette() {
        JTable table = new JTable();
        propertyTableModel = new PropertyTableModel();
        table.setModel(propertyTableModel);
        table.setPreferredScrollableViewportSize(new Dimension(190, 100));
        add(new JScrollPane(table));
        propertyTableModel.addColumn("Name");
        propertyTableModel.addColumn("Value");
        propertyTableModel.addColumn("");
        TableColumn c = table.getColumnModel().getColumn(2);
        c.setResizable(false);
        c.setMaxWidth(20);
        table.setDefaultRenderer(Color.class, new ColorRenderer(true));
        table.setDefaultEditor(Color.class, new ColorEditor(this));
    }

    public void instantiatePropertyPalette() {
        // A list such as "button,label" loads /config/palette/button.xml cached under "button",
        // and likewise for label; names are not trimmed, so a space after a comma becomes part of
        // the path.
        String componentNameList = ResourceUtils.getProperty("palette/component-names", "component.name.list");
        System.out.println("PropertyPalette.instantiatePropertyPalette()  :  " + componentNameList);
        String[] componentNames = componentNameList.split(",");
        System.out.println("CanvasConvertor.initComponentPropertyTable(componentNames.length)" + componentNames.length);
        for (int i = 0; i < componentNames.length; i++) {

            String comp = "/config/palette/" + componentNames[i] + ".xml";
            System.out.println("CanvasConvertor.initComponentPropertyTable(comp Name)" + comp);
            InputStream in = ResourceUtils.getStream(comp);
            propertyPaletteContext.put(componentNames[i], new ComponentPropertySet(in, null));
            try {
                in.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void populatePropertyData(String compName, IComponent formComponentObject) {
        // The set is the cached object itself, so a later save rebuilds the cached properties too;
        // compName must be a cached name.
        cpSet = (ComponentPropertySet) propertyPaletteContext.get(compName);
        removeAll();
        int i = 0;
        for (Enumeration enu = cpSet.getPropertyElements(); enu.hasMoreElements(); i++) {
            Color color = Color.WHITE;
            ComponentProperty prop = (ComponentProperty) enu.nextElement();
            if (prop.isColor()) {
                // Only color properties named bgcolor or fgcolor get a color row; any other keeps
                // a white swatch that cannot be edited.
                if (prop.getName().equals("bgcolor")) {
                    bgdRow = i;
                } else if (prop.getName().equals("fgcolor")) {
                    fgRow = i;
                }
            }
            String value = (String) formComponentObject.getAttribute(prop.getName());
            if (value == null || "".equals(value)) {
                value = prop.getDefaultValue();
            }
            // For example, bgcolor at row 1 holding "#FF0000" gets Color(255, 0, 0), while "white"
            // keeps Color.WHITE; any other value on these rows must be "#RRGGBB" for getColorObj.
            if ((i == bgdRow || i == fgRow) && !"white".equals(value)) {
                if (bgdRow != -1 || fgRow != -1) {
                    color = getColorObj(value);
                }
            }
            // Every row has a Color in column 2, so getColumnClass reports Color there and the
            // color renderer and editor registered in createPropertyPalette apply.
            propertyTableModel.addRow(new Object[]{prop.getName(), value, color});
        }
    }

    /**
     * Rebuilds the current set's list from the table rows, in row order, keeping each default value.
     * Returns that same list, or null when it is empty.
     */
    public Vector saveComponentProperty() {
        // Defaults are gathered by name before the list is cleared, because the table has no
        // default column; a key without one gets null.
        Hashtable defaults = new Hashtable();
        for (Enumeration en = cpSet.getPropertyElements(); en.hasMoreElements();) {
            ComponentProperty old = (ComponentProperty) en.nextElement();
            if (old.getDefaultValue() != null) {
                defaults.put(old.getName(), old.getDefaultValue());
            }
        }
        cpSet.components.clear();
        if (propertyTableModel.getRowCount() > 0) {
            String key, value;
            Color color = null;
            boolean colorFlag;
            for (int i = 0; i < propertyTableModel.getRowCount(); i++) {

                key = (String) propertyTableModel.getValueAt(i, 0);
                value = (String) propertyTableModel.getValueAt(i, 1);
                colorFlag = false;
                // On color rows the column 1 text is ignored and the swatch is saved as hex, for
                // example Color(255, 0, 10) becomes "#FF000A".
                if (i == bgdRow || i == fgRow) {
                    color = (Color) propertyTableModel.getValueAt(i, 2);
                    value = getComponentColor(color);
                    colorFlag = true;
                }
                ComponentProperty property = new ComponentProperty(key, (String) defaults.get(key), colorFlag, value);

                cpSet.add(property);
            }
        }
        cpSet.printVector();
        if (cpSet.components.size() > 0)
            return cpSet.components;

        return null;
    }

    /**
     * Overrides Container.removeAll, so on this panel, including the call in populatePropertyData,
     * it empties the table and resets the color rows instead of removing child components.
     */
    public void removeAll() {
        bgdRow = -1;
        fgRow = -1;
        while (propertyTableModel.getRowCount() > 0) {
            propertyTableModel.removeRow(0);
        }
    }


    class PropertyTableModel extends DefaultTableModel {

        @Override
        public Class getColumnClass(int c) {
            // Row 0 decides the class of the whole column; a null there falls back to String.
            if (getValueAt(0, c) == null)
                return String.class;
            else
                return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {

            if (col == 0 || (col == 2 && row != bgdRow && row != fgRow)) {
                return false;
            } else {
                return true;
            }
        }

    }

    /**
     * Builds a fresh set from the XML for compName, separate from the cache, copies each default
     * onto the component as an attribute, then readies it for design time; it becomes the current
     * set. The component must be a TComponent or the cast throws ClassCastException.
     */
    public ComponentPropertySet setDefaultPropertyData(String compName, IComponent component) {

        InputStream in = ResourceUtils.getStream("/config/palette/" + compName + ".xml");
        cpSet = new ComponentPropertySet(in, component);
        try {
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        for (Enumeration en = cpSet.getPropertyElements(); en.hasMoreElements();) {
            ComponentProperty property = (ComponentProperty) en.nextElement();
            component.setAttribute(property.getName(), property.getDefaultValue());
        }
        ((TComponent) component).prepareDesignTimeComponent();

        return cpSet;
    }

    public ComponentPropertySet getPropertySet() {
        return cpSet;
    }

    String getComponentColor(Color color) {
        return "#" + hex(color.getRed()) + hex(color.getGreen()) + hex(color.getBlue());
    }

    /**
     * Pads 0 to 15 to two digits and uppercases, so 10 gives "0A" and 255 gives "FF".
     */
    private String hex(int i) {
        String h = Integer.toHexString(i);
        // pad single hex digits to two characters
        if (i < 16) {
            h = "0" + h;
        }
        return h.toUpperCase();
    }

    public Color getColorObj(String htmlCode) {
        if (htmlCode == null) {
            return Color.white;
        }
        // Reads "#RRGGBB" by fixed positions: characters 1-2, 3-4 and 5-6 give red, green and
        // blue, so "#FF000A" yields (255, 0, 10).
        return new Color(
                Integer.parseInt(htmlCode.substring(1, 3), 16),
                Integer.parseInt(htmlCode.substring(3, 5), 16),
                Integer.parseInt(htmlCode.substring(5, 7), 16));
    }
}
