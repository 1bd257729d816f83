package com.taltalix.apps.tahoe.appbuilder.guidesigner.formwizards;

import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Column header drawn as a check box. A click on that header toggles it, and the listener gets the
 * item event with this check box as its source. It starts checked, as every row starts selected.
 */
class CheckBoxHeader extends JCheckBox implements TableCellRenderer
{
	JTableHeader header=null;

	public CheckBoxHeader(ItemListener itemListener)
	{
		super("Clear All",true);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		setBorderPainted(true);
		addItemListener(itemListener);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		// Runs once, on the first render that has a header: colors and font are copied then, and
		// only one mouse listener is ever added.
		if(header==null && table!=null && table.getTableHeader()!=null)
		{
			header=table.getTableHeader();
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
			header.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// Only the column this header still renders reacts; a header replaced by a
					// later CheckBoxHeader ignores the click.
					int viewColumn=header.columnAtPoint(e.getPoint());
					if(viewColumn>=0 && header.getColumnModel().getColumn(viewColumn).getHeaderRenderer()==CheckBoxHeader.this)
					{
						// Changing the state fires the item event to the listener given to the
						// constructor.
						setSelected(!isSelected());
						header.repaint();
					}
				}
			});
		}
		// The same component is returned for every call, so it suits a single header cell.
		return this;
	}
}
