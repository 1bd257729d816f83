/*
 * Manages the applications of one workspace. setApplicationContext builds the workspace from the
 * context's base directory and workspace name and publishes it as "current.workspace". Every
 * button, tool bar icon and chooser dialog reports to actionPerformed, which tells chooser events
 * apart by source and the rest by action command. currentApplication holds the application last
 * saved or picked in the open chooser, and most tools refuse to run while it is null. The context
 * attribute "NewApplication" is set to "true" by appear and New and to "false" by save and open,
 * and checkNewApplication reads it.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.ToolBar;
import com.taltalix.apps.tahoe.appbuilder.manager.deploy.DeploymentDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.DirectoryListModel;
import org.dalrorel.ui.ListChooser;

/**
 * Form for creating, opening, saving and deleting the applications of the
 * current workspace, with a tool bar for the related tools.
 */
public class ApplicationManagerForm extends AbstractForm implements ActionListener,
    KeyListener {

    /**
     * Two parallel arrays: the icon file names are the keys setupComponentPanel uses to attach
     * listeners, and the label at the same index matches a command string that actionPerformed
     * tests, so a rename must change both places.
     */
    protected ToolBar toolBar = new ToolBar(new String[] {
            "new.jpg", "open.jpg", "save.jpg", "delete.jpg", "form-design.jpg", "ws.gif", "bus.gif",
            "uploadbutton.gif", "newfolder.jpg", "archive.gif", "file-upload.gif", "exit.gif"
        },
        new String[] {
            "New", "Open", "Save", "Delete", "GUI-Design", "WEB-Service", "Business", "Upload",
            "New Folder", "Archive", "Upload a File", "Exit"
        });

    /**
     * The five text fields map one to one onto the application attributes name, description,
     * version, author and application.rootdirname, both in save and in setCurrentApplication.
     */
    protected JLabel applicationNameCaption = new JLabel("Application Name");
    protected JTextField applicationNameField = new JTextField(30);

    protected JLabel applicationDescCaption = new JLabel("Description");
    protected JTextField applicationDescField = new JTextField(30);

    protected JLabel applicationVersionCaption = new JLabel("Version");
    /**
     * The version is also the second half of the workspace key, passed with the name to create,
     * find and delete.
     */
    protected JTextField applicationVersionField = new JTextField(5);

    protected JLabel authorNameCaption = new JLabel("Author");
    protected JTextField authorNameField = new JTextField(30);

    protected JLabel rootDirectoryNameCaption = new JLabel("Root Directory's Name");
    protected JTextField rootDirectoryNameField = new JTextField(30);

    /**
     * With no action command set, a Swing button reports its text, so Save and Delete land in the
     * Save and Delete branches of actionPerformed.
     */
    protected JButton saveApplication = new JButton("Save");

    protected JButton deleteApplication = new JButton("Delete");

    protected JButton clearApplication = new JButton("Clear");

    JFileChooser archiveLocationChooser = new JFileChooser("\\");

    /**
     * Null until the first open call, which builds a new chooser each time; actionPerformed
     * compares event sources against whatever dialog this field holds.
     */
    ListChooser applicationChooser = null;

    /**
     * Built once in setApplicationContext and reused; the chosen entry's action command is a form
     * key that actionPerformed passes to showForm.
     */
    ListChooser uploadComponentChooser = null;

    /**
     * Null means no application is chosen; set by save and by a pick in the open chooser, cleared
     * by reset and delete.
     */
    IApplication currentApplication = null;

    IWorkspace workspace = null;

    /**
     * Opens the workspace named in the context and prepares the upload chooser.
     *
     * @param appContext
     */
    public void setApplicationContext(ApplicationContext appContext) {
        super.setApplicationContext(appContext);

        System.out.println(appContext.getAttribute("application.basedir.path") + File.separator +
            appContext.getAttribute("application.workspace.name"));

        // The workspace path joins the two context attributes with the platform separator, e.g.
        // base directory /apps and workspace ws1 give /apps/ws1 on Unix.
        workspace = new Workspace(appContext.getAttribute("application.basedir.path") +
                File.separator + appContext.getAttribute("application.workspace.name"), appContext);

        // Label and form key are matched by index, so picking Image yields
        // appbuilder.manager.upload.image as the event's action command.
        final String[] uploadComponentList = {
                "Class", "Form", "Image", "Library", "Xslt", "Miscellaneous"
            };
        final String[] uploadComponentActionList = {
                "appbuilder.manager.upload.class", "appbuilder.manager.upload.form",
                "appbuilder.manager.upload.image", "appbuilder.manager.upload.library",
                "appbuilder.manager.upload.xslt", "appbuilder.manager.upload.misc"
            };

        uploadComponentChooser = new ListChooser(baseFrame, uploadComponentActionList,
                uploadComponentList, "Upload");
        uploadComponentChooser.addActionListener(this);

        // Other forms can read the workspace from the context under this key; the GUI designer and
        // folder forms also get it in their parameters.
        appContext.setAttribute("current.workspace", workspace);
    }

    /**
     * Puts the tool bar in the title panel and the five caption and field pairs plus three buttons
     * in the component panel, then routes each button and all twelve tool bar icons to
     * actionPerformed.
     */
    public void setupComponentPanel() {
        componentPanel.setBorder(new LineBorder(Color.black));

        setConstraints(toolBar, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        titlePanel.add(toolBar);

        setConstraints(applicationNameCaption, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.addComponent(applicationNameCaption);

        setConstraints(applicationNameField, 1, 0, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.addComponent(applicationNameField);

        setConstraints(applicationDescCaption, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.addComponent(applicationDescCaption);

        setConstraints(applicationDescField, 1, 1, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.addComponent(applicationDescField);

        setConstraints(applicationVersionCaption, 0, 2, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.addComponent(applicationVersionCaption);

        setConstraints(applicationVersionField, 1, 2, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.addComponent(applicationVersionField);

        setConstraints(authorNameCaption, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.addComponent(authorNameCaption);

        setConstraints(authorNameField, 1, 3, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.addComponent(authorNameField);

        setConstraints(rootDirectoryNameCaption, 0, 4, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        this.addComponent(rootDirectoryNameCaption);

        setConstraints(rootDirectoryNameField, 1, 4, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        this.addComponent(rootDirectoryNameField);

        // Action Button
        setConstraints(saveApplication, 1, 6, 1, 4, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        addComponent(saveApplication);
        saveApplication.addActionListener(this);

        // Action Button
        setConstraints(deleteApplication, 1, 6, 1, 4, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        addComponent(deleteApplication);
        deleteApplication.addActionListener(this);

        // Action Button
        setConstraints(clearApplication, 1, 6, 1, 4, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        addComponent(clearApplication);
        // Clear borrows the New command, so it also sets NewApplication to true before clearing
        // the fields, just like the New icon.
        clearApplication.setActionCommand("New");
        clearApplication.addActionListener(this);

        // Listeners are keyed by icon file name, which must match the names given to the ToolBar
        // constructor.
        toolBar.addActionListener("new.jpg", this);
        toolBar.addActionListener("open.jpg", this);
        toolBar.addActionListener("save.jpg", this);
        toolBar.addActionListener("delete.jpg", this);
        toolBar.addActionListener("form-design.jpg", this);
        toolBar.addActionListener("ws.gif", this);
        toolBar.addActionListener("bus.gif", this);
        toolBar.addActionListener("newfolder.jpg", this);
        toolBar.addActionListener("uploadbutton.gif", this);
        toolBar.addActionListener("archive.gif", this);
        toolBar.addActionListener("file-upload.gif", this);
        toolBar.addActionListener("exit.gif", this);
    }

    public String getTitle() {
        return "Application Manager";
    }

    /**
     * No action panel is requested; saving and deleting go through this form's own buttons and
     * tool bar.
     */
    public boolean actionPanelNeeded() {
        return false;
    }

    /**
     * Chooser dialogs are checked by source before any command test, so their action commands are
     * never matched against button commands. Commands that act on an application alert and stop
     * while currentApplication is null; New, Save, Open and Exit run regardless.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(applicationChooser)) {
            // the selected key holds name and version separated by '|'
            String appKey[] = applicationChooser.getSelectedKey().split("\\|", -1);
            setCurrentApplication(workspace.find(appKey[0], appKey[1]));
            applicationChooser.dispose();
        } else if (ae.getSource().equals(uploadComponentChooser)) {
            System.out.println("ae.getActionCommand() :>>>" + ae.getActionCommand());
            // Opens the upload form for the chosen kind with empty properties, then disposes the
            // chooser; the Upload command shows this same chooser again later.
            applicationContext.showForm(ae.getActionCommand(), new Properties());
            uploadComponentChooser.dispose();
        } else if ("New".equals(ae.getActionCommand())) {
            // Marks the next save as a new application for checkNewApplication, then clears the
            // fields and currentApplication.
            applicationContext.setAttribute("NewApplication", "true");
            reset();
        } else if ("Save".equals(ae.getActionCommand())) {
            save();
        } else if ("Open".equals(ae.getActionCommand())) {
            open();
        } else if ("Delete".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                delete();
            }
        } else if ("GUI-Design".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                showGUIDesigner();
            }
        } else if ("WEB-Service".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                showWEBServiceConfigure();
            }
        } else if ("Business".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                showBusinessComponentConfigure();
            }
        } else if ("New Folder".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                // The folder creation form receives the workspace in its parameters, not the
                // current application.
                Hashtable folderCreatorParameters = new Hashtable();
                folderCreatorParameters.put("current.workspace", workspace);
                applicationContext.showForm("appbuilder.manager.miscfolder.create",
                    folderCreatorParameters);
            }
        } else if ("Upload".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                // The shared upload chooser is resized to 200 by 300 and centred on this form each
                // time it is shown.
                uploadComponentChooser.setSize(new Dimension(200, 300));
                uploadComponentChooser.setLocationRelativeTo(this);
                uploadComponentChooser.setVisible(true);
            }
        } else if ("Archive".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                archiveApplication();
            }
        } else if ("Upload a File".equals(ae.getActionCommand())) {
            if (currentApplication == null) {
                alert("Please choose an application.");
            } else {
                applicationFileUpload();
            }
        } else if ("Exit".equals(ae.getActionCommand())) {
            applicationContext.quit();
        }

    }

    /**
     * Returns true only when NewApplication is "true" and the name field holds non-blank text:
     * flag "true" with name "  " gives false, as does a missing flag.
     */
    protected boolean checkNewApplication() {
        boolean status = false;
        String appFlag = (String) applicationContext.getAttribute("NewApplication");
        System.out.println("checkNewApplication Status :>>" + appFlag);
        if (appFlag != null && appFlag.equals("true") &&
                !applicationNameField.getText().trim().equals("")) {
            status = true;
        }
        System.out.println("checkNewApplication Status 00 :>>" + status);
        return status;
    }

    /**
     * Only the designer is handed the workspace; the web service and business tools get empty
     * parameter tables.
     */
    protected void showGUIDesigner() {
        Hashtable designerParameters = new Hashtable();
        designerParameters.put("current.workspace", workspace);
        applicationContext.showForm("userDesign.designer", designerParameters);
    }

    protected void showWEBServiceConfigure() {
        applicationContext.showForm("webservice.configure", new Hashtable());
    }

    protected void showBusinessComponentConfigure() {
        applicationContext.showForm("appbuilder.manager.business.configtool", new Hashtable());
    }

    /**
     * Leaves NewApplication alone; callers set it, as the New branch does before calling this.
     */
    public void reset() {
        currentApplication = null;
        applicationNameField.setText("");
        applicationDescField.setText("");
        applicationVersionField.setText("");
        authorNameField.setText("");
        rootDirectoryNameField.setText("");

        applicationNameField.requestFocus(true);
    }

    /**
     * A blank name stops with an alert and focus on the name field, leaving the flag and workspace
     * untouched. Otherwise the flag goes to false, workspace.create gets the name and version, the
     * five fields are copied into attributes and save is called, so the fields' current text is
     * what gets stored.
     */
    private void save() {
        if (applicationNameField.getText().trim().equals("")) {
            alert("Create application to save");
            applicationNameField.requestFocus(true);

            return;
        }

        applicationContext.setAttribute("NewApplication", "false");

        currentApplication = workspace.create(applicationNameField.getText(),
                applicationVersionField.getText());

        currentApplication.setAttribute("name", applicationNameField.getText());
        currentApplication.setAttribute("description", applicationDescField.getText());
        currentApplication.setAttribute("version", applicationVersionField.getText());
        currentApplication.setAttribute("author", authorNameField.getText());
        currentApplication.setAttribute("application.rootdirname",
            rootDirectoryNameField.getText());

        currentApplication.save();

        alert("Application [" + currentApplication.getName() + "] saved.");
    }

    private void open() {
        // The flag is cleared as soon as the chooser opens, even if no application is then picked.
        applicationContext.setAttribute("NewApplication", "false");

        // Each entry is an application of the workspace as name|version, the key actionPerformed
        // splits.
        IApplication[] applications = workspace.getApplications();
        // The same array serves as keys and labels, so the selected key is exactly the shown
        // name|version text.
        String[] list = new String[applications.length];
        for (int i = 0; i < applications.length; i++)
            list[i] = applications[i].getName() + "|" + applications[i].getVersion();

        applicationChooser = new ListChooser(baseFrame, list, list, "Open Application");
        applicationChooser.addActionListener(this);

        applicationChooser.setSize(new Dimension(200, 300));
        applicationChooser.setLocationRelativeTo(this);
        applicationChooser.setVisible(true);
    }

    /**
     * Only YES_OPTION deletes; No, Cancel or closing the dialog leaves application and fields
     * unchanged. Callers ensure currentApplication is set, and deletion goes by its name and
     * version before the form is cleared.
     */
    private void delete() {
        if (JOptionPane.showConfirmDialog(this,
                    "This will delete the application [" + currentApplication.getName() +
                    "] Continue?") == JOptionPane.YES_OPTION) {
            workspace.delete(currentApplication.getName(), currentApplication.getVersion());
            currentApplication = null;
            reset();
        }
    }

    /**
     * The application must not be null, since its attributes are read directly; each one is cast
     * to String and written to the field save reads it from.
     */
    private void setCurrentApplication(IApplication application) {
        currentApplication = application;

        applicationNameField.setText((String) application.getAttribute("name"));
        applicationDescField.setText((String) application.getAttribute("description"));
        applicationVersionField.setText((String) application.getAttribute("version"));
        authorNameField.setText((String) application.getAttribute("author"));
        rootDirectoryNameField.setText((String) application.getAttribute("application.rootdirname"));
    }

    private void archiveApplication() {
        DeploymentDialog deploymentDialog = new DeploymentDialog(applicationContext);
        setConstraints(deploymentDialog, 0, 0, 1, 1, 0,
            new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);

        deploymentDialog.setSize(400, 300);
        // A modal dialog, so setVisible blocks here until the user closes it.
        deploymentDialog.setModal(true);
        deploymentDialog.setLocationRelativeTo(this);
        deploymentDialog.setVisible(true);
    }

    private void applicationFileUpload() {
        applicationContext.showForm("appbuilder.manager.upload.businesscomponentfile",
            new Hashtable());
    }

    /**
     * Shortcuts while Control is held: O opens, D deletes with the same current-application check
     * as the tool bar, G opens the GUI designer with no such check, W quits.
     */
    public void keyPressed(KeyEvent ke) {
        if (ke.isControlDown()) {
            if (ke.getKeyCode() == KeyEvent.VK_O) {
                open();
            } else if (ke.getKeyCode() == KeyEvent.VK_D) {
                if (currentApplication == null) {
                    alert("Please choose an application.");
                } else {
                    delete();
                }
            } else if (ke.getKeyCode() == KeyEvent.VK_G) {
                showGUIDesigner();
            } else if (ke.getKeyCode() == KeyEvent.VK_W) {
                applicationContext.quit();
            }
        }
    }

    public void keyReleased(KeyEvent ke) {
    }

    public void keyTyped(KeyEvent ke) {
    }

    /**
     * Registers the shortcuts on the base frame and disappear removes them, so the keys act only
     * while this form is shown. Each appearance also sets NewApplication to "true".
     */
    public void appear() {
        baseFrame.addKeyListener(this);
        if (applicationNameField != null) {
            applicationNameField.requestFocus(true);

            applicationContext.setAttribute("NewApplication", "true");
        }
    }

    public void disappear() {
        baseFrame.removeKeyListener(this);
    }

}
