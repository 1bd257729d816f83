package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

/**
 * Migration bean holding the attributes of a list-of-values field of an Oracle Forms canvas or grid body, read from the
 * IM_PROG_* tables by Grids and written out as XML attributes by ConversionEngine.
 */
public class ListOfValues extends CanvasItem {

	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
