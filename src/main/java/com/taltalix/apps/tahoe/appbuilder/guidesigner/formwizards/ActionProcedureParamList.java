/*
 * Second wizard step: shows, read-only, the parameters of the procedure picked on the previous
 * step. In makingVisible it reads "procedure.selected" from the shared context, fetches rows from
 * ProcedureMetaDataFetcher and loads them into a new table model, then stores the raw rows under
 * "procedure.paramlist". Going Back and choosing another procedure reloads the table the same way
 * when the panel is shown again.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;

public class ActionProcedureParamList extends JWizardPanel {

    Hashtable actionAttribute = null;
    ApplicationContext applicationContext = null;
    ProcedureTableModel procedureTableModel = null;
    JTable procedureTable = null;
    String[][] procedureData = null;

    public ActionProcedureParamList(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        setStepTitle("Procedure Lists Wizard");
        getContentPane().setLayout(new BorderLayout());
        procedureTableModel = new ProcedureTableModel();
        procedureTable = new JTable();

        getContentPane().add(new JScrollPane(procedureTable));
        // This is the last step (-1 as Next), and Back returns to panel 0, the procedure list.
        setNextStep(-1);
        setBackStep(0);
    }


    protected void makingVisible() {
        System.out.println("Selected Procedure :>" + applicationContext.getAttribute("procedure.selected"));
        try {
            populateProcedureParamList((String) applicationContext.getAttribute("procedure.selected"));
        } catch (SQLException e) {
            // A failed metadata query is only printed; setModel is not reached, so the table keeps
            // what it showed before.
            e.printStackTrace();
        }
    }

    public void populateProcedureParamList(String procedureName) throws SQLException {
        ProcedureMetaDataFetcher procedureMetaDataFetcher = new ProcedureMetaDataFetcher(applicationContext);
        // Each row holds at least three entries, parameter name, parameter type and data type,
        // matching the three columns added below.
        procedureData = procedureMetaDataFetcher.getProcedureParamList(procedureName);
        // A new model for each call replaces the old one wholesale, so rows from a previous
        // procedure never mix in.
        ProcedureTableModel procedureTableModel = new ProcedureTableModel();
        procedureTable.setModel(procedureTableModel);
        procedureTableModel.addColumn("ParamName");
        procedureTableModel.addColumn("ParamType");
        procedureTableModel.addColumn("ParamDataType");
        removeAll(procedureTableModel);
        for (int k = 0; k < procedureData.length; k++) {
            procedureTableModel.addRow(new Object[]{procedureData[k][0], procedureData[k][1], procedureData[k][2]});
        }
        // Stores the same array the table was filled from, not a copy.
        applicationContext.setAttribute("procedure.paramlist", procedureData);
    }


    /**
     * Reports each column's class from the value in row 0 and makes every cell read-only.
     */
    class ProcedureTableModel extends DefaultTableModel {

        public Class getColumnClass(int c) {
            return getValueAt(0, c).getClass();
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

    /**
     * Empties the model by removing row 0 until no rows remain.
     */
    public void removeAll(DefaultTableModel paramTableModel) {
        while (paramTableModel.getRowCount() > 0) {
            paramTableModel.removeRow(0);
        }
    }
}
