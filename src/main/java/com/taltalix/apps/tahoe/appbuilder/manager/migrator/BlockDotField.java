/*
 * Parses a block.field reference such as EMP.NAME into block EMP and field NAME, which toString
 * joins again with a dot.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

public class BlockDotField {
	protected String block = null;
	protected String field = null;
	
	public BlockDotField(String blockDotField) {
		// Input without a dot throws ArrayIndexOutOfBoundsException, and any text after a second
		// dot is dropped.
		String[] tokens = blockDotField.split("\\.");
		setBlock(tokens[0]);
		setField(tokens[1]);
	}
	
	public String getField() {
		return field;
	}

	public void setField(String column) {
		this.field = column;
	}

	public String getBlock() {
		return block;
	}

	public void setBlock(String block) {
		this.block = block;
	}
	
	public String toString() {
		return block + "." + field;
	}
}
