/*
 * Collects Oracle connection settings in a form, tests them and writes them as a properties file
 * for the current program. Both buttons check that no field is empty, then write the settings to
 * "temp\\database.properties", which connectionTest hands to JDBCDataSource to try a connection.
 * Save goes further: only after a successful test does saveProperties write the same keys to
 * datasource.properties beside the program's root directory and call setNextStep(1). The flags
 * connectionExist, connectionSucc and propertiesSaved carry results between these methods, so the
 * order of calls in actionPerformed matters.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.util.JDBCDataSource;

public class DataSourceCreator extends JWizardPanel implements ActionListener {

    ApplicationContext applicationContext = null;
    IProgram program = null;
    File currentApplicationDirectory = null;
    /**
     * Target file of saveProperties, fixed once in the constructor from the program's root
     * directory.
     */
    File dataSourcePath = null;
    String dataSourceName = null;
    String dataBaseType = null;
    String hostName = null;
    /**
     * Parsed from portField on every write; it holds 0 until the first write.
     */
    int port;
    String sid = null;
    String userName = null;
    String password = null;
    String testConnFilePath = null;
    JPanel lastPanel = new JPanel();
    JLabel space = new JLabel("   ");
    JLabel nameCaption = new JLabel("DataSource Name");
    JTextField nameField = new JTextField(20);
    JLabel typeCaption = new JLabel("Database Type");
    /**
     * Only one choice exists, so the selected item is always "Oracle" and the URL built below uses
     * Oracle's thin form.
     */
    JComboBox typeField = new JComboBox(new String[]{"Oracle"});
    JLabel hostCaption = new JLabel("Hostname");
    JTextField hostField = new JTextField(20);
    JLabel portCaption = new JLabel("Port");
    JTextField portField = new JTextField(4);
    JLabel identifierCaption = new JLabel("SID");
    JTextField identifierField = new JTextField(20);
    JLabel userNameCaption = new JLabel("Username");
    JTextField userNameField = new JTextField(20);
    JLabel passwordCaption = new JLabel("Password");
    JTextField passwordField = new JTextField(20);
    JButton save = new JButton("Save");
    JButton testConn = new JButton("Test Connection");
    JPanel configurationPanel = new JPanel();
    String driverClassName = "oracle.jdbc.driver.OracleDriver";
    String databaseUrl = null;
    JPanel lastLinePanel = new JPanel();
    protected final static boolean DBFLAG = true;

    public DataSourceCreator(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        lastPanel.setLayout(null);
        initialSetting();
        // The combo box fires with the action command "comboBoxChanged", which matches neither
        // branch in actionPerformed, so changing it does nothing.
        typeField.addActionListener(this);
        save.addActionListener(this);
        // Action commands, not event sources, pick the branch in actionPerformed, so these strings
        // must match the ones tested there.
        save.setActionCommand("Save");
        testConn.addActionListener(this);
        testConn.setActionCommand("TestConnection");
        // "current.program" must already be in the context; the root directory taken from it fixes
        // where Save writes.
        program = (IProgram) applicationContext.getAttribute("current.program");
        currentApplicationDirectory = new File(program.getRootDirectory().getAbsolutePath());
        // Goes up one level from the root: for a root of /work/apps/demo the file is
        // /work/apps/datasource/datasource.properties.
        dataSourcePath = new File(currentApplicationDirectory.getParent() + "/datasource/datasource.properties");
        program = (IProgram) applicationContext.getAttribute("current.program");
        currentApplicationDirectory = new File(program.getRootDirectory().getAbsolutePath());

        configurationPanel.setLayout(GridBagLayoutHelper.getLayoutRef());
        int x = 0;
        int y = 0;
        setStepTitle("New Connection Settings");
        // Each caption and its field share the second numeric argument (1 to 7) and differ in the
        // first (0 and 1); captions anchor EAST and fields WEST so labels sit flush against their
        // inputs.
        GridBagLayoutHelper.setConstraints(nameCaption, 0, 1, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(nameCaption);
        GridBagLayoutHelper.setConstraints(nameField, 1, 1, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(nameField);
        GridBagLayoutHelper.setConstraints(typeCaption, 0, 2, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(typeCaption);
        GridBagLayoutHelper.setConstraints(typeField, 1, 2, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(typeField);
        GridBagLayoutHelper.setConstraints(hostCaption, 0, 3, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(hostCaption);
        GridBagLayoutHelper.setConstraints(hostField, 1, 3, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(hostField);
        GridBagLayoutHelper.setConstraints(portCaption, 0, 4, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(portCaption);
        GridBagLayoutHelper.setConstraints(portField, 1, 4, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(portField);
        GridBagLayoutHelper.setConstraints(identifierCaption, 0, 5, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(identifierCaption);
        GridBagLayoutHelper.setConstraints(identifierField, 1, 5, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(identifierField);
        GridBagLayoutHelper.setConstraints(userNameCaption, 0, 6, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(userNameCaption);
        GridBagLayoutHelper.setConstraints(userNameField, 1, 6, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(userNameField);
        GridBagLayoutHelper.setConstraints(passwordCaption, 0, 7, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(passwordCaption);
        GridBagLayoutHelper.setConstraints(passwordField, 1, 7, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(passwordField);
        // The blank label fills the first column of the button row.
        GridBagLayoutHelper.setConstraints(space, 0, 8, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(space);
        // Save and Test Connection get the same cell values, one anchored EAST and one WEST.
        GridBagLayoutHelper.setConstraints(save, 1, 8, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.EAST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(save);
        GridBagLayoutHelper.setConstraints(testConn, 1, 8, 1, 1, 0, new Insets(5, 0, 5, 0), GridBagConstraints.WEST, 20, 0, 0.0f, 0.0f);
        configurationPanel.add(testConn);
        getContentPane().add(configurationPanel);
        // lastPanel has a null layout and no children.
        getContentPane().add(lastPanel, null);
    }

    /**
     * Pre-fills every field except the name, so the empty-field check in actionPerformed blocks
     * any write until a name is typed; the later setText on portField wins.
     */
    void initialSetting() {
        portField.setText("1521");
        hostField.setText("dbhost.example");
        portField.setText("1522");
        identifierField.setText("orcl");
        userNameField.setText("YOUR_DB_USER");
        passwordField.setText("YOUR_DB_PASSWORD");
    }

    String getDatabaseUrl() {
        return "jdbc:oracle:thin:@" + hostField.getText() + ":" + portField.getText() + ":" + identifierField.getText();
    }

    /**
     * Copies the form into the fields, then writes driver class, URL, user name and password under
     * fixed keys to dataSourcePath. A port that is not a whole number makes parseInt throw
     * NumberFormatException before any file is opened.
     */
    public void saveProperties() {
        dataSourceName = nameField.getText();
        dataBaseType = (String) typeField.getSelectedItem();
        hostName = hostField.getText();
        port = Integer.parseInt(portField.getText());
        sid = identifierField.getText();
        userName = userNameField.getText();
        password = passwordField.getText();

        Properties props = new Properties();
        props.setProperty("driver.class", "oracle.jdbc.driver.OracleDriver");
        props.setProperty("database.url", getDatabaseUrl());
        props.setProperty("database.username", userNameField.getText());
        props.setProperty("database.password", passwordField.getText());

        try {
            // Overwrites any existing datasource file. If its folder is missing, the IOException
            // is printed and the save is marked as not done.
            propertiesSaved = false;
            FileOutputStream out = new FileOutputStream(dataSourcePath);
            props.store(out, "Connection Properties");

            out.flush();
            out.close();
            // Reached only when store, flush and close all succeed; actionPerformed reads this
            // flag to choose between "Saved" and "Save Failed".
            propertiesSaved = true;
        } catch (IOException ioex) {
            ioex.printStackTrace();
        }
    }

    /**
     * Same fields and keys as saveProperties, but written to a path relative to the working
     * directory; connectionTest reads this exact path, so the two strings must stay equal. A write
     * failure is only printed, and the test that follows then reads whatever file is already at
     * that path.
     */
    public void savePropertiesToTemp() {
        dataSourceName = nameField.getText();
        dataBaseType = (String) typeField.getSelectedItem();
        hostName = hostField.getText();
        port = Integer.parseInt(portField.getText());
        sid = identifierField.getText();
        userName = userNameField.getText();
        password = passwordField.getText();

        Properties props = new Properties();
        props.setProperty("driver.class", "oracle.jdbc.driver.OracleDriver");
        props.setProperty("database.url", getDatabaseUrl());
        props.setProperty("database.username", userNameField.getText());
        props.setProperty("database.password", passwordField.getText());

        try {
            FileOutputStream out = new FileOutputStream("temp\\database.properties");
            props.store(out, "Connection Properties");

            out.flush();
            out.close();
        } catch (IOException ioex) {
            ioex.printStackTrace();
            System.out.println("Connection >>>>>>>>>>>> Failed" + ioex);
        }
    }

    /**
     * Result of the last connect() call; actionPerformed reads it after connectionTest to decide
     * whether to save.
     */
    boolean connectionExist = false;
    /**
     * Set true by Save to suppress the success popup, and false by Test Connection so it shows.
     */
    boolean connectionSucc = false;
    private boolean propertiesSaved = false;

    /**
     * Connects from the temp file, so savePropertiesToTemp must run first. On success it sets
     * "datasourceflag" to "yes" in the context; a failure shows a message but does not clear a
     * flag set earlier.
     */
    public void connectionTest() {
        JDBCDataSource jdbcDataSource = new JDBCDataSource("temp\\database.properties");
        connectionExist = jdbcDataSource.connect();
        if (connectionExist) {
            applicationContext.setAttribute("datasourceflag", new String("yes"));
            if (connectionSucc != true) {
                JOptionPane.showMessageDialog(this, "Connection Success");
            }
        } else {
            // Throw a warning msg to user
            JOptionPane.showMessageDialog(this, "Connection Failed");
        }
    }

    /**
     * Both branches run the same empty-field check and write no file when any field is blank; they
     * are separate ifs, but a given command matches only one of them.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getActionCommand().equals("Save")) {
            if (("".equals(nameField.getText())) || ("".equals((String) typeField.getSelectedItem())) || ("".equals(hostField.getText())) || ("".equals(portField.getText())) || ("".equals(identifierField.getText())) || ("".equals(userNameField.getText())) || ("".equals(passwordField.getText()))) {
                JOptionPane.showMessageDialog(this, "Please check whether all fields are filled correctly");
            } else {
                // Order matters: write the temp file, mute the success popup, try the connection,
                // and only on success write the real file.
                savePropertiesToTemp();
                connectionSucc = true;
                connectionTest();
                if (connectionExist) {
                    saveProperties();
                    // Only this branch calls setNextStep(1); a failed test or a failed write
                    // leaves the step setting as it was.
                    if (propertiesSaved) {
                        JOptionPane.showMessageDialog(this, "Saved");
                        // Allow moving on to the next step
                        setNextStep(1);
                    } else {
                        JOptionPane.showMessageDialog(this, "Save Failed");
                    }
                }
            }
        }
        if (ae.getActionCommand().equals("TestConnection")) {
            if (("".equals(nameField.getText())) || ("".equals((String) typeField.getSelectedItem())) || ("".equals(hostField.getText())) || ("".equals(portField.getText())) || ("".equals(identifierField.getText())) || ("".equals(userNameField.getText())) || ("".equals(passwordField.getText()))) {
                JOptionPane.showMessageDialog(this, "Please check whether all fields are filled correctly");
            } else {
                // Cleared so connectionTest shows "Connection Success" for a manual test.
                connectionSucc = false;
                savePropertiesToTemp();
                connectionTest();
            }
        }
    }
}
