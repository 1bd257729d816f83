/*
 * Keeps tabs that can be hidden and shown again by title, recording each tab's component and index
 * so a hidden tab can be put back near its old place. addTab registers a tab as visible, hide
 * moves it into the invisible tables and removes it from the pane, and show reinserts it. Titles
 * are the keys, so two tabs with the same title share one entry.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

public class TahoeTabbedPane extends JTabbedPane {
	Hashtable<String, Component> visiblePanes = new Hashtable<String, Component>();
	Hashtable<String, Component> invisiblePanes = new Hashtable<String, Component>();

	Hashtable<String, Integer> visiblePanesIndex = new Hashtable<String, Integer>();
	Hashtable<String, Integer> invisiblePanesIndex = new Hashtable<String, Integer>();
	
	Icon myicon;
	
	public TahoeTabbedPane() {
		super();
	}

	@Override
	public void addTab(String title, Icon icon, Component component,
			String tip) {
		System.out.println("Tab with title -" + title + "- is added");
		super.addTab(title, icon, component, tip);
		visiblePanes.put(title, component);
		// indexOfTab returns the first tab with this title, which is the tab just added only when
		// the title is unique.
		visiblePanesIndex.put(title, indexOfTab(title));
	}
	
	@Override
	public void addTab(String title, Component component) {
		System.out.println("Tab with title -" + title + "- is added");
		super.addTab(title, component);
		visiblePanes.put(title, component);
		visiblePanesIndex.put(title, indexOfTab(title));
	}
	
	public void hide(String title) {
		Component tabOfInterest = visiblePanes.get(title);
		if (tabOfInterest == null) {
			System.out.println("TahoeTabbedPane.hide() - Unable to find tab by title [" + title + "]");
			return;
		}
		System.out.println("TahoeTabbedPane.hide() - About to hide tab by title [" + title + "]");
		
		invisiblePanes.put(title, tabOfInterest);
		// The index is read fresh with indexOfTab; a tab hidden at 3 and shown again when only two
		// tabs remain goes in at min(3, 2) = 2, the end.
		invisiblePanesIndex.put(title, indexOfTab(title));
		
		visiblePanes.remove(title);
		visiblePanesIndex.remove(title);

		remove(tabOfInterest);
	}

	public void show(String title) {
		Component tabOfInterest = invisiblePanes.get(title);
		if (tabOfInterest == null) {
			System.out.println("TahoeTabbedPane.show() - Unable to find tab by title [" + title + "]");
			return;
		}
		
		System.out.println("TahoeTabbedPane.show() - About to show tab by title [" + title + "]");
		visiblePanes.put(title, tabOfInterest);
		invisiblePanes.remove(title);

		// The tab goes back at its old index; if other tabs were removed in the meantime that
		// index is capped at the current tab count.
		super.insertTab(title, myicon, tabOfInterest, "Nothing", Math.min(invisiblePanesIndex.get(title), getTabCount()));

		invisiblePanesIndex.remove(title);		
	}

}
