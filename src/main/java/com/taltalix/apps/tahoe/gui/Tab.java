/*
 * A TContainer whose design-time view is a GUIDesignCanvas, stored under the type name "tab".
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.GUIDesignCanvas;

public class Tab extends TContainer
{
	public Tab()
	{
		designTimeComponent=new GUIDesignCanvas();
	}

	public String getTypeName()
	{
		return "tab";
	}

	public void prepareDesignTimeComponent()
	{
		super.prepareDesignTimeComponent();
	}

}
