package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

/**
 * Contract for every GUI component. A component has a design-time form with editing support and a
 * runtime form, and setMode/getMode switch between DESIGN_TIME and RUN_TIME. The attribute getters
 * differ on a missing name: getAttribute and getAttributeAsString return null (or the supplied
 * default), while the int, long, float and double getters throw. State is read with load and
 * written with store, either as an XML element or as a stream. Events are kept by name and several
 * events may share one name. Components form a tree through the parent link and share one
 * application context.
 */
public interface IComponent {


	/**
	 * Mode values for setMode and getMode.
	 */
	public static final int DESIGN_TIME = 0;
	public static final int RUN_TIME = 1;

	/**
	 * Returns the design-time component for this that has some editing support
	 * such as keeping the response to attribute changes, validation checks etc.
	 * 
	 * @return design-time component
	 */
	public Component getDesignTimeComponent();

	/**
	 * Returns the rich client component which this object represents. 
	 * 
	 * @return rich client component
	 */
	public IRichClientComponent getRichClientComponent();
	
	/**
	 * Returns the AWT component which this object represents. The difference between
	 * this method and getDesignTimeComponent() is that this method returns the
	 * basic component that will be used at runtime whereas getDesignTimeComponent
	 * returns a wrapper around the basic component that has some editing support
	 * such as keeping the response to attribute changes, validation checks etc.
	 * 
	 * @return AWT component
	 */
	public Component getRuntimeComponent();



	/**
	 * Returns the AWT component which this object represents. Allows the callers
	 * to pass wheather the request is for a run-time or a design-time component.
	 * 
	 * @return AWT component
	 */
	public Component getRuntimeComponent(boolean designTime);

	/**
	 * Returns the value of the <code>identifier</code> attribute which
	 * uniquely identifies this component.
	 * 
	 * @return identifier
	 */
	public String getIdentifier();


	/**
	 * Returns the name of this component type.
	 * 
	 * @return name of this component type
	 */
	public String getTypeName();

	/**
	 * Returns the of the specified <code>attributeName</code>
	 * 
	 * @return value object for the specified attribute name; null if the
	 * attribute name is missing
	 */
	public Object getAttribute(String attributeName);

	/**
	 * Returns the of the specified <code>attributeName</code> as <code>String</code>
	 * 
	 * @return string value of the specified attribute; null if the attribute
	 * name is missing
	 */
	public String getAttributeAsString(String attributeName);

	/**
	 * Returns the of the specified <code>attributeName</code> as <code>String</code>
	 * 
	 * @return string value of the specified attribute; default value if the 
	 * attribute name is missing.
	 */
	public String getAttributeAsString(String attributeName, String dflt);

	/**
	 * Returns the of the specified <code>attributeName</code> as <code>int</code>
	 * 
	 * @return int value of the specified attribute; exception is thrown if the
	 * attribute name is missing
	 */
	public int getAttributeAsInt(String attributeName);

	/**
	 * Returns the of the specified <code>attributeName</code> as <code>long</code>
	 * 
	 * @return long value of the specified attribute; exception is thrown if the 
	 * attribute name is missing
	 */
	public long getAttributeAsLong(String attributeName);

	/**
	 * Returns the of the specified <code>attributeName</code> as <code>float</code>
	 * 
	 * @return float value of the specified attribute; exception is thrown if the 
	 * attribute name is missing
	 */
	public float getAttributeAsFloat(String attributeName);

	/**
	 * Returns the of the specified <code>attributeName</code> as <code>double</code>
	 * 
	 * @return double value of the specified attribute; exception is thrown if the 
	 * attribute name is missing
	 */
	public double getAttributeAsDouble(String attributeName);


	/**
	 * Sets the value of the specifed attribute.
	 *
	 * @param attributeName the name of the attribute
	 * @param value the value of the attribute
	 */
	public void setAttribute(String attributeName, Object value);

	/**
	 * Returns an enumeration of attribute names recognized by this object.
	 *
	 * @return an enumeration of attribute names
	 */
	public Enumeration getAttributeNames();

	/**
	 * Loads this component's state from the specified XML element.
	 *
	 * @param element the XML element from which this component's state is loaded
	 * @return an XML elemene into which this component's state is stored
	 */
	public Element load(Element element);

	/**
	 * Loads this component's state from the specified XML element.
	 *
	 * @param element the XML element from which this component's state is loaded
	 * @return an XML elemene into which this component's state is stored
	 */
	public Element load(Element element, IRendererContext context);

	/**
	 * Loads this component's state from the specified input stream.
	 *
	 * @param in the input stream from which this component's state is loaded
	 */
	public void load(InputStream in) throws IOException;

	/**
	 * Stores this component's state into the specified XML element.
	 *
	 * @param element the XML element into which this component's state is stored
	 * @return an XML elemene into which this component's state is stored
	 */
	public Element store(Element element);

	/**
	 * Stores this component's state into the specified output stream.
	 *
	 * @param out the output stream into which this component's state is stored
	 */
	public void store(OutputStream out) throws IOException;

	/**
	 * Sets the component mode: design-time or run-time
	 *
	 * @param mode the component mode
	 */
	public void setMode(int mode);

	/**
	 * Returns the component mode: design-time or run-time
	 *
	 * @return the component mode
	 */
	public int getMode();

	/**
	 * Returns an enumeration of events supported by this component.
	 *
	 * @return an enumeration of events
	 */
	public Enumeration getEvents();

	/**
	 * Adds an event to this component.
	 * 
	 * @param e an event
	 */
	public void addEvent(Event e);

	/**
	 * Removes an event from this component.
	 * 
	 * @param e an event
	 */
	public void removeEvent(Event e);

	/**
	 * Removes an event from this component.
	 * 
	 * @param name name of the event to be removed
	 */
	public void removeEventByName(String name);

	/**
	 * Returns an event whose name matches the supplied name.
	 *
	 * @param name event name
	 * @return event (match) or null (no match)
	 */
	public Event findEventByName(String name);

	/**
	 * Returns all events whose names matches the supplied name.
	 *
	 * @param name event name
	 * @return an enumeration of matching event
	 */
	public Enumeration findMatchingEventsByName(String name);

	/**
	 * Merges this component contents with the supplied component contents.
	 */	
	public void merge(IComponent other);

	/**
	 * Returns the application context.
	 *
	 * @return application context
	 */
	public ApplicationContext getApplicationContext();

	/**
	 * Sets the application context.
	 *
	 * @param context application context
	 */
	public void setApplicationContext(ApplicationContext context);

        /**
         * Sets the parent component.
         *
         * @param parent parent component
         */
        public void setParentComponent(IComponent parent);

	/**
         * Returns the parent component.
         *
         * @return parent component
         */
        public IComponent getParentComponent();

	/**
	 * Returns the root directory of this component's resources.
	 */
	public String getRootDirectory();

	/**
	 * Enables or disables the data source represented by this component.
	 */
	public void setDataSourceEnabled(boolean enabled);

	/**
	 * Returns the value indicating if the data source
	 * represented by this bean is enabled.
	 *
	 *@return value of data source
	 */
	public boolean isDataSourceEnabled();

	/**
	 * Create a copy of this component.
	 */
	public IComponent copy();

}
