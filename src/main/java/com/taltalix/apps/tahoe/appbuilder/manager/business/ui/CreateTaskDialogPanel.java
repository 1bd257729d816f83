/*
 * A dialog panel for creating a task, laid out as a single row with a "Task name" caption and a
 * text field. getValues returns a new empty Hashtable, and reset does nothing.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;

import org.dalrorel.ui.DialogPanel;

/**
 * Class used for creating a new business entity of type Task
 */
public class CreateTaskDialogPanel extends DialogPanel {
    JLabel taskNameCaption = new JLabel("Task name");
    JTextField taskNameField = new JTextField();

    public String getTitle() {
        return "Create Task";
    }

    public Hashtable getValues() {
        return new Hashtable();
    }

    public void reset() {
    }

    public void setupComponents() {
        // The caption and the field go in grid columns 0 and 1 of row 0, with equal insets and
        // padding.
        setConstraints(taskNameCaption, 0, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 30, 0, 0f, 0f);
        add(taskNameCaption);

        setConstraints(taskNameField, 1, 0, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 30, 0, 0f, 0f);
        add(taskNameField);
    }


}
