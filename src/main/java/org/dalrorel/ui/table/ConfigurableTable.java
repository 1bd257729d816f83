/*
 * Builds a JTable over a SimpleTableModel, takes the table visual attribute set from that model
 * and tags each column with the model's column identifier. setupCellEditors and setupCellRenderers
 * install per-class editors and renderers from the model's maps. setup applies header renderers
 * from the attribute set. The constructor calls none of these three, so they must be called after
 * construction. The main method is a demo window that loads grid data and an option list from
 * files.
 */
package org.dalrorel.ui.table;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.Option;

public class ConfigurableTable extends JTable {

    protected ITableVisualAttributeSet tableVisualAttributeSet = null;

    protected ColumnModel columnModel = null;

    public ConfigurableTable(SimpleTableModel simpleTableModel) {
        super(simpleTableModel);
        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        /*
         * Tell the table the visual attribute set of the model
         * to which the table should be configured.
         * Any setting of colors is left to the ITableVisualAttributeSet.
         */
        setTableConfiguration(simpleTableModel.getTableVisualAttributeSet());

        /*
         * Now populate the id on each column.
         */
        DefaultTableColumnModel columnModel = (DefaultTableColumnModel)getColumnModel();
        // The JTable constructor has already created one column per model column, in model order.
        // So column i here is matched with model column i's identifier.
        int columnCount = simpleTableModel.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            columnModel.getColumn(i).setIdentifier(simpleTableModel.getColumnIdentifier(i));
        }

    }

    public ITableVisualAttributeSet getTableConfiguration() {
        return tableVisualAttributeSet;
    }

    public void setTableConfiguration(ITableVisualAttributeSet tableVisualAttributeSet) {
        this.tableVisualAttributeSet = tableVisualAttributeSet;
    }

    protected void setup() {

        JTableHeader header = getTableHeader();
        header.setResizingAllowed(true);
        header.setReorderingAllowed(true);


        /*
         * Iterate through the columns of the table
         * and configure the column header render of the column.
         */
        for (int i=0; i<getColumnCount(); i++) {
            TableColumn tableColumn = header.getColumnModel().getColumn(i);
            tableColumn.setHeaderRenderer(tableVisualAttributeSet.getHeaderRenderer(i));
            tableColumn.setResizable(true);
        }
    }

    public void setupCellEditors() {
        Map<Class, TableCellEditor> editorMap = ((SimpleTableModel)getModel()).getColumnClassEditorMap();
        // A null map leaves JTable's built-in default editors in place.
        if (editorMap == null) return;
        Iterator<Class> iter = (editorMap.keySet()).iterator();
        while(iter.hasNext()) {
            Class columnClass = iter.next();
            // Editors are keyed by column class, so every column whose model class matches shares
            // one editor instance. JTable walks up superclasses when no exact entry exists.
            setDefaultEditor(columnClass, editorMap.get(columnClass));
        }
    }
    
    public void setupCellRenderers() {
        Map<Class, TableCellRenderer> rendererMap = ((SimpleTableModel)getModel()).getColumnClassRendererMap();
        // A null map leaves JTable's built-in default renderers in place; otherwise renderers are
        // registered by column class, like the editors above.
        if (rendererMap == null) return;
        Iterator<Class> iter = (rendererMap.keySet()).iterator();
        while(iter.hasNext()) {
            Class columnClass = iter.next();
            setDefaultRenderer(columnClass, rendererMap.get(columnClass));
        }   
    }
    
    
    /**
     * Callers of this getter always see AUTO_RESIZE_OFF, whatever mode was passed to
     * setAutoResizeMode in the constructor or the demo.
     */
    public int getAutoResizeMode()
    {
    	return JTable.AUTO_RESIZE_OFF;
    }
    
    /**
     * Builds a demo window with a path field, a button that loads grid data from that path into
     * the model, and the table in a scroll pane. The option list file is read once at startup,
     * before the frame is shown.
     */
    public static void main(String args[]) {

        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(300, 300);
        frame.getContentPane().setLayout(new FlowLayout());

        final SimpleTableModel simpleTableModel = new SimpleTableModel(new TableVisualAttributeSet("lnf/premia-grid-lnf"),
                new String[] {
                    "ROWID","CLAD_SYS_ID","CLAD_CLM_SYS_ID","CLAD_DIVN_CODE","CLAD_EFF_FM_DT",
                    "CLAD_EFF_TO_DT","CLAD_FLEX_01","CLAD_FLEX_02","CLAD_FLEX_03","CLAD_FLEX_04","CLAD_FLEX_05",
                "CLAD_CR_DT","CLAD_CR_UID","CLAD_UPD_DT","CLAD_UPD_UID","CLAD_FLEX_06","CLAD_FLEX_07",
                "CLAD_FLEX_08","CLAD_FLEX_09","CLAD_FLEX_10","CLAD_FLEX_11","CLAD_FLEX_12","CLAD_FLEX_13","CLAD_FLEX_14","CLAD_FLEX_15"});
        final ConfigurableTable configurableTable = new ConfigurableTable(simpleTableModel);

        final JTextField filePathField = new JTextField(25);
        filePathField.setText("c:\\temp\\grid-data.xml");
        filePathField.setToolTipText("File Path");

        JButton button = new JButton("get");
        button.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent ae) {
                // The path is read when the button is pressed, so a changed path takes effect on
                // the next press.
                String fileContents = FileSystem.getFileAsString(filePathField.getText());
                simpleTableModel.setData(TableData.parse(fileContents));
            }
        });

        OptionListModel model = OptionListModel.parse(FileSystem.getFileAsString("c:\\temp\\option-list.xml"));
        ComboBoxEditor optionEditor = new ComboBoxEditor(model);
        // Only cells whose model column class is Option get the combo box editor; other classes
        // keep their defaults.
        configurableTable.setDefaultEditor(Option.class, optionEditor);
        JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        configurableTable.setPreferredScrollableViewportSize(new Dimension(500, 300));
        // Set explicitly so the wide column list scrolls sideways inside the fixed 500 by 300
        // viewport.
        configurableTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        scrollPane.setPreferredSize(new Dimension(500,300));
        scrollPane.getViewport().setView(configurableTable);
        frame.getContentPane().add(filePathField);
        frame.getContentPane().add(button);
        frame.getContentPane().add(scrollPane);

        frame.setVisible(true);
    }

}
