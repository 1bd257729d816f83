/*
 * Swing panel that combines one header part and one data part into a table, header above data.
 * getComponent first builds the data rows, copies the preferred width of each named field in the
 * first row onto the matching column header, and only then builds the header, so labels line up
 * with fields. Attribute change events are turned into setAttribute calls, which, like setVisible,
 * go to the header and then to the data part.
 */
package com.taltalix.apps.tahoe.gui.thick.table;

import com.taltalix.apps.tahoe.gui.thick.ComponentAttributeEvent;
import com.taltalix.apps.tahoe.gui.thick.IComponentAttributeListener;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

public class TablePanel extends JPanel implements ITablePanel, IComponentAttributeListener {
	
	protected ITableHeaderPanel tableHeaderPanel;
	protected ITableDataPanel   tableDataPanel;
	protected ApplicationContext applicationContext = null;
	
	/**
	 * A part that is neither header nor data is ignored; one implementing both is stored as the
	 * header.
	 */
	@Override
	public void addPart(ITablePart tablePart) {
		
		if(tablePart instanceof ITableHeaderPanel) {
			setTableHeaderPanel((ITableHeaderPanel)tablePart);
		} else if(tablePart instanceof ITableDataPanel) {
			setTableDataPanel((ITableDataPanel)tablePart);
		} 
	}

	@Override
	
	public JComponent getComponent() {
		setLayout(GridBagLayoutHelper.getLayoutRef());
		
		JComponent tableDataPanelComponent = tableDataPanel.getComponent();
		
		// fix column header's width
		JComponent tableRowComponent = (JComponent)tableDataPanelComponent.getComponent(0);
		for(int i=0; i<tableRowComponent.getComponentCount(); i++) {
			JComponent component = (JComponent)tableRowComponent.getComponent(i);
			String name = component.getName();
			
			// The name is taken from the wrapper before unwrapping, but the width comes from the
			// wrapper's first child.
			if(component instanceof JPanel)
				component = (JComponent) ((JPanel) component).getComponent(0);
			System.out.println("TablePanel.getComponent() -0- "+name+" "+component.getClass().getSimpleName());
			
			if(name == null) {
				continue;
			}
			int index = tableHeaderPanel.indexOfIdentifier(name);
			if(index == -1) {
				continue;
			}
			
			ColumnHeader columnHeader = tableHeaderPanel.getHeaderAt(index);
			
			
			// Fields with no name or with no header of that identifier keep their header width
			// unchanged.
			columnHeader.setWidth(component.getPreferredSize().width);

		}
		
		JComponent headerComponent= tableHeaderPanel.getComponent();
		GridBagLayoutHelper.setConstraints(headerComponent,
				0, 0,
				1, 1,
				1,
				new Insets(0, 0, 0, 0), GridBagConstraints.CENTER,
				0, 0,
				0.0f, 0.0f);	
		add(headerComponent);
		
		// Data sits in grid row 1, directly under the header in grid row 0.
		GridBagLayoutHelper.setConstraints(tableDataPanelComponent,
				0, 1,
				1, 1,
				1,
				new Insets(0, 0, 0, 0), GridBagConstraints.CENTER,
				0, 0,
				0.0f, 0.0f);	
		add(tableDataPanelComponent);
		return this;
	}
	
	public ITableHeaderPanel getTableHeaderPanel() {
		return tableHeaderPanel;
	}

	public void setTableHeaderPanel(ITableHeaderPanel tableHeaderPanel) {
		this.tableHeaderPanel = tableHeaderPanel;
	}

	public ITableDataPanel getTableDataPanel() {
		return tableDataPanel;
	}

	public void setTableDataPanel(ITableDataPanel tableDataPanel) {
		this.tableDataPanel = tableDataPanel;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	@Override
	public void setVisible(String columnIdentifier, boolean visible) {
		tableHeaderPanel.setVisible(columnIdentifier, visible);
		tableDataPanel.setVisible(columnIdentifier, visible);
	}

	@Override
	public void componentAttributeChanged(ComponentAttributeEvent event) {
		
		String compName 		= event.getAssociatedComponent().getIdentifier();
		String attributeName 	= event.getAttributeName();
		String attributeValue 	= (String)event.getAttributeValue();
		
		setAttribute(compName,attributeName,attributeValue);
		
	}

	@Override
	public void setAttribute(String fieldName, String name, String value) {
		tableHeaderPanel.setAttribute(fieldName, name, value);
		tableDataPanel.setAttribute(fieldName, name, value);	
	}

}
