package com.taltalix.apps.tahoe.gui;

import org.dalrorel.ui.Option;

/**
 * Subclasses hold the options; removeAllOptions followed by addOption rebuilds the list.
 */
public abstract class ListComponent extends TComponent {

	/**
	 * Returns an array of options in this List component.
	 *
	 * @return an array of options
	 */
	public abstract Option[] getOptions();

    	/**
     	* Adds an option to this List component.
     	*
     	* @param option The option to be added.
     	*/
	public abstract void addOption(Option option);

    	/**
     	* Removes all options from this List component.
     	*/
    	public abstract void removeAllOptions();

}
