/*
 * Builds a data grid block from configuration. load parses the grid element into a table model and
 * keeps the element, and setSingleViewRecordBlock supplies the template record block.
 * prepareD2KTable then creates the table, sizes its columns and builds a panel holding one copied
 * record block per display row. Buttons in the template become grid buttons rather than columns.
 * When the table gains focus, this block is reported as current to the data handler held in the
 * application context.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;
import com.taltalix.apps.tahoe.gui.thick.components.D2KTable;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientD2KGridPanel;
import com.taltalix.apps.tahoe.gui.thick.table.ColumnHeader;
import com.taltalix.apps.tahoe.gui.thick.table.ITablePanel;
import com.taltalix.apps.tahoe.gui.thick.table.TableDataPanel;
import com.taltalix.apps.tahoe.gui.thick.table.TableHeaderPanel;
import com.taltalix.apps.tahoe.gui.thick.table.TablePanel;
import com.taltalix.apps.tahoe.gui.thick.table.TableRowPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.table.ITableVisualAttributeSet;
import org.dalrorel.ui.table.SimpleTableModel;
import org.dalrorel.ui.table.TableVisualAttributeSet;
import org.w3c.dom.Element;

public class D2KGrid extends Block implements FocusListener
{
	DefaultTableModel model; 
	D2KTable table;
	int columnWidthTotal;
	String displayName;
	String internalName;
	Vector gridButtons = new Vector();
	/**
	 * Both lookups map between names and indexes and return null for an unknown key.
	 */
	Hashtable<String, Integer> columnIdentifiers= new Hashtable<String, Integer>();
	Hashtable<Integer, String> columnNameIdentifier= new Hashtable<Integer, String>();
	SimpleTableModel simpleTableModel = null;
	Element gridElemnt=null;
	Element singleViewRecordElement = null;
	SingleViewRecordBlock singleViewRecordBlock = null;

	public D2KGrid()
	{
		super();
		this.richClientComponent = new RichClientD2KGrid();
		this.richClientComponent.setRoot(this);
	}
	public D2KGrid(int rowCount, int colCount)
	{
		super();
	
		this.richClientComponent = new RichClientD2KGrid();
		this.richClientComponent.setRoot(this);
		
	}
	
    public Integer findColumnIndex(String columnName)
    {
        return this.columnIdentifiers.get(columnName);
    }

    public String findColumnName(Integer colNumber)
    {
        return this.columnNameIdentifier.get(colNumber);
    }
    
	public String getTypeName()
	{
		return "grid";
	}

	public void prepareDesignTimeComponent()
	{
		super.prepareDesignTimeComponent();

	}
	
   public String getDisplayName()
   {
       return this.displayName;
   }


	/**
	 * Stores the renderer context and its ApplicationContext before the base load.
	 * display-row-count must parse as an integer or NumberFormatException is thrown; the model's
	 * row count is set from it.
	 */
	public Element load(Element gridConfig, IRendererContext rendererContext)
	{
		this.rendererContext = rendererContext;
		this.applicationContext = (ApplicationContext) rendererContext.lookup("ApplicationContext");
		System.out.println("D2KGrid.load() - " + this.getIdentifier() + " -0- " + new Date());
		super.load(gridConfig, rendererContext);
		System.out.println("D2KGrid.load() - " + this.getIdentifier() + " -1- " + new Date());
        int rowCount = Integer.parseInt(gridConfig.getAttribute("display-row-count"));
        this.displayName = gridConfig.getAttribute("display-name");
        // An empty or missing display-name falls back to the name attribute.
        if (this.displayName == null || "".equals(this.displayName)) {
        	this.displayName = gridConfig.getAttribute("name");
        }
        this.internalName = gridConfig.getAttribute("block-name");
		// Only the first headers element defines the model's columns.
		Element headersElement = (Element) gridConfig
				.getElementsByTagName("headers").item(0);
		ITableVisualAttributeSet visualAttributeSet = new TableVisualAttributeSet(
				"lnf/premia-grid-lnf");
		SimpleTableModel simpleTableModel = SimpleTableModel.parse(
				headersElement, visualAttributeSet);
		simpleTableModel.setApplicationContext(applicationContext);
		
		simpleTableModel.setRowCount(rowCount);
		
		
		this.simpleTableModel = simpleTableModel;
		
        // Kept for prepareD2KTable, which hands it to the grid panel.
        this.gridElemnt = gridConfig;

		System.out.println("D2KGrid.load() - Loading events " + this.getIdentifier() + " -8- " + new Date());
		this.loadEvents();       
		System.out.println("D2KGrid.load() - Loading events " + this.getIdentifier() + " -9- " + new Date());
		return gridConfig;
	}
	
	/**
	 * Requires load and setSingleViewRecordBlock to have run first, since it reads the model, the
	 * application context and the template block.
	 */
	public void prepareD2KTable(){
		table = new D2KTable(this.simpleTableModel, this, this.applicationContext);
		table.setSingleViewRecordBlock(singleViewRecordBlock);
		table.addFocusListener(this);
		int columnWidthTotal = 0;
		// Each column's maximum width is the larger of textFieldWidth and captionWidth, read from
		// the matching hidden column. If either is missing or not a number, the exception is
		// swallowed and 85 is kept. For example 120 and 90 give 120, while a missing captionWidth
		// gives 85.
		for(int i=0; i<table.getColumnCount();i++){
			int columnWidth = 85;
        	try{
        		int width = 0; 
        		width = Integer.parseInt(simpleTableModel.getColumnAttributes(simpleTableModel.getColumnIdentifier(simpleTableModel.getCorrespondingHiddenColumn(i))).getProperty("textFieldWidth"));
        		if (!(simpleTableModel.getColumnClass(i).getSimpleName().equals("Boolean"))) {
        			width = Integer.parseInt(simpleTableModel.getColumnAttributes(simpleTableModel.getColumnIdentifier(simpleTableModel.getCorrespondingHiddenColumn(i))).getProperty("textFieldWidth"));
        		}
        		int captionWidth = Integer.parseInt(simpleTableModel.getColumnAttributes(simpleTableModel.getColumnIdentifier(simpleTableModel.getCorrespondingHiddenColumn(i))).getProperty("captionWidth"));
        		if(width > captionWidth)
        			columnWidth = width;
        		else
        			columnWidth = captionWidth;
        	}catch(Exception e){}
			table.getColumnModel().getColumn(i).setMaxWidth(columnWidth);
			// The sum of the column widths goes to the grid panel.
			columnWidthTotal = columnWidthTotal + columnWidth;
		}
		table.setPreferredScrollableViewportSize(new Dimension(250,200));
		((RichClientD2KGridPanel)(this.getRichClientComponent().getField())).setColumnWidthTotal(columnWidthTotal);
		((RichClientD2KGridPanel)(this.getRichClientComponent().getField())).setD2kTable(table, (D2KSingleViewRecord) singleViewRecordBlock.getRichClientComponent(), this.gridElemnt, this.rendererContext);
		// Built before getGridButtons is read, because filling the header is what collects the
		// buttons.
		ITablePanel tablePanel = buildTablePanel();
		((RichClientD2KGrid)(this.getRichClientComponent())).setTablePanel(tablePanel, this.getGridButtons());
	}
	
	/**
	 * Adds a component to the rich-client field, which must be an AWT Container.
	 */
	public void add(Component c){
		((Container)(richClientComponent.getField())).add(c);
	}
	
	/**
	 * Validates and repaints that field so added components are laid out.
	 */
	public void refresh(){
		((Container)(richClientComponent.getField())).validate();
		((Container)(richClientComponent.getField())).repaint();
	}

	/**
	 * Records this block as the current one in the data handler taken from the application
	 * context.
	 */
	public void focusGained(FocusEvent e) {
		RichClientDataHandler dataHandler = (RichClientDataHandler)this.applicationContext.getAttribute("current.richclient.datahandler");
		dataHandler.setCurrentBlockName(this.getIdentifier());
	}
	public void focusLost(FocusEvent e) {
	}
	
	public Block getSingleViewRecordBlock(){
		return singleViewRecordBlock;
	}
	
	public String getInternalName(){
		return this.internalName;
	}
	
	/**
	 * Delegates to the template block, so that block must be set first.
	 */
	public Iterator getSortedComponentNames()
	{
		return singleViewRecordBlock.getSortedComponentNames();
	}
	
	/**
	 * Builds one row panel per display row, each holding its own copy of the template block, and
	 * one header shared by all rows. The header panel precedes the data panel in the result.
	 */
	private ITablePanel buildTablePanel() {
		TablePanel tablePanel = new TablePanel();
		tablePanel.setApplicationContext(this.applicationContext);

		TableHeaderPanel tableHeaderPanel = new TableHeaderPanel();
		tableHeaderPanel.setApplicationContext(this.applicationContext);

		// The row count comes from the display-row-count attribute.
		TableDataPanel tableDataPanel = new TableDataPanel(this.getAttributeAsInt("display-row-count"));
		tableDataPanel.setApplicationContext(this.applicationContext);

		TableRowPanel tableRowPanel;
		IComponent component;
		String columnIdentifier;
		boolean headerFilled = false;

		for ( int i = 0; i < tableDataPanel.getRowCount(); i++ )
		{
            // A fresh copy of the template for every row; this local hides the field of the same
            // name.
            SingleViewRecordBlock singleViewRecordBlock = (SingleViewRecordBlock)this.singleViewRecordBlock.copy();

			tableRowPanel = new TableRowPanel();
			tableRowPanel.setApplicationContext(this.applicationContext);
			tableRowPanel.setName(Integer.toString(i));
			tableRowPanel.setComponentAttributeListener(tablePanel);

			// The header is built once, from the first row's components
			if ( !headerFilled )
			{

				Enumeration<String> componentNames = this.singleViewRecordBlock.getComponentNames();
				while (componentNames.hasMoreElements())
				{
					columnIdentifier = componentNames.nextElement();
					component = (IComponent)this.singleViewRecordBlock.findByIdentifier(columnIdentifier);
					boolean v = true;
					// A column is visible unless its visible attribute is exactly "false".
					if (!"false".equals(component.getAttribute("visible"))) {
						v = true;
					} else {
						v = false;
					}
					// buttons are shown as grid buttons, not as columns
					if(component.getTypeName().equals("button")){
						addGridButton(component);
						v = false;
					}
					
					// The caption falls back to the component's id when none is set.
					ColumnHeader columnHeader = new ColumnHeader(columnIdentifier,
							component.getAttributeAsString("caption", component.getAttributeAsString("id")),
							v);
					columnHeader.setApplicationContext(this.applicationContext);
					columnHeader.setAttribute("type", component.getTypeName());
					
					// Only the string "true" marks the column mandatory.
					if ("true".equals(component.getAttribute("mandatory"))) {
						columnHeader.setAttribute("mandatory", "true");
					}
					
					tableHeaderPanel.add(columnHeader);
				}
				// Set after the first row, so later rows skip the header and each button is added
				// once.
				headerFilled = true;
				tableRowPanel.setTableHeader(tableHeaderPanel);
			}
			//copy the parent of single view record block
			((D2KSingleViewRecord)singleViewRecordBlock.getRichClientComponent()).setParent(this.singleViewRecordBlock.getRichClientComponent().getParent());
			// Each copy is attached to the template's parent component.
			singleViewRecordBlock.setParentComponent(this.singleViewRecordBlock.getParentComponent());
			// Every row keeps both the template record and its own copy.
			tableRowPanel.setOriginalSingleViewRecord((D2KSingleViewRecord)this.singleViewRecordBlock.getRichClientComponent());
			tableRowPanel.setSingleViewRecord((D2KSingleViewRecord)singleViewRecordBlock.getRichClientComponent());
			tableRowPanel.setParentComponent(tableDataPanel);
			tableDataPanel.addRowPanel(tableRowPanel);
		}
		
		// The data panel also gets a reference to the header.
		tableDataPanel.setTableHeaderPanel(tableHeaderPanel);

		tablePanel.addPart(tableHeaderPanel);
		tablePanel.addPart(tableDataPanel);

		return tablePanel;

	}
	public void setSingleViewRecordElement(Element singleViewRecordElement) {
		this.singleViewRecordElement = singleViewRecordElement;
	}
	
	/**
	 * Must be called before prepareD2KTable, buildTablePanel or getSortedComponentNames, which all
	 * dereference this block.
	 */
	public void setSingleViewRecordBlock(SingleViewRecordBlock programSingleViewRecordBlock){
		singleViewRecordBlock = programSingleViewRecordBlock;
	}
	
	public Vector getGridButtons(){
		return gridButtons;
	}
	
	/**
	 * Buttons accumulate; nothing here removes or deduplicates them.
	 */
	public void addGridButton(IComponent button){
		this.gridButtons.add(button);
	}
}
