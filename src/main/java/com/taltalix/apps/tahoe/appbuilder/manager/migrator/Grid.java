package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * Migration bean for a multi-record block shown as a grid: its block name (id), position and the
 * number of rows displayed. Grids fills it; ConversionEngine writes it as the grid element.
 */
public class Grid {

	private String id;
	private String left;
	private String top;
	private Integer rowcount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLeft() {
		return left;
	}

	public void setLeft(String left) {
		this.left = left;
	}

	public String getTop() {
		return top;
	}

	public void setTop(String top) {
		this.top = top;
	}

	public Integer getRowcount() {
		return rowcount;
	}

	/**
	 * Takes a primitive, so null cannot be set through here. The getter returns null only until a
	 * row count has been set.
	 */
	public void setRowcount(int rowcount) {
		this.rowcount = Integer.valueOf(rowcount);
	}
}
