package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.ds.IFieldDataSource;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.StringUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This class represents a component of the application. This class contains
 * properties and behaviors common to all the components of the application. One
 * of the requirements of the application is to provide a design time and a
 * runtime environment. The design time component is what is displayed on the
 * forms designer. The runtime component is what is displayed when the
 * application is run for the end user.
 */
public abstract class TComponent implements IComponent, ComponentListener {
	/**
	 * 0 is design time and 1 is run mode; the loaders and add methods only test for these two
	 * values.
	 */
	protected int mode = 0;
	protected SortedHashtable attributes = new SortedHashtable();
	protected SortedHashtable events = new SortedHashtable();
	protected IRendererContext rendererContext = null;
	protected ApplicationContext applicationContext = null;
	protected IComponent parentComponent = null;
	protected String rootDirectory = null;
	protected String id = null;
	/**
	 * -1 matches the fallback of getAttributeAsInt when an attribute is missing or unparsable.
	 */
	protected int left = -1;
	protected int top = -1;
	protected int width = 0;
	protected int height = 0;
	protected Color background = null;
	protected Color foreground = null;
	protected String caption = null;
	protected String value = null;
	protected boolean enabled = true;
	protected boolean visible = true;
	protected Font font = null;
	protected String style = null;
	protected String onClick = null;
	protected Component designTimeComponent = null;
	protected IRichClientComponent richClientComponent = null;

	protected boolean dataSourceEnabled = true;

	public Hashtable getAttributes() {
		return attributes;
	}

	public void setAttributes(SortedHashtable attributes) {
		this.attributes = attributes;
	}

	public String getIdentifier() {
		return getAttributeAsString("id");
	}

	public Object getAttribute(String name) {
		if (name == null)
			return null;
		return attributes.get(name);
	}

	public String getAttributeAsString(String name) {
		return (String) getAttribute(name);
	}

	/**
	 * The default is used only when the key is absent; a key that is present always yields its
	 * stored value.
	 */
	public String getAttributeAsString(String name, String defaultValue) {
		String value = null;
		if (attributes.containsKey(name)) {
			value = (String) getAttribute(name);
		} else {
			value = defaultValue;
		}
		return value;
	}

	public boolean getAttributeAsBoolean(String name) {
		String value = (String) getAttribute(name);
		if (value != null) {
			return Boolean.parseBoolean(value);
		}
		return false;

	}

	/**
	 * A missing or unparsable value gives -1, which cannot be told apart from a stored "-1".
	 */
	public int getAttributeAsInt(String name) {
		String value = (String) getAttribute(name);
		return StringUtils.parseInt(value, -1);
	}

	public long getAttributeAsLong(String name) {
		String value = (String) getAttribute(name);
		return StringUtils.parseLong(value, -1L);
	}

	public float getAttributeAsFloat(String name) {
		String value = (String) getAttribute(name);
		return StringUtils.parseFloat(value, -1f);
	}

	public double getAttributeAsDouble(String name) {
		String value = (String) getAttribute(name);
		return StringUtils.parseDouble(value, -1.0);
	}

	/**
	 * A null name or value is ignored without error, so an attribute cannot be cleared through
	 * this method.
	 */
	public void setAttribute(String name, Object value) {
		if (name != null && value != null) {
			attributes.put(name, value);
			if (richClientComponent != null) {
				richClientComponent.setAttribute(name, value);
			}
		}
	}

	public Enumeration getAttributeNames() {
		return attributes.keys();
	}

	public Element load(Element e) {
		// The root is set before the attributes load; a design-only component (a tab set, a
		// stacked canvas) has no rich-client view.
		if (richClientComponent != null) richClientComponent.setRoot(this);
		loadAttributes(e);

		if (getMode() == 1) {
			loadEvents(e);
		}
		// The events stored in the form are read in design mode too, so a reopened form keeps them.
		_loadEventValidators(e);

		return e;
	}

	public Element load(Element e, IRendererContext context) {
		// The context must supply an "ApplicationContext"; it is needed later for the event
		// dispatcher and for visual attributes.
		applicationContext = (ApplicationContext) context
				.lookup("ApplicationContext");
		// Unlike load(Element), events are loaded here in every mode, although loadEvents does
		// nothing unless mode is 1.
		loadAttributes(e);
		// The web renderers register no rich-client "ApplicationContext": the events and the
		// rich-client component are desktop-only steps.
		if (applicationContext != null) {
		loadEvents(e);
		_loadEventValidators(e);

		// propagate application context to the underlying component
		richClientComponent.setApplicationContext(applicationContext);
		// propagate event dispatcher to the underlying root field/block
		// component
		richClientComponent.getField().setEventDispatcher(
				(EventDispatcher) applicationContext
						.getAttribute("application.event.dispatcher"));
		// propagate application context to the underlying root field/block
		// component
		richClientComponent.getField().setApplicationContext(applicationContext);
		// propagate the root component to the rich client root component.
		richClientComponent.setRoot(this);
		}
		// if we are executing in run mode (a container of the web renderers prepares its data
		// source once its children are loaded: TContainer.load)
		if (mode == 1 && (applicationContext != null || !(this instanceof TContainer))) {
			prepareDataSource(e, context);
		}

		return e;
	}

	/**
	 * Prepares the data source that the element names, if any, for this component.
	 */
	protected void prepareDataSource(Element e, IRendererContext context) {
			// A data source is looked up only when a non-blank "datasource-class" is present, but
			// the class name itself is never used for the lookup.
			if (isDataSourceEnabled()) {
				// get the datasource class name, if any
				String dataSourceClassName = e
						.getAttribute("datasource-class");
				IFieldDataSource fieldDataSource = null;
				String fieldType = e.getAttribute("type");
				// if a datasource class has been defined
				if (dataSourceClassName != null
						&& !dataSourceClassName.trim().equals("")) {
					// load the datasource for the field type (or the node
					// name) and prepare it.
					DataSourceFactory dsFactory = DataSourceFactory
							.getDefaultInstance();
					// With no "type" attribute, the element name picks the data source instead, so
					// a "text" element with no type would use "text".
					if (fieldType == null || fieldType.equals("")) {
						fieldDataSource = dsFactory.getDataSourceComponent(e
								.getNodeName());
					} else {
						fieldDataSource = dsFactory
								.getDataSourceComponent(fieldType);
					}

				}
				if (fieldDataSource != null) {
					fieldDataSource.prepare(this, context);
				}
			}
	}

	/**
	 * Loads the events declared as nested event elements of the given element.
	 * 
	 * @param e
	 *            the component element
	 */
	public void _loadEventValidators(Element e) {
		// Only the direct event children are read; event elements nested in child components
		// belong to those components.
		NodeList nodes = e.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node instanceof Element && "event".equals(node.getNodeName())) {
				Element eventElement = (Element) node;
				Event event = new Event();
				event.setRootComponent(this);
				event.setMode(this.getMode());
				if (getMode() == 1) {
					event.setEventSource(getRichClientComponent());
				}
				event.setApplicationContext(applicationContext);
				event._load(eventElement);
				// An event with no name is dropped by addEvent; one whose name repeats an earlier
				// event replaces it.
				addEvent(event);
			}
		}
	}

	/**
	 * This method is used to load those events that are registered separately
	 * in the event folder of the block. The event types are read from the
	 * "field" entry of the event types resource, and only the files listed in
	 * the folder's event-list.properties are loaded.
	 * 
	 * @param childNode
	 *            the component element
	 */
	public void loadEvents(Element childNode) {
		// blockName falls back to the parent's identifier, so a parent must already be set in run
		// mode.
		if (getMode() == 1) {
			String blockName = childNode.getAttribute("block-name");
			if (blockName == null || "".equals(blockName.trim())) {
				blockName = getParentComponent().getIdentifier();
			}

			// Only the text before the first "-grid" is kept, so "orders-grid" becomes "orders".
			if (blockName.endsWith("-grid")) {
				blockName = blockName.substring(0, blockName.indexOf("-grid"));
			}

			String eventFolder = getRootDirectory() + "/" + blockName
					+ "-EVENTS";
			Properties eventTypeProps = ResourceUtils
					.getProperties("d2ktriggers/event-types");
			// A missing "field" entry makes getProperty return null, and split then throws.
			String[] eventTypes = eventTypeProps
					.getProperty("field").split(",");
			Properties eventList = new Properties();
			InputStream in = ResourceUtils.getStream(eventFolder + "/"
					+ "event-list.properties");
			// With no event-list.properties, no key matches and no event files are loaded.
			if (in != null) {
				try {
					eventList.load(in);
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			String eventFilePath = null;

			// For id "name" and type "change", the loader tries name-change.xml, then
			// name-change-1.xml, name-change-2.xml and so on, stopping at the first numbered key
			// missing from event-list.properties.
			for (int i = 0; i < eventTypes.length; i++) {
				eventFilePath = eventFolder + "/" + getIdentifier() + "-"
						+ eventTypes[i] + ".xml";
				if (eventList.containsKey(getIdentifier() + "-" + eventTypes[i])) {
					loadEvent(eventFilePath);
				}
				int cnt = 1;
				while (true) {
					eventFilePath = eventFolder + "/" + getIdentifier() + "-"
							+ eventTypes[i] + "-" + cnt + ".xml";
					if (eventList.containsKey(getIdentifier() + "-"
							+ eventTypes[i] + "-" + cnt)) {
						loadEvent(eventFilePath);
					} else {
						break;
					}
					cnt++;
				}
			}
		}
	}

	/**
	 * This method looks for the presence of the event definition corresponding
	 * to the given resource path. The resourcePath is the actual event file
	 * path, which is in the format [ComponentName]-[EventName]-[SequenceNo?].xml
	 * 
	 * @param resourcePath
	 * @return false if the resource could not be found, true otherwise
	 */
	protected boolean loadEvent(String resourcePath) {
		InputStream in = ResourceUtils.getStream(resourcePath);
		if (in == null) {
			return false;
		}
		// The event name is the file name without "<id>-" and without the extension, so
		// "name-change-1.xml" becomes "change-1".
		String resourceFileName = resourcePath.substring(resourcePath
				.lastIndexOf("/") + 1);
		// replaceFirst treats the identifier and ".xml" as regular expressions, so a dot in them
		// matches any character.
		String eventName = resourceFileName.replaceFirst(getIdentifier() + "-",
				"");
		eventName = eventName.replaceFirst(".xml", "").replaceFirst(".XML", "");
		Element rootElement = XUtils.getRootElementFromStream(in);

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Event event = new Event();
		event.setMode(getMode());
		event.setName(eventName);
		event.setApplicationContext(applicationContext);
		event.load(rootElement);

		if (getMode() == 1) {
			// set the event source
			event.setEventSource(richClientComponent);
		}
		// Because of the numeric suffix, the numbered variants are kept as separate entries in
		// events.
		addEvent(event);
		return true;
	}

	public Element storeEventValidators(Element parent) {
		Enumeration eventEnumeration = events.elements();
		Event event = null;
		while (eventEnumeration.hasMoreElements()) {
			event = (Event) eventEnumeration.nextElement();
			parent.appendChild(event.store(parent));
		}
		return parent;
	}

	public void addEvent(Event event) {
		if (event.getName() != null)
			events.put(event.getName(), event);
	}

	public Enumeration getEvents() {
		return events.elements();
	}

	public Event findEventByName(String name) {
		return (Event) events.get(name);
	}

	/**
	 * Prefix match, so "change" also returns "change-1" and "change-2".
	 */
	public Enumeration<Event> findMatchingEventsByName(String name) {
		Vector<Event> matchingEvents = new Vector();
		Enumeration keys = events.keys();
		String key = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			if (key.startsWith(name)) {
				matchingEvents.addElement((Event) events.get(key));
			}
		}
		return matchingEvents.elements();
	}

	public void removeEvent(Event event) {
		events.remove(event.getName());
	}

	public void removeEventByName(String name) {
		events.remove(name);
	}

	public void load(InputStream in) {
		try {
			Document document = XUtils.load(in);
			load(document.getDocumentElement());
		} catch (SAXException parseError) {
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		} catch (IOException ioError) {
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}
	}

	public Element store(Element parent) {
		Document document = parent.getOwnerDocument();
		// The element tag is the type name, and storeEventValidators appends every event beneath
		// it.
		Element element = document.createElement(getTypeName());
		storeAttributes(element);
		// storing all the events of the component.
		element = storeEventValidators(element);
		return element;
	}

	protected void loadAttributes(Element element) {
		// copy attributes to table.
		NamedNodeMap map = element.getAttributes();
		Attr attr = null;
		for (int i = 0; i < map.getLength(); i++) {
			attr = (Attr) map.item(i);
			attributes.put(attr.getName(), attr.getValue());
		}

		// Visual attributes are applied after the element's own attributes, so configuration
		// values override matching values written in the element.
		if (attributes != null && attributes.containsKey("visual-attribute")) {
			String visualAttributeKey = attributes.get("visual-attribute")
					.toString();
			applyVisualAttributes(visualAttributeKey);
		}
	}

	protected void storeAttributes(Element element) {
		Enumeration keys = attributes.keys();
		String key = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			element.setAttribute(key, (String) getAttribute(key));
		}
	}

	public void store(OutputStream out) {
	}

	public Color getBackground() {
		return background;
	}

	public void setBackground(Color background) {
		this.background = background;
		// The getters and setters on these fields also write the attribute; a null argument throws
		// here and in setFont and setForeground.
		setAttribute("background", background.toHexString());
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
		setAttribute("caption", caption);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		setAttribute("enabled", Boolean.toString(enabled));
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
		setAttribute("font", font.toString());
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
		setAttribute("foreground", foreground.toHexString());
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
		setAttribute("height", Integer.toString(height));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
		setAttribute("id", id);
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
		setAttribute("left", Integer.toString(left));
	}

	public String getOnClick() {
		return onClick;
	}

	public void setOnClick(String onClick) {
		this.onClick = onClick;
		setAttribute("on-click", onClick);
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
		setAttribute("style", style);
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
		setAttribute("top", Integer.toString(top));
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
		setAttribute("value", value);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		setAttribute("visible", Boolean.toString(visible));
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
		setAttribute("width", Integer.toString(width));
	}

	boolean listenerAdded = false;

	/**
	 * The listener is added only on the first call, so repeated calls do not make componentMoved
	 * fire more than once.
	 */
	public Component getDesignTimeComponent() {
		prepareDesignTimeComponent();
		if (!listenerAdded) {
			designTimeComponent.addComponentListener(this);
			listenerAdded = true;

		}
		return designTimeComponent;
	}

	public IRichClientComponent getRichClientComponent() {
		if (richClientComponent != null) {
			transferAttributes();
		}
		return richClientComponent;
	}

	public Component getRuntimeComponent() {
		if (richClientComponent != null) {
			transferAttributes();
		}
		return getRuntimeComponent(true);
	}

	void transferAttributes() {
		Enumeration keys = attributes.keys();
		String key = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			richClientComponent.setAttribute(key, attributes.get(key));
		}
	}

	public Component getRuntimeComponent(boolean prepare) {
		if (prepare) {
			prepareRuntimeComponent();
		}

		// prepare=false skips setAttributes but still passes the flag to the rich client
		// component.
		return richClientComponent.getComponent(prepare);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("<");
		buffer.append(getTypeName());
		buffer.append("\t");

		Enumeration keys = attributes.keys();
		String key = null;
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			buffer.append(key);
			buffer.append("=");
			buffer.append(getAttribute(key));
			buffer.append(keys.hasMoreElements() ? ",\t" : "");
		}
		buffer.append("/>\n");
		return buffer.toString();
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void prepareDesignTimeComponent() {
		designTimeComponent.setName(getAttributeAsString("id"));
		designTimeComponent.setLocation(getAttributeAsInt("left"),
				getAttributeAsInt("top"));
		designTimeComponent.setSize(new Dimension(
				getAttributeAsInt("width"),
				getAttributeAsInt("height")));
		// Empty colour strings are skipped; the foreground falls back to black, while the
		// background is left as it is.
		if (getAttributeAsString("bgcolor") != null
				&& !getAttributeAsString("bgcolor").equals("")) {
			designTimeComponent
					.setBackground(getColorObj(getAttributeAsString("bgcolor")));
		}
		if (getAttributeAsString("fgcolor") != null
				&& !getAttributeAsString("fgcolor").equals("")) {
			designTimeComponent
					.setForeground(getColorObj(getAttributeAsString("fgcolor")));
		} else {
			designTimeComponent.setForeground(java.awt.Color.BLACK);
		}
		// A missing "enabled" attribute gives false, so the design time component is then
		// disabled.
		designTimeComponent.setEnabled(getAttributeAsBoolean("enabled"));
	}

	protected void prepareRuntimeComponent() {
		if (applicationContext != null) {
			richClientComponent.setApplicationContext(applicationContext);
		}
		richClientComponent.setAttributes(attributes);
	}

	/**
	 * Component listener
	 * 
	 * @param ce
	 *            the component event
	 */
	public void componentHidden(ComponentEvent ce) {
	}

	/**
	 * Component listener; stores the new bounds of the design time component
	 * in the attributes.
	 * 
	 * @param ce
	 *            the component event
	 */
	public void componentMoved(ComponentEvent ce) {
		if (designTimeComponent != null) {
			// A move records the width and height as well as the position, because
			// componentResized does nothing.
			setAttribute("left",
					Integer.toString(designTimeComponent.getX()));
			setAttribute("top",
					Integer.toString(designTimeComponent.getY()));
			setAttribute("width", Integer
					.toString((int) designTimeComponent.getSize().getWidth()));
			setAttribute("height", Integer
					.toString((int) designTimeComponent.getSize().getHeight()));
		}
	}

	/**
	 * Component listener
	 * 
	 * @param ce
	 *            the component event
	 */
	public void componentResized(ComponentEvent ce) {
	}

	/**
	 * Component listener
	 * 
	 * @param ce
	 *            the component event
	 */
	public void componentShown(ComponentEvent ce) {
	}

	/**
	 * Expects "#RRGGBB"; for "#FF8000" this gives red 255, green 128 and blue 0, and shorter or
	 * non-hex strings throw.
	 */
	public java.awt.Color getColorObj(String htmlCode) {
		return new java.awt.Color(Integer.parseInt(htmlCode.substring(1, 3),
				16), Integer.parseInt(htmlCode.substring(3, 5), 16), Integer
				.parseInt(htmlCode.substring(5, 7), 16));
	}

	public void merge(IComponent comp) {
		Enumeration<String> en = comp.getAttributeNames();
		String key = null;
		while (en.hasMoreElements()) {
			key = en.nextElement();
			setAttribute(key, comp.getAttribute(key));
		}
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		if (applicationContext != null && richClientComponent != null) {
			richClientComponent.setApplicationContext(applicationContext);
		}
	}

	public IComponent getParentComponent() {
		return parentComponent;
	}

	public void setParentComponent(IComponent parentComponent) {
		this.parentComponent = parentComponent;
		// The parent must not be null, and its root directory is copied when the parent is set,
		// not read later.
		setProgramDirectory(parentComponent.getRootDirectory());
	}

	public String getRootDirectory() {
		return rootDirectory;
	}

	public void setProgramDirectory(String programDirectory) {
		this.rootDirectory = programDirectory;
	}

	public void applyVisualAttributes(String attrName) {
		// set attributes
		ConfigTable configTable = applicationContext.getConfig();
		// Uses the lower-cased key under "runtime/visual-attributes/", and applicationContext must
		// already be set when attributes load.
		Map visualAttributeSet = configTable
				.getProperties("runtime/visual-attributes/"
						+ attrName.toLowerCase());

		Set visualProperties = visualAttributeSet.entrySet();
		Iterator iterator = visualProperties.iterator();

		Map.Entry entry = null;
		while (iterator.hasNext()) {
			entry = (Map.Entry) iterator.next();
			setAttribute(entry.getKey().toString(), entry.getValue()
					.toString());
		}

	}

	public void setDataSourceEnabled(boolean enabled) {
		this.dataSourceEnabled = enabled;
	}

	public boolean isDataSourceEnabled() {
		return dataSourceEnabled;
	}

	/**
	 * The copy shares parent, colour and font objects with the original, and enabled is not
	 * copied.
	 */
	public IComponent copy() {
		// get the component factory
		ComponentFactory compFactory = ComponentFactory.getDefaultInstance();
		// get a new component instance from the factory
		TComponent component = (TComponent) compFactory
				.getComponent(this.getTypeName());

		// copy all the simple properties
		component.setApplicationContext(this.applicationContext);
		component.setMode(this.getMode());
		component.setProgramDirectory(this.rootDirectory);
		component.parentComponent = parentComponent;
		component.id = id;
		component.left = left;
		component.top = top;
		component.width = width;
		component.height = height;
		component.background = background;
		component.foreground = foreground;
		component.caption = caption;
		component.value = value;
		component.visible = visible;
		component.font = font;
		component.style = style;
		component.onClick = onClick;
		component.dataSourceEnabled = this.dataSourceEnabled;
		// The factory's instance must come with a richClientComponent, and applicationContext must
		// not be null for the dispatcher lookup.
		component.richClientComponent.setRoot(component);
		component.richClientComponent.setApplicationContext(applicationContext);
		// propagate event dispatcher to the underlying root field/block
		// component
		component.richClientComponent
				.getField()
				.setEventDispatcher(
						(EventDispatcher) applicationContext
								.getAttribute("application.event.dispatcher"));
		// propagate application context to the underlying root field/block
		// component
		component.richClientComponent.getField().setApplicationContext(
				applicationContext);

		// now copy the attributes
		XUtils.copyKeyValues(this.attributes, component.attributes);
		// copy the events
		XUtils.copyKeyValues(this.events, component.events);
		return component;
	}
}
