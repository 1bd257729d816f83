/*
 * Shows a read-only two-column table of function names and their keys, loaded from the
 * /config/keys.xml properties resource, inside a scrolling dialog panel. setupComponents builds
 * the table. Saving disposes the parent dialog, while cancelling only prints the panel's size and
 * screen location to standard output.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;
import org.dalrorel.util.ResourceUtils;

public class KeysPanel extends DialogPanel implements DialogEventListener
{
    ApplicationContext context = null;

    public KeysPanel(ApplicationContext context)
    {
        this.context = context;
    }

    public String getTitle()
    {
        return null;
    }

    public Hashtable getValues()
    {
        return null;
    }

    public void reset()
    {
    }

    public void setupComponents()
    {
        Properties keysProperties = new Properties();
        
        InputStream in = ResourceUtils.getStream("/config/keys.xml");

        try
        {
            keysProperties.loadFromXML(in);
            in.close();
        }
        catch(IOException ioex)
        {
            // This is printed for any IOException from loading or closing, not only a missing
            // file; the table then shows no rows.
            System.out.println("KeysPanel.setupComponents() - Unable to find /config/keys.xml.");
        }

        DefaultTableModel model = new DefaultTableModel();

        JTable table = new JTable(model);

        model.addColumn("Function");
        model.addColumn("Key");

        table.getColumnModel().getColumn(0).setMaxWidth(200);
        table.getColumnModel().getColumn(1).setMaxWidth(125);

        // Disabling the table blocks cell editing and selection, so the list is display-only.
        table.setEnabled(false);
        
        table.getTableHeader().setReorderingAllowed(false);

        String key;
        // Rows follow the Properties hash order, not file order; each entry's value fills the
        // Function column and its key the Key column.
        for (Enumeration en=keysProperties.keys(); en.hasMoreElements();)
        {
            key = (String)en.nextElement();
            model.addRow(new String [] {(String)keysProperties.get(key), key});
        }

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getViewport().setView(table);
        // Fixed preferred size of 350 by 250 pixels; rows beyond that height scroll vertically.
        scrollPane.setPreferredSize(new Dimension(350, 250));

        add(scrollPane);

    }

    public void cancelled(DialogEvent dialogEvent)
    {
        System.out.println("KeysPanel.saved() size " + dialogEvent.getDialogPanel().getPreferredSize());
        System.out.println("KeysPanel.saved() location :>" + dialogEvent.getDialogPanel().getLocationOnScreen());
    }

    public void closed(DialogEvent dialogEvent)
    {
    }

    public void saved(DialogEvent dialogEvent)
    {
        // Saving only closes the enclosing dialog; there is nothing to persist, since getValues
        // returns null.
        getParentDialog().dispose();
    }
}
