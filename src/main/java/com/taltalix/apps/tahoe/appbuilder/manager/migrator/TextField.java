package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * Migration bean holding the attributes of a text field of an Oracle Forms canvas or grid body, read from the
 * IM_PROG_* tables by Grids and written out as XML attributes by ConversionEngine.
 */
public class TextField extends CanvasItem {

	/**
	 * Every attribute, sizes included, is held as a String as read. Nothing is parsed here, and an
	 * unset value stays null.
	 */
	private String on_blur;
	private String editable;
	private String capacity;
	private String display_size;

	public String getOn_blur() {
		return on_blur;
	}

	public void setOn_blur(String on_blur) {
		this.on_blur = on_blur;
	}

	public String getEditable() {
		return editable;
	}

	public void setEditable(String editable) {
		this.editable = editable;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getDisplay_size() {
		return display_size;
	}

	public void setDisplay_size(String display_size) {
		this.display_size = display_size;
	}
}
