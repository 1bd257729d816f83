/*
 * Copies grid rows between an IGridData and the Swing table inside the panel created by the
 * constructor. setData writes each field into the cell whose column the root Grid resolves from
 * the field's id, using the enumeration position as the row. getData walks the table back into a
 * new GridData, leaving out empty cells and wholly empty rows, and appends creator fields for two
 * named blocks. clear blanks every cell, so a getData that follows it returns a GridData with no
 * rows.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Grid;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientGridPanel;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;

	public class RichClientGrid extends RichClientBlock 
	{
		public RichClientGrid()
		{
				field = new RichClientGridPanel();
				field.setParentComponent(this);
		}
		public void setData(IBlockData data)
		{
			blockData = data;
			
			RichClientTable table = ((RichClientGridPanel)field).getRichClientTable();
			IGridData gridData = (IGridData)blockData;
			
			Enumeration rows = gridData.getRows();
			int rowCount=0;
			int columnCount=0;
			while(rows.hasMoreElements())
			{
				IRowData rowData = (IRowData)rows.nextElement();
			
				Enumeration en = rowData.getFields();
				while(en.hasMoreElements())
				{
					IFieldData fieldData =(IFieldData) en.nextElement();
					
					// The column comes from the field's "id" attribute; a null index means the
					// root Grid knows no such column, and the value is dropped.
					Integer columnIndex = ((Grid)getRoot()).findColumnIndex((String)fieldData.getAttribute("id"));
					
					if(columnIndex != null)
					{
						// The "$NULL$" marker is shown as an empty cell.
						table.setValueAt(((String)fieldData.getAttribute("value")).equals("$NULL$") ? "" : (String)fieldData.getAttribute("value"),rowCount,columnIndex);
					}
					columnCount++;
				}
				rowCount++;
			}
		}
	
		public IGridData getData()
		{
			GridData gridData = new GridData();
			RichClientTable table = ((RichClientGridPanel)field).getRichClientTable();
			String blockName = ((Grid)getRoot()).getIdentifier();
			
						for (int i=0;i < table.getRowCount();i++)
						{
							// m counts the empty cells of the current row.
							int m= 0 ;
							RowData rowData = new RowData();
							// The row id is the table row index, so ids keep gaps where empty rows
							// are dropped: if only rows 0 and 2 hold data, the ids are "0" and
							// "2".
							rowData.setAttribute("id",Integer.toString(i));
							
							for (int j=0; j < table.getColumnCount();j++)
							{
								
								
								String columnName = ((Grid)getRoot()).findColumnName(new Integer(j));
								// The cast assumes every cell holds a String.
								String value = (String)table.getValueAt(i,j);
								
								if(!value.equals(""))
								{
									FieldData fieldData = new FieldData();	
									fieldData.setAttribute("id",columnName);
									fieldData.setAttribute("value",value);
									
									rowData.add(fieldData);
		
								} else {
									m++;
								}
							}
							// A row is kept only if some cell is non-empty: with 4 columns all
							// empty, m reaches 4 and the row is left out.
							if(m != table.getColumnCount()){
								// These two blocks get creator fields (the logged-in user and
								// today) appended after the user's fields.
								if("PGIM_BROKER_ADDL_DTL-grid".equals(blockName)) {
									addMandatoryDataForPGIM_BROKER(rowData);
								}
								if("PCOM_CUST_APPL_CURR-grid".equals(blockName)) {
									addMandatoryData(rowData);
								}
								gridData.add(rowData);
							}else {
								System.out.println("RichClientGrid.getData() Cannot create *****************");
								
							}
							
						}
			
				
			return gridData;
		}
		
		/**
		 * Appends a CACR_CR_UID and CACR_CR_DT field, the logged-in user and today, to the row and
		 * returns the same row.
		 */
		public RowData addMandatoryData(RowData rowData) {
			
			FieldData fieldData = new FieldData();
			fieldData.setAttribute("id", "CACR_CR_UID");
			fieldData.setAttribute("value",getApplicationContext().getAttribute("$GLOBAL$.M_LOGIN_USER_ID"));
			rowData.add(fieldData);
			
			FieldData fieldData2 = new FieldData();
			fieldData2.setAttribute("id", "CACR_CR_DT");
			// Locale.ENGLISH keeps the month abbreviation in English whatever the default locale
			// is.
			fieldData2.setAttribute("value",new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()));
			rowData.add(fieldData2);
			
			return rowData;
		}
		/**
		 * Same as addMandatoryData, but with the BR_CR_UID and BR_CR_DT ids.
		 */
		public RowData addMandatoryDataForPGIM_BROKER(RowData rowData) {
			
			FieldData fieldData = new FieldData();
			fieldData.setAttribute("id", "BR_CR_UID");
			fieldData.setAttribute("value",getApplicationContext().getAttribute("$GLOBAL$.M_LOGIN_USER_ID"));
			rowData.add(fieldData);
			
			FieldData fieldData2 = new FieldData();
			fieldData2.setAttribute("id", "BR_CR_DT");
			fieldData2.setAttribute("value",new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date()));
			rowData.add(fieldData2);
			
			return rowData;
		}
		public void clear()
		{
			RichClientTable table = ((RichClientGridPanel)field).getRichClientTable();
						for (int i=0;i < table.getRowCount();i++)
						{
							for (int j=0; j < table.getColumnCount();j++)
							{
								table.setValueAt("",i,j);
							}
						}
		}
	}
