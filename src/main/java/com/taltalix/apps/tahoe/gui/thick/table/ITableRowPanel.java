/*
 * Contract for one table row: it refers back to its header, finds field components by name,
 * exposes its record and block views and toggles field visibility.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

public interface ITableRowPanel extends ITablePart {

	public ITableHeaderPanel getHeaderRef();
	public IRichClientComponent findComponentByName(String componentName);
	public IRichClientBlock toRichClientBlock();
	public D2KSingleViewRecord getSingleViewRecord();
	public int getComponentCount();
	public void setVisible(String fieldName, boolean visible);
}
