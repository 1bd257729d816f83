package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * Migration bean holding the attributes of a check box of an Oracle Forms canvas or grid body, read from the
 * IM_PROG_* tables by Grids and written out as XML attributes by ConversionEngine.
 */
public class CheckBox extends CanvasItem {

	/**
	 * Written unchanged as the "checked" and "display-text" attributes of grid body check boxes.
	 */
	private String checked;
	private String display_text;

	public String getChecked() {
		return checked;
	}

	public void setChecked(String checked) {
		this.checked = checked;
	}

	public String getDisplay_text() {
		return display_text;
	}

	public void setDisplay_text(String display_text) {
		this.display_text = display_text;
	}
}
