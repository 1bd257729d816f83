/*
 * Collects a folder name and passes it on as form data for a folder resource. getFormData extends
 * the inherited data with two entries: the resource type, taken from the form property
 * "type.class", and the typed name under "programFolder.path". FolderCreationFormHandler reads
 * both keys to build and add the resource.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class FolderCreationForm extends ResourceUploadForm {

    JLabel folderNameCaption = new JLabel("Folder Name [Under Misc]");
    JTextField folderNameField = new JTextField(30);

    public String getTitle() {
        return "Folder Creation Form";
    }

    public void setupComponentPanel() {
        folderNameCaption.setHorizontalAlignment(SwingConstants.RIGHT);
        setConstraints(folderNameCaption,0,0,1,1,0,new Insets(5,5,5,5),GridBagConstraints.EAST,0,0,0.0f,0.0f);
        addComponent(folderNameCaption);

        setConstraints(folderNameField,1,0,1,1,0,new Insets(5,5,5,5),GridBagConstraints.WEST,0,0,0.0f,0.0f);
        addComponent(folderNameField);
    }

    public Hashtable getFormData() {
        Hashtable formData = super.getFormData();
        formData.put("resource.type",formProperties.get("type.class"));
        // The text is passed on as typed; an empty field is not rejected here.
        formData.put("programFolder.path",folderNameField.getText());
        return formData;
    }

}
