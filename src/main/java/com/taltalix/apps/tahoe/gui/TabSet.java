/*
 * A container named "tabset" whose design-time view is a scrolling JTabbedPane. The constructor
 * fills it with five pages, labelled "Tab 0" to "Tab 4", each a new Tab's design canvas.
 */
package com.taltalix.apps.tahoe.gui;

import javax.swing.JTabbedPane;

public class TabSet extends TContainer
{
	int tabCount=0;

	public TabSet()
	{
		System.out.println("Tab Set instans");
		designTimeComponent=new JTabbedPane();
		((JTabbedPane)designTimeComponent).setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		tabCount=5;
		initTabComponent();
	}



	/**
	 * Only the Tab canvases go into the pane; the Tab objects themselves aren't kept.
	 */
	public void initTabComponent()
	{
		for(int i=0; i<tabCount; i++)
		{
			Tab tab = new Tab();
			((JTabbedPane)designTimeComponent).addTab("Tab "+i, tab.getDesignTimeComponent());
		}
	}

	public String getTypeName()
	{
		return "tabset";
	}
}
