/*
 * Builds a dialog in which the user picks report options, then opens the chosen report in a new
 * browser window. The constructor reads the report server settings into an HttpReportURL. It then
 * calls loadCommonReport, which loads the option block from an XML resource, attaches it to the
 * current form and inserts the parent form's REP_ field values as a row through the business
 * service. That insert fetches a sequence number and keeps it in rep_key_no. Pressing the run
 * button copies the radio and checkbox choices and the global context values into the URL, and
 * shows it through the applet context. Escape disposes the dialog.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientCheckBoxField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientRadioButton;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.html.renderer.Matrix;
import com.taltalix.apps.tahoe.swing.renderer.RichClientRendererContext;
import com.l2fprod.common.swing.JTaskPaneGroup;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.StringUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Acts as its own key listener, to close on Escape, and as the run button's action listener.
 */
public class CommonReport extends JDialog implements KeyListener, ActionListener {

	/**
	 * Looked up by string key throughout: renderer context, event dispatcher, business service,
	 * session and global values, and the applet instance.
	 */
	ApplicationContext context = null;

	protected IRichClientForm currentForm = null;
	protected Form form = null;
	protected RichClientBlock parentRichClientRootBlock;
	protected RichClientBlock commonReportRichClientBlock;
	/**
	 * Starts with the defaults read from configuration. addReportParameters changes it in place
	 * before each run, removing each parameter by name before adding it again.
	 */
	protected HttpReportURL reportURL = null;

	/**
	 * Set by getRep_Key_No while the insert input is built, and sent later as R_KEY_NO. It stays 0
	 * if loadCommonReport returned before insertParentFormParams.
	 */
	protected int rep_key_no;

	/**
	 * The listeners are added after loadCommonReport because the recursive walk can only reach the
	 * task pane group and block components once they have been added to the dialog.
	 */
	public CommonReport(ApplicationContext context, IRichClientForm currentForm, String reportCanvasName, String parentBlockName) {
		this.currentForm = currentForm;
		this.context = context;
		loadDefaultReportURL();
		loadCommonReport(reportCanvasName,parentBlockName);	
		addKeyListener(this);	
		addKeyListener(this, this);		
	}

	/**
	 * Reads a fixed configuration resource into a new HttpReportURL. A failure to close the stream
	 * is only printed, and loading still goes ahead.
	 */
	private void loadDefaultReportURL() {
		InputStream in = ResourceUtils.getStream("/config/runtime/http-report-server-url/http-server-url.xml");
		Element httpUrl = XUtils.getRootElementFromStream(in);

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		reportURL = new HttpReportURL();
		reportURL.load(httpUrl);
	}

	// Adds the key listener to the container and all of its child components :
	public void addKeyListener(Container container, KeyListener keyListener) {
		container.addKeyListener(keyListener);
		// The container itself was registered just above, so each recursive call also covers the
		// child container. Only components that are not Containers take the else branch.
		for (int i = 0; i < container.getComponentCount(); i++) {
			if(container.getComponent(i) instanceof Container)
				addKeyListener((Container)container.getComponent(i), keyListener);
			else
				container.getComponent(i).addKeyListener(keyListener);
		}
	}
	/**
	 * Keeps two parallel trees: the data Block is added to the Form and found again by name, and
	 * its rich client component is attached to the rich client form and shown in the dialog.
	 */
	public void loadCommonReport(String reportCanvasName,
			String parentBlockName) {

		JTaskPaneGroup tGroup = new JTaskPaneGroup();

		form = (Form) currentForm.getRoot();

		RichClientRendererContext rendererContext = (RichClientRendererContext) context
		.getAttribute("renderercontext");

		// The block's name and id are both the canvas name, which is what the findByIdentifier
		// lookup below relies on.
		Block progBlock = new com.taltalix.apps.tahoe.gui.Block();		
		progBlock.setParentComponent(form);
		progBlock.setApplicationContext(context);
		progBlock.setMode(1);
		progBlock.setAttribute("name", reportCanvasName);
		progBlock.setAttribute("id", reportCanvasName);

		// The block definition comes from a resource named after the canvas; for example, canvas
		// "REPCOMMON" reads .../http-report-server-url/REPCOMMON.xml.
		InputStream in = ResourceUtils
		.getStream("/config/runtime/http-report-server-url/"
				+ reportCanvasName + ".xml");

		progBlock.load(XUtils.getRootElementFromStream(in),
				rendererContext);

		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		form.add(progBlock);
		Block commonReportBlock = (Block) form
		.findByIdentifier(reportCanvasName);

		System.out.println(" Common Report Name : " + reportCanvasName);
		System.out.println(" PArent Block Name :[" + parentBlockName + "]");

		commonReportRichClientBlock = (RichClientBlock) commonReportBlock
		.getRichClientComponent();
		commonReportRichClientBlock.setParent(currentForm);

		currentForm.add(commonReportRichClientBlock);

		commonReportRichClientBlock.getField();

		System.out.println("Report Block Size:["
				+ commonReportRichClientBlock.componentTable.size() + "]");
		Enumeration comps = commonReportRichClientBlock
		.getComponentNames();
		while (comps.hasMoreElements())
			System.out.println("Comp Name:[" + comps.nextElement() + "]");

		// The parent block is the one whose REP_ fields go into the insert.
		Block parentBlock = (Block) form.findByIdentifier(parentBlockName);
		parentRichClientRootBlock = (RichClientBlock) parentBlock
		.getRichClientComponent();

		EventDispatcher dispatcher = (EventDispatcher) context
		.getAttribute("application.event.dispatcher");

		// When a dispatcher exists and returns 1001, the method stops here. In that case no insert
		// is made, the run button gets no listener and nothing is added to the dialog.
		if (dispatcher != null) {
			int result = dispatcher.blockEventOccurred(
					parentRichClientRootBlock,
					2003);
			if (result == 1001)
				return;
		}

		// Must come before any run, since it fills rep_key_no, which addReportParameters sends.
		insertParentFormParams();

		IRichClientComponent viewRadio = (IRichClientComponent) commonReportRichClientBlock
		.findComponentByName("action_view");
		commonReportRichClientBlock
		.findComponentByName("action_print");

		System.out.println("RichclientComponent :[" + viewRadio + "]");

		// The run field is cast to JButton. Its action command "run" is the one actionPerformed
		// checks for.
		IRichClientField runButtonField = commonReportRichClientBlock
		.findComponentByName("run").getField();

		((JButton) runButtonField).addActionListener(this);
		((JButton) runButtonField).setActionCommand("run");

		commonReportRichClientBlock.setParent(currentForm);

		Component component = commonReportRichClientBlock.getComponent();

		// Set the size and other parameters of form block......
		component.validate();
		component.repaint();
		// A preferred size of 700x290 inside an 800x300 scroll pane fits without scrolling; the
		// scroll bars appear only when the content grows past that.
		component.setPreferredSize(new Dimension(700, 290));
		JScrollPane childComponentScrollPane = new JScrollPane(
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		childComponentScrollPane.getViewport().setView(component);
		childComponentScrollPane.setPreferredSize(new Dimension(800, 300));
		childComponentScrollPane.setAutoscrolls(true);

		tGroup.setTitle(null);
		tGroup.setScrollOnExpand(true);
		tGroup.setExpanded(true);
		// A group that cannot be collapsed keeps the options visible at all times.
		tGroup.setCollapsable(false);

		tGroup.add(childComponentScrollPane);
		tGroup.setTitle("REPORT");
		add(tGroup);
	}
	/**
	 * Runs a DBSelect of the next sequence value and parses cell (0,0) of the result as an int,
	 * which throws NumberFormatException if it is not numeric. Each call takes a new value and
	 * overwrites the field.
	 */
	public int getRep_Key_No() {

		IBusinessService businessService = (IBusinessService) context
		.getAttribute("current.business.service");

		Map output = businessService.execute("DBSelect", repKeyNoInput(),
				context);

		Matrix outMatrix = processSelectOutput(output);

		int rep_key_no = Integer.parseInt((String) outMatrix.getElementAt(0, 0));

		this.rep_key_no = rep_key_no;

		return rep_key_no;
	}
	public void insertParentFormParams() {

		IBusinessService businessService = (IBusinessService) context
		.getAttribute("current.business.service");

		// Building the input calls getRep_Key_No, so each insert uses a new key.
		Map output = businessService.execute("DBInsert",
				insertParentFormParamsInput(), context);

		System.out.println("Insert Query :[ " + output + "]");
	}
	/**
	 * Produces an <input client-id=...> element holding one "query" param, with nested pagesize=1
	 * and pageindex=1 params. It is serialized to XML and returned with the service URL taken from
	 * a system property.
	 */
	public Map repKeyNoInput() {
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");

		inputElement.setAttribute("client-id", (String) context
				.getAttribute("$SESSION$.client-id"));

		Element selectElement = doc.createElement("param");
		selectElement.setAttribute("name", "query");

		String selectQuery = "SELECT BC_SYS_ID.NEXTVAL FROM DUAL";

		selectElement.setAttribute("value", selectQuery);

		selectElement.setAttribute("isParent", "true");

		Element pageSizeParam = doc.createElement("param");
		pageSizeParam.setAttribute("name",
				"pagesize");
		pageSizeParam.setAttribute("value",
				"1");
		selectElement.appendChild(pageSizeParam);

		Element pageIndexParam = doc.createElement("param");
		pageIndexParam.setAttribute("name",
				"pageindex");
		pageIndexParam.setAttribute("value", "1");
		selectElement.appendChild(pageIndexParam);

		inputElement.appendChild(selectElement);

		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("service", ResourceUtils
				.getSystemProperty("business.service.url"));
		inputMap.put("input", toString(inputElement));

		return inputMap;
	}
	/**
	 * Parses the "output" XML. Nested params under "metadata" become headers, skipping ROWID and
	 * NULL. Params named row* under "data" become rows, skipping values that start with "oracle"
	 * or "$NULL$". Any exception is printed and the matrix built so far is returned.
	 */
	public Matrix processSelectOutput(Map outputMap) {
		// 1. Take the output element :
		String output = (String) outputMap.get("output");

		Matrix out = new Matrix();
		// Length 1 matches the single-column sequence select that this method parses.
		String headers[] = new String[1];

		try {
			// 2. Convert the String to InputStream :
			InputStream inStream = new ByteArrayInputStream(output.getBytes());

			// 3. Create a Document
			Document doc = XUtils.getDocumentFromStream(inStream);

			// 4. Get All the param nodes :
			NodeList nodeList = doc.getElementsByTagName("param");

			// getElementsByTagName returns nested params too, so this loop also visits inner
			// params; only those named metadata or data are handled.
			for (int i = 0; i < nodeList.getLength(); i++) {
				// get all elements inside param
				Element element = (Element) nodeList.item(i);
				if (element.getAttribute("name").equals("metadata")
						&& element.hasChildNodes()) {
					NodeList metaDataParam = element
					.getElementsByTagName("param");
					for (int j = 0; j < metaDataParam.getLength(); j++) {
						Element tableHeader = (Element) metaDataParam.item(j);
						if (tableHeader.getAttribute("value").equals("ROWID")
								|| tableHeader.getAttribute("value").equals(
						"NULL"))
							continue;
						headers[j] = tableHeader.getAttribute("value");
						System.out.println("header data : "
								+ tableHeader.getAttribute("value"));
					}
					out.setHeaders(headers);
				}

				if (element.getAttribute("name").equals("data")
						&& element.hasChildNodes()) {
					NodeList dataParam = element
					.getElementsByTagName("param");

					for (int j = 0; j < dataParam.getLength(); j++) {
						Element rowElement = (Element) dataParam.item(j);
						if (rowElement.getAttribute("name").startsWith("row")
								&& rowElement.hasChildNodes()) {
							NodeList rowData = rowElement
							.getElementsByTagName("param");
							String[] row = new String[1];
							int columnCounter = 0;
							for (int k = 0; k < rowData.getLength(); k++) {
								Element data = (Element) rowData.item(k);
								if (data.getAttribute("value").startsWith(
								"oracle")
										|| data.getAttribute("value")
												.startsWith("$NULL$"))
									continue;
								row[columnCounter] = data
								.getAttribute("value");
								System.out.println("row Data : "
										+ data.getAttribute("value"));
								columnCounter++;
							}
							out.addRow(row);
							System.out.println("End of row");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return out;
	}
	/**
	 * Builds an insert into IP_REP_INFO with REP_KEY_NO, REP_ID (the program code) and one param
	 * for each non-empty parent component whose identifier contains REP_.
	 */
	public Map insertParentFormParamsInput() {
		DocumentImpl doc = new DocumentImpl();
		Element inputElement = doc.createElement("input");

		inputElement.setAttribute("client-id", (String) context
				.getAttribute("$SESSION$.client-id"));

		Element insertElement = doc.createElement("param");
		insertElement.setAttribute("name", "table");
		insertElement.setAttribute("value", "IP_REP_INFO");
		insertElement.setAttribute("isParent", "true");

		Element repKeyNoParam = doc.createElement("param");
		repKeyNoParam.setAttribute("name", "REP_KEY_NO");
		repKeyNoParam.setAttribute("value", ((Integer) getRep_Key_No()).toString());

		insertElement.appendChild(repKeyNoParam);

		Element repIdParam = doc.createElement("param");
		repIdParam.setAttribute("name", "REP_ID");
		repIdParam
		.setAttribute("value", ((Form) currentForm.getRoot()).getProgramCode());

		insertElement.appendChild(repIdParam);

		// Loop for all the components of the parent form start with REP_
		Enumeration parentFormComponents = this.parentRichClientRootBlock.getComponents();
		while(parentFormComponents.hasMoreElements()){
			// Get the component....
			IRichClientComponent component = (IRichClientComponent) parentFormComponents.nextElement();
			// This is a substring match, so both "REP_FROM" and "P_REP_FROM" qualify.
			if(component.getIdentifier().contains("REP_")){
				// Create an XML Element
				System.out.println("Component Id : " + component.getIdentifier());
				System.out.println("Component Value : " + component.getValue());
				// Empty values are skipped, so that column is left out of the insert.
				if(component.getValue().equals("")) continue;
				Element param = doc.createElement("param");
				param.setAttribute("name", component.getIdentifier());
				// Date values are converted to the report date format :
				if(component instanceof RichClientDateComponent){
					// Date fields are read as yyyy-MM-dd HH:mm:ss and written as dd-MMM-yy.
					Date fieldDate = StringUtils.parseDate("yyyy-MM-dd HH:mm:ss",component.getValue());
					String reportDate = StringUtils.formatDate("dd-MMM-yy",fieldDate);
					param.setAttribute("value", reportDate);
				}else{
					param.setAttribute("value", component.getValue().equals("")?"NULL":component.getValue());
				}				
				insertElement.appendChild(param);
			}
		}

		inputElement.appendChild(insertElement);

		Map<String, String> inputMap = new HashMap<String, String>();
		inputMap.put("service", ResourceUtils
				.getSystemProperty("business.service.url"));
		inputMap.put("input", toString(inputElement));

		return inputMap;
	}
	@Override
	public void keyPressed(KeyEvent e) {
		// The listener is on every child, so Escape closes the dialog from whichever of them has
		// focus.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE){
			System.out.println(" Escape Pressed!!");
			dispose();
		}

	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		// Parameters are updated before getURL so the URL carries the current choices. It opens in
		// the "_new" window through the applet context stored in the context.
		if (e.getActionCommand().equals("run")) {
			addReportParameters();

			// Get URL and Show Report
			String url = reportURL.getURL();

			System.out.println("Final URL : " + url);

			Applet applet = (Applet) context
			.getAttribute("applet.instance");
			try {
				applet.getAppletContext().showDocument(new URL(url), "_new");
			} catch (MalformedURLException e1) {

				e1.printStackTrace();
			}

		}
	}

	/**
	 * Each component is checked by field type: a selected desformat radio sets the output format,
	 * and the two checkboxes set Y/N flags. Fixed values from the form and the global context are
	 * added after the loop.
	 */
	public void addReportParameters() {
		// 1. Get all the components...
		// 2. For a series of all components add then as an report parameters.

		Enumeration enu = commonReportRichClientBlock
		.getComponents();

		System.out.println("CommonReport Components:[" + enu + "]");

		while (enu.hasMoreElements()) {

			IRichClientComponent component = (IRichClientComponent) enu
			.nextElement();

			System.out.println("CommonReport.addReportParameters() ID ["
					+ component.getIdentifier() + "] VALUE ["
					+ component.getValue() + "]");

			// Find Radio Button Values :

			if (component.getField() instanceof RichClientRadioButton) {
				if (component.getIdentifier().contains("desformat")
						& ((RichClientRadioButton) component.getField())
						.isSelected()) {
					// Add the radio value as the desname format
					reportURL.removeParam("desformat");
					// The desname combines the program code and the format value; for example,
					// program "AR101" with value "pdf" gives "AR101.pdf".
					reportURL.addParams("desformat", (String) component
							.getAttribute("value"));
					reportURL.removeParam("desname");
					reportURL.addParams("desname",
							((Form) currentForm.getRoot()).getProgramCode()
							+ "."
							+ (String) component.getAttribute("value"));
				}
			}

			// Setting paramlist yes / no :
			if (component.getField() instanceof RichClientCheckBoxField) {
				boolean selected = ((RichClientCheckBoxField) component
						.getField()).isSelected();

				// A selected checkbox sends "Y" and an unselected one sends "N".
				if (component.getIdentifier().equals("paramlistyn")) {
					reportURL.removeParam("P_PARAMLIST_YN");
					reportURL.addParams("P_PARAMLIST_YN", selected ? "Y" : "N");
				}

				if (component.getIdentifier().equals("logoyn")) {
					reportURL.removeParam("P_COMP_LOGO_YN");
					reportURL.addParams("P_COMP_LOGO_YN", selected ? "Y" : "N");
				}
			}
		}

		reportURL.removeParam("P_MODULE_CODE");
		reportURL.addParams("P_MODULE_CODE", currentForm.getIdentifier());

		reportURL.removeParam("report");
		reportURL.addParams("report", ((Form) currentForm.getRoot())
				.getProgramCode());

		reportURL.removeParam("R_KEY_NO");
		// Sends the key that the insert stored, which links the report run to its IP_REP_INFO row.
		reportURL.addParams("R_KEY_NO", ((Integer) rep_key_no).toString());
		
		reportURL.removeParam("M_COMP_CODE");
		reportURL.addParams("M_COMP_CODE", (String) context.getAttribute("$GLOBAL$.M_COMP_CODE"));

		// REP Name :
		reportURL.removeParam("P_REP_NAME");
		reportURL.addParams("P_REP_NAME", ((Form) currentForm.getRoot())
				.getProgramCode());
		
		// Date Mask :

		reportURL.removeParam("P_DT_FMT_MASK");
		reportURL.addParams("P_DT_FMT_MASK", (String) context.getAttribute("$GLOBAL$.M_SHORT_DT_FMT_MASK"));
		
		// Language Code :
		reportURL.removeParam("P_LANG_CODE");
		reportURL.addParams("P_LANG_CODE", (String) context.getAttribute("$GLOBAL$.M_LANG_CODE"));
		
		// User Name :
		reportURL.removeParam("P_USER_NAME");
		reportURL.addParams("P_USER_NAME", (String) context.getAttribute("$GLOBAL$.M_LOGIN_USER_ID"));
		
	}

	/**
	 * Serializes the element with XUtils.save and decodes the bytes using the platform default
	 * charset. If an IOException occurs, an empty string is returned.
	 */
	public String toString(Element inputElement) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		String inputMapXMLString = "";

		try {
			XUtils.save(inputElement, out);

			inputMapXMLString = new String(out.toByteArray());
		} catch (java.io.IOException ioe) {
			ioe.printStackTrace();
		}
		return inputMapXMLString;
	}

}
