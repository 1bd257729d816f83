/*
 * Shows one record of a grid as a single row of its visible field components, and routes focus,
 * mouse and key events from those fields to the grid panel and the shared data handler. The row's
 * own record (singleViewRecord) supplies the cells, while originalSingleViewRecord is the form's
 * single-view record. Focus attaches the row's record to that record's parent and form, and a
 * double click copies the row's values into it and opens it in a dialog. The context must be set
 * before the record, because setSingleViewRecord registers the data handler taken from the
 * context. The grid panel must be set before getComponent, which hands that panel to every field
 * as its focus handler. The row number parsed from getName() drives arrow-key navigation, the F3
 * and F4 copies from the row above, and the F6 jump to an empty row.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.SingleViewRecordBlock;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IComponentAttributeListener;
import com.taltalix.apps.tahoe.gui.thick.IGridFocusHandler;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientButtonComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.RichClientHiddenComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientLabelComponent;
import com.taltalix.apps.tahoe.gui.thick.components.D2KSingleViewDialog;
import com.taltalix.apps.tahoe.gui.thick.components.D2KSingleViewRecordPanel;
import com.taltalix.apps.tahoe.gui.thick.components.DataVerifier;
import com.taltalix.apps.tahoe.gui.thick.components.FocusCheckBox;
import com.taltalix.apps.tahoe.gui.thick.components.FocusTextField;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateComboBoxPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateDateComponentPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientBoilerPlateTextComponentPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * Each instance registers itself as focus, mouse and key listener on the fields it lays out, so
 * one panel receives the events of its own row's fields.
 */
public class TableRowPanel extends JPanel implements ITableRowPanel, FocusListener, MouseListener, KeyListener {
    /*
     * getName() returns the row number of this panel within the grid.
     */

    D2KSingleViewRecord originalSingleViewRecord;

    /**
     * Record whose components fill this row; almost every method dereferences it, so it must be
     * set before the panel is used.
     */
    D2KSingleViewRecord singleViewRecord;

    ApplicationContext applicationContext = null;

    /**
     * Filled in by setApplicationContext and null until then; focusGained and keyPressed
     * dereference it without a check.
     */
    RichClientDataHandler richClientDataHandler = null;

    ITableHeaderPanel tableHeader = null;

    /**
     * Grid that owns this row; getComponent also casts it to IGridFocusHandler, so it must
     * implement that interface.
     */
    ITableDataPanel dataPanel = null;

    IComponentAttributeListener componentAttributeListener = null;

    boolean firstRow = false;

    /**
     * Created on the first double click and reused for later ones.
     */
    D2KSingleViewDialog dialog = null;

    public TableRowPanel() {
    }

    public void setTableHeader(ITableHeaderPanel tableHeader) {
        this.tableHeader = tableHeader;
    }

    @Override
    public IRichClientComponent findComponentByName(String name) {
        return singleViewRecord.findComponentByName(name);
    }

    @Override
    public ITableHeaderPanel getHeaderRef() {
        return tableHeader;
    }

    @Override
    public IRichClientBlock toRichClientBlock() {
        return singleViewRecord;
    }

    /*
     * The panel for each record lays out the visible components of its
     * single view record in one row using GridBagLayout.
     */
    @Override
    public JComponent getComponent() {
        // The row is rebuilt from scratch on each call, so repeated calls don't stack children;
        // the listener registrations below are guarded separately by the registered flag.
        removeAll();
        setLayout(GridBagLayoutHelper.getLayoutRef());

        // componentCount is the grid column, and y stays 0, so every cell shares one row.
        int componentCount = 0;
        int y = 0;
        Enumeration components = singleViewRecord.getComponents();
        while (components.hasMoreElements()) {
            IRichClientComponent richClientComponent = (IRichClientComponent) components.nextElement();

            if (richClientComponent instanceof RichClientButtonComponent) {
                richClientComponent.setVisible(false);
            }
            // The attribute listener is added to every component, visible or not, whenever one has
            // been set.
            if (componentAttributeListener != null)
                richClientComponent.addComponentAttributeListener(componentAttributeListener);
            // Only a visible attribute equal to the exact string "true" gets a cell; any other
            // value, null included, skips the component and uses no column.
            if ("true".equals(richClientComponent.getAttribute("visible"))) {
                IComponent c = (IComponent) richClientComponent.getRoot();
                JComponent component = (JComponent) c.getRuntimeComponent();
                // The label and text field are detached and the text field is re-added alone under
                // BorderLayout, so the cell holds only the editor.
                if (component instanceof RichClientBoilerPlateTextComponentPanel) {
                    ((RichClientBoilerPlateTextComponentPanel) component)
                            .remove(((RichClientBoilerPlateTextComponentPanel) component).getBoilerLabel());
                    ((RichClientBoilerPlateTextComponentPanel) component)
                            .remove(((RichClientBoilerPlateTextComponentPanel) component).getBoilerTextField());
                    ((RichClientBoilerPlateTextComponentPanel) component).setLayout(new BorderLayout());
                    ((RichClientBoilerPlateTextComponentPanel) component)
                            .add(((RichClientBoilerPlateTextComponentPanel) component).getBoilerTextField());
                    ((FocusTextField) ((RichClientBoilerPlateTextComponentPanel) component).getBoilerTextField())
                            .setGridFocusHandler((IGridFocusHandler) dataPanel);
                    // Clearing the preferred size lets it be recomputed from the editor alone
                    // rather than from the former label-plus-field layout.
                    component.setPreferredSize(null);
                    component.repaint();
                } else if (component instanceof RichClientBoilerPlateDateComponentPanel) {
                    ((RichClientBoilerPlateDateComponentPanel) component)
                            .remove(((RichClientBoilerPlateDateComponentPanel) component).getBoilerLabel());
                    ((RichClientBoilerPlateDateComponentPanel) component)
                            .remove(((RichClientBoilerPlateDateComponentPanel) component).getBoilerTextField());
                    ((RichClientBoilerPlateDateComponentPanel) component).setLayout(new BorderLayout());
                    ((RichClientBoilerPlateDateComponentPanel) component)
                            .add(((RichClientBoilerPlateDateComponentPanel) component).getBoilerTextField());
                    ((RichClientBoilerPlateDateComponentPanel) component).getBoilerTextField()
                            .setGridFocusHandler((IGridFocusHandler) dataPanel);
                    // Same reduction as for text panels: only the date editor stays in the cell.
                    component.setPreferredSize(null);
                    component.repaint();

                } else if (component instanceof RichClientBoilerPlateComboBoxPanel) {
                    ((RichClientBoilerPlateComboBoxPanel) component)
                            .remove(((RichClientBoilerPlateComboBoxPanel) component).getBoilerLabel());
                    ((RichClientBoilerPlateComboBoxPanel) component)
                            .remove(((RichClientBoilerPlateComboBoxPanel) component).getComboBox());
                    ((RichClientBoilerPlateComboBoxPanel) component).setLayout(new BorderLayout());
                    ((RichClientBoilerPlateComboBoxPanel) component)
                            .add(((RichClientBoilerPlateComboBoxPanel) component).getComboBox());
                    ((RichClientBoilerPlateComboBoxPanel) component).getComboBox().setGridFocusHandler((IGridFocusHandler)dataPanel);
                    // Same reduction for combo panels: only the combo box stays, wired to the grid
                    // as focus handler.
                    component.setPreferredSize(null);
                    component.repaint();
                }

                // Checkboxes are centred and lose their caption; the width comes from the
                // component's width attribute and the height is fixed at 18 pixels. The cast
                // assumes every JCheckBox here is a FocusCheckBox.
                if (component instanceof JCheckBox) {
                     ((JCheckBox)component).setHorizontalAlignment(SwingConstants.CENTER);
                    ((JCheckBox)component).setText("");
                    ((FocusCheckBox)component).setGridFocusHandler((IGridFocusHandler)dataPanel);
                    component.setPreferredSize(new Dimension(c.getAttributeAsInt("width"), 18));
                }
                // register this panel as the first focus listener of the field
                JComponent focusableComponent = ((IRichClientField) component).getFocusableComponent();
                // The existing listeners are captured first, all removed, and then re-added after
                // this panel, which puts this panel at the head of the list.
                FocusListener[] fls = focusableComponent.getFocusListeners();
                // The registered flag also guards the mouse and key listener registrations below,
                // so a second getComponent call adds none of them twice.
                boolean registered = Arrays.asList(fls).contains(this);
                if (!registered) {
                    for (int i = 0; i < fls.length; i++)
                        focusableComponent.removeFocusListener(fls[i]);
                    focusableComponent.addFocusListener(this);
                    for (int i = 0; i < fls.length; i++)
                        focusableComponent.addFocusListener(fls[i]);
                }
                if (!registered && component instanceof IRichClientField)
                    ((IRichClientField) component).getFocusableComponent().addMouseListener(this);

                // No fill and zero weights keep each cell at its preferred size, so the row
                // doesn't stretch with the panel.
                GridBagLayoutHelper.setConstraints(component, // component to
                        // add
                        componentCount, // x
                        y, // y
                        1, // gridwidth
                        1, // gridheight
                        GridBagConstraints.NONE, // fill
                        new Insets(0, 0, 0, 0), // insets
                        GridBagConstraints.CENTER, // anchor
                        0, // ipadx
                        0, // ipady
                        0.0f, // weightx
                        0.0f); // weighty

                add(component);

                if (!registered)
                    richClientComponent.addKeyListener(this);
                // The column advances only for laid-out components, so columns stay contiguous.
                // For example, fields A, hidden B and C land in columns 0 and 1.
                componentCount++;
            }
        }
        return this;
    }

    @Override
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        // The handler is read from the context here, so setApplicationContext must precede
        // setSingleViewRecord, or the key listener registered there is null.
        richClientDataHandler =
            (RichClientDataHandler) applicationContext.getAttribute(
                "current.richclient.datahandler");
    }

    @Override
    public D2KSingleViewRecord getSingleViewRecord() {
        return singleViewRecord;
    }

    public void setSingleViewRecord(D2KSingleViewRecord singleViewRecord) {
        this.singleViewRecord = singleViewRecord;
        // The part.of.grid attribute is set through setAttributeCascade.
        this.singleViewRecord.setAttributeCascade("part.of.grid", "true");
        this.singleViewRecord.addKeyListener(richClientDataHandler);
    }

    public D2KSingleViewRecord getOriginalSingleViewRecord() {
        return originalSingleViewRecord;
    }

    public void setOriginalSingleViewRecord(D2KSingleViewRecord originalSingleViewRecord) {
        this.originalSingleViewRecord = originalSingleViewRecord;
    }

    @Override
    public void focusGained(FocusEvent e) {
        // in enter-query mode only the row of the current block reacts to focus
        if (richClientDataHandler.getModStatus().equalsIgnoreCase("enterquery")) {
            // The restored block is preferred, and the current block is used only when
            // restoreCurrentBlock returns null.
            IRichClientBlock richClientBlock = richClientDataHandler.restoreCurrentBlock();
            if (richClientBlock == null) {
                richClientBlock = richClientDataHandler.getCurrentBlock();
            }
            if (!richClientBlock.getIdentifier().equalsIgnoreCase(singleViewRecord.getIdentifier())) {
                return;
            }

        }

        // The focused row's record is attached to the original record's parent and its root to the
        // form, and it is recorded as the context's current block, on every focus gain.
        originalSingleViewRecord.getParent().add(singleViewRecord);
        originalSingleViewRecord.setPartOf("grid");
        ((Form) originalSingleViewRecord.getParent().getRoot()).add(singleViewRecord.getRoot());
        applicationContext.setAttribute("$SYSTEM$.CURRENT_BLOCK", singleViewRecord.getIdentifier());
        // Re-entering the already selected row stops here, so the selection change and the
        // redirects below run only when focus moves to a different row.
        if (getParentComponent().getSelectedRow() == Integer.parseInt(getName())) {
            return;
        }
        System.out.println("TableRowPanel.focusGained() selected Row :" + getName());
        getParentComponent().setSelectedRow(Integer.parseInt(getName()));

        // The status is checked after the new selection. For a new or insert row, focus moves to
        // the first empty row: with rows 0 to 2 filled, clicking row 5 focuses row 3. A result of
        // -1 means there is no empty row, and focus stays.
        String recordStatus = getSingleViewRecord().getRecordStatus();
        if ("new".equals(recordStatus)
            || "insert".equals(recordStatus)) {
            int firstEmptyRow = dataPanel.getFirstEmptyRow();
            if (firstEmptyRow != -1)
                dataPanel.getRowPanelByIndex(firstEmptyRow).getSingleViewRecord().focus();
        }
        // A row in enterquery status always sends focus to row 0.
        if ("enterquery".equals(recordStatus)) {
            dataPanel.getRowPanelByIndex(0).getSingleViewRecord().focus();
        }

    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    public void setParentComponent(ITableDataPanel dataPanel) {
        this.dataPanel = dataPanel;

    }

    public ITableDataPanel getParentComponent() {
        return dataPanel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Only a double click reacts. Single clicks and the other mouse callbacks do nothing.
        if (e.getClickCount() == 2) {
            transferSelectedRowToSingleView();
            if (dialog == null)
                dialog = new D2KSingleViewDialog();
            // The original record is marked as part of the single-view dialog, and its field panel
            // is handed to the dialog; setup runs again on every double click.
            originalSingleViewRecord.setPartOf("singleviewdialog");
            dialog.setSingleViewPanel((D2KSingleViewRecordPanel)originalSingleViewRecord.getField());
            dialog.setApplicationContext(applicationContext);
            dialog.setup();
            dialog.setVisible(true);
        }
    }

    /**
     * Clears the original record, then copies each non-null value across, matching components by
     * identifier. Null values leave the cleared field empty. The original record must hold a
     * component for every identifier in the row.
     */
    private void transferSelectedRowToSingleView() {
        Enumeration components = singleViewRecord.getComponents();
        originalSingleViewRecord.clear();
        while (components.hasMoreElements()) {
            IRichClientComponent richClientComponent = (IRichClientComponent) components.nextElement();

            // If no component with this identifier exists, findComponentByName yields nothing
            // usable and setValue below fails.
            IRichClientComponent componentInSingleView = originalSingleViewRecord.findComponentByName(richClientComponent.getIdentifier());
            String value = richClientComponent.getValue();
            if (value != null)
            {
                componentInSingleView.setValue(value,false);
            }
        }

    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void setVisible(String fieldName, boolean visible) {
        // Unknown field names are ignored.
        IRichClientComponent richClientComponent = singleViewRecord.findComponentByName(fieldName);
        if (richClientComponent != null)
            richClientComponent.setVisible(visible);
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            // An insert or changed row is saved through the data handler before moving.
            boolean canMove = true;
            if ("insert".equals(singleViewRecord.getRecordStatus())
                || "changed".equals(singleViewRecord.getRecordStatus())) {
                canMove = richClientDataHandler.saveRecord(richClientDataHandler.getCurrentComponent(), false, false);
            }
            // The status is read again after the save, and the row moves only when it is query.
            String status = getSingleViewRecord().getRecordStatus();
            if ("query".equals(status)) {
                // On the last row, for example row 9 of 10, the data handler's nextRecord is
                // called and row 0 is refocused. Otherwise the grid moves on, given the current
                // item name from the context.
                if (dataPanel.getRowCount() - 1 == Integer.parseInt(getName())) {
                    RichClientDataHandler dataHandler =
                        (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
                    dataHandler.nextRecord();
                    dataPanel.getRowPanelByIndex(0).getSingleViewRecord().focus();
                } else {
                    dataPanel.moveToNextRow((String)applicationContext.getAttribute("$SYSTEM$.CURRENT_ITEM"));
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_UP) {
            boolean canMove = true;
            // If the first focusable field of the row is blank, the whole row is cleared and that
            // field's DataVerifier is switched off. It is switched back on only in the
            // move-to-previous-row branch.
            IRichClientComponent comp = checkFirstFieldComponent();
            if (comp != null && (comp.getValue() == null || "".equals(comp.getValue().trim()))) {
                getSingleViewRecord().clear();
                DataVerifier dataVerifier = (DataVerifier) comp.getField().getFocusableComponent().getInputVerifier();
                dataVerifier.setEnabled(false);
                canMove =  true;
            } else if ("insert".equals(singleViewRecord.getRecordStatus())
                || "changed".equals(singleViewRecord.getRecordStatus())) {
                canMove = richClientDataHandler.saveRecord(richClientDataHandler.getCurrentComponent(), false, false);
            }
            if (canMove) {
                // Row 0 has no row above, so the data handler's previousRecord is called and row 0
                // is refocused instead.
                if (0 == Integer.parseInt(getName())) {
                    RichClientDataHandler dataHandler =
                        (RichClientDataHandler) applicationContext.getAttribute("current.richclient.datahandler");
                    dataHandler.previousRecord();
                    dataPanel.getRowPanelByIndex(0).getSingleViewRecord().focus();
                } else {
                    dataPanel.moveToPreviousRow((String)applicationContext.getAttribute("$SYSTEM$.CURRENT_ITEM"));
                    DataVerifier dataVerifier = (DataVerifier) comp.getField().getFocusableComponent().getInputVerifier();
                    dataVerifier.setEnabled(true);
                }
            }
        } else if (e.getKeyCode() == KeyEvent.VK_F4) {
            // F4 duplicates the row above, and only for insert or changed rows. Any other status
            // gets an alert.
            if (!("insert".equals(singleViewRecord.getRecordStatus()) ||
                "changed".equals(singleViewRecord.getRecordStatus())))
            {
                applicationContext.alert("Duplicate record function allowed on new records only");
            } else {

                IRichClientComponent comp = checkFirstFieldComponent();
                // Row 0 has no previous row, so nothing is copied.
                int prevRow = Integer.parseInt(getName()) - 1;
                if (prevRow == -1)
                    return;
                IRichClientBlock currentBlock = getSingleViewRecord();
                IRichClientBlock previousBlock = dataPanel.getRowPanelByIndex(prevRow).getSingleViewRecord();

                // Every component value is copied by name from the row above, for example from row
                // 2 into row 3. Afterwards the row is marked dirty with 1000, and its first
                // focusable field is blanked.
                Enumeration en = previousBlock.getComponentNames();
                while (en.hasMoreElements()) {
                    String compName = (String) en.nextElement();
                    currentBlock.findComponentByName(compName).setValue(previousBlock.findComponentByName(compName).getValue());
                }
                currentBlock.setDirtyFlag(1000);
                comp.setValue("");
            }

        } else if (e.getKeyCode() == KeyEvent.VK_F3) {
            // F3 copies only the current item's value, named by the context, from the row above;
            // row 0 returns unchanged.
            String currentCompName = (String)applicationContext.getAttribute("$SYSTEM$.CURRENT_ITEM");
            int prevRow = Integer.parseInt(getName()) - 1;

            if (prevRow == -1)
                return;
            IRichClientComponent prevComp = dataPanel.getRowPanelByIndex(prevRow).getSingleViewRecord().findComponentByName(currentCompName);
            getSingleViewRecord().findComponentByName(currentCompName).setValue(prevComp.getValue());
            getSingleViewRecord().setDirtyFlag(1000);

        } else if (e.getKeyCode() == KeyEvent.VK_F6) {
            // F6 focuses the first empty row when there is one. A result of -1 means all rows are
            // filled.
            int rowNum = dataPanel.getFirstEmptyRow();
            if (rowNum != -1)
            {
                System.out.println("TableRowPanel.keyPressed() focus to new record !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ");

                dataPanel.getRowPanelByIndex(rowNum).getSingleViewRecord().focus();
            }
            else
            {
                // no empty row left: shift all rows up by one to free the last row
                System.out.println("TableRowPanel.keyPressed() rowCount :" + dataPanel.getRowCount());
                // Rows are shifted up in ascending order, so each source is read before it is
                // overwritten. With 5 rows: 1→0, 2→1, 3→2, 4→3, and row 0's old data is lost. The
                // guard stops at the last index, which has no successor.
                int totalRowCount = dataPanel.getRowCount();
                for (int i = 0; i < totalRowCount; i++)
                {
                    if (i + 1< totalRowCount)
                        moveDataRow2Row(i+1, i);
                }
                // clear the last row data and focus it.
                System.out.println("TableRowPanel.keyPressed() last row:" + (dataPanel.getRowCount()-1));
                // After the shift the last row duplicates row 3, so it is cleared, marked new and
                // focused.
                IRichClientBlock lastRowBlock = dataPanel.getRowPanelByIndex(dataPanel.getRowCount() - 1).getSingleViewRecord();
                lastRowBlock.clear();
                lastRowBlock.setRecordStatus("new");
                lastRowBlock.focus();
            }
        }

    }

    /**
     * Copies each component value by name, then the record status, from the source row to the
     * destination row. Both rows must hold the same component names.
     */
    private void moveDataRow2Row(int sourceRow, int destRow)
    {
        IRichClientBlock sourceRowBlock = dataPanel.getRowPanelByIndex(sourceRow).getSingleViewRecord();
        IRichClientBlock destRowBlock = dataPanel.getRowPanelByIndex(destRow).getSingleViewRecord();
        Enumeration en = sourceRowBlock.getComponentNames();
        while (en.hasMoreElements()) {
            String compName = (String) en.nextElement();
            destRowBlock.findComponentByName(compName).setValue(sourceRowBlock.findComponentByName(compName).getValue());
        }
        destRowBlock.setRecordStatus(sourceRowBlock.getRecordStatus());
    }

    private IRichClientComponent checkFirstFieldComponent() {
        IRichClientComponent comp=null;
        IRichClientBlock block = getSingleViewRecord();
        // MIN_INDEX and MAX_INDEX must parse as integers, or a NumberFormatException is thrown.
        // The min value read here is overwritten before use.
        int min = Integer.parseInt(((SingleViewRecordBlock)block.getRoot()).getMIN_INDEX());
        int max = Integer.parseInt(((SingleViewRecordBlock)block.getRoot()).getMAX_INDEX());
        // Sequence numbers 0 through max inclusive are scanned. The first component that is
        // neither hidden nor a label, whose field is visible and whose focusable component accepts
        // focus, is looked up again by its own sequence number and returned.
        for (int i=0;i<=max;i++) {
            comp = block.focusSequenceField(new Integer(i).toString());
            if (comp !=null && !(comp instanceof RichClientHiddenComponent) &&
               ! (comp instanceof RichClientLabelComponent) && comp.getField().isVisible() && comp.getField().getFocusableComponent().isFocusable())
            {
                min = Integer.parseInt(((Block)block.getRoot()).getSequenceNo(comp));
                comp = block.focusSequenceField(new Integer(min).toString());
                return comp;
            }
        }
        // When nothing qualifies, the result is whatever the last lookup returned, which may be
        // null or a hidden or label component.
        return comp;
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    public IComponentAttributeListener getComponentAttributeListener() {
        return componentAttributeListener;
    }

    public void setComponentAttributeListener(IComponentAttributeListener componentAttributeListener) {
        this.componentAttributeListener = componentAttributeListener;
    }

    @Override
    public void setAttribute(String fieldName, String name, String value) {
        IRichClientComponent richClientComponent = singleViewRecord.findComponentByName(fieldName);
        // The value attribute is ignored here, so values change only through the record itself.
        // Unknown field names are ignored too.
        if (richClientComponent != null && !"value".equals(name))
            richClientComponent.setAttribute(name, value, false);
    }
}
