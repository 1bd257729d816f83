/*
 * A table of string rows with optional paging metadata. The header array is set on its own, and
 * each row is a String[] stored as a Vector element. Cells are read by row and column index, or by
 * header name through the header position. setRowData snapshots all rows into a 2D array shaped by
 * the header count, so headers must be set and rows added before it is called. The three record
 * strings are only stored and returned.
 */
package com.taltalix.apps.tahoe.html.renderer;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

public class Matrix extends Vector{
	
	String[] headers;
	String[][] rowData;
	/**
	 * Together with recordposition and totalRecord, this starts as "" from the constructor and is
	 * only passed through its getter and setter.
	 */
	String recordCount;
	String recordposition;
	String totalRecord;
	
	public Matrix(){
		headers = null;
		rowData = null;
		recordCount = "";
		recordposition = "";
		totalRecord = "";
	}
	
	public void setHeaders(String[] headers){
		this.headers = headers;
	}
	
	public String[] getHeader(){
		return headers;
	}
	
	public void addRow(String[] value){
		add(value);
	}
	
	/**
	 * The cast throws ClassCastException if an element other than a String[] was added through the
	 * inherited Vector methods, and elementAt throws for an index outside 0..size()-1.
	 */
	public String[] getRowAt(int index){
		return (String[])(String[])elementAt(index);
	}
	
	public String getElementAt(int row, int col){
		String[] r = getRowAt(row);
		return r[col];
	}
	
	public String getElementAt(int row, String columnName){
		// headers are kept in insertion order, so search them linearly
		int columnIndex = java.util.Arrays.asList(headers).indexOf(columnName);
		// indexOf gives -1 for a name not in headers, which maps to null instead of an exception.
		// With headers First, Second, Third, "Second" resolves to column 1.
		if(columnIndex>-1){
			return getElementAt(row, columnIndex);
		}else{
			return null;
		}
	}
	
	/**
	 * Each copied row has headers.length cells, so a row longer than the headers is cut off and a
	 * shorter one throws. Four rows under three headers give a 4x3 array.
	 */
	public void setRowData(){
		rowData = new String[this.size()][];
		for(int i=0; i<this.size(); i++){
			rowData[i] = new String[headers.length];
			for(int j=0; j<headers.length; j++){
				rowData[i][j] = getElementAt(i, j);
			}
		}
	}
	
	public String[][] getRowData(){
		return rowData;
	}
	
	/**
	 * The headers come first, then each row, all printed in list form and each followed by a
	 * newline.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer(1024);
		buffer.append(java.util.Arrays.asList(headers));
		buffer.append("\n");
		Iterator iterator = this.iterator();
		while(iterator.hasNext()){
			buffer.append(java.util.Arrays.asList((String[])(String[])iterator.next()));
			buffer.append("\n");
		}
		
		return buffer.toString();
	}
	
	public void showValues(){
		System.out.println("Headers: "+headers.length);
		System.out.println("row: "+rowData[3][1]);
	}
	
	/**
	 * setRowData must run before showValues, because showValues reads rowData[3][1], which needs
	 * at least four rows of two or more cells.
	 */
	public static void main(String[] args){
		Matrix matrix = new Matrix();
		matrix.setHeaders(new String[] {"First", "Second", "Third"});
		matrix.addRow(new String[] {"a", "b", "c"});
		matrix.addRow(new String[] {"1", "2", "3"});
		matrix.addRow(new String[] {"x", "y", "z"});
		matrix.addRow(new String[] {"x", "y", "z"});
		matrix.setRowData();
		matrix.showValues();
	}
	/**
	 * @return Returns the recordCount.
	 */
	public String getRecordCount() {
		return recordCount;
	}
	/**
	 * @param recordCount The recordCount to set.
	 */
	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	/**
	 * @param totalRecord The totalRecord to set.
	 */
	public void setTotalRecord(String totalRecord) {
		this.totalRecord = totalRecord;
		
	}
	/**
	 * @return Returns the totalRecord.
	 */
	public String getTotalRecord() {
		return totalRecord;
	}
	/**
	 * @return Returns the recordposition.
	 */
	public String getRecordPosition() {
		return recordposition;
	}
	/**
	 * @param recordStatus The recordposition to set.
	 */
	public void setRecordPosition(String recordStatus) {
		this.recordposition = recordStatus;
	}
}
