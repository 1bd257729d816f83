/*
 * Builds a form by turning its instance identifier into a program code and then reading that
 * program's XML and properties resources. load pushes the form's rich-client component onto the
 * desktop form stack and reads the program code from the instance's instance.properties. It then
 * reads InterBlockRelationship.xml, loads the blocks in the order of the relationship's sorted
 * block table, then the form-level events, then the call-form relationships. Finally it publishes
 * the module and program codes as global attributes and form parameters. Each block is built
 * twice: once from the instance directory with its data source off, and once from the program
 * directory with its data source on. The instance copy is merged into the program copy, and only
 * the program copy is added. The loaders after load rely on instanceDirectory, programCode and
 * rootDirectory, which load sets first.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.CallFormKey;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.InterBlockRelationship;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.RichClientForm;
import com.taltalix.apps.tahoe.gui.thick.TahoeDesktop;
import com.taltalix.apps.tahoe.gui.thick.TahoeToolBarPanel;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;
import com.taltalix.apps.tahoe.swing.renderer.RichClientRendererContext;

import java.awt.Container;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Stack;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A form made of blocks, loaded from its instance and program directories.
 *
 */
public class Form extends TContainer {
	/**
	 * Set by load to "/forms/Instances/<identifier>" and null until then; resolveProgramCode,
	 * loadBlock and isHavingGrid all read files relative to it.
	 */
	protected String instanceDirectory = null;
	protected String programCode = null;

	/**
	 * Key holds the calling program, calling instance and called program codes; the value is the
	 * called instance code. It stays empty if callform-relationship.xml is absent.
	 */
	Hashtable<CallFormKey, String> callFormRelationship;
	/**
	 * Source of the sorted block list, the root block name and each block's query.
	 */
	InterBlockRelationship interBlockRelationship;

	/**
	 * The rich-client form exists from construction, so load can push it onto the desktop form
	 * stack before anything else is read.
	 */
	public Form() {
		richClientComponent = new RichClientForm();
		richClientComponent.setRoot(this);

		callFormRelationship = new Hashtable<>();
		interBlockRelationship = new InterBlockRelationship();
	}

	@Override
	public String getTypeName() {
		return "<->";
	}

	/**
	 * Returns false when instance.properties or InterBlockRelationship.xml cannot be found; in
	 * both cases the component has already been pushed onto the form stack. The application
	 * context must be a TahoeDesktop, or the casts below throw ClassCastException.
	 */
	public boolean load(ApplicationContext applicationContext) {
		setApplicationContext(applicationContext);

		// The stack is fetched, pushed and then set back on the desktop.
		Stack formStack = ((TahoeDesktop) (getApplicationContext()))
				.getFormStack();
		formStack.push(richClientComponent);

		((TahoeDesktop) (getApplicationContext())).setFormStack(formStack);

		// Must be set before resolveProgramCode, which looks for instance.properties under this
		// directory and not under its argument.
		instanceDirectory = '/' + GUIConstants.FORMS_ROOT + "/Instances/"
				+ getIdentifier();

		try {
			programCode = resolveProgramCode(getIdentifier());
		} catch (MissingInstanceException mex) {
			return false;
		}

		// For example, program code P1 gives "/forms/Programs/P1", which becomes the base for
		// block, event and LOV files.
		rootDirectory = '/' + GUIConstants.FORMS_ROOT + "/Programs/" + programCode;

		InputStream in = ResourceUtils.getStream(rootDirectory
				+ "/InterBlockRelationship.xml");
		if (in == null) {
			System.out.println("Form.load() - Unable to locate "
					+ "InterBlockRelationship.xml" + " in the path "
					+ rootDirectory);
			return false;
		}
		Element interBlockRelationShipRootElement = XUtils
				.getRootElementFromStream(in);

		// A failed close is only logged, because the element has already been parsed.
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The relationship is loaded before the blocks because loadBlocks walks its sorted block
		// table and loadBlock asks it for each block's query.
		loadInterBlockRelationship(interBlockRelationShipRootElement);
		loadBlocks();

		loadEvents();

		loadCallFormRelationship();

		// Keys carry the "$GLOBAL$." prefix. M_MODULE_CODE receives the instance identifier and
		// M_PROG_CODE the resolved program code.
		applicationContext.setAttribute("$GLOBAL$.M_MODULE_CODE",
				getIdentifier());
		applicationContext.setAttribute("$GLOBAL$.M_PROG_CODE", programCode);
		((IRichClientForm) getRichClientComponent()).setParameter(
				"STD_PROG_CODE", programCode);
		((IRichClientForm) getRichClientComponent()).setParameter(
				"STD_INST_CODE", getIdentifier());
		return true;
	}

	// Loads the call form relationship of the program.
	public void loadCallFormRelationship() {
		CallFormKey callForm = null;
		System.out.println("---------Form.loadCallFormRelationship()"
				+ "/forms/Programs/" + programCode
				+ "/callform-relationship.xml");

		// When the file is missing the user is alerted and the method returns, leaving
		// callFormRelationship unchanged.
		if (!ResourceUtils.exists('/' + GUIConstants.FORMS_ROOT + "/Programs/"
				+ programCode + "/callform-relationship.xml")) {
			applicationContext.alert("Cannot load Call form relationship. "
					+ "File not found : " + GUIConstants.FORMS_ROOT
					+ "/Programs/" + programCode + "/callform-relationship.xml");
			return;
		}
		InputStream in = ResourceUtils.getStream('/' + GUIConstants.FORMS_ROOT
				+ "/Programs/" + programCode + "/callform-relationship.xml");
		Element formLevelEventsElement = XUtils.getRootElementFromStream(in);

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		NodeList childNodes = formLevelEventsElement
				.getElementsByTagName("call-relation");
		// A call-relation element that lacks one of the four attributes makes getNamedItem return
		// null, and the chained getNodeValue then throws NullPointerException.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			// Each value is prefixed with the node name "call-relation"
			// (13 characters), which is cut off again below.
			String callingProgramCode = node.getNodeName()
					+ node.getAttributes().getNamedItem("ifh-calling-prog-code")
							.getNodeValue();
			String callingInstanceCode = node.getNodeName()
					+ node.getAttributes().getNamedItem("ifh-calling-inst-code")
							.getNodeValue();
			String calledProgramCode = node.getNodeName()
					+ node.getAttributes().getNamedItem("ifd-called-prog-code")
							.getNodeValue();
			String calledInstanceCode = node.getNodeName()
					+ node.getAttributes().getNamedItem("ifd-called-inst-code")
							.getNodeValue().toString();

			// A fresh key is built for each element; a later element with the same three codes
			// replaces the earlier called instance code through Hashtable.put.
			callForm = new CallFormKey();
			callForm.setCallingProgramCode(callingProgramCode.substring(13));
			callForm.setCallingInstanceCode(callingInstanceCode.substring(13));
			callForm.setCalledProgramCode(calledProgramCode.substring(13));
			callFormRelationship.put(callForm,
					calledInstanceCode.substring(13));
		}
	}

	public Hashtable<CallFormKey, String> getCallFormRelationship() {
		return callFormRelationship;
	}

	public void setCallFormRelationship(
			Hashtable<CallFormKey, String> callFormRelationship) {
		this.callFormRelationship = callFormRelationship;
	}

	/**
	 * Intentionally empty; form events come from the no-argument loadEvents, which reads files
	 * rather than a passed element.
	 */
	@Override
	public void loadEvents(Element e) {
	}

	/**
	 * Event types come from the comma-separated "form" property of d2ktriggers/event-types, which
	 * must exist or split throws NullPointerException. A type's files load only if they are listed
	 * in event-list.properties. For example, with "A", "A-1" and "A-2" listed but not "A-3", three
	 * files load.
	 */
	public void loadEvents() {
		String eventFolder = getRootDirectory() + "/FORM-LEVEL-EVENTS";
		String eventFilePath = null;
		Properties eventTypeProps = ResourceUtils
				.getProperties("d2ktriggers/event-types");
		// Each form event-type listed in "event-types.properties".
		String[] eventTypes = eventTypeProps.getProperty("form").split(",");
		Properties eventList = new Properties();
		InputStream in = ResourceUtils.getStream(eventFolder + "/"
				+ GUIConstants.EVENT_LIST_FILE_NAME);
		// Without an event-list file, eventList stays empty and no form event files are loaded.
		if (in != null) {
			try {
				eventList.load(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		for (int i = 0; i < eventTypes.length; i++) {
			eventFilePath = eventFolder + "/" + eventTypes[i] + ".xml";
			if (eventList.containsKey(eventTypes[i]))
				loadEvent(eventFilePath);
			// Continuations are counted from 1 and stop at the first missing number, whether or
			// not the base type is listed.
			int j = 1;
			// load <event-type>.xml and its continuations
			// <event-type>-1.xml, <event-type>-2.xml, and so on.
			while (eventList.containsKey(eventTypes[i] + "-" + j)) {
				eventFilePath = eventFolder + "/" + eventTypes[i] + "-" + j
						+ ".xml";
				loadEvent(eventFilePath);
				++j;
			}
		}

		// A RuntimeException from getProperties is taken to mean the program defines no handlers.
		try {
			Properties programProperties = ResourceUtils.getProperties(
					getRootDirectory() + "/program", false);
			if (programProperties.containsKey("on-load")) {
				setAttribute("on-load",
						programProperties.getProperty("on-load"));
			}
			if (programProperties.containsKey("on-unload")) {
				setAttribute("on-unload",
						programProperties.getProperty("on-unload"));
			}
		} catch (RuntimeException rex) {
			System.out
					.println("Form.loadEvents() - No custom load/unload handlers specified in Program ["
							+ getRootDirectory() + "]");
		}

		// Read after the program properties, so an instance handler overwrites the program's
		// handler of the same name.
		try {
			Properties instanceProperties = ResourceUtils.getProperties(
					getInstanceDirectory() + "/instance", false);
			if (instanceProperties.containsKey("on-load")) {
				setAttribute("on-load",
						instanceProperties.getProperty("on-load"));
			}
			if (instanceProperties.containsKey("on-unload")) {
				setAttribute("on-unload",
						instanceProperties.getProperty("on-unload"));
			}
		} catch (RuntimeException rex) {
			System.out
					.println("Form.loadEvents() - No custom load/unload handlers specified in Instance ["
							+ getInstanceDirectory() + "]");
		}

		// Falls back to the system property only when neither the program nor the instance set a
		// handler.
		if (getAttribute("on-load") == null) {
			System.out
					.println("Form.loadEvents() - Defaulting on-load from System Properties");
			setAttribute("on-load", ResourceUtils
					.getSystemProperty("anyform.onload.handler"));
		}

		if (getAttribute("on-unload") == null) {
			System.out
					.println("Form.loadEvents() - Defaulting on-unload from System Properties");
			setAttribute("on-unload", ResourceUtils
					.getSystemProperty("anyform.onunload.handler"));
		}
	}

	/**
	 * Returns the same element it was given, after the relationship has parsed it.
	 */
	public Element loadInterBlockRelationship(
			Element interBlockRelationshipElement) {
		interBlockRelationship.load(interBlockRelationshipElement);
		return interBlockRelationshipElement;
	}

	/**
	 * Returns null when the relationship throws; the user sees the exception message in an alert.
	 */
	public String getRootBlockName() {
		String rootBlockName = null;

		try {
			rootBlockName = interBlockRelationship.getRootBlockName();
		} catch (Exception ex) {
			applicationContext.alert(ex.getMessage());
			ex.printStackTrace();
		}

		return rootBlockName;

	}

	public void loadBlocks() {
		getIdentifier();

		// Traverse the blocks in sorted order

		SortedHashtable blockTable = interBlockRelationship
				.getSortedBlockTable();
		// The table's values, not its keys, are the block names; each one is loaded from
		// "<name>.xml".
		Enumeration enuBlockName = blockTable.elements();
		while (enuBlockName.hasMoreElements()) {
			String block = (String) enuBlockName.nextElement();
			loadBlock(block + ".xml");
		}
	}

	/**
	 * Returns the "program.code" value of instance.properties, or null if that key is absent. If
	 * the file is missing it alerts and throws MissingInstanceException. instanceCode appears only
	 * in the messages.
	 */
	String resolveProgramCode(String instanceCode)
			throws MissingInstanceException {
		// check if we can locate program code to which this sub is tied
		if (ResourceUtils.exists(instanceDirectory + "/instance.properties")) {
			Properties properties = ResourceUtils.getProperties(
					instanceDirectory + "/" + "instance", false);
			String programCode = properties.getProperty("program.code");
			return programCode;
		} else {
			applicationContext.alert("Unable to find -instance.properties- in ["
					+ instanceDirectory + "] for Instance : " + instanceCode);
			MissingInstanceException mex = new MissingInstanceException(
					instanceCode, "Unable to find -instance.properties- in ["
							+ instanceDirectory + "]");
			throw mex;
		}
	}

	/**
	 * For example, "B-grid.xml" gives block name "B-grid"; because it ends in "-grid", the pair is
	 * a grid B-grid plus a single-view block named "B" loaded from "B.xml" (the text before the
	 * first '-'). "B.xml" is skipped when the instance directory holds "B-grid.xml".
	 */
	private void loadBlock(String fileName) {
		ConfigTable configTable = (ConfigTable) applicationContext
				.getAttribute("config");
		RichClientRendererContext rendererContext = (RichClientRendererContext) applicationContext
				.getAttribute("renderercontext");

		String blockName = fileName.substring(0, fileName.indexOf('.'));
		// Both factories are re-initialized from the config table on every block load, before any
		// component is created.
		ComponentFactory.initialize(configTable.getProperties("gui/gui"));
		DataSourceFactory.initialize(configTable
				.getProperties("gui/componentdatasource"));
		if (checkGridXML(blockName)) {
			D2KGrid instanceGrid = new D2KGrid();
			instanceGrid.setParentComponent(this);
			instanceGrid.setApplicationContext(applicationContext);
			instanceGrid.setMode(1);
			instanceGrid.setAttribute("name", fileName.substring(0, fileName
					.indexOf('.')));
			instanceGrid.setAttribute("id", instanceGrid
					.getAttribute("name"));
			// Instance-side components keep their data source off and are never added; they exist
			// only to be merged into the program-side components.
			instanceGrid.setDataSourceEnabled(false);

			SingleViewRecordBlock instanceSingleViewRecordBlock = new SingleViewRecordBlock();
			instanceSingleViewRecordBlock.setParentComponent(this);
			instanceSingleViewRecordBlock
					.setApplicationContext(applicationContext);
			instanceSingleViewRecordBlock.setMode(1);
			instanceSingleViewRecordBlock.setAttribute("name", fileName
					.substring(0, fileName.indexOf("-")));
			instanceSingleViewRecordBlock.setAttribute("id",
					instanceSingleViewRecordBlock.getAttribute("name"));
			instanceSingleViewRecordBlock.setDataSourceEnabled(false);

			// The instance single-view file is checked only when the instance grid file exists, so
			// without an instance grid file neither instance component is loaded.
			if (ResourceUtils.exists(instanceDirectory + "/" + fileName)) {
				/* instance single view record block configuration */
				if (ResourceUtils.exists(instanceDirectory + "/"
						+ fileName.substring(0, fileName.indexOf("-")) + ".xml")) {
					instanceSingleViewRecordBlock
							.load(XUtils
									.getRootElementFromResource(instanceDirectory
											+ "/"
											+ fileName.substring(0, fileName
													.indexOf("-")) + ".xml"),
									rendererContext);
				}

				/* instance grid configuration */
				instanceGrid.load(XUtils
						.getRootElementFromResource(instanceDirectory + "/"
								+ fileName), rendererContext);
			}

			D2KGrid programGrid = new D2KGrid();
			programGrid.setParentComponent(this);
			programGrid.setApplicationContext(applicationContext);
			programGrid.setMode(1);
			programGrid.setAttribute("name", fileName.substring(0, fileName
					.indexOf('.')));
			programGrid.setAttribute("id", programGrid.getAttribute("name"));
			programGrid.setDataSourceEnabled(true);

			SingleViewRecordBlock programSingleViewRecordBlock = new SingleViewRecordBlock();
			programSingleViewRecordBlock.setParentComponent(this);
			programSingleViewRecordBlock
					.setApplicationContext(applicationContext);
			programSingleViewRecordBlock.setMode(1);
			programSingleViewRecordBlock.setAttribute("name", fileName
					.substring(0, fileName.indexOf("-")));
			programSingleViewRecordBlock.setAttribute("id",
					instanceSingleViewRecordBlock.getAttribute("name"));
			programSingleViewRecordBlock.setDataSourceEnabled(true);
			// When an instance grid file exists, its element is merged into the program element
			// before loading. Their first "headers" children are then merged, with "title" and
			// "id" passed to mergeChildren.
			Element programGridConfigElement = XUtils
					.getRootElementFromResource(rootDirectory + "/" + fileName);
			if (ResourceUtils.exists(instanceDirectory + "/" + fileName)) {
				Element instanceGridConfigElement = XUtils
						.getRootElementFromResource(instanceDirectory + "/"
								+ fileName);

				Element programGridConfigHeadersElement = (Element) programGridConfigElement
						.getElementsByTagName("headers")
						.item(0);
				Element instanceGridConfigHeadersElement = (Element) instanceGridConfigElement
						.getElementsByTagName("headers")
						.item(0);
				XUtils.merge(programGridConfigElement,
						instanceGridConfigElement);
				XUtils.mergeChildren(programGridConfigHeadersElement,
						instanceGridConfigHeadersElement, "title", "id");
			}
			// The instance configuration reaches the grid twice: once through the XML merge above
			// and once as the loaded instance grid.
			programGrid.load(programGridConfigElement, rendererContext);
			programGrid.merge(instanceGrid);

			programSingleViewRecordBlock.load(XUtils
					.getRootElementFromResource(rootDirectory + "/"
							+ fileName.substring(0, fileName.indexOf("-"))
							+ ".xml"), rendererContext);
			programSingleViewRecordBlock.merge(instanceSingleViewRecordBlock);
			// The single-view is linked at both the block level and the rich-client level before
			// prepareD2KTable runs.
			programGrid.setSingleViewRecordBlock(programSingleViewRecordBlock);
			((RichClientD2KGrid) programGrid.getRichClientComponent())
					.setSingleViewRecord((D2KSingleViewRecord) programSingleViewRecordBlock
							.getRichClientComponent());
			programGrid.prepareD2KTable();

			/* Grid block LOV */
			TahoeToolBarPanel toolbarPanel = (TahoeToolBarPanel) applicationContext
					.getAttribute("current.toolbar.panel");
			System.out.println("Form.loadBlock() " + programGrid.getIdentifier()
					+ " load-LovFields-Info -0- " + new Date());
			// Instance LOV details load first and are copied aside, so they stay apart from what
			// the program load puts into lovFieldDetails; mergeLov then applies the copy.
			programGrid.loadLovFieldsInfo(instanceDirectory, "instance");
			Hashtable<String, LovDetails> instLovTable = new Hashtable<>();
			instLovTable.putAll(programGrid.lovFieldDetails);
			programGrid.loadLovFieldsInfo(rootDirectory, "program");
			programGrid.mergeLov(instLovTable);
			// The single-view block gets the grid's merged LOV details rather than loading its
			// own.
			programSingleViewRecordBlock.lovFieldDetails
					.putAll(programGrid.lovFieldDetails);
			System.out.println("Form.loadBlock() " + programGrid.getIdentifier()
					+ " load-LovFields-Info -1- " + new Date());

			add(programGrid);

			// The query is looked up by the grid's identifier, which equals the block name set
			// above.
			programGrid.setAttribute("query", interBlockRelationship
					.getQueryForBlock(programGrid.getIdentifier()));

		} else {

			// The plain block is skipped when the instance directory has a matching "-grid.xml",
			// because that block is built as a grid instead.
			if (isHavingGrid(fileName)) {
				return;
			}

			ComponentFactory
					.initialize(configTable.getProperties("gui/gui"));
			/* Instance Block */
			Block instBlock = new Block();
			instBlock.setParentComponent(this);
			instBlock.setApplicationContext(applicationContext);
			instBlock.setMode(1);
			instBlock.setAttribute("name", fileName.substring(0, fileName
					.indexOf('.')));
			instBlock.setAttribute("id", instBlock.getAttribute("name"));
			instBlock.setDataSourceEnabled(false);
			// If the instance file is missing, an unloaded instBlock is still merged into
			// progBlock below.
			if (ResourceUtils.exists(instanceDirectory + "/" + fileName)) {
				System.out
						.println("Form.loadBlock() - Loading block [" + fileName
								+ "]");
				instBlock.load(XUtils
						.getRootElementFromResource(instanceDirectory + "/"
								+ fileName), rendererContext);
			}

			/* Program Block */
			Block progBlock = new Block();
			progBlock.setParentComponent(this);
			progBlock.setApplicationContext(applicationContext);
			progBlock.setMode(1);
			progBlock.setAttribute("name", fileName.substring(0, fileName
					.indexOf('.')));
			progBlock.setAttribute("id", progBlock.getAttribute("name"));
			progBlock.setDataSourceEnabled(true);

			DataSourceFactory.initialize(configTable
					.getProperties("gui/componentdatasource"));

			progBlock.load(XUtils
					.getRootElementFromResource(rootDirectory + "/"
							+ fileName), rendererContext);
			progBlock.merge(instBlock);
			add(progBlock);

			/* Block LOV */
			System.out.println("Form.loadBlock() " + progBlock.getIdentifier()
					+ " load-LovFields-Info -0- " + new Date());
			// The same instance-first, copy, then program order as for grids.
			progBlock.loadLovFieldsInfo(instanceDirectory, "instance");
			Hashtable<String, LovDetails> instLovTable = new Hashtable<>();
			instLovTable.putAll(progBlock.lovFieldDetails);
			progBlock.loadLovFieldsInfo(rootDirectory, "program");
			progBlock.mergeLov(instLovTable);
			System.out.println("Form.loadBlock() " + progBlock.getIdentifier()
					+ " load-LovFields-Info -1- " + new Date());

			progBlock.setAttribute("query",
					interBlockRelationship.getQueryForBlock(
							progBlock.getIdentifier()));
		}
	}

	/**
	 * fileName must contain ".xml"; otherwise indexOf returns -1 and substring throws
	 * StringIndexOutOfBoundsException.
	 */
	public boolean isHavingGrid(String fileName) {
		String gridFileName = fileName.substring(0, fileName.indexOf(".xml"));
		return ResourceUtils.exists(instanceDirectory + "/" + gridFileName
				+ "-grid.xml");
	}

	/**
	 * Expects a block name without extension, such as "B-grid"; "B-grid.xml" would return false.
	 */
	public boolean checkGridXML(String fileName) {
		if (fileName.endsWith("-grid")) {
			return true;
		}
		return false;
	}

	@Override
	protected void prepareRuntimeComponent() {
		super.prepareRuntimeComponent();
	}

	public InterBlockRelationship getInterBlockRelationship() {
		return interBlockRelationship;
	}

	public void setInterBlockRelationship(
			InterBlockRelationship interBlockRelationship) {
		this.interBlockRelationship = interBlockRelationship;
	}

	/**
	 * A null identifier throws before anything is stored. The design-time container is updated
	 * only when this form's mode is 0.
	 */
	@Override
	public void add(IComponent c) {
		if (c.getIdentifier() == null) {
			throw new RuntimeException("No identifier found for "
					+ c.getTypeName() + " --> " + c.getIdentifier());
		}

		componentTable.put(c.getIdentifier(), c);

		if (mode == 0) {
			((Container) getDesignTimeComponent()).add(c
					.getDesignTimeComponent());
		}
	}

	public String getInstanceDirectory() {
		return instanceDirectory;
	}

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	@Override
	public String getRootDirectory() {
		return rootDirectory;
	}

	/**
	 * The copy shares the same callFormRelationship and interBlockRelationship objects with this
	 * form, so changes made through one form show in the other.
	 */
	@Override
	public IComponent copy() {
		Form form = (Form) super.copy();
		form.instanceDirectory = instanceDirectory;
		form.programCode = programCode;
		form.callFormRelationship = callFormRelationship;
		form.interBlockRelationship = interBlockRelationship;
		return form;
	}
}
