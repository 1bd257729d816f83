/*
 * Builds a one-column model from a header whose column is typed checkbox, sets the cell to "1",
 * then clears it.
 */
package org.dalrorel.ui.table;

import static org.junit.Assert.assertEquals;

import org.apache.xerces.dom.DocumentImpl;
import org.junit.Test;
import org.w3c.dom.Element;

/** The grid's table model, as a cleared row writes its cells through the hidden-column path. */
public class SimpleTableModelTest {

	@Test
	public void clearingACheckboxCellLeavesItUnchecked() {
		DocumentImpl document = new DocumentImpl();
		Element headers = document.createElement("header");
		Element title = document.createElement("title");
		title.setAttribute("id", "ACTIVE");
		title.setAttribute("type", "checkbox");
		headers.appendChild(title);
		SimpleTableModel model = SimpleTableModel.parse(headers, null);
		model.setRowCount(1);
		model.setValueAt("1", 0, 0, true);

		// A null written with the true flag must read back as Boolean.FALSE, not null.
		model.setValueAt(null, 0, 0, true);
		assertEquals(Boolean.FALSE, model.getValueAt(0, 0));
	}
}
