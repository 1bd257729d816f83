/*
 * Turns the stored screen definition of one program (rows of IM_PROG_FIELD_DEFN and
 * IM_PROG_CANVAS_LBL) into an indented XML form layout written to a file named after the program
 * code. One shared DOM document is built in two passes over a single JDBC connection: first each
 * canvas that owns tabbed fields becomes a tab-page with one tab per label row, then every canvas
 * of the program becomes a canvas element. Inside each container the code appends prompt labels
 * and fields first, then buttons and lists of values, then grids supplied by Grids. The form root
 * is attached to the document only after both passes, just before serialization, and the
 * connection is closed in the finally block.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds on MainFrame, whose getConnection supplies the database link used by generateXML; the
 * class holds no state of its own, so each call starts from a fresh document and file.
 */
public class ConversionEngine extends MainFrame {

	/**
	 * Hands the application context straight to MainFrame; nothing else is set up here, so
	 * generateXML can be called at once on a new instance.
	 */
	public ConversionEngine(ApplicationContext applicationContext) {
		super(applicationContext);
	}

	/**
	 * Writes the XML layout for the program code given as fileName and returns the file it wrote.
	 * Every query binds that code as PFD_PROG_CODE or PCL_PROG_CODE, so a code with no rows yields
	 * a bare form element. Database and serialization errors are caught and printed inside the
	 * method and never reach the caller. Only an error in creating the output file, which happens
	 * before the try block, or in closing the connection, propagates as the declared Exception.
	 */
	public File generateXML(String fileName) throws Exception {

		// Starts as null so the finally block can tell whether getConnection ever returned a
		// connection before it tries to close one.
		Connection con = null;
		// The one argument serves three roles: the program code bound into every query, the form's
		// name attribute, and the stem of the output file name. For example "INV001" gives queries
		// filtered on 'INV001' and a file named INV001.xml.
		String baseFormId = fileName;
		// Maps colour names to hex strings. Setting "white" a second time replaces the first
		// entry, so the table ends with three keys. Background attributes further down copy
		// PFD_BACKGROUND_COLOR as stored and do not look it up here.
		Properties color = new Properties();
		color.setProperty("white", "#FFFFFF");
		color.setProperty("white", "#FFFFFF");
		color.setProperty("GRAY12", "#000000");
		color.setProperty("custom1", "#6699CC");
		// Pairs the single-letter PFD_FORM_ITEM_TYPE codes with element names. The branches below
		// pick their elements by comparing the codes directly, and "L" there produces a combobox
		// element rather than the name listed here.
		Properties fieldTypes = new Properties();
		fieldTypes.setProperty("T", "textfield");
		fieldTypes.setProperty("C", "checkbox");
		fieldTypes.setProperty("D", "textfield");
		fieldTypes.setProperty("R", "textfield");
		fieldTypes.setProperty("B", "button");
		fieldTypes.setProperty("L", "listofvalues");
		// Maps the PFD_UPDATEABLE_YN_NUM value to the "editable" attribute for text fields on
		// canvases and tabs. Any value other than 1 or 2 makes the lookup return null.
		Properties booleanTypes = new Properties();
		booleanTypes.setProperty("1", "false");
		booleanTypes.setProperty("2", "true");

		// The path is relative, so the file lands in the process's working directory. The stream
		// is opened outside the try block: if the file cannot be created, the exception goes
		// straight to the caller and no connection is opened.
		File file = new File(baseFormId + ".xml");
		FileOutputStream fos = new FileOutputStream(file);
		// Opening the stream creates the file or empties an existing one right away. Nothing is
		// written until serialization near the end, so if a query fails, the file that is returned
		// is empty.
		PrintWriter out = new PrintWriter(fos);

		// Every element below must be created by this one document, because the DOM rejects
		// appending a node created by a different document. The document gets its root only at the
		// end, after the whole tree is built.
		Document document = new DocumentImpl();
		// Root of the output. Tab-page elements from the first pass come before canvas elements
		// from the second pass, because children are appended in that order.
		Element formElement = document.createElement("form");
		
		formElement.setAttribute("name", baseFormId);
		// Written as an empty string so the attribute is always present on the form, even though
		// no action is taken from the data.
		formElement.setAttribute("action", "");

		

		try {
			// Obtained inside the try block so that the finally block closes it whatever happens
			// while the document is built.
			con = getConnection();
			/**
			 * Tabbed Canvas
			 */
			String queryTabCanvas = "SELECT DISTINCT(PFD_CANVAS_NAME) CANVAS_NAME FROM IM_PROG_FIELD_DEFN WHERE PFD_PROG_CODE=? AND PFD_TAB_NAME IS NOT NULL";
			// Selects each canvas that has at least one field with a non-null PFD_TAB_NAME.
			// DISTINCT collapses the many fields of one canvas into a single row, giving one tab
			// page per tabbed canvas.
			PreparedStatement stmtTC = con.prepareStatement(queryTabCanvas);
			stmtTC.setString(1, baseFormId);
			ResultSet rsTC = stmtTC.executeQuery();
			System.out.println("before getting tabbed canvas names");
			// Runs once per tabbed canvas. Each pass may add one tab-page element to the form, and
			// every tab, field, button and grid built in the pass ends up beneath it.
			while (rsTC.next()) {
				System.out.println("loop of tabbed canvas names");

				String canvasName = rsTC.getString("CANVAS_NAME");
				/**
				 * Tab Page
				 */

				String queryTabPage = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_CANVAS_NAME =? AND PCL_PROG_CODE=?";
				PreparedStatement stmtTP = con.prepareStatement(queryTabPage);
				stmtTP.setString(1, canvasName);
				stmtTP.setString(2, baseFormId);
				ResultSet rsTP = stmtTP.executeQuery();
				// Only the first label row of the canvas supplies the tab-page attributes. A
				// canvas with no label row gets no tab page.
				if (!rsTP.next()) {
					continue;
				}

				// The tab page takes the canvas name as its id, so a tabbed canvas shows up under
				// the same name both here and as a canvas element in the second pass.
				String tabPageID = canvasName;
				// Position, size, caption and font size come from the first label row. getInt
				// gives 0 for a NULL column, so a missing PCL_XPOS produces left="0", not an empty
				// attribute.
				String tabPageLeft = Integer.valueOf(rsTP.getInt("PCL_XPOS"))
						.toString();
				String tabPageTop = Integer.valueOf(rsTP.getInt("PCL_YPOS"))
						.toString();
				String tabPageWidth = Integer
						.valueOf(rsTP.getInt("PCL_WIDTH")).toString();
				String tabPageHt = Integer.valueOf(rsTP.getInt("PCL_HT"))
						.toString();
				// Colours, value, font, font colour, font style, click handler and style are fixed
				// empty strings, and enabled and visible are fixed to "true". Only the geometry,
				// caption and font size vary between tab pages.
				String tabPageBg = "";
				String tabPageFG = "";
				String tabPageCaption = rsTP.getString("PCL_LBL");
				String tabPageValue = "";
				String tabPageEnabled = "true";
				String tabPageVisible = "true";
				String tabPageFont = "";
				String tabPageFontSize = Integer.valueOf(
						rsTP.getInt("PCL_FONT_SIZE")).toString();
				String tabPageFontColor = "";
				String tabPageFontStyle = "";
				String tabPageOnClick = "";
				String tabPageStyle = "";
				String tabPageHide = Integer
						.valueOf(rsTP.getInt("PCL_HIDE_YN_NUM")).toString();

				// Created here but attached to the form only after all of its tabs are built, at
				// the end of this canvas's pass.
				Element tabPageElement = document.createElement("tab-page");
				tabPageElement.setAttribute("id", tabPageID);
				tabPageElement.setAttribute("left", tabPageLeft);
				tabPageElement.setAttribute("top", tabPageTop);
				tabPageElement.setAttribute("width", tabPageWidth);
				tabPageElement.setAttribute("height", tabPageHt);
				tabPageElement.setAttribute("back-ground", tabPageBg);
				tabPageElement.setAttribute("fore-ground", tabPageFG);
				tabPageElement.setAttribute("caption", tabPageCaption);
				tabPageElement.setAttribute("value", tabPageValue);
				tabPageElement.setAttribute("enabled", tabPageEnabled);
				tabPageElement.setAttribute("visible", tabPageVisible);
				tabPageElement.setAttribute("font", tabPageFont);
				tabPageElement.setAttribute("font-size", tabPageFontSize);
				tabPageElement.setAttribute("font-color", tabPageFontColor);
				tabPageElement.setAttribute("font-style", tabPageFontStyle);
				tabPageElement.setAttribute("on-click", tabPageOnClick);
				tabPageElement.setAttribute("style", tabPageStyle);

				/**
				 * Tabs
				 */

				String queryTabName = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_CANVAS_NAME=? AND PCL_PROG_CODE=?";
				// Runs the same label query as the tab page again, so that every label row of the
				// canvas can be walked. The first row, already used for the tab page's own
				// attributes, also becomes a tab.
				PreparedStatement stmtTabs = con.prepareStatement(queryTabName);
				stmtTabs.setString(1, canvasName);
				stmtTabs.setString(2, baseFormId);
				ResultSet rsTab = stmtTabs.executeQuery();
				System.out.println("before individual canvas name");
				// Each label row of the canvas becomes one tab element. Its name drives the field
				// query and the button query below, and its grids are looked up with the same
				// name.
				while (rsTab.next()) {
					System.out.println("In individual canvas name");

					// Becomes both the tab id and the filter value for PFD_TAB_NAME and
					// PCL_BUT_TAB_NAME. A NULL name matches no rows under SQL equality, so such a
					// tab gets no fields or buttons.
					String tabName = rsTab.getString("PCL_TAB_PAGE_NAME");
					String tabLeft = Integer.valueOf(rsTab.getInt("PCL_XPOS"))
							.toString();
					String tabTop = Integer.valueOf(rsTab.getInt("PCL_YPOS"))
							.toString();
					String tabWidth = Integer
							.valueOf(rsTab.getInt("PCL_WIDTH")).toString();
					String tabHt = Integer.valueOf(rsTab.getInt("PCL_HT"))
							.toString();
					String tabBg = "";
					String tabFG = "";
					String tabCaption = rsTab.getString("PCL_LBL");
					String tabValue = "";
					String tabEnabled = "true";
					String tabVisible = "true";
					String tabFont = "";
					String tabFontSize = Integer.valueOf(
							rsTab.getInt("PCL_FONT_SIZE")).toString();
					String tabFontColor = "";
					String tabFontStyle = "";
					String tabOnClick = "";
					String tabStyle = "";
					String tabHide = Integer.valueOf(
							rsTab.getInt("PCL_HIDE_YN_NUM")).toString();

					// Gets the same attribute set as the tab page. It is appended to the tab page
					// only after its fields, buttons and grids have been added.
					Element tabElement = document.createElement("tab");
					tabElement.setAttribute("id", tabName);
					tabElement.setAttribute("left", tabLeft);
					tabElement.setAttribute("top", tabTop);
					tabElement.setAttribute("width", tabWidth);
					tabElement.setAttribute("height", tabHt);
					tabElement.setAttribute("back-ground", tabBg);
					tabElement.setAttribute("fore-ground", tabFG);
					tabElement.setAttribute("caption", tabCaption);
					tabElement.setAttribute("value", tabValue);
					tabElement.setAttribute("enabled", tabEnabled);
					tabElement.setAttribute("visible", tabVisible);
					tabElement.setAttribute("font", tabFont);
					tabElement.setAttribute("font-size", tabFontSize);
					tabElement.setAttribute("font-color", tabFontColor);
					tabElement.setAttribute("font-style", tabFontStyle);
					tabElement.setAttribute("on-click", tabOnClick);
					tabElement.setAttribute("style", tabStyle);

					/**
					 * Fields of tabs
					 */

					String queryTabFields = "SELECT * FROM IM_PROG_FIELD_DEFN WHERE PFD_CANVAS_NAME=? AND PFD_TAB_NAME=? AND PFD_PROG_CODE=?";
					// Narrows fields to those on this canvas and this tab of the program. Fields
					// with no tab name never appear here; they are emitted only by the canvas
					// pass.
					PreparedStatement stmtTabFld = con
							.prepareStatement(queryTabFields);
					// A trace line that joins the three bind values with no separator, so "CAN1",
					// "TAB1" and "INV001" print as CAN1TAB1INV001.
					System.out.println(canvasName + tabName + baseFormId);
					stmtTabFld.setString(1, canvasName);
					stmtTabFld.setString(2, tabName);
					stmtTabFld.setString(3, baseFormId);
					ResultSet rsTabFld = stmtTabFld.executeQuery();
					System.out.println("before Tabfeild loop");
					// Only single-record fields are handled in this loop: PFD_RECS_DISP must be 0
					// or 1. getInt returns 0 for a NULL column, so a NULL record count passes as
					// well, while a row with 5 records displayed is skipped here and produces
					// nothing in this loop.
					while (rsTabFld.next()) {
						// for the fields on tabs

						if ((rsTabFld.getInt("PFD_RECS_DISP") == 0)
								|| (rsTabFld.getInt("PFD_RECS_DISP") == 1)
								|| (Integer.valueOf(rsTabFld
										.getInt("PFD_RECS_DISP")) == null)) {

							// Compares the stored type code with equals. A NULL PFD_FORM_ITEM_TYPE
							// therefore throws a NullPointerException, which ends the whole run in
							// the catch block at the bottom and leaves the output file empty.
							if ((rsTabFld.getString("PFD_FORM_ITEM_TYPE"))
									.equals("T")) {
								// if prompt is not null then create a new tag
								// for
								// label
								if (rsTabFld.getString("PFD_PROMPT") != null) {
									// The label reuses the field name as its id, so a prompt label
									// and the field it belongs to carry the same id value in the
									// output.
									String labelId = rsTabFld
											.getString("PFD_FLD_NAME");
									// Places the prompt to the left of its field, allowing 5 units
									// per prompt character plus the edge offset. With PFD_XPOS
									// 200, a prompt "Name" (4 characters, 20 units) and an offset
									// of 10, left is 200-20-10 = 170. A long prompt near the edge
									// goes negative: XPOS 30 with a 10-character prompt and offset
									// 0 gives -20.
									String labelLeft = Integer
											.valueOf(
													rsTabFld.getInt("PFD_XPOS")
															- (rsTabFld
																	.getString(
																			"PFD_PROMPT")
																	.length() * 5)
															- rsTabFld
																	.getInt("PFD_PROMPT_EDGE_OFFSET"))
											.toString();
									String labelTop = Integer.valueOf(
											rsTabFld.getInt("PFD_YPOS"))
											.toString();
									String labelWidth = Integer.valueOf(
											rsTabFld.getInt("PFD_DISP_LEN"))
											.toString();
									String labelHt = Integer.valueOf(
											rsTabFld.getInt("PFD_DISP_HT"))
											.toString();
									// The background is copied as stored in PFD_BACKGROUND_COLOR.
									// It is not passed through the colour table built at the top
									// of the method.
									String labelBG = rsTabFld
											.getString("PFD_BACKGROUND_COLOR");
									String labelFG = "";
									String labelCaption = rsTabFld
											.getString("PFD_PROMPT");
									// Caption and value both carry the prompt text, so a label's
									// value attribute always matches its caption.
									String labelValue = rsTabFld
											.getString("PFD_PROMPT");
									String labelEnabled = "true";
									String labelVisible = Integer.valueOf(
											rsTabFld.getInt("PFD_HIDE_YN_NUM"))
											.toString();
									// The label font is fixed to verdana, and its size comes from
									// PFD_PROMPT_FONT_SIZE rather than the field's own
									// PFD_FONT_SIZE, so a prompt and its field can differ in size.
									String labelFont = "verdana";
									String labelFontSize = Integer
											.valueOf(
													rsTabFld.getInt("PFD_PROMPT_FONT_SIZE"))
											.toString();
									String labelFontColor = "";
									String labelFontStyle = "";
									String labelOnClick = "";
									String labelStyle = rsTabFld
											.getString("PFD_PROMPT_DISP_STYLE");

									Element labelElement = document
											.createElement("label");
									labelElement.setAttribute("id", labelId);
									labelElement.setAttribute("left",
											labelLeft);
									labelElement.setAttribute("top", labelTop);
									labelElement
											.setAttribute("width", labelWidth);
									labelElement
											.setAttribute("height", labelHt);
									labelElement.setAttribute("back-ground",
											labelBG);
									labelElement.setAttribute("fore-ground",
											labelFG);
									labelElement.setAttribute("caption",
											labelCaption);
									labelElement.setAttribute("value",
											labelValue);
									labelElement.setAttribute("enabled",
											labelEnabled);
									// Written as the literal "true", so a tab label is always
									// visible, whatever PFD_HIDE_YN_NUM holds.
									labelElement.setAttribute("visible",
											"true");
									labelElement.setAttribute("font", labelFont);
									labelElement.setAttribute("font-size",
											labelFontSize);
									labelElement.setAttribute("font-color",
											labelFontColor);
									labelElement.setAttribute("font-style",
											labelFontStyle);
									labelElement.setAttribute("on-click",
											labelOnClick);
									labelElement.setAttribute("style",
											labelStyle);

									// The label is appended before its field, so in document order
									// each prompt label comes directly ahead of the element it
									// describes.
									tabElement.appendChild(labelElement);
								}

								// Geometry of the text field comes straight from the field row:
								// PFD_XPOS and PFD_YPOS for position, and PFD_DISP_LEN and
								// PFD_DISP_HT for size. Unlike the label, it is not shifted left.
								String textId = rsTabFld
										.getString("PFD_FLD_NAME");
								String textLeft = Integer.valueOf(
										rsTabFld.getInt("PFD_XPOS"))
										.toString();
								String textTop = Integer.valueOf(
										rsTabFld.getInt("PFD_YPOS")).toString();
								String textWidth = Integer.valueOf(
										rsTabFld.getInt("PFD_DISP_LEN"))
										.toString();
								String textHt = Integer.valueOf(
										rsTabFld.getInt("PFD_DISP_HT"))
										.toString();
								String textBG = rsTabFld
										.getString("PFD_BACKGROUND_COLOR");
								String textFG = "";
								String textCaption = rsTabFld
										.getString("PFD_PROMPT");
								// The initial value is the stored default PFD_DFLT_VALUE, while
								// the caption repeats the prompt. A field without a prompt
								// therefore gets a null caption.
								String textValue = rsTabFld
										.getString("PFD_DFLT_VALUE");
								String textEnabled = "";
								// On tabs the visible attribute receives the raw hide number as
								// text, for example "1" or "0", and enabled receives an empty
								// string. The canvas path writes "true" for both.
								String textVisible = Integer.valueOf(
										rsTabFld.getInt("PFD_HIDE_YN_NUM"))
										.toString();
								String textFont = "";
								String textFontSize = Integer.valueOf(
										rsTabFld.getInt("PFD_FONT_SIZE"))
										.toString();
								String textFontColor = "";
								String textFontStyle = "";
								String textOnClick = "";
								String textStyle = "";
								// The number is turned into its decimal text so that it can serve
								// as a key for booleanTypes: a stored 2 becomes "2", which maps to
								// "true".
								String textEditable = Integer
										.valueOf(
												rsTabFld.getInt("PFD_UPDATEABLE_YN_NUM"))
										.toString();
								String textCapacity = "";
								String textDisplaySize = "";
								String textOnBlur = "";

								Element textfieldElement = document
										.createElement("textfield");
								textfieldElement.setAttribute("id", textId);
								textfieldElement.setAttribute("left", textLeft);
								textfieldElement.setAttribute("top", textTop);
								textfieldElement
										.setAttribute("width", textWidth);
								textfieldElement
										.setAttribute("height", textHt);
								textfieldElement.setAttribute("back-ground",
										textBG);
								textfieldElement.setAttribute("fore-ground",
										textFG);
								textfieldElement.setAttribute("caption",
										textCaption);
								textfieldElement.setAttribute("value",
										textValue);
								textfieldElement.setAttribute("enabled",
										textEnabled);
								textfieldElement.setAttribute("visible",
										textVisible);
								textfieldElement.setAttribute("font", textFont);
								textfieldElement.setAttribute("font-size",
										textFontSize);
								textfieldElement.setAttribute("font-color",
										textFontColor);
								textfieldElement.setAttribute("font-style",
										textFontStyle);
								textfieldElement.setAttribute("on-click",
										textOnClick);
								textfieldElement.setAttribute("style",
										textStyle);
								// On tabs, "editable" maps PFD_UPDATEABLE_YN_NUM through
								// booleanTypes, as on the canvas path.
								textfieldElement.setAttribute("editable",
										booleanTypes.getProperty(textEditable));
								textfieldElement.setAttribute("capacity",
										textCapacity);
								textfieldElement.setAttribute("display-size",
										textDisplaySize);
								textfieldElement.setAttribute("on-blur",
										textOnBlur);

								tabElement.appendChild(textfieldElement);

							}
							// The type checks are separate ifs, not else-ifs. Each compares the
							// same column with a different letter, so at most one branch fires per
							// row.
							if ((rsTabFld.getString("PFD_FORM_ITEM_TYPE"))
									.equals("C")) {
								// if prompt is not null then create a new tag
								// for
								// label
								if (rsTabFld.getString("PFD_PROMPT") != null) {
									// Builds the checkbox's prompt label with the same rules as
									// for text fields: shared id, prompt-width shift to the left,
									// verdana font, and prompt font size.
									String labelId = rsTabFld
											.getString("PFD_FLD_NAME");
									String labelLeft = Integer
											.valueOf(
													rsTabFld.getInt("PFD_XPOS")
															- (rsTabFld
																	.getString(
																			"PFD_PROMPT")
																	.length() * 5)
															- rsTabFld
																	.getInt("PFD_PROMPT_EDGE_OFFSET"))
											.toString();
									String labelTop = Integer.valueOf(
											rsTabFld.getInt("PFD_YPOS"))
											.toString();
									String labelWidth = Integer.valueOf(
											rsTabFld.getInt("PFD_DISP_LEN"))
											.toString();
									String labelHt = Integer.valueOf(
											rsTabFld.getInt("PFD_DISP_HT"))
											.toString();
									String labelBG = rsTabFld
											.getString("PFD_BACKGROUND_COLOR");
									String labelFG = "";
									String labelCaption = rsTabFld
											.getString("PFD_PROMPT");
									String labelValue = rsTabFld
											.getString("PFD_PROMPT");
									String labelEnabled = "true";
									String labelVisible = Integer.valueOf(
											rsTabFld.getInt("PFD_HIDE_YN_NUM"))
											.toString();
									String labelFont = "verdana";
									String labelFontSize = Integer
											.valueOf(
													rsTabFld.getInt("PFD_PROMPT_FONT_SIZE"))
											.toString();
									String labelFontColor = "";
									String labelFontStyle = "";
									String labelOnClick = "";
									String labelStyle = rsTabFld
											.getString("PFD_PROMPT_DISP_STYLE");

									Element labelElement = document
											.createElement("label");
									labelElement.setAttribute("id", labelId);
									labelElement.setAttribute("left",
											labelLeft);
									labelElement.setAttribute("top", labelTop);
									labelElement
											.setAttribute("width", labelWidth);
									labelElement
											.setAttribute("height", labelHt);
									labelElement.setAttribute("back-ground",
											labelBG);
									labelElement.setAttribute("fore-ground",
											labelFG);
									labelElement.setAttribute("caption",
											labelCaption);
									labelElement.setAttribute("value",
											labelValue);
									labelElement.setAttribute("enabled",
											labelEnabled);
									labelElement.setAttribute("visible",
											"true");
									labelElement.setAttribute("font", labelFont);
									labelElement.setAttribute("font-size",
											labelFontSize);
									labelElement.setAttribute("font-color",
											labelFontColor);
									labelElement.setAttribute("font-style",
											labelFontStyle);
									labelElement.setAttribute("on-click",
											labelOnClick);
									labelElement.setAttribute("style",
											labelStyle);

									tabElement.appendChild(labelElement);

								}

								// The checkbox takes its geometry, background, caption and default
								// value from the field row, just as the text field does.
								String checkId = rsTabFld
										.getString("PFD_FLD_NAME");
								String checkLeft = Integer.valueOf(
										rsTabFld.getInt("PFD_XPOS")).toString();
								String checkTop = Integer.valueOf(
										rsTabFld.getInt("PFD_YPOS")).toString();
								String checkWidth = Integer.valueOf(
										rsTabFld.getInt("PFD_DISP_LEN"))
										.toString();
								String checkHt = Integer.valueOf(
										rsTabFld.getInt("PFD_DISP_HT"))
										.toString();
								String checkBG = rsTabFld
										.getString("PFD_BACKGROUND_COLOR");
								String checkFG = "";
								String checkCaption = rsTabFld
										.getString("PFD_PROMPT");
								String checkValue = rsTabFld
										.getString("PFD_DFLT_VALUE");
								String checkEnabled = "";
								String checkVisible = Integer.valueOf(
										rsTabFld.getInt("PFD_HIDE_YN_NUM"))
										.toString();
								String checkFont = "";
								String checkFontSize = Integer.valueOf(
										rsTabFld.getInt("PFD_FONT_SIZE"))
										.toString();
								String checkFontColor = "";
								String checkFontStyle = "";
								String checkOnClick = "";
								String checkStyle = "";
								// Every tab checkbox is written checked. Enabled and visible are
								// also written as "true" at the element, regardless of the values
								// read into checkEnabled and checkVisible.
								String checkChecked = "true";
								String checkDisplayText = "";

								Element checkBoxElement = document
										.createElement("checkbox");
								checkBoxElement.setAttribute("id", checkId);
								checkBoxElement.setAttribute("left", checkLeft);
								checkBoxElement.setAttribute("top", checkTop);
								checkBoxElement
										.setAttribute("width", checkWidth);
								checkBoxElement.setAttribute("height", checkHt);
								checkBoxElement.setAttribute("back-ground",
										checkBG);
								checkBoxElement.setAttribute("fore-ground",
										checkFG);
								checkBoxElement.setAttribute("caption",
										checkCaption);
								checkBoxElement.setAttribute("value",
										checkValue);
								checkBoxElement.setAttribute("enabled",
										"true");
								checkBoxElement.setAttribute("visible",
										"true");
								checkBoxElement.setAttribute("font", checkFont);
								checkBoxElement.setAttribute("font-size",
										checkFontSize);
								checkBoxElement.setAttribute("font-color",
										checkFontColor);
								checkBoxElement.setAttribute("font-style",
										checkFontStyle);
								checkBoxElement.setAttribute("on-click",
										checkOnClick);
								checkBoxElement.setAttribute("style",
										checkStyle);
								checkBoxElement.setAttribute("checked",
										checkChecked);
								checkBoxElement.setAttribute("display-text",
										checkDisplayText);

								tabElement.appendChild(checkBoxElement);

							}
							// Rows of type R or D fall into empty branches and produce no element,
							// so such fields are absent from tab output.
							if ((rsTabFld.getString("PFD_FORM_ITEM_TYPE"))
									.equals("R")) {
							}
							if ((rsTabFld.getString("PFD_FORM_ITEM_TYPE"))
									.equals("D")) {
							}

							// Type L fields become combobox elements with an optional prompt
							// label. The listofvalues elements on tabs come only from the button
							// query below.
							if ((rsTabFld.getString("PFD_FORM_ITEM_TYPE"))
									.equals("L")) {
								// if prompt is not null then create a new tag
								// for
								// label
								if (rsTabFld.getString("PFD_PROMPT") != null) {
									// Same prompt-label construction as for the other field types.
									// Here enabled and visible are set as literals when the
									// element is written.
									String labelId = rsTabFld
											.getString("PFD_FLD_NAME");
									String labelLeft = Integer
											.valueOf(
													rsTabFld.getInt("PFD_XPOS")
															- (rsTabFld
																	.getString(
																			"PFD_PROMPT")
																	.length() * 5)
															- rsTabFld
																	.getInt("PFD_PROMPT_EDGE_OFFSET"))
											.toString();
									String labelTop = Integer.valueOf(
											rsTabFld.getInt("PFD_YPOS"))
											.toString();
									String labelWidth = Integer.valueOf(
											rsTabFld.getInt("PFD_DISP_LEN"))
											.toString();
									String labelHt = Integer.valueOf(
											rsTabFld.getInt("PFD_DISP_HT"))
											.toString();
									String labelBG = rsTabFld
											.getString("PFD_BACKGROUND_COLOR");
									String labelFG = "";
									String labelCaption = rsTabFld
											.getString("PFD_PROMPT");
									String labelValue = rsTabFld
											.getString("PFD_PROMPT");
									String labelEnabled = "true";
									String labelVisible = Integer.valueOf(
											rsTabFld.getInt("PFD_HIDE_YN_NUM"))
											.toString();
									String labelFont = "verdana";
									String labelFontSize = Integer
											.valueOf(
													rsTabFld.getInt("PFD_PROMPT_FONT_SIZE"))
											.toString();
									String labelFontColor = "";
									String labelFontStyle = "";
									String labelOnClick = "";
									String labelStyle = rsTabFld
											.getString("PFD_PROMPT_DISP_STYLE");

									Element labelElement = document
											.createElement("label");
									labelElement.setAttribute("id", labelId);
									labelElement.setAttribute("left",
											labelLeft);
									labelElement.setAttribute("top", labelTop);
									labelElement
											.setAttribute("width", labelWidth);
									labelElement
											.setAttribute("height", labelHt);
									labelElement.setAttribute("back-ground",
											labelBG);
									labelElement.setAttribute("fore-ground",
											labelFG);
									labelElement.setAttribute("caption",
											labelCaption);
									labelElement.setAttribute("value",
											labelValue);
									labelElement.setAttribute("enabled", "true");
									labelElement.setAttribute("visible", "true");
									labelElement.setAttribute("font", labelFont);
									labelElement.setAttribute("font-size",
											labelFontSize);
									labelElement.setAttribute("font-color",
											labelFontColor);
									labelElement.setAttribute("font-style",
											labelFontStyle);
									labelElement.setAttribute("on-click",
											labelOnClick);
									labelElement.setAttribute("style",
											labelStyle);

									tabElement.appendChild(labelElement);

								}
								// Geometry, background, caption and default value follow the same
								// column mapping as the text field and checkbox.
								String listId = rsTabFld
										.getString("PFD_FLD_NAME");
								String listLeft = Integer.valueOf(
										rsTabFld.getInt("PFD_XPOS")).toString();
								String listTop = Integer.valueOf(
										rsTabFld.getInt("PFD_YPOS")).toString();
								String listWidth = Integer.valueOf(
										rsTabFld.getInt("PFD_DISP_LEN"))
										.toString();
								String listHt = Integer.valueOf(
										rsTabFld.getInt("PFD_DISP_HT"))
										.toString();
								String listBG = rsTabFld
										.getString("PFD_BACKGROUND_COLOR");
								String listFG = "";
								String listCaption = rsTabFld
										.getString("PFD_PROMPT");
								String listValue = rsTabFld
										.getString("PFD_DFLT_VALUE");
								String listEnabled = "";
								String listVisible = Integer.valueOf(
										rsTabFld.getInt("PFD_HIDE_YN_NUM"))
										.toString();
								String listFont = "";
								String listFontSize = Integer.valueOf(
										rsTabFld.getInt("PFD_FONT_SIZE"))
										.toString();
								String listFontColor = "";
								String listFontStyle = "";
								String listOnClick = "";
								String listStyle = "";
								String listOnChange = "";

								Element listfieldElement = document
										.createElement("combobox");
								listfieldElement.setAttribute("id", listId);
								listfieldElement.setAttribute("left", listLeft);
								listfieldElement.setAttribute("top", listTop);
								listfieldElement
										.setAttribute("width", listWidth);
								listfieldElement.setAttribute("height", listHt);
								listfieldElement.setAttribute("back-ground",
										listBG);
								listfieldElement.setAttribute("fore-ground",
										listFG);
								listfieldElement.setAttribute("caption",
										listCaption);
								listfieldElement.setAttribute("value",
										listValue);
								listfieldElement
										.setAttribute("enabled", "true");
								listfieldElement.setAttribute("visible", "true");
								listfieldElement.setAttribute("font", listFont);
								listfieldElement.setAttribute("font-size",
										listFontSize);
								listfieldElement.setAttribute("font-color",
										listFontColor);
								listfieldElement.setAttribute("font-style",
										listFontStyle);
								listfieldElement.setAttribute("on-click",
										listOnClick);
								listfieldElement.setAttribute("style",
										listStyle);
								listfieldElement.setAttribute("on-change",
										listOnChange);

								// Each combobox gets exactly one placeholder option with an empty
								// value and empty display text, marked selected. No option data is
								// read from the database here.
								Element optionElement = document
										.createElement("option");
								String optionValue = "";
								String optionDisplayText = "";
								String optionSelected = "true";
								optionElement.setAttribute("value", optionValue);
								optionElement.setAttribute("display-text",
										optionDisplayText);
								optionElement.setAttribute("selected",
										optionSelected);

								// The option goes into the combobox before the combobox goes into
								// the tab, so the finished element arrives in the tab complete.
								listfieldElement.appendChild(optionElement);
								tabElement.appendChild(listfieldElement);
							}

						}

					}

					/*
					 * Button and LOVs on tabs
					 */

					String queryLbl = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE=? AND PCL_BUT_CANVAS_NAME=? AND PCL_BUT_TAB_NAME=?";
					// Buttons and lists of values live in the label table and are tied to their
					// host through PCL_BUT_CANVAS_NAME and PCL_BUT_TAB_NAME, not through
					// PCL_CANVAS_NAME.
					PreparedStatement stmtLbl = con.prepareStatement(queryLbl);
					stmtLbl.setString(1, baseFormId);
					stmtLbl.setString(2, canvasName);
					stmtLbl.setString(3, tabName);
					ResultSet rsLbl = stmtLbl.executeQuery();
					// Only PCL_TYPE values "B" and "L" produce elements; rows of any other type
					// are passed over. A NULL type throws from equals and ends the run in the
					// catch block.
					while (rsLbl.next()) {
						// For the button on tab
						if ((rsLbl.getString("PCL_TYPE")).equals("B")) {
							System.out.println("in button loop");

							// The id is the row's own PCL_CANVAS_NAME, which is distinct from the
							// host canvas named in PCL_BUT_CANVAS_NAME used by the query.
							String buttonId = rsLbl
									.getString("PCL_CANVAS_NAME");
							String buttonLeft = Integer
									.valueOf(rsLbl.getInt("PCL_XPOS"))
									.toString();
							String buttonTop = Integer.valueOf(
									rsLbl.getInt("PCL_YPOS")).toString();
							String buttonWidth = Integer.valueOf(
									rsLbl.getInt("PCL_WIDTH")).toString();
							String buttonHt = Integer.valueOf(
									rsLbl.getInt("PCL_HT")).toString();
							String buttonBG = "";
							String buttonFG = "";
							// The label text fills both caption and value. Font is fixed to
							// verdana, and enabled and visible are written as literal "true"
							// below.
							String buttonCaption = rsLbl.getString("PCL_LBL");
							String buttonValue = rsLbl.getString("PCL_LBL");
							String buttonEnabled = "true";
							String buttonVisible = Integer.valueOf(
									rsLbl.getInt("PCL_HIDE_YN_NUM")).toString();
							String buttonFont = "verdana";
							String buttonFontSize = Integer.valueOf(
									rsLbl.getInt("PCL_FONT_SIZE")).toString();
							String buttonFontColor = "";
							String buttonFontStyle = "";
							String buttonOnClick = "";
							String buttonStyle = "";

							Element buttonElement = document
									.createElement("button");
							buttonElement.setAttribute("id", buttonId);
							buttonElement.setAttribute("left", buttonLeft);
							buttonElement.setAttribute("top", buttonTop);
							buttonElement.setAttribute("width", buttonWidth);
							buttonElement.setAttribute("height", buttonHt);
							buttonElement.setAttribute("back-ground",
									buttonBG);
							buttonElement.setAttribute("fore-ground",
									buttonFG);
							buttonElement.setAttribute("caption",
									buttonCaption);
							buttonElement.setAttribute("value", buttonValue);
							buttonElement.setAttribute("enabled",
									"true");
							buttonElement.setAttribute("visible",
									"true");
							buttonElement.setAttribute("font", buttonFont);
							buttonElement.setAttribute("font-size",
									buttonFontSize);
							buttonElement.setAttribute("font-color",
									buttonFontColor);
							buttonElement.setAttribute("font-style",
									buttonFontStyle);
							buttonElement.setAttribute("on-click",
									buttonOnClick);
							buttonElement.setAttribute("style", buttonStyle);

							tabElement.appendChild(buttonElement);
						}
						if ((rsLbl.getString("PCL_TYPE")).equals("L")) {
							System.out.println("int LOV loop");

							// Built like the button from the same label columns, with an extra
							// image attribute that is always an empty string.
							String lovId = rsLbl.getString("PCL_CANVAS_NAME");
							String lovLeft = Integer
									.valueOf(rsLbl.getInt("PCL_XPOS"))
									.toString();
							String lovTop = Integer.valueOf(
									rsLbl.getInt("PCL_YPOS")).toString();
							String lovWidth = Integer.valueOf(
									rsLbl.getInt("PCL_WIDTH")).toString();
							String lovHt = Integer.valueOf(
									rsLbl.getInt("PCL_HT")).toString();
							String lovBG = "";
							String lovFG = "";
							String lovCaption = rsLbl.getString("PCL_LBL");
							String lovValue = rsLbl.getString("PCL_LBL");
							String lovEnabled = "true";
							String lovVisible = Integer.valueOf(
									rsLbl.getInt("PCL_HIDE_YN_NUM")).toString();
							String lovFont = "verdana";
							String lovFontSize = Integer.valueOf(
									rsLbl.getInt("PCL_FONT_SIZE")).toString();
							String lovFontColor = "";
							String lovFontStyle = "";
							String lovOnClick = "";
							String lovStyle = "";
							String lovImage = "";

							Element lovElement = document
									.createElement("listofvalues");
							lovElement.setAttribute("id", lovId);
							lovElement.setAttribute("left", lovLeft);
							lovElement.setAttribute("top", lovTop);
							lovElement.setAttribute("width", lovWidth);
							lovElement.setAttribute("height", lovHt);
							lovElement.setAttribute("back-ground", lovBG);
							lovElement.setAttribute("fore-ground", lovFG);
							lovElement.setAttribute("caption", lovCaption);
							lovElement.setAttribute("value", lovValue);
							lovElement.setAttribute("enabled","true");
							lovElement.setAttribute("visible","true");
							lovElement.setAttribute("font", lovFont);
							lovElement.setAttribute("font-size", lovFontSize);
							lovElement.setAttribute("font-color", lovFontColor);
							lovElement.setAttribute("font-style", lovFontStyle);
							lovElement.setAttribute("on-click", lovOnClick);
							lovElement.setAttribute("style", lovStyle);
							lovElement.setAttribute("image", lovImage);

							// Appended after any fields, so inside a tab all fields and their
							// labels come before buttons and lists of values.
							tabElement.appendChild(lovElement);

						}

					}

					// All grids to be aded here
					Grids grids = new Grids(con);
					// Asks Grids, sharing this connection, for the grids of this program, canvas
					// and tab. The code treats the result as a list of grids, each a list whose
					// slot 0 holds header Label objects and slot 1 the body items.
					ArrayList gridCollection = grids.getGridElement(baseFormId,
							canvasName, tabName);
					for (int i = 0; i < gridCollection.size(); i++) { // for
																		// number
																		// of
																		// grids

						ArrayList grid = new ArrayList();
						// The ArrayList created on the previous line is discarded at once; only
						// the element taken from the collection is used.
						grid = (ArrayList) gridCollection.get(i);
						ArrayList header = new ArrayList();
						ArrayList body = new ArrayList();
						// On tabs the header sits at index 0. The canvas path reads its grids with
						// a different layout, where the header is at index 1.
						header = (ArrayList) grid.get(0);
						// The header size becomes the grid's columncount attribute: three header
						// labels give columncount="3".
						Integer rowcount = header.size();
						Integer columnCount = body.size();
						// On tabs the body items sit at index 1 of the grid list.
						body = (ArrayList) grid.get(1);
						// Built with the no-argument constructor rather than taken from the grid
						// list, so the rowcount and title written below are whatever a new Grid
						// reports.
						Grid g = new Grid();
						System.out.println("COnversion Engine grid name"
								+ g.getId());
						System.out.println("COnversion Engine rowcount"
								+ g.getRowcount());

						/**
						 * Grid Element
						 */

						Element gridElement = document.createElement("grid");
						// Calls toString on the Grid's row count, so rowcount carries whatever
						// value the Grid object reports.
						gridElement.setAttribute("rowcount", g.getRowcount()
								.toString());
						gridElement.setAttribute("columncount",
								rowcount.toString());
						gridElement.setAttribute("title", g.getId());
						// Written as the literal "true" for every grid. Tab grids also get no left
						// or top attributes, unlike canvas grids.
						gridElement.setAttribute("morerows", "true");

						/*
						 * Header of Grid Element
						 */
						Element headerElement = document.createElement("header");

						// To get all header labels
						Iterator headerIterator = header.iterator();
						// Each header Label becomes one title element, with attributes copied from
						// its getters, except enabled and visible, which are forced to "true".
						while (headerIterator.hasNext()) {
							Label label = new Label();
							label = (Label) headerIterator.next();

							Element titleElement = document
									.createElement("title");
							titleElement.setAttribute("id", label.getId());
							titleElement.setAttribute("left", label.getLeft());
							titleElement.setAttribute("top", label.getTop());
							titleElement.setAttribute("width", label.getWidth());
							titleElement.setAttribute("height",
									label.getHeight());
							titleElement.setAttribute("back-ground",
									label.getBack_ground());
							titleElement.setAttribute("fore-ground",
									label.getFore_ground());
							titleElement.setAttribute("caption",
									label.getCaption());
							titleElement.setAttribute("value", label.getValue());
							titleElement.setAttribute("enabled","true");
							titleElement.setAttribute("visible","true");
							titleElement.setAttribute("font", label.getFont());
							titleElement.setAttribute("font-size",
									label.getFont_size());
							titleElement.setAttribute("font-color",
									label.getFont_color());
							titleElement.setAttribute("font-style",
									label.getFont_style());
							titleElement.setAttribute("on-click",
									label.getOn_click());
							titleElement.setAttribute("style",
									label.getStyle());

							headerElement.appendChild(titleElement);

						}
						gridElement.appendChild(headerElement);

						/*
						 * Body of Grid Element
						 */
						Element bodyElmt = document.createElement("body");

						// To get all body fields of grid
						Iterator bodyIterator = body.iterator();
						// Body items are dispatched by runtime class: TextField, CheckBox, Button
						// and ListOfValues each map to one element kind, and items of any other
						// class produce nothing.
						while (bodyIterator.hasNext()) {
							TextField tf = new TextField();
							CheckBox cb = new CheckBox();
							Button but = new Button();
							ListOfValues lv = new ListOfValues();

							Object element = bodyIterator.next();
							// A text field in a grid copies every attribute from the object,
							// including editable, instead of mapping through booleanTypes as the
							// single-record fields do.
							if (element instanceof TextField) {
								/*
								 * textfield on grid
								 */
								Element gridTextField = document
										.createElement("textfield");
								tf = (TextField) element;
								gridTextField.setAttribute("id", tf.getId());
								gridTextField.setAttribute("left",
										tf.getLeft());
								gridTextField.setAttribute("top", tf.getTop());
								gridTextField
										.setAttribute("width", tf.getWidth());
								gridTextField.setAttribute("height",
										tf.getHeight());
								gridTextField.setAttribute("back-ground",
										tf.getBack_ground());
								gridTextField.setAttribute("fore-ground",
										tf.getFore_ground());
								gridTextField.setAttribute("caption",
										tf.getCaption());
								gridTextField.setAttribute("value",
										tf.getValue());
								gridTextField.setAttribute("enabled",
										tf.getEnabled());
								gridTextField.setAttribute("visible",
										tf.getVisible());
								gridTextField.setAttribute("font", tf.getFont());
								gridTextField.setAttribute("font-size",
										tf.getFont_size());
								gridTextField.setAttribute("font-color",
										tf.getFont_color());
								gridTextField.setAttribute("font-style",
										tf.getFont_style());
								gridTextField.setAttribute("on-click",
										tf.getOn_click());
								gridTextField.setAttribute("style",
										tf.getStyle());
								gridTextField.setAttribute("editable",
										tf.getEditable());
								gridTextField.setAttribute("capacity",
										tf.getCapacity());
								gridTextField.setAttribute("display-size",
										tf.getDisplay_size());
								gridTextField.setAttribute("on-blur",
										tf.getOn_blur());

								bodyElmt.appendChild(gridTextField);
							}

							// A checkbox in a grid takes checked and display-text from the object,
							// unlike single-record checkboxes, which are always checked with empty
							// display text.
							if (element instanceof CheckBox) {
								/*
								 * Check Box on grid
								 */
								Element gridCheckBox = document
										.createElement("checkbox");
								cb = (CheckBox) element;
								gridCheckBox.setAttribute("id", cb.getId());
								gridCheckBox.setAttribute("left", cb.getLeft());
								gridCheckBox.setAttribute("top", cb.getTop());
								gridCheckBox
										.setAttribute("width", cb.getWidth());
								gridCheckBox.setAttribute("height",
										cb.getHeight());
								gridCheckBox.setAttribute("back-ground",
										cb.getBack_ground());
								gridCheckBox.setAttribute("fore-ground",
										cb.getFore_ground());
								gridCheckBox.setAttribute("caption",
										cb.getCaption());
								gridCheckBox.setAttribute("value", cb.getValue());
								gridCheckBox.setAttribute("enabled",
										cb.getEnabled());
								gridCheckBox.setAttribute("visible",
										cb.getVisible());
								gridCheckBox.setAttribute("font", cb.getFont());
								gridCheckBox.setAttribute("font-size",
										cb.getFont_size());
								gridCheckBox.setAttribute("font-color",
										cb.getFont_color());
								gridCheckBox.setAttribute("font-style",
										cb.getFont_style());
								gridCheckBox.setAttribute("on-click",
										cb.getOn_click());
								gridCheckBox.setAttribute("style", cb.getStyle());
								gridCheckBox.setAttribute("checked",
										cb.getChecked());
								gridCheckBox.setAttribute("display-text",
										cb.getDisplay_text());

								bodyElmt.appendChild(gridCheckBox);
							}

							// Grid buttons take enabled and visible from the object, where buttons
							// from the label table have them forced to "true".
							if (element instanceof Button) {
								/*
								 * Button on grid
								 */
								but = (Button) element;
								Element gridButton = document
										.createElement("button");
								gridButton.setAttribute("id", but.getId());
								gridButton.setAttribute("left", but.getLeft());
								gridButton.setAttribute("top", but.getTop());
								gridButton.setAttribute("width", but.getWidth());
								gridButton.setAttribute("height",
										but.getHeight());
								gridButton.setAttribute("back-ground",
										but.getBack_ground());
								gridButton.setAttribute("fore-ground",
										but.getFore_ground());
								gridButton.setAttribute("caption",
										but.getCaption());
								gridButton.setAttribute("value", but.getValue());
								gridButton.setAttribute("enabled",
										but.getEnabled());
								gridButton.setAttribute("visible",
										but.getVisible());
								gridButton.setAttribute("font", but.getFont());
								gridButton.setAttribute("font-size",
										but.getFont_size());
								gridButton.setAttribute("font-color",
										but.getFont_color());
								gridButton.setAttribute("font-style",
										but.getFont_style());
								gridButton.setAttribute("on-click",
										but.getOn_click());
								gridButton.setAttribute("style", but.getStyle());
								bodyElmt.appendChild(gridButton);
							}
							// A list of values in a grid also copies its image attribute from the
							// object; label-table lists of values always write an empty image.
							if (element instanceof ListOfValues) {
								/*
								 * List of values on grid
								 */
								lv = (ListOfValues) element;
								Element gridLov = document
										.createElement("listofvalues");
								gridLov.setAttribute("id", lv.getId());
								gridLov.setAttribute("left", lv.getLeft());
								gridLov.setAttribute("top", lv.getTop());
								gridLov.setAttribute("width", lv.getWidth());
								gridLov.setAttribute("height", lv.getHeight());
								gridLov.setAttribute("back-ground",
										lv.getBack_ground());
								gridLov.setAttribute("fore-ground",
										lv.getFore_ground());
								gridLov.setAttribute("caption", lv.getCaption());
								gridLov.setAttribute("value", lv.getValue());
								gridLov.setAttribute("enabled", lv.getEnabled());
								gridLov.setAttribute("visible", lv.getVisible());
								gridLov.setAttribute("font", lv.getFont());
								gridLov.setAttribute("font-size",
										lv.getFont_size());
								gridLov.setAttribute("font-color",
										lv.getFont_color());
								gridLov.setAttribute("font-style",
										lv.getFont_style());
								gridLov.setAttribute("on-click",
										lv.getOn_click());
								gridLov.setAttribute("style", lv.getStyle());
								gridLov.setAttribute("image", lv.getImage());
								bodyElmt.appendChild(gridLov);
							}

							// The same body node is appended on every pass, and the DOM first
							// detaches a node that is already in the tree, so the grid ends up
							// with one body after its header. An empty body list adds no body
							// element at all.
							gridElement.appendChild(bodyElmt);

						}
						// Grids are added to the tab last, so each tab's children run in this
						// order: fields with labels, then buttons and lists of values, then grids.
						tabElement.appendChild(gridElement);

					}

					// The tab joins its tab page only once it is complete. Tab order follows the
					// row order of the label query, which has no ORDER BY.
					tabPageElement.appendChild(tabElement);

				}

				// Reached only for canvases that have at least one label row, because the continue
				// at the top of the loop skips the rest.
				formElement.appendChild(tabPageElement);
			}
			/**
			 * Tabbed Canvas Ends
			 */

			String queryCanvas = "SELECT DISTINCT(PFD_CANVAS_NAME) CANVAS_NAME FROM IM_PROG_FIELD_DEFN WHERE PFD_PROG_CODE=?";
			// Has no tab filter, so this pass covers every canvas of the program, including those
			// already emitted as tab pages in the first pass.
			PreparedStatement stmtCanvas = con.prepareStatement(queryCanvas);
			stmtCanvas.setString(1, baseFormId);
			ResultSet rsCanvas = stmtCanvas.executeQuery();

			// Each pass builds one canvas element and always appends it to the form at the end,
			// even when no label row describes the canvas.
			while (rsCanvas.next()) {
				String canvasName = rsCanvas.getString("CANVAS_NAME");
				/**
				 * Canvas Creation
				 */

				Element canvasElement = document.createElement("canvas");

				// The canvas element is created before this lookup, so a canvas with no label row
				// still exists, without attributes, and is filled with fields, buttons and grids.
				String queryCanDetail = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_CANVAS_NAME =? AND PCL_PROG_CODE=?";
				PreparedStatement stmtCanDetail = con
						.prepareStatement(queryCanDetail);

				stmtCanDetail.setString(1, canvasName);
				stmtCanDetail.setString(2, baseFormId);
				ResultSet rsCanDetail = stmtCanDetail.executeQuery();

				// Only the first label row describes the canvas. Any further rows for the same
				// canvas are not read here.
				if (rsCanDetail.next()) {

					// The canvas takes the same attribute set as a tab page: geometry, caption and
					// font size from the row, fixed empty strings elsewhere, and "true" for
					// enabled and visible.
					String canvasID = canvasName;
					String canvasLeft = Integer.valueOf(
							rsCanDetail.getInt("PCL_XPOS")).toString();
					String canvasTop = Integer.valueOf(
							rsCanDetail.getInt("PCL_YPOS")).toString();
					String canvasWidth = Integer.valueOf(
							rsCanDetail.getInt("PCL_WIDTH")).toString();
					String canvasHt = Integer.valueOf(
							rsCanDetail.getInt("PCL_HT")).toString();
					String canvasBg = "";
					String canvasFG = "";
					String canvasCaption = rsCanDetail.getString("PCL_LBL");
					String canvasValue = "";
					String canvasEnabled = "true";
					String canvasVisible = "true";
					String canvasFont = "";
					String canvasFontSize = Integer.valueOf(
							rsCanDetail.getInt("PCL_FONT_SIZE")).toString();
					String canvasFontColor = "";
					String canvasFontStyle = "";
					String canvasOnClick = "";
					String canvasStyle = "";
					String canvasHide = Integer.valueOf(
							rsCanDetail.getInt("PCL_HIDE_YN_NUM")).toString();

					canvasElement.setAttribute("id", canvasID);
					canvasElement.setAttribute("left", canvasLeft);
					canvasElement.setAttribute("top", canvasTop);
					canvasElement.setAttribute("width", canvasWidth);
					canvasElement.setAttribute("height", canvasHt);
					canvasElement.setAttribute("back-ground", canvasBg);
					canvasElement.setAttribute("fore-ground", canvasFG);
					canvasElement.setAttribute("caption", canvasCaption);
					canvasElement.setAttribute("value", canvasValue);
					canvasElement.setAttribute("enabled", canvasEnabled);
					canvasElement.setAttribute("visible", canvasVisible);
					canvasElement.setAttribute("font", canvasFont);
					canvasElement.setAttribute("font-size", canvasFontSize);
					canvasElement.setAttribute("font-color", canvasFontColor);
					canvasElement.setAttribute("font-style", canvasFontStyle);
					canvasElement.setAttribute("on-click", canvasOnClick);
					canvasElement.setAttribute("style", canvasStyle);

				} else {
					// count starts at 0 on every visit, so the trace always prints "File No is:0"
					// and the file always starts with "1th File".
					int count = 0;
					System.out.println("The query [" + queryCanDetail
							+ "] doesn't produce any results.");
					System.out.println("File is:" + baseFormId + ";File No is:"
							+ count);
					count++;

					// Opening the stream empties any earlier file of the same name, so when
					// several canvases lack label rows, only the last one stays recorded. The main
					// XML generation continues afterwards.
					File defaultFile = new File(".\\" + baseFormId + ".txt");
					FileOutputStream fosD = new FileOutputStream(defaultFile);
					PrintWriter pw = new PrintWriter(fosD);
					pw.println(count + "th File");
					pw.println("Canvas Name " + canvasName);
					pw.println(queryCanDetail);
					pw.close();

				}

				/**
				 * Canvas End
				 */

				/*
				 * Contents of Canvas
				 */

				String queryCanvasFields = "SELECT * FROM IM_PROG_FIELD_DEFN WHERE PFD_CANVAS_NAME=? AND PFD_PROG_CODE=?";
				// No tab condition here, so fields that already appeared on a tab are emitted a
				// second time, directly on the canvas.
				PreparedStatement stmtCanvasFields = con
						.prepareStatement(queryCanvasFields);
				stmtCanvasFields.setString(1, canvasName);
				stmtCanvasFields.setString(2, baseFormId);
				ResultSet rsCanvasFields = stmtCanvasFields.executeQuery();

				// Uses the same single-record filter as the tab path: PFD_RECS_DISP of 0 or 1,
				// with NULL read as 0, lets a row through.
				while (rsCanvasFields.next()) { // till all fields in canvas

					if ((rsCanvasFields.getInt("PFD_RECS_DISP") == 0)
							|| (rsCanvasFields.getInt("PFD_RECS_DISP") == 1)
							|| (Integer.valueOf(rsCanvasFields
									.getInt("PFD_RECS_DISP")) == null)) {

						// textfield
						if ((rsCanvasFields.getString("PFD_FORM_ITEM_TYPE"))
								.equals("T")) {
							// if prompt is not null then create a new tag for
							// label
							if (rsCanvasFields.getString("PFD_PROMPT") != null) {
								String labelId = rsCanvasFields
										.getString("PFD_FLD_NAME");
								// Same prompt offset as on tabs: field X minus 5 units per prompt
								// character minus the edge offset. XPOS 120 with a 6-character
								// prompt and offset 4 gives 120-30-4 = 86.
								String labelLeft = Integer
										.valueOf(
												rsCanvasFields.getInt("PFD_XPOS")
														- (rsCanvasFields
																.getString(
																		"PFD_PROMPT")
																.length() * 5)
														- rsCanvasFields
																.getInt("PFD_PROMPT_EDGE_OFFSET")).toString();
								String labelTop = Integer.valueOf(
										rsCanvasFields.getInt("PFD_YPOS"))
										.toString();
								String labelWidth = Integer.valueOf(
										rsCanvasFields.getInt("PFD_DISP_LEN"))
										.toString();
								String labelHt = Integer.valueOf(
										rsCanvasFields.getInt("PFD_DISP_HT"))
										.toString();
								String labelBG = rsCanvasFields
										.getString("PFD_BACKGROUND_COLOR");
								String labelFG = "";
								String labelCaption = rsCanvasFields
										.getString("PFD_PROMPT");
								String labelValue = rsCanvasFields
										.getString("PFD_PROMPT");
								String labelEnabled = "true";
								String labelVisible = Integer.valueOf(
										rsCanvasFields.getInt("PFD_HIDE_YN_NUM"))
										.toString();
								String labelFont = "verdana";
								String labelFontSize = Integer
										.valueOf(

												rsCanvasFields.getInt("PFD_PROMPT_FONT_SIZE"))
										.toString();
								String labelFontColor = "";
								String labelFontStyle = "";
								String labelOnClick = "";
								String labelStyle = rsCanvasFields
										.getString("PFD_PROMPT_DISP_STYLE");

								Element labelElement = document
										.createElement("label");
								labelElement.setAttribute("id", labelId);
								labelElement.setAttribute("left", labelLeft);
								labelElement.setAttribute("top", labelTop);
								labelElement.setAttribute("width", labelWidth);
								labelElement.setAttribute("height", labelHt);
								labelElement.setAttribute("back-ground",
										labelBG);
								labelElement
										.setAttribute("fore-ground", labelFG);
								labelElement.setAttribute("caption",
										labelCaption);
								labelElement.setAttribute("value", labelValue);
								// Canvas labels are always enabled and visible, regardless of the
								// label values computed above.
								labelElement.setAttribute("enabled", "true");
								labelElement.setAttribute("visible", "true");
								labelElement.setAttribute("font", labelFont);
								labelElement.setAttribute("font-size",
										labelFontSize);
								labelElement.setAttribute("font-color",
										labelFontColor);
								labelElement.setAttribute("font-style",
										labelFontStyle);
								labelElement
										.setAttribute("on-click", labelOnClick);
								labelElement.setAttribute("style", labelStyle);
								canvasElement.appendChild(labelElement);
							}

							// The canvas text field follows the same column mapping as on tabs:
							// field name as id, stored position and display size, and the default
							// value as value.
							String textId = rsCanvasFields
									.getString("PFD_FLD_NAME");
							String textLeft = Integer.valueOf(
									rsCanvasFields.getInt("PFD_XPOS"))
									.toString();
							String textTop = Integer.valueOf(
									rsCanvasFields.getInt("PFD_YPOS"))
									.toString();
							String textWidth = Integer.valueOf(
									rsCanvasFields.getInt("PFD_DISP_LEN"))
									.toString();
							String textHt = Integer.valueOf(
									rsCanvasFields.getInt("PFD_DISP_HT"))
									.toString();
							String textBG = rsCanvasFields
									.getString("PFD_BACKGROUND_COLOR");
							String textFG = "";
							String textCaption = rsCanvasFields
									.getString("PFD_PROMPT");
							String textValue = rsCanvasFields
									.getString("PFD_DFLT_VALUE");
							String textEnabled = "";
							String textVisible = Integer.valueOf(
									rsCanvasFields.getInt("PFD_HIDE_YN_NUM"))
									.toString();
							String textFont = "";
							String textFontSize = Integer.valueOf(
									rsCanvasFields.getInt("PFD_FONT_SIZE"))
									.toString();
							String textFontColor = "";
							String textFontStyle = "";
							String textOnClick = "";
							String textStyle = "";
							// A NULL PFD_UPDATEABLE_YN_NUM reads as 0 and becomes the key "0",
							// which booleanTypes does not contain.
							String textEditable = Integer
									.valueOf(

											rsCanvasFields.getInt("PFD_UPDATEABLE_YN_NUM"))
									.toString();
							String textCapacity = "";
							String textDisplaySize = "";
							String textOnBlur = "";

							Element textfieldElement = document
									.createElement("textfield");
							textfieldElement.setAttribute("id", textId);
							textfieldElement.setAttribute("left", textLeft);
							textfieldElement.setAttribute("top", textTop);
							textfieldElement.setAttribute("width", textWidth);
							textfieldElement.setAttribute("height", textHt);
							textfieldElement.setAttribute("back-ground", textBG);
							textfieldElement.setAttribute("fore-ground", textFG);
							textfieldElement
									.setAttribute("caption", textCaption);
							textfieldElement.setAttribute("value", textValue);
							// On canvases, enabled and visible are fixed to "true", while the tab
							// path writes an empty string and the raw hide number for the same two
							// attributes.
							textfieldElement.setAttribute("enabled", "true");
							textfieldElement.setAttribute("visible", "true");
							textfieldElement.setAttribute("font", textFont);
							textfieldElement.setAttribute("font-size",
									textFontSize);
							textfieldElement.setAttribute("font-color",
									textFontColor);
							textfieldElement.setAttribute("font-style",
									textFontStyle);
							textfieldElement.setAttribute("on-click",
									textOnClick);
							textfieldElement.setAttribute("style", textStyle);
							textfieldElement.setAttribute("editable",
									booleanTypes.getProperty(textEditable));
							textfieldElement.setAttribute("capacity",
									textCapacity);
							textfieldElement.setAttribute("display-size",
									textDisplaySize);
							textfieldElement.setAttribute("on-blur", textOnBlur);

							canvasElement.appendChild(textfieldElement);
						}

						// Checkbox
						if ((rsCanvasFields.getString("PFD_FORM_ITEM_TYPE"))
								.equals("C")) {
							// if prompt is not null then create a new tag for
							// label
							if (rsCanvasFields.getString("PFD_PROMPT") != null) {
								// Prompt label for a canvas checkbox, built with the same rules as
								// the text-field prompt above.
								String labelId = rsCanvasFields
										.getString("PFD_FLD_NAME");
								String labelLeft = Integer
										.valueOf(
												rsCanvasFields.getInt("PFD_XPOS")
														- (rsCanvasFields
																.getString(
																		"PFD_PROMPT")
																.length() * 5)
														- rsCanvasFields
																.getInt("PFD_PROMPT_EDGE_OFFSET")).toString();
								String labelTop = Integer.valueOf(
										rsCanvasFields.getInt("PFD_YPOS"))
										.toString();
								String labelWidth = Integer.valueOf(
										rsCanvasFields.getInt("PFD_DISP_LEN"))
										.toString();
								String labelHt = Integer.valueOf(
										rsCanvasFields.getInt("PFD_DISP_HT"))
										.toString();
								String labelBG = rsCanvasFields
										.getString("PFD_BACKGROUND_COLOR");
								String labelFG = "";
								String labelCaption = rsCanvasFields
										.getString("PFD_PROMPT");
								String labelValue = rsCanvasFields
										.getString("PFD_PROMPT");
								String labelEnabled = "true";
								String labelVisible = Integer.valueOf(
										rsCanvasFields.getInt("PFD_HIDE_YN_NUM"))
										.toString();
								String labelFont = "verdana";
								String labelFontSize = Integer
										.valueOf(
												rsCanvasFields.getInt("PFD_PROMPT_FONT_SIZE"))
										.toString();
								String labelFontColor = "";
								String labelFontStyle = "";
								String labelOnClick = "";
								String labelStyle = rsCanvasFields
										.getString("PFD_PROMPT_DISP_STYLE");

								Element labelElement = document
										.createElement("label");
								labelElement.setAttribute("id", labelId);
								labelElement.setAttribute("left", labelLeft);
								labelElement.setAttribute("top", labelTop);
								labelElement.setAttribute("width", labelWidth);
								labelElement.setAttribute("height", labelHt);
								labelElement.setAttribute("back-ground",
										labelBG);
								labelElement
										.setAttribute("fore-ground", labelFG);
								labelElement.setAttribute("caption",
										labelCaption);
								labelElement.setAttribute("value", labelValue);
								labelElement.setAttribute("enabled", "true");
								labelElement.setAttribute("visible", "true");
								labelElement.setAttribute("font", labelFont);
								labelElement.setAttribute("font-size",
										labelFontSize);
								labelElement.setAttribute("font-color",
										labelFontColor);
								labelElement.setAttribute("font-style",
										labelFontStyle);
								labelElement
										.setAttribute("on-click", labelOnClick);
								labelElement.setAttribute("style", labelStyle);
								canvasElement.appendChild(labelElement);

							}

							// Canvas checkboxes copy geometry, background, caption and default
							// value from the row, and are always written checked, enabled and
							// visible.
							String checkId = rsCanvasFields
									.getString("PFD_FLD_NAME");
							String checkLeft = Integer.valueOf(
									rsCanvasFields.getInt("PFD_XPOS"))
									.toString();
							String checkTop = Integer.valueOf(
									rsCanvasFields.getInt("PFD_YPOS"))
									.toString();
							String checkWidth = Integer.valueOf(
									rsCanvasFields.getInt("PFD_DISP_LEN"))
									.toString();
							String checkHt = Integer.valueOf(
									rsCanvasFields.getInt("PFD_DISP_HT"))
									.toString();
							String checkBG = rsCanvasFields
									.getString("PFD_BACKGROUND_COLOR");
							String checkFG = "";
							String checkCaption = rsCanvasFields
									.getString("PFD_PROMPT");
							String checkValue = rsCanvasFields
									.getString("PFD_DFLT_VALUE");
							String checkEnabled = "";
							String checkVisible = Integer.valueOf(
									rsCanvasFields.getInt("PFD_HIDE_YN_NUM"))
									.toString();
							String checkFont = "";
							String checkFontSize = Integer.valueOf(
									rsCanvasFields.getInt("PFD_FONT_SIZE"))
									.toString();
							String checkFontColor = "";
							String checkFontStyle = "";
							String checkOnClick = "";
							String checkStyle = "";
							String checkChecked = "true";
							String checkDisplayText = "";

							Element checkBoxElement = document
									.createElement("checkbox");
							checkBoxElement.setAttribute("id", checkId);
							checkBoxElement.setAttribute("left", checkLeft);
							checkBoxElement.setAttribute("top", checkTop);
							checkBoxElement.setAttribute("width", checkWidth);
							checkBoxElement.setAttribute("height", checkHt);
							checkBoxElement.setAttribute("back-ground", checkBG);
							checkBoxElement.setAttribute("fore-ground", checkFG);
							checkBoxElement.setAttribute("caption",
									checkCaption);
							checkBoxElement.setAttribute("value", checkValue);
							checkBoxElement.setAttribute("enabled", "true");
							checkBoxElement.setAttribute("visible", "true");
							checkBoxElement.setAttribute("font", checkFont);
							checkBoxElement.setAttribute("font-size",
									checkFontSize);
							checkBoxElement.setAttribute("font-color",
									checkFontColor);
							checkBoxElement.setAttribute("font-style",
									checkFontStyle);
							checkBoxElement.setAttribute("on-click",
									checkOnClick);
							checkBoxElement.setAttribute("style", checkStyle);
							checkBoxElement.setAttribute("checked", checkChecked);
							checkBoxElement.setAttribute("display-text",
									checkDisplayText);

							canvasElement.appendChild(checkBoxElement);

						}

						// As on tabs, types R and D produce no element on a canvas.
						if ((rsCanvasFields.getString("PFD_FORM_ITEM_TYPE"))
								.equals("R")) {

						}
						if ((rsCanvasFields.getString("PFD_FORM_ITEM_TYPE"))
								.equals("D")) {

						}

						// List (Combobox)
						if ((rsCanvasFields.getString("PFD_FORM_ITEM_TYPE"))
								.equals("L")) {

							// if prompt is not null then create a new tag for
							// label
							if (rsCanvasFields.getString("PFD_PROMPT") != null) {

								// Prompt label for a canvas combobox; the id is again the field
								// name, shared with the combobox itself.
								String labelId = rsCanvasFields
										.getString("PFD_FLD_NAME");
								String labelLeft = Integer
										.valueOf(
												rsCanvasFields.getInt("PFD_XPOS")
														- (rsCanvasFields
																.getString(
																		"PFD_PROMPT")
																.length() * 5)
														- rsCanvasFields
																.getInt("PFD_PROMPT_EDGE_OFFSET")).toString();
								String labelTop = Integer.valueOf(
										rsCanvasFields.getInt("PFD_YPOS"))
										.toString();
								String labelWidth = Integer.valueOf(
										rsCanvasFields.getInt("PFD_DISP_LEN"))
										.toString();
								String labelHt = Integer.valueOf(
										rsCanvasFields.getInt("PFD_DISP_HT"))
										.toString();
								String labelBG = rsCanvasFields
										.getString("PFD_BACKGROUND_COLOR");
								String labelFG = "";
								String labelCaption = rsCanvasFields
										.getString("PFD_PROMPT");
								String labelValue = rsCanvasFields
										.getString("PFD_PROMPT");
								String labelEnabled = "true";
								String labelVisible = Integer.valueOf(
										rsCanvasFields.getInt("PFD_HIDE_YN_NUM"))
										.toString();
								String labelFont = "verdana";
								String labelFontSize = Integer
										.valueOf(
												rsCanvasFields.getInt("PFD_PROMPT_FONT_SIZE"))
										.toString();
								String labelFontColor = "";
								String labelFontStyle = "";
								String labelOnClick = "";
								String labelStyle = rsCanvasFields
										.getString("PFD_PROMPT_DISP_STYLE");

								Element labelElement = document
										.createElement("label");
								labelElement.setAttribute("id", labelId);
								labelElement.setAttribute("left", labelLeft);
								labelElement.setAttribute("top", labelTop);
								labelElement.setAttribute("width", labelWidth);
								labelElement.setAttribute("height", labelHt);
								labelElement.setAttribute("back-ground",
										labelBG);
								labelElement
										.setAttribute("fore-ground", labelFG);
								labelElement.setAttribute("caption",
										labelCaption);
								labelElement.setAttribute("value", labelValue);
								labelElement.setAttribute("enabled", "true");
								labelElement.setAttribute("visible", "true");
								labelElement.setAttribute("font", labelFont);
								labelElement.setAttribute("font-size",
										labelFontSize);
								labelElement.setAttribute("font-color",
										labelFontColor);
								labelElement.setAttribute("font-style",
										labelFontStyle);
								labelElement
										.setAttribute("on-click", labelOnClick);
								labelElement.setAttribute("style", labelStyle);
								canvasElement.appendChild(labelElement);

							}

							// Built like the tab combobox, with "true" for enabled and visible and
							// an empty on-change handler.
							String listId = rsCanvasFields
									.getString("PFD_FLD_NAME");
							String listLeft = Integer.valueOf(
									rsCanvasFields.getInt("PFD_XPOS"))
									.toString();
							String listTop = Integer.valueOf(
									rsCanvasFields.getInt("PFD_YPOS"))
									.toString();
							String listWidth = Integer.valueOf(
									rsCanvasFields.getInt("PFD_DISP_LEN"))
									.toString();
							String listHt = Integer.valueOf(
									rsCanvasFields.getInt("PFD_DISP_HT"))
									.toString();
							String listBG = rsCanvasFields
									.getString("PFD_BACKGROUND_COLOR");
							String listFG = "";
							String listCaption = rsCanvasFields
									.getString("PFD_PROMPT");
							String listValue = rsCanvasFields
									.getString("PFD_DFLT_VALUE");
							String listEnabled = "";
							String listVisible = Integer.valueOf(
									rsCanvasFields.getInt("PFD_HIDE_YN_NUM"))
									.toString();
							String listFont = "";
							String listFontSize = Integer.valueOf(
									rsCanvasFields.getInt("PFD_FONT_SIZE"))
									.toString();
							String listFontColor = "";
							String listFontStyle = "";
							String listOnClick = "";
							String listStyle = "";
							String listOnChange = "";

							Element listfieldElement = document
									.createElement("combobox");
							listfieldElement.setAttribute("id", listId);
							listfieldElement.setAttribute("left", listLeft);
							listfieldElement.setAttribute("top", listTop);
							listfieldElement.setAttribute("width", listWidth);
							listfieldElement.setAttribute("height", listHt);
							listfieldElement.setAttribute("back-ground", listBG);
							listfieldElement.setAttribute("fore-ground", listFG);
							listfieldElement.setAttribute("caption",
									listCaption);
							listfieldElement.setAttribute("value", listValue);
							listfieldElement.setAttribute("enabled", "true");
							listfieldElement.setAttribute("visible", "true");
							listfieldElement.setAttribute("font", listFont);
							listfieldElement.setAttribute("font-size",
									listFontSize);
							listfieldElement.setAttribute("font-color",
									listFontColor);
							listfieldElement.setAttribute("font-style",
									listFontStyle);
							listfieldElement.setAttribute("on-click",
									listOnClick);
							listfieldElement.setAttribute("style", listStyle);
							listfieldElement
									.setAttribute("on-change", listOnChange);

							// One empty, selected placeholder option per combobox, the same as on
							// tabs.
							Element optionElement = document
									.createElement("option");
							String optionValue = "";
							String optionDisplayText = "";
							String optionSelected = "true";
							optionElement.setAttribute("value", optionValue);
							optionElement.setAttribute("display-text",
									optionDisplayText);
							optionElement.setAttribute("selected",
									optionSelected);

							listfieldElement.appendChild(optionElement);
							canvasElement.appendChild(listfieldElement);
						}

					}
				}
				/**
				 * Canvas Field ends
				 */

				/*
				 * Buttons and LOVs on canvas
				 */
				String queryLov = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE=? AND PCL_BUT_CANVAS_NAME=?";
				// Filters only on the host canvas, so buttons and lists of values whose
				// PCL_BUT_TAB_NAME names a tab of this canvas are selected here again as well.
				PreparedStatement stmtLov = con.prepareStatement(queryLov);
				stmtLov.setString(1, baseFormId);
				stmtLov.setString(2, canvasName);
				ResultSet rsLov = stmtLov.executeQuery();
				while (rsLov.next()) {
					// For the button
					if ((rsLov.getString("PCL_TYPE")).equals("B")) {
						System.out.println("in button loop");
						// As on tabs, the button's id is its own PCL_CANVAS_NAME and the label
						// text fills both caption and value.
						String buttonId = rsLov.getString("PCL_CANVAS_NAME");
						String buttonLeft = Integer.valueOf(
								rsLov.getInt("PCL_XPOS")).toString();
						String buttonTop = Integer.valueOf(
								rsLov.getInt("PCL_YPOS")).toString();
						String buttonWidth = Integer.valueOf(
								rsLov.getInt("PCL_WIDTH")).toString();
						String buttonHt = Integer.valueOf(
								rsLov.getInt("PCL_HT")).toString();
						String buttonBG = "";
						String buttonFG = "";
						String buttonCaption = rsLov.getString("PCL_LBL");
						String buttonValue = rsLov.getString("PCL_LBL");
						String buttonEnabled = "true";
						String buttonVisible = Integer.valueOf(
								rsLov.getInt("PCL_HIDE_YN_NUM")).toString();
						String buttonFont = "verdana";
						String buttonFontSize = Integer.valueOf(
								rsLov.getInt("PCL_FONT_SIZE")).toString();
						String buttonFontColor = "";
						String buttonFontStyle = "";
						String buttonOnClick = "";
						String buttonStyle = "";

						Element buttonElement = document
								.createElement("button");
						buttonElement.setAttribute("id", buttonId);
						buttonElement.setAttribute("left", buttonLeft);
						buttonElement.setAttribute("top", buttonTop);
						buttonElement.setAttribute("width", buttonWidth);
						buttonElement.setAttribute("height", buttonHt);
						buttonElement.setAttribute("back-ground", buttonBG);
						buttonElement.setAttribute("fore-ground", buttonFG);
						buttonElement.setAttribute("caption", buttonCaption);
						buttonElement.setAttribute("value", buttonValue);
						buttonElement.setAttribute("enabled", "true");
						buttonElement.setAttribute("visible", "true");
						buttonElement.setAttribute("font", buttonFont);
						buttonElement.setAttribute("font-size", buttonFontSize);
						buttonElement.setAttribute("font-color", buttonFontColor);
						buttonElement.setAttribute("font-style", buttonFontStyle);
						buttonElement.setAttribute("on-click", buttonOnClick);
						buttonElement.setAttribute("style", buttonStyle);

						canvasElement.appendChild(buttonElement);
					}
					if ((rsLov.getString("PCL_TYPE")).equals("L")) {
						System.out.println("int LOV loop");

						// List-of-values elements on a canvas mirror the button mapping and add an
						// empty image attribute.
						String lovId = rsLov.getString("PCL_CANVAS_NAME");
						String lovLeft = Integer
								.valueOf(rsLov.getInt("PCL_XPOS")).toString();
						String lovTop = Integer.valueOf(
								rsLov.getInt("PCL_YPOS")).toString();
						String lovWidth = Integer.valueOf(
								rsLov.getInt("PCL_WIDTH")).toString();
						String lovHt = Integer.valueOf(rsLov.getInt("PCL_HT"))
								.toString();
						String lovBG = "";
						String lovFG = "";
						String lovCaption = rsLov.getString("PCL_LBL");
						String lovValue = rsLov.getString("PCL_LBL");
						String lovEnabled = "true";
						String lovVisible = Integer.valueOf(
								rsLov.getInt("PCL_HIDE_YN_NUM")).toString();
						String lovFont = "verdana";
						String lovFontSize = Integer.valueOf(
								rsLov.getInt("PCL_FONT_SIZE")).toString();
						String lovFontColor = "";
						String lovFontStyle = "";
						String lovOnClick = "";
						String lovStyle = "";
						String lovImage = "";

						Element lovElement = document
								.createElement("listofvalues");
						lovElement.setAttribute("id", lovId);
						lovElement.setAttribute("left", lovLeft);
						lovElement.setAttribute("top", lovTop);
						lovElement.setAttribute("width", lovWidth);
						lovElement.setAttribute("height", lovHt);
						lovElement.setAttribute("back-ground", lovBG);
						lovElement.setAttribute("fore-ground", lovFG);
						lovElement.setAttribute("caption", lovCaption);
						lovElement.setAttribute("value", lovValue);
						lovElement.setAttribute("enabled","true");
						lovElement.setAttribute("visible","true");
						lovElement.setAttribute("font", lovFont);
						lovElement.setAttribute("font-size", lovFontSize);
						lovElement.setAttribute("font-color", lovFontColor);
						lovElement.setAttribute("font-style", lovFontStyle);
						lovElement.setAttribute("on-click", lovOnClick);
						lovElement.setAttribute("style", lovStyle);
						lovElement.setAttribute("image", lovImage);

						canvasElement.appendChild(lovElement);
					}

				}
				System.out.println("Grid se pahale");
				/*
				 * Grid on Canvas
				 */
				// All grids to be added here
				Grids grids = new Grids(con);
				// The two-argument overload fetches the canvas's grids. The lists it returns are
				// read with a different layout from the tab path: slot 0 holds the Grid, slot 1
				// the header labels and slot 2 the body items.
				ArrayList gridCollection = grids.getGridElement(baseFormId,
						canvasName);

				for (int i = 0; i < gridCollection.size(); i++) { // for number
																	// of grids
					System.out.println("in the grid loop");
					ArrayList grid = new ArrayList();
					grid = (ArrayList) gridCollection.get(i);
					ArrayList header = new ArrayList();
					ArrayList body = new ArrayList();
					header = (ArrayList) grid.get(1);
					// columncount again counts header labels: a header of 4 labels gives
					// columncount="4".
					Integer rowcount = header.size();
					Integer columnCount = body.size();
					body = (ArrayList) grid.get(2);
					Grid g = new Grid();
					// Here the Grid object comes from the list itself, so title, row count and
					// position reflect the stored grid.
					g = (Grid) grid.get(0);
					System.out.println("COnversion Engine grid name"
							+ g.getId());
					System.out.println("COnversion Engine rowcount"
							+ g.getRowcount());

					/**
					 * Grid Element
					 */

					Element gridElement = document.createElement("grid");
					gridElement.setAttribute("rowcount", g.getRowcount()
							.toString());
					gridElement.setAttribute("columncount", rowcount.toString());
					gridElement.setAttribute("title", g.getId());
					gridElement.setAttribute("morerows", "true");
					// Only canvas grids carry left and top; the tab path writes neither attribute.
					gridElement.setAttribute("left", g.getLeft());
					gridElement.setAttribute("top", g.getTop());

					/*
					 * Header of Grid Element
					 */
					Element headerElement = document.createElement("header");

					// To get all header labels
					Iterator headerIterator = header.iterator();
					// Header labels become title elements exactly as in the tab path, with enabled
					// and visible forced to "true".
					while (headerIterator.hasNext()) {
						Label label = new Label();
						label = (Label) headerIterator.next();

						Element titleElement = document.createElement("title");
						titleElement.setAttribute("id", label.getId());
						titleElement.setAttribute("left", label.getLeft());
						titleElement.setAttribute("top", label.getTop());
						titleElement.setAttribute("width", label.getWidth());
						titleElement.setAttribute("height", label.getHeight());
						titleElement.setAttribute("back-ground",
								label.getBack_ground());
						titleElement.setAttribute("fore-ground",
								label.getFore_ground());
						titleElement.setAttribute("caption", label.getCaption());
						titleElement.setAttribute("value", label.getValue());
						titleElement.setAttribute("enabled","true");
						titleElement.setAttribute("visible","true");
						titleElement.setAttribute("font", label.getFont());
						titleElement.setAttribute("font-size",
								label.getFont_size());
						titleElement.setAttribute("font-color",
								label.getFont_color());
						titleElement.setAttribute("font-style",
								label.getFont_style());
						titleElement
								.setAttribute("on-click", label.getOn_click());
						titleElement.setAttribute("style", label.getStyle());

						headerElement.appendChild(titleElement);

					}
					gridElement.appendChild(headerElement);

					/*
					 * Body of Grid Element
					 */
					Element bodyElmt = document.createElement("body");

					// To get all body fields of grid
					Iterator bodyIterator = body.iterator();
					// Each body item is dispatched by its class, as on tabs; items of other
					// classes are passed over.
					while (bodyIterator.hasNext()) {
						TextField tf = new TextField();
						CheckBox cb = new CheckBox();
						Button but = new Button();
						ListOfValues lv = new ListOfValues();

						Object element = bodyIterator.next();
						if (element instanceof TextField) {
							/*
							 * textfield on grid
							 */
							Element gridTextField = document
									.createElement("textfield");
							tf = (TextField) element;
							gridTextField.setAttribute("id", tf.getId());
							gridTextField.setAttribute("left", tf.getLeft());
							gridTextField.setAttribute("top", tf.getTop());
							gridTextField.setAttribute("width", tf.getWidth());
							gridTextField.setAttribute("height", tf.getHeight());
							gridTextField.setAttribute("back-ground",
									tf.getBack_ground());
							gridTextField.setAttribute("fore-ground",
									tf.getFore_ground());
							gridTextField
									.setAttribute("caption", tf.getCaption());
							gridTextField.setAttribute("value", tf.getValue());
							gridTextField.setAttribute("enabled",
									tf.getEnabled());
							gridTextField.setAttribute("visible",
									tf.getVisible());
							gridTextField.setAttribute("font", tf.getFont());
							gridTextField.setAttribute("font-size",
									tf.getFont_size());
							gridTextField.setAttribute("font-color",
									tf.getFont_color());
							gridTextField.setAttribute("font-style",
									tf.getFont_style());
							gridTextField
									.setAttribute("on-click", tf.getOn_click());
							gridTextField.setAttribute("style", tf.getStyle());
							gridTextField.setAttribute("editable",
									tf.getEditable());
							gridTextField.setAttribute("capacity",
									tf.getCapacity());
							gridTextField.setAttribute("display-size",
									tf.getDisplay_size());
							gridTextField.setAttribute("on-blur",
									tf.getOn_blur());

							bodyElmt.appendChild(gridTextField);
						}

						if (element instanceof CheckBox) {
							/*
							 * Check Box on grid
							 */
							Element gridCheckBox = document
									.createElement("checkbox");
							cb = (CheckBox) element;
							gridCheckBox.setAttribute("id", cb.getId());
							gridCheckBox.setAttribute("left", cb.getLeft());
							gridCheckBox.setAttribute("top", cb.getTop());
							gridCheckBox.setAttribute("width", cb.getWidth());
							gridCheckBox.setAttribute("height", cb.getHeight());
							gridCheckBox.setAttribute("back-ground",
									cb.getBack_ground());
							gridCheckBox.setAttribute("fore-ground",
									cb.getFore_ground());
							gridCheckBox
									.setAttribute("caption", cb.getCaption());
							gridCheckBox.setAttribute("value", cb.getValue());
							gridCheckBox.setAttribute("enabled", cb.getEnabled());
							gridCheckBox
									.setAttribute("visible", cb.getVisible());
							gridCheckBox.setAttribute("font", cb.getFont());
							gridCheckBox.setAttribute("font-size",
									cb.getFont_size());
							gridCheckBox.setAttribute("font-color",
									cb.getFont_color());
							gridCheckBox.setAttribute("font-style",
									cb.getFont_style());
							gridCheckBox.setAttribute("on-click",
									cb.getOn_click());
							gridCheckBox.setAttribute("style", cb.getStyle());
							gridCheckBox.setAttribute("checked",
									cb.getChecked());
							gridCheckBox.setAttribute("display-text",
									cb.getDisplay_text());

							bodyElmt.appendChild(gridCheckBox);
						}

						if (element instanceof Button) {
							/*
							 * Button on grid
							 */
							but = (Button) element;
							Element gridButton = document
									.createElement("button");
							gridButton.setAttribute("id", but.getId());
							gridButton.setAttribute("left", but.getLeft());
							gridButton.setAttribute("top", but.getTop());
							gridButton.setAttribute("width", but.getWidth());
							gridButton.setAttribute("height", but.getHeight());
							gridButton.setAttribute("back-ground",
									but.getBack_ground());
							gridButton.setAttribute("fore-ground",
									but.getFore_ground());
							gridButton.setAttribute("caption", but.getCaption());
							gridButton.setAttribute("value", but.getValue());
							gridButton.setAttribute("enabled", but.getEnabled());
							gridButton.setAttribute("visible", but.getVisible());
							gridButton.setAttribute("font", but.getFont());
							gridButton.setAttribute("font-size",
									but.getFont_size());
							gridButton.setAttribute("font-color",
									but.getFont_color());
							gridButton.setAttribute("font-style",
									but.getFont_style());
							gridButton.setAttribute("on-click",
									but.getOn_click());
							gridButton.setAttribute("style", but.getStyle());
							bodyElmt.appendChild(gridButton);
						}
						if (element instanceof ListOfValues) {
							/*
							 * List of values on grid
							 */
							lv = (ListOfValues) element;
							Element gridLov = document
									.createElement("listofvalues");
							gridLov.setAttribute("id", lv.getId());
							gridLov.setAttribute("left", lv.getLeft());
							gridLov.setAttribute("top", lv.getTop());
							gridLov.setAttribute("width", lv.getWidth());
							gridLov.setAttribute("height", lv.getHeight());
							gridLov.setAttribute("back-ground",
									lv.getBack_ground());
							gridLov.setAttribute("fore-ground",
									lv.getFore_ground());
							gridLov.setAttribute("caption", lv.getCaption());
							gridLov.setAttribute("value", lv.getValue());
							gridLov.setAttribute("enabled", lv.getEnabled());
							gridLov.setAttribute("visible", lv.getVisible());
							gridLov.setAttribute("font", lv.getFont());
							gridLov.setAttribute("font-size", lv.getFont_size());
							gridLov.setAttribute("font-color", lv.getFont_color());
							gridLov.setAttribute("font-style", lv.getFont_style());
							gridLov.setAttribute("on-click", lv.getOn_click());
							gridLov.setAttribute("style", lv.getStyle());
							gridLov.setAttribute("image", lv.getImage());
							bodyElmt.appendChild(gridLov);
						}

						// Re-appending the same body node moves it rather than duplicating it, so
						// each grid holds at most one body element.
						gridElement.appendChild(bodyElmt);

					}
					// Canvas grids come after all fields, buttons and lists of values of the
					// canvas.
					canvasElement.appendChild(gridElement);

				}
				// Every canvas joins the form, whether or not a label row was found for it, in the
				// row order of the canvas query.
				formElement.appendChild(canvasElement);
			}
			// The root must be attached before serialization, because getDocumentElement returns
			// null for a document that has no root element yet.
			document.appendChild(formElement);

			// The format is built from the document so that it picks up the document's settings.
			// Indenting puts each nested element on its own line.
			OutputFormat outputFormat = new OutputFormat(document);
			outputFormat.setIndenting(true);

			XMLSerializer serializer = new XMLSerializer(out, outputFormat);
			// Serializes from the root element into the writer opened at the start. This is the
			// only place any bytes reach the output file.
			serializer.serialize(document.getDocumentElement());

			// Flushing pushes the PrintWriter's buffer through to the file, and close then
			// releases the file handle. Both happen only on the success path.
			out.flush();
			out.close();

		} catch (Exception ex) {
			// The exception is printed and swallowed, so the caller cannot tell a failed run from
			// a successful one. If the failure came before serialization, the returned file is
			// empty.
			System.out.println("Error Message : " + ex.getStackTrace());
			ex.printStackTrace();
			System.out.println("Error Message : " + ex.getMessage());
		} finally {
			// Runs on success and on failure alike. A failure to close propagates to the caller,
			// since only the try body is covered by the catch.
			if (con != null) {
				con.close();
			}
		}
		// Returns the same relative File created before the try block. On a successful run it
		// holds the indented XML; otherwise it holds whatever was written, which may be nothing.
		return file;
	}
}
