/*
 * An editor panel for a Task that adds a task-type chooser and a parameter table to the common
 * fields of AbstractBusinessBeanPanel. The task types are the keys of a properties file.
 * setBusinessBean copies a task into the controls. save writes the controls back into that task,
 * and saveBusinessDialog builds a new Task from them and adds it as a child. Choosing "db.proc"
 * enables the Choose button. The button fills the table from the "procedure.paramlist" attribute
 * of the application context, and the saves read "procedure.selected" and
 * "procedure.selected.packagename" from that same context.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.business.ui;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards.ActionProcedureManager;
import com.taltalix.apps.tahoe.appbuilder.manager.business.AbstractBusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Param;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Task;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.dalrorel.ui.DialogEvent;

public class TaskPanel extends AbstractBusinessBeanPanel implements ActionListener, ItemListener {

    // parameter table title
    JLabel paramTableTitle = new JLabel("Task Parameters", SwingConstants.CENTER);
    // task parameter table
    public static final int DEFAULT_PARAMTABLE_ROW_COUNT = 5;
    /**
     * The columns are Param.ATTRIBUTE_NAMES, and the table starts with 5 blank rows so parameters
     * can be typed in directly.
     */
    JTable paramTable = new JTable(new DefaultTableModel(Param.ATTRIBUTE_NAMES, DEFAULT_PARAMTABLE_ROW_COUNT));
    // task type caption
    JLabel taskTypeCaption = new JLabel("Task Type");

    JButton taskTypeButton = new JButton("Choose");
    // task component type
    JComboBox taskTypeList = new JComboBox(getTaskTypeArray());

    // scrollbar for the parameter table
    JScrollPane paramTableScrollPane = null;
    /**
     * A new instance is created on every "Choose" click, before "procedure.paramlist" is read.
     */
    ActionProcedureManager actionProcedureManager = null;

    /**
     * Uses the superclass's rowCount as the next free grid row. For example, with rowCount 3 on
     * entry, the type controls go in row 3, the title in row 4 and the table in row 5, and
     * rowCount is left at 6.
     */
    public void addMiscellaneousComponents() {
        // Add constraints for taskTypeCaption
        setConstraints(taskTypeCaption, 0, rowCount, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0f, 0f);
        add(taskTypeCaption);

        // Get task properties from businesscomponent bean
        Task task = (Task)businessComponentBean;

        // After this listener is registered, every setSelectedItem call, including the one in
        // setBusinessBean, runs itemStateChanged.
        taskTypeList.addItemListener(this);
        setConstraints(taskTypeList, 1, rowCount, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.WEST, 0, 0, 0f, 0f);
        add(taskTypeList);
        // The button shares the combo's grid cell. The combo is anchored WEST and the button EAST,
        // so they sit side by side.
        setConstraints(taskTypeButton, 1, rowCount, 1, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.EAST, 0, 0, 0f, 0f);
        add(taskTypeButton);

        taskTypeButton.setToolTipText("Choose procedure");
        taskTypeButton.addActionListener(this);
        rowCount++;

        paramTableScrollPane = new JScrollPane(paramTable,
                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The viewport takes the panel's preferred size as it is at this moment, so it depends on
        // the components added so far.
        paramTable.setPreferredScrollableViewportSize(
            new Dimension((int)getPreferredSize().getWidth(),
            (int)getPreferredSize().getHeight()));

        // Add constraints for table
        setConstraints(paramTableTitle, 0, rowCount++, 2, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0f, 0f);
        add(paramTableTitle);

        setConstraints(paramTableScrollPane, 0, rowCount++, 2, 1, GridBagConstraints.NONE,
                new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0f, 0f);
        add(paramTableScrollPane);
    } // end addMiscellaneousComponents()

    /**
     * Get task properties from businesscomponent and set to the fields.
     */
    public void setBusinessBean(AbstractBusinessBean businessBean) {
        super.setBusinessBean(businessBean);
        Task task = (Task)businessBean;
        taskTypeList.setSelectedItem(task.getTaskType());
        Param[] params = task.getParams();
        DefaultTableModel model = (DefaultTableModel)paramTable.getModel();

        // Remove all entries from this table
        model.getDataVector().removeAllElements();
        Vector row = null;

        // Each row holds three cells: the param name and its "value" and "args" attributes.
        for (int i=0; i < params.length; i++) {
            row = new Vector();
            row.add(params[i].getName());
            row.add(params[i].getAttribute("value"));
            row.add(params[i].getAttribute("args"));
            model.getDataVector().addElement(row);
            row = null;
        }
        // The rows were changed directly through the data vector, which fires no events, so the
        // table is told here to redraw.
        model.fireTableDataChanged();
    }

    /**
     * Writes the controls back into the task being edited, and replaces its whole param list.
     */
    public void save() {
        Task task = (Task)businessComponentBean;
        task.setName(nameField.getText());
        task.setVersion(versionField.getText());
        task.setDescription(descriptionField.getText());
        task.setTaskType((String)taskTypeList.getSelectedItem());
        // Stores the package-qualified procedure name, as saveBusinessDialog does, and keeps the
        // existing value when no procedure is selected.
        if (applicationContext.getAttribute("procedure.selected") != null)
            task.setValue(applicationContext.getAttribute("procedure.selected.packagename") + "." +
                      applicationContext.getAttribute("procedure.selected"));

        // remove all params
        task.removeAll();

        // Add the param objects
        for (int i=0; i < paramTable.getRowCount(); i++) {
            // Rows are read only up to the first blank first cell. For rows "a", "", "b", only "a"
            // is saved.
            if (paramTable.getValueAt(i,0) == null || "".equals(paramTable.getValueAt(i,0).toString()))
                break;
            Param param = new Param(task.getBusinessBean(), task, paramTable.getValueAt(i,0).toString());
            for (int j=0; j < Param.ATTRIBUTE_NAMES.length; j++) {
                String value = (String)paramTable.getValueAt(i,j);
                // An empty cell is stored as a single space.
                param.setAttribute(Param.ATTRIBUTE_NAMES[j], (value == null) ? " " : value);
            }
            task.addParam(param);
        }
        task.setChanged(true);
    }

    public void cancel() {
    }

    /**
     * Runs from a field initializer, so it runs during construction. If the file is missing or
     * unreadable, the stack trace is printed and the combo is empty. Properties is a hash table,
     * so the keys do not come back in file order.
     */
    public Vector getTaskTypeArray() {
        Vector taskTypeArray = new Vector();
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream("config/businesscomponentmanager/taskhandlers.properties")) {
            properties.load(in);
        } catch(FileNotFoundException e) {  e.printStackTrace(); } catch(IOException e) {  e.printStackTrace();}

        Enumeration en = properties.keys();
        while (en.hasMoreElements()) {
            taskTypeArray.add(en.nextElement());
        }
            return taskTypeArray;
    } // end getTaskTypeArray()

    /**
     * catches events from the taskTypeButton
     */
    public void actionPerformed(ActionEvent ae) {
        super.actionPerformed(ae);

        // Reacts only to the Choose button while "db.proc" is selected. The action command
        // "Choose" is the button's label.
        if (ae.getSource().equals(taskTypeButton) &&
            ae.getActionCommand().equals("Choose") &&
            ((String)taskTypeList.getSelectedItem()).equals("db.proc")) {
            actionProcedureManager = new ActionProcedureManager(applicationContext);
            String[][] procedureData = (String[][])applicationContext.getAttribute("procedure.paramlist");

            // If the context holds no parameter list, the table is left unchanged.
            if (procedureData == null)
                return;

            updateParamTable(procedureData);
        }
    } // end actionPerformed()


    /**
     * Replaces all rows with one row per procedure entry, using the first three values of each.
     * For example, 2 entries give exactly 2 rows. The table title is then set to the selected
     * procedure's name.
     */
    public void updateParamTable(String[][] procedureData) {
        DefaultTableModel model = (DefaultTableModel)paramTable.getModel();
        removeAll(model);
        for (int k=0; k < procedureData.length; k++) {
            model.addRow(new Object[] {procedureData[k][0], procedureData[k][1], procedureData[k][2]});
        }
        paramTableTitle.setText(applicationContext.getAttribute("procedure.selected") + " Parameters");
    } // end updateParamTable()


    public void removeAll(DefaultTableModel paramTableModel) {
        // Removing row 0 until the count reaches 0 empties the model regardless of its size.
        while (paramTableModel.getRowCount() > 0)
            paramTableModel.removeRow(0);
    } // end removeAll()

    public String getTitle() {
        return "Task Details";
    }

    public Hashtable getValues() {
        return null;
    }

    /**
     * Leaves the table with no rows, whereas resetTaskParameter puts back 5 blank rows.
     */
    public void reset() {
        super.reset();

        // Reset taskParameterTable
        removeAll((DefaultTableModel)paramTable.getModel());
    }

    /**
     * Save task component details on a new task.
     */
    public void saveBusinessDialog() {
        System.out.println("\n\n\nTaskPanel.saveBusinessDialog()");
        Task task = new Task(businessBean, businessComponentBean);
        task.setName(nameField.getText());
        task.setVersion(versionField.getText());
        task.setDescription(descriptionField.getText());
        task.setTaskType((String)taskTypeList.getSelectedItem());

        if (applicationContext.getAttribute("procedure.selected") != null)
            task.setValue(applicationContext.getAttribute("procedure.selected.packagename") + "." +
                      applicationContext.getAttribute("procedure.selected"));

        // remove all params
        task.removeAll();

        // Add the param objects
        for (int i=0; i < paramTable.getRowCount(); i++) {
            if (paramTable.getValueAt(i,0) == null || "".equals(paramTable.getValueAt(i,0).toString()))
                break;
            Param param = new Param(task.getBusinessBean(), task, paramTable.getValueAt(i,0).toString());
            for (int j=0; j < Param.ATTRIBUTE_NAMES.length; j++) {
                String value = (String)paramTable.getValueAt(i,j);
                param.setAttribute(Param.ATTRIBUTE_NAMES[j], (value == null) ? " " : value);
            }

            task.addParam(param);
        }

        businessComponentBean.addChild(task);
        super.saveBusinessDialog();
    }

    public void closed(DialogEvent dialogEvent) {

    }

    /**
     * A selection change sends a DESELECTED event for the old item and a SELECTED event for the
     * new one, and both come here. So switching to "db.proc" first clears the table (through the
     * old item's event) and then enables the button.
     */
    public void itemStateChanged(ItemEvent ie) {
        if (!((String)ie.getItem()).equals("db.proc")) {
            resetTaskParameter();
        } else
            taskTypeButton.setEnabled(true);
    } // end itemStateChanged()


    /**
     * Empties the old model and then installs a fresh one with the default 5 blank rows. It also
     * disables Choose and restores the default title.
     */
    void resetTaskParameter() {
        DefaultTableModel model = (DefaultTableModel)paramTable.getModel();

        while (model.getRowCount() > 0)
            model.removeRow(0);

        paramTable.setModel(new DefaultTableModel(Param.ATTRIBUTE_NAMES, DEFAULT_PARAMTABLE_ROW_COUNT));
        taskTypeButton.setEnabled(false);

        paramTableTitle.setText("Task Parameters");
    }

} // end TaskPanel class
