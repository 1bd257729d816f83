/*
 * Swing panel for entering a server connection's name, host, port, home directory and type; the
 * type choices come from the keys of config/deploy/servers.properties. setup, called from the
 * constructor, lays the rows out on a grid and advances rowCount after each row, so addActionPanel
 * can later append Save and Cancel below them. The browse button fills the home field from a
 * directory chooser. The getters trim their fields in place, and saveConnectionForm packs the
 * values under the keys ServerConnection reads and passes them to an IServerConnectionManager's
 * create.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ButtonPanel;

public class ServerConnectionForm extends JPanel implements ActionListener
{
    String title = null;
    ButtonPanel buttonPanel = null;

    /**
     * Field initializers run before this body, so every component declared below already exists
     * when setup uses it.
     */
    public ServerConnectionForm()
    {
        this.setPreferredSize(new Dimension(600, 400));
        setup();
    }

    protected JLabel formTitle = new JLabel("New Server Connection Settings");
    protected JLabel connectionNameCaption = new JLabel("Server Connection Name");
    protected JTextField connectionNameField = new JTextField(60);
    protected JLabel hostNameCaption = new JLabel("Server Host Name");
    protected JTextField hostNameField = new JTextField(60);
    protected JLabel connectionPortCaption = new JLabel("Port");
    protected JTextField portField = new JTextField(4);
    protected JLabel serverBrowserCaption = new JLabel("Server Home");
    protected JTextField homeDirectoryField = new JTextField(60);
    protected JButton browseButton = new JButton("Browse...");
    protected JFileChooser homeDirChooser = new JFileChooser();
    protected JLabel serverTypeCaption = new JLabel("Server Type");
    /**
     * Built in setup, once the server types have been read.
     */
    JComboBox serverTypeList = null;
    /**
     * Next free grid row. setup leaves it at 6, since the title, name, host, port, home and type
     * rows occupy rows 0 to 5, and addActionPanel places the buttons there.
     */
    int rowCount = 0;



    public void setup()
    {
        Properties properties = new Properties();

        try
        {
            // The path is relative to the working directory; if the file cannot be read, the error
            // is printed and the type list ends up empty.
            properties.load(new FileInputStream("config/deploy/servers.properties"));
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }

        Vector serverArray = new Vector();
        Enumeration en = properties.keys();

        while (en.hasMoreElements())
        {
            // Only the keys become choices, and they appear in Hashtable order, not file order.
            serverArray.add(en.nextElement());
        }

        serverTypeList = new JComboBox(serverArray);

        // Set the layout manager
        this.setLayout(GridBagLayoutHelper.getLayoutRef());

        formTitle.setFont(new Font("Courier New", Font.BOLD, 20));
        formTitle.setForeground(Color.black);
        formTitle.setHorizontalAlignment(JLabel.LEFT);
        // The title spans three columns because the home row uses a third column for the browse
        // button. Fill 0 is GridBagConstraints.NONE, so each component keeps its preferred size
        // plus padding.
        setConstraints(formTitle, 0, rowCount, 3, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        this.add(formTitle);
        rowCount++;
        // Captions anchor east and fields anchor west, so each label sits against its field.
        setConstraints(connectionNameCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.add(connectionNameCaption);
        // ipadx 200 widens the text field beyond its preferred width; the port field gets 60.
        setConstraints(connectionNameField, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 200, 5, 0.0f, 0.0f);
        this.add(connectionNameField);
        rowCount++;

        // HostName row with label and textfield for the hostname
        setConstraints(hostNameCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.add(hostNameCaption);
        // Put textbox with specific height and width
        setConstraints(hostNameField, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 200, 5, 0.0f, 0.0f);
        this.add(hostNameField);
        rowCount++;

        // Port row with a label and textfield for the port number
        setConstraints(connectionPortCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.add(connectionPortCaption);
        setConstraints(portField, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 60, 5, 0.0f, 0.0f);
        this.add(portField);
        rowCount++;

        // Server Home row with a label, textfield, and button to browse
        setConstraints(serverBrowserCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.add(serverBrowserCaption);
        // Restricts the chooser to directories, since the field holds a server home.
        homeDirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        setConstraints(homeDirectoryField, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 200, 5, 0.0f, 0.0f);
        this.add(homeDirectoryField);
        browseButton.addActionListener(this);
        setConstraints(browseButton, 2, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.add(browseButton);
        rowCount++;

        // Server Type row with a dropdown input field and label
        setConstraints(serverTypeCaption, 0, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.add(serverTypeCaption);
        setConstraints(serverTypeList, 1, rowCount, 1, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.add(serverTypeList);
        rowCount++;

    }

    /**
     * Call after setup. The buttons take the row at rowCount and the counter advances, so a second
     * call adds another panel one row lower and buttonPanel then refers to the newer one.
     * workspaceTree is handed to the ButtonPanel together with the action names
     * ServerConnection.Save and Cancel.
     */
    public void addActionPanel(WorkspaceTree workspaceTree)
    {
        // Save/Cancel buttons
        String[] buttonCaptions = { "Save", "Cancel" };
        String[] buttonActions = { "ServerConnection.Save", "Cancel" };
        buttonPanel = new ButtonPanel(buttonCaptions, buttonActions, workspaceTree);
        setConstraints(buttonPanel, 0, rowCount++, 3, 1, 0, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        this.add(buttonPanel);

    }

    /**
     * Pass-through to GridBagLayoutHelper with the same argument order.
     */
    public void setConstraints(Component c, int gridx, int gridy, int gridWidth, int gridHeight, int fill, Insets insets, int anchor, int ipadx, int ipady,
                               float weightx, float weighty)
    {
        GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight, fill, insets, anchor, ipadx, ipady, weightx, weighty);
    }

    /**
     * Matches the button's action command, which defaults to its label, so renaming the Browse...
     * button also requires changing this string.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Get the actioncommand
        if (e.getActionCommand().equals("Browse..."))
        {
            int result = homeDirChooser.showDialog(this, "Choose");
            File selectedFile = homeDirChooser.getSelectedFile();

            // Cancelling the dialog or choosing nothing leaves the field unchanged.
            if (result == JFileChooser.APPROVE_OPTION && selectedFile != null)
                homeDirectoryField.setText(selectedFile.getAbsolutePath());
        }
    }



    public void setTitle(String title)
    {
        formTitle.setText(title);
    }

    /**
     * Trimming writes back to the field, so the user sees the trimmed text after any of these
     * getters runs.
     */
    public String getNameField()
    {
        trim(connectionNameField);
        return connectionNameField.getText();
    }

    public void setNameField(String nameField)
    {
        this.connectionNameField.setText(nameField);
    }

    public String getServerHost()
    {
        trim(hostNameField);
        return hostNameField.getText();
    }

    public void setServerHost(String hostNameFieldData)
    {
        this.hostNameField.setText(hostNameFieldData);
    }

    public String getServerPort()
    {
        trim(portField);
        return portField.getText();
    }

    public void setServerPort(String portFieldData)
    {
        portField.setText(portFieldData);
    }

    public String getServerHome()
    {
        trim(homeDirectoryField);
        return homeDirectoryField.getText();
    }

    public void setServerHome(String name)
    {
        homeDirectoryField.setText(name);
    }

    public void setVersion(String name)
    {

    }

    /**
     * Returns null when nothing is selected, as happens with an empty type list.
     */
    public String getServerType()
    {
        return (String) serverTypeList.getSelectedItem();
    }

    public void setServerType(String name)
    {
        serverTypeList.setSelectedItem(name);
    }

    /**
     * Replaces the field's text with its trimmed form; an all-blank field becomes empty.
     */
    void trim(JTextField field)
    {
        field.setText(field.getText().trim());
    }

    /**
     * Creates a new server connection from the form values through the given server connection manager.
     */
    public void saveConnectionForm(Object node)
    {

        // Keys match ServerConnection: instance.name feeds getName, server.home sets the home
        // directory, and server.type selects the server in getServerInstance. The name is passed
        // both here and as create's first argument.
        Properties attributes = new Properties();

        attributes.setProperty("instance.name", getNameField());
        attributes.setProperty("server.host", getServerHost());
        attributes.setProperty("server.port", getServerPort());
        attributes.setProperty("server.home", getServerHome());
        // Properties.setProperty rejects a null value with NullPointerException, so a server type
        // must be selected before saving; node must also be an IServerConnectionManager or the
        // cast throws ClassCastException.
        attributes.setProperty("server.type", getServerType());

        ((IServerConnectionManager) node).create(getNameField(), attributes);

    }

}
