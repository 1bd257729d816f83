package com.taltalix.apps.tahoe.gui;

import java.util.Enumeration;

/**
 * Component that holds child components. A child can be found or removed through its object
 * reference or through the identifier string that getIdentifier returns.
 */
public interface IContainer extends IComponent {

	/**
	 * Returns an enumeration of all child components.
	 *
	 * @return an enumeration of child components
	 */
	public Enumeration getComponents();

	/**
	 * Returns an enumeration of all child component names.
	 *
	 * @return an enumeration of child component names
	 */
	public Enumeration getComponentNames();

	/**
	 * Adds a child component to this container
	 *
	 * @param component child component to be added to this container
	 */
	public void add(IComponent component);

	/**
	 * Removes a child component from this container.
	 *
	 * @param component child component to be removed from this container
	 */
	public void remove(IComponent component);

	/**
	 * Removes a child component from this container; takes the identifier
	 * of the component to be removed.
	 *
	 * @param identifier identifier of the child component to be removed from this
	 * container
	 */
	public void removeByIdentifier(String identifier);

	/**
	 * Returns a child component with the given identifier.
	 *
	 * @return child component with the given identifier (match) or null (no match)
	 */
	public IComponent findByIdentifier(String identifier);

}
