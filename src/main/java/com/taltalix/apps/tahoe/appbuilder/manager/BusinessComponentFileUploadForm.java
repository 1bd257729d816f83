/*
 * Lets the user pick a file and a relative path to upload into the current program. getFormData
 * adds the resource type from the form property "type.class", the selected file and the relative
 * path, under the keys the upload handler reads. The title comes from the "type" form property.
 * After a submit the user gets an alert naming the file, and a cancel returns to the application
 * manager form.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.dalrorel.ui.AbstractForm;
import org.dalrorel.ui.FileSystemBrowser;
import org.dalrorel.ui.FormActionEvent;

public class BusinessComponentFileUploadForm extends AbstractForm {

    /* File Chooser */
    FileSystemBrowser browser = new FileSystemBrowser(
        "Choose File   ", ".", "Choose", 0);

    protected JLabel applicationPathCaption = new JLabel("Relative Path");
    protected JTextField applicationPathField = new JTextField(30);

    public BusinessComponentFileUploadForm() {
    }

    public String getTitle() {
        return formProperties.getProperty("type");
    }

    public void setupComponentPanel() {
        setConstraints(applicationPathCaption, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.EAST, 0, 0, 0.0f, 0.0f);
        addComponent(applicationPathCaption);

        setConstraints(applicationPathField, 1, 0, 1, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.WEST, 0, 0, 0.0f, 0.0f);
        addComponent(applicationPathField);

        browser.setBackground(getBackground());
        setConstraints(browser, 0, 1, 2, 1, 0, new Insets(5, 5, 5, 5),
            GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
        addComponent(browser);
    }

    public Hashtable getFormData() {
        Hashtable formData = super.getFormData();
        formData.put("resource.type", formProperties.get("type.class"));
        // The handler casts this value to File, so the browser must return a File here.
        formData.put("resource.path", browser.getSelectedFile());
        formData.put("relative.path", applicationPathField.getText());

        return formData;
    }

    /**
     * Clears both the browser text and the relative path so the next upload starts empty.
     */
    public void reload() {
        browser.setText("");
        applicationPathField.setText("");
    }

    public void formSubmitted(FormActionEvent fae) {
        super.formSubmitted(fae);
        // Only the last path element is shown, e.g. browser text /tmp/rules.xml gives "File
        // rules.xml uploaded successfully.".
        alert("File " + (new File(browser.getText())).getName() + " uploaded successfully.");
    }

    public void formCanceled(FormActionEvent fae) {
        super.formCanceled(fae);
        applicationContext.showForm("appbuilder.manager", new Hashtable());
    }
}
