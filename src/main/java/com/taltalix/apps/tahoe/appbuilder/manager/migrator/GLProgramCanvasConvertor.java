/*
 * Turns one program's field, block and relationship rows from the database into XML form files
 * under a per-program folder. migrate first fills tabName and blockNames from one query, keyed by
 * XML form name. It then writes one form file per key and a single InterBlockRelationship.xml, and
 * after that runs the inherited steps for the instance copy, resources, call forms, list items and
 * events. Every method reads the inherited progCode, con and programFolder fields, so migrate must
 * set them before any other method is used. The relationship queries are built from
 * "TABLE.COLUMN=TABLE.COLUMN" relation text, with each parent value written as a $TABLE.COLUMN$
 * placeholder.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.awt.Font;
import java.awt.FontMetrics;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GLProgramCanvasConvertor extends ProgramCanvasConvertor {

	/**
	 * Maps an XML form name to its PFD_TAB_NAME, with "" standing for a null tab. getDisplayName
	 * reads it, and it is also passed whole to the grid convertor.
	 */
	Hashtable<String, String> tabName  = new Hashtable<String, String>();
	/**
	 * Maps a BLR_BLK_TAB_NAME to its BLR_BLK_TABLE_NAME, with "" standing for a null table; only
	 * prepareFieldNames fills it.
	 */
	Hashtable<String, String> tableName = new Hashtable<String,String>();
	/**
	 * Maps an XML form name to its PFD_PB_BLK_NAME. Its keys decide which form files and which
	 * relationship blocks get written.
	 */
	Hashtable<String, String> blockNames = new Hashtable<String,String>();
	
	public GLProgramCanvasConvertor(Connection con) {
		super(con);
	}

	@Override
	public void migrate(String progCode, String instanceCode,
			String programFolder) throws SQLException, IOException {
		// The maps are instance state, so clearing them keeps the forms of an earlier program run
		// on this object out of this run.
		blockNames.clear();
		tabName.clear();
		tableName.clear();
		this.progCode = progCode;
		this.instanceCode = instanceCode;
		// The output goes to <programFolder>/Programs/<progCode>; for example "/apps" with "GL01"
		// gives /apps/Programs/GL01. The boolean result of mkdirs is not checked.
		File progFolder = new File(programFolder + File.separator + "Programs"
				+ File.separator + progCode);
		if (!progFolder.exists()) {
			progFolder.mkdirs();
		}
		this.programFolder = progFolder;
		// This must run before the loop, because the loop and every later step read blockNames and
		// tabName.
		prepareCanvasList();
		Enumeration<String> canvasList = blockNames.keys();
		while (canvasList.hasMoreElements()) {
			createProgramCanvasXML(canvasList.nextElement());
		}
		// A fresh key enumeration is needed here because the loop above has already used up the
		// first one.
		createInterBlockRelationship(blockNames.keys());
		copyToInstanceFolder(progFolder.getAbsolutePath(),programFolder);
		createResourceFolder(progFolder.getAbsolutePath(),progCode);
		createCallFormRelationship();
		
		migrateListItemConfiguration(progCode,programFolder);
		migrateEvents();
	}
	
	
/**
 * Fills tableName from IM_BLOCK_RELATION rows for this program that have a tab name. A
 * SQLException is printed and swallowed, so the map can end up partly filled.
 */
private void prepareFieldNames(){
		
		String queryForTableName="SELECT " +
									"BLR_BLK_TAB_NAME," +
									"BLR_BLK_TABLE_NAME, " +
									"BLR_BLK_NAME "+
								 "FROM " +
								 	"IM_BLOCK_RELATION " +
								 "WHERE " +
								 	"BLR_PROG_CODE=? AND BLR_BLK_TAB_NAME IS NOT NULL";
		
		ResultSet rs = null;
		try {
			PreparedStatement statement = con.prepareStatement(queryForTableName);
			String[] input = {progCode};
			rs = this.getResultSet(statement, input);
			while(rs.next()){
				// Hashtable rejects null values, which is why a null table name is stored as "".
				tableName.put(rs.getString("BLR_BLK_TAB_NAME"),rs.getString("BLR_BLK_TABLE_NAME")==null ? "" : rs.getString("BLR_BLK_TABLE_NAME"));
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}
	/**
	 * Fills blockNames and tabName, keyed by XML form name. A field row qualifies when it has an
	 * XML form name and either has a tab name, or has sequence number 1 and its block exists in
	 * IM_PROG_BLOCK. DISTINCT works on all three columns, so one XML name can come back with
	 * several tab/block pairs; each later row overwrites the earlier one, and the last row read
	 * wins.
	 */
	public void prepareCanvasList(){
		//Get different canvas/forms/XML files
		Vector canvasData= new Vector();
		String queryForCanvas="SELECT " +
									"DISTINCT PFD_PB_BLK_NAME_XML," +
									"PFD_TAB_NAME," +
									"PFD_PB_BLK_NAME " +
								"FROM " +
								"IM_PROG_FIELD_DEFN " +
								"WHERE " +
									"PFD_PROG_CODE=? AND " +
									"PFD_PB_BLK_NAME_XML IS NOT NULL AND "+
									"(PFD_TAB_NAME IS NOT NULL OR " +
									"EXISTS(SELECT 'X' FROM IM_PROG_BLOCK " +
											"WHERE " +
												"PB_PROG_CODE = PFD_PROG_CODE AND " +
												"PFD_PB_BLK_NAME = PB_BLK_NAME AND " +
												"PFD_SEQ_NO = 1))";
		
		System.out.println("------------------------- CANVASLIST RECORD_STATUS_QUERY ----------------------------------------------------");
		System.out.println("GLProgramCanvasConvertor.getCanvasList() Query For CanvasList :::: "+queryForCanvas +"     ProgCode >>>>"+progCode);
		System.out.println("--------------------------XML FILE LIST ---------------------------------------------------");
		ResultSet rs = null;
		try {
			PreparedStatement statement = con.prepareStatement(queryForCanvas);
			String[] input = {progCode};
			rs = this.getResultSet(statement, input);
			while(rs.next()){
				System.err.println("PFD_PB_BLK_NAME_XML >>>> :"+rs.getString("PFD_PB_BLK_NAME_XML"));
				canvasData.add(rs.getString("PFD_PB_BLK_NAME_XML"));
				blockNames.put(rs.getString("PFD_PB_BLK_NAME_XML"), rs.getString("PFD_PB_BLK_NAME"));
				System.out.println("GLProgramCanvasConvertor.getCanvasList() >>>>>>>>>>   "+rs.getString("PFD_TAB_NAME"));
				// The tab name defaults to "" because Hashtable does not accept null values.
				tabName.put(rs.getString("PFD_PB_BLK_NAME_XML"), rs.getString("PFD_TAB_NAME")==null ? "":rs.getString("PFD_TAB_NAME"));
			}
	
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	
		System.out.println("------------------------------------------------------------------------------------------");
	}
	
	/**
	 * COUNT(DISTINCT ...) ignores nulls, so this returns true only when at least one non-null tab
	 * name exists for the program's XML forms. If the query fails, count stays 0 and the result is
	 * false.
	 */
	private boolean isTabHaving(){
		int count = 0;
		String tabQuery = "SELECT COUNT(DISTINCT PFD_TAB_NAME) COUNT FROM IM_PROG_FIELD_DEFN WHERE PFD_PROG_CODE=? AND PFD_PB_BLK_NAME_XML IS NOT NULL"; 
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			stmt = con.prepareStatement(tabQuery);
			stmt.setString(1, progCode);
			rs = stmt.executeQuery();
			if(rs.next()){
				count = rs.getInt("COUNT");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				rs.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		if(count >0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Builds the root form element and its attributes, then lets createNonGridXML add the fields
	 * and buttons and write <canvasName>.xml. If the block shows more than one record, the file
	 * just written is then passed on for grid conversion. Any failure is rethrown as a
	 * RuntimeException that carries the program code.
	 */
	public void createProgramCanvasXML(String canvasName) throws IOException,
			SQLException {
		Document document = new DocumentImpl();
		Element canvasElement = document.createElement("form");
		canvasElement.setAttribute("name", canvasName);
		canvasElement.setAttribute("action", "");
		
		canvasElement.setAttribute("display-name", this.getDisplayName(canvasName));
		canvasElement.setAttribute("visible", this.getCanvasVisibilty(canvasName));
		String blockName = blockNames.get(canvasName);
		// This value comes from blockNames, so it is the block name, not a table name. The
		// block-name attribute falls back to the form name when no block is mapped.
		String tableName = getGLBlockTableName(canvasName);
		System.out.println("GLProgramCanvasConvertor.createProgramCanvasXML() blockname for grid : "+tableName);
		System.out.println("GLProgramCanvasConvertor.createProgramCanvasXML()---------0----------");
		canvasElement.setAttribute("block-name",
				tableName ==null ? canvasName
						: tableName);
		// The block name is what addBlockLevelPrivileges matches against PB_BLK_NAME.
		canvasElement = addBlockLevelPrivileges(canvasElement,tableName);
		String gridQuery = "";
			ResultSet gridRS = null;
			PreparedStatement stmtGrid = null;
			try {
		
				this.createNonGridXML(canvasElement, canvasName, document,
						blockName);
				
			    gridQuery = "select pb_recs_disp  from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
				
				stmtGrid = con.prepareStatement(gridQuery);
				stmtGrid.setString(1, progCode);
				stmtGrid.setString(2, blockName);
				gridRS = stmtGrid.executeQuery();
	
				// Only the first row with PB_RECS_DISP above 1 triggers grid conversion. The break
				// stops a second conversion if several rows match.
				while (gridRS.next()) {
					if (gridRS.getInt("PB_RECS_DISP") > 1) {
						canvasElement.setAttribute("grid", "true");
						File file = new File(programFolder, canvasName + ".xml");
						String dir = programFolder.toString();
						this.createGridElement(file, dir, canvasName,
								tableName == null ? "" : tableName);
						break;
					}
				}
				
				
			} catch (Exception se) {
				se.printStackTrace();
				throw new RuntimeException("Exception when creating canvas xml for program : " + progCode + "   Message : "
						+ se.getMessage());
			}finally{
				if (gridRS != null) gridRS.close();
				if (stmtGrid != null) stmtGrid.close();
			}
	}
	/**
	 * Returns the first PFD_PB_BLK_NAME for the given XML form name. It returns "" when no row
	 * matches or the query fails.
	 */
	private String getCanvasName(String XMLfileName) {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String canvasName ="";
		String canvasNameQuery = "SELECT DISTINCT PFD_PB_BLK_NAME FROM IM_PROG_FIELD_DEFN WHERE PFD_PROG_CODE=? AND PFD_PB_BLK_NAME_XML=?";
		try {
			stmt = con.prepareStatement(canvasNameQuery);
			stmt.setString(1, progCode);
			stmt.setString(2, XMLfileName);
		    rs = stmt.executeQuery();
			if(rs.next()){
				canvasName = rs.getString("PFD_PB_BLK_NAME");
			}
			rs.close();
			stmt.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return canvasName;
	}
	
	/**
	 * Runs a GLGridConvertor over the saved form file, giving it the application context, the
	 * connection and the whole tabName map. Exceptions are printed and swallowed, so a failed
	 * conversion leaves only the non-grid output.
	 */
	void createGridElement(File file, String dir,String canvasName) {
		try {

			GLGridConvertor gridConvertor = null;
			gridConvertor = new GLGridConvertor();
			gridConvertor.setApplicationContext(applicationContext);
			gridConvertor.convertor(file, dir, canvasName, progCode,con,tabName);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected Element addBlockLevelPrivileges(Element canvasElement, String canvasName) {
		String displayNameQuery = "SELECT * FROM IM_PROG_BLOCK WHERE PB_PROG_CODE=? AND PB_BLK_NAME=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			stmt = con.prepareStatement(displayNameQuery, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, progCode);
			stmt.setString(2, canvasName);
			rs = stmt.executeQuery();
			if(rs.next()){
				canvasElement.setAttribute("disable", rs.getString("PB_DISABLE_YN_NUM").equals("1") ? "true" :"false");
				canvasElement.setAttribute("insert-allowed", rs.getString("PB_INSERT_YN_NUM").equals("1") ? "true" :"false");
				canvasElement.setAttribute("update-allowed", rs.getString("PB_UPDATE_YN_NUM").equals("1") ? "true" :"false");
				canvasElement.setAttribute("delete-allowed", rs.getString("PB_DELETE_YN_NUM").equals("1") ? "true" :"false");
				canvasElement.setAttribute("query-allowed", rs.getString("PB_QUERY_YN_NUM").equals("1") ? "true" :"false");
				
			}else{
				canvasElement.setAttribute("disable", "false");
				canvasElement.setAttribute("insert-allowed", "false");
				canvasElement.setAttribute("update-allowed", "false");
				canvasElement.setAttribute("delete-allowed", "false");
				canvasElement.setAttribute("query-allowed", "false");
			}
			
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				rs.close();
				stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return canvasElement;
	}
	
	/**
	 * Looks up the label of the tab page (canvas type 'T') named by this form's entry in tabName.
	 * It returns "" when nothing matches or the query fails.
	 */
	private String getDisplayName(String canvasName) {
		String displayNameQuery = "";
		String displayName = "";
		ResultSet displayRS = null;
		PreparedStatement stmt = null;
		try {
			displayNameQuery = "SELECT DISTINCT PCL_LBL FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE=? AND PCL_TAB_PAGE_NAME=? AND PCL_CANVAS_TYPE ='T'";
			stmt = con.prepareStatement(displayNameQuery);
			stmt.setString(1, progCode);
			stmt.setString(2, tabName.get(canvasName));
			displayRS = stmt.executeQuery();
			if (displayRS.next()) {
				displayName = displayRS.getString("PCL_LBL");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally{
			try {
				if (displayRS != null) displayRS.close();
				if (stmt != null) stmt.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return displayName;
	}
	
	/**
	 * Reads the form's field rows in PFD_SEQ_NO order and turns each one into a child element.
	 * After that it adds the button elements, the row-id field and, for grid blocks only, the
	 * row-status field. Finally it saves the document as <canvasName>.xml in programFolder. Any
	 * exception is rethrown as a RuntimeException.
	 */
	void createNonGridXML(Element canvasElement, String canvasName,
			Document document, String blockName) {
		String query=null;
		PreparedStatement statement=null;
		ResultSet rsFld = null;
		Element element;
		try {
			query = "SELECT * FROM IM_PROG_FIELD_DEFN WHERE PFD_PB_BLK_NAME_XML=? AND PFD_PROG_CODE=? ORDER BY PFD_SEQ_NO";
			System.out.println("GLProgramCanvasConvertor.createNonGridXML() IM_PROG_FIELD_DEFN:::  "+query +" canvasName: "+canvasName+" progCode :"+progCode);
			statement = con.prepareStatement(query);
			String[] input = {canvasName, progCode};
			rsFld = this.getResultSet(statement, input);
			
			try {
				
				// The else-if chain is ordered, and the first matching test decides the element
				// type. A row that matches no test (for example item type C with a null prompt)
				// adds nothing.
				while (rsFld.next()) {
					// if text field/checkbox is hidden
					element = null;
					
					// Hidden is tested first, so a hidden field always becomes a "hidden" element,
					// whatever its data or item type.
					if (rsFld.getInt("PFD_HIDE_YN_NUM") == 1) {
						element = createProgFieldElement("hidden", rsFld, document);
					}
					// if date field has a prompt
					else if (rsFld.getString("PFD_DATA_TYPE").equals("D")
							&& rsFld.getString("PFD_PROMPT") != null) {
						element = createBoilerPlateDateFieldElement(
								"datefield", rsFld, document);
						element.setAttribute("caption",
								rsFld.getString("PFD_PROMPT") != null ? rsFld
										.getString("PFD_PROMPT").trim() : "");					}
					// item type T becomes a boilerplate text field
					else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("T")) {
						element = createBoilerPlateTextFieldElement(
								"boilerplatetextfield", rsFld, document);
						element.setAttribute("caption",
								rsFld.getString("PFD_PROMPT") != null ? rsFld
										.getString("PFD_PROMPT").trim() : "");
					}
					// if prompt is given and is of item type C, a checkbox is
					// created
					else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("C")
							&& rsFld.getString("PFD_PROMPT") != null) {
						element = createCheckBoxElement("checkbox", rsFld,
								document);
					}else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("L")
							&& rsFld.getString("PFD_PROMPT") != null) {
						element = createBoilerPlateComboBoxElement("boilerplatecombobox", rsFld, document);
					}
					// if prompt is given and is of item type R, a radio button
					// is created
					else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("R")
							&& rsFld.getString("PFD_PROMPT") != null) {
						element = createRadioButtonElement("radiobutton", rsFld,
								document);
					}
					// if prompt is null and is of item type T, a text field
					// is created
					else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("T")
							&& rsFld.getString("PFD_PROMPT") == null) {
						element = createProgFieldElement("textfield", rsFld,
							document);
					}
					//for labels if item type is D
					else if (rsFld.getString("PFD_FORM_ITEM_TYPE").equals("D")
							&& rsFld.getString("PFD_PROMPT") != null) {
						System.out.println("GLProgramCanvasConvertor.createNonGridXML() Label Type ++++++++++++++++++++++++++++");
						element = createLabelFieldElement("label", rsFld,
								document);
					}
					if (element != null) {
						canvasElement.appendChild(element);
					}
				}
			} finally {
				rsFld.close();
				statement.close();
			}
			
			
			//Button Related Details
			String queryField1 = "SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE= ? AND PCL_INST_CODE IS NULL AND PCL_TYPE = 'B' AND PCL_BUT_CANVAS_NAME = ? AND PCL_BLK_NAME NOT LIKE 'BUTTON_PALETTE%'";
			
			
			String[] input1 = { progCode, canvasName };
			System.out.println("progCode"+progCode);
			PreparedStatement preparedStatement1 = con.prepareStatement(queryField1);
			ResultSet rsFld1 = this.getResultSet(preparedStatement1,input1);
			 
			try {
				 
				while (rsFld1.next()) {
					System.out.println("Records are there");
					element = null;
					element = createButtonElement("button",rsFld1,document);
					if (element != null) {
						canvasElement.appendChild(element);
					}
				}
			} finally {
				rsFld1.close();
				preparedStatement1.close();
			}
			
			
			Element rowIDElement = createRowIdFieldElement("textfield",
					document);
			canvasElement.appendChild(rowIDElement);
			// The root is attached before the row-status field is added. canvasElement is the same
			// live node, so the later append still ends up in the saved document.
			document.appendChild(canvasElement);
			if (isGridBlock(blockName)) {
				Element rowStatusElement = createRowStatusFieldElement(
						"textfield", document);
				canvasElement.appendChild(rowStatusElement);
			}
			// The file name must match what createProgramCanvasXML later passes to grid
			// conversion, which is programFolder/<canvasName>.xml.
			FileOutputStream out = new FileOutputStream(new File(programFolder,
					canvasName + ".xml"));
			XUtils.save(document, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException("Exception while creating non-grid canvas xml for program : " + progCode
					+ "   Message : " + e.getMessage());
		}
	}
	
	@Override
	Element createRadioButtonElement(String compName, ResultSet rsTabFld,
			Document document) throws DOMException, SQLException {
		Element fieldElement = document.createElement(compName);
		fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
		int offset = inchToPixelConv(rsTabFld
				.getString("PFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));

		// finding the length of the string to be displayed on the prompt
		Font font = new Font("Arial", Font.PLAIN, 10);
		JLabel label = new JLabel("Test");
		label.setFont(font);
		FontMetrics fm = label.getFontMetrics(font);
		// The prompt width is measured in 10-point plain Arial plus 8 pixels of padding.
		int strLength = fm.stringWidth(rsTabFld.getString("PFD_PROMPT").trim()) + 8;

		String radioLeft = Integer.toString(x);
		// The width adds the edge offset and 21 pixels for the button. For example, a 40-pixel
		// prompt with a 5-pixel offset gives strLength 48 and a width of 48+5+21=74. The button
		// stays at x with the caption trailing.
		String radioWidth = Integer.toString(strLength + offset + 21);

		fieldElement.setAttribute("left", radioLeft);
		fieldElement.setAttribute("top", Integer.toString(y));
		fieldElement.setAttribute("width", radioWidth);
		fieldElement.setAttribute("height", "18");
		fieldElement.setAttribute("align", "trailing");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");

		fieldElement.setAttribute("caption", rsTabFld
				.getString("PFD_PROMPT") != null ? rsTabFld.getString(
				"PFD_PROMPT").trim() : "");
		fieldElement.setAttribute("value", rsTabFld
				.getString("PFD_PROMPT"));
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible", "true");

		fieldElement.setAttribute("font",
				Integer.valueOf(rsTabFld.getInt("PFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");

		fieldElement.setAttribute("font-style", "");

		fieldElement.setAttribute("on-click", "");
		fieldElement.setAttribute("default-value", rsTabFld
				.getString("PFD_DFLT_VALUE"));
		fieldElement.setAttribute("style", rsTabFld
				.getString("PFD_PROMPT_DISP_STYLE"));
		fieldElement.setAttribute("grp-name", rsTabFld
				.getString("PFD_RADIO_GRP_NAME"));

		if (rsTabFld.getString("PFD_HINT") != null) {
			fieldElement.setAttribute("prompt-text", rsTabFld
					.getString("PFD_HINT"));
		}
		// mandatory
		if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1")) {
			fieldElement.setAttribute("mandatory", "true");
		} else {
			fieldElement.setAttribute("mandatory", "false");
		}
		// database-field
		if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1")) {
			fieldElement.setAttribute("database-field", "true");
		} else {
			fieldElement.setAttribute("database-field", "false");
		}
		// The constant is on the left, so a null PFD_RG_DFLT_VALUE gives "N" instead of failing.
		if ("Y".equals(rsTabFld.getString("PFD_RG_DFLT_VALUE"))) {
			fieldElement.setAttribute("default", "Y");
		} else {
			fieldElement.setAttribute("default", "N");
		}

		fieldElement.setAttribute("block-name",
				rsTabFld.getString("PFD_PB_BLK_NAME") == null ? "" : rsTabFld
						.getString("PFD_PB_BLK_NAME"));
		return fieldElement;
	}
	
	@Override
	Element createCheckBoxElement(String compName, ResultSet rsTabFld,
			Document document) throws DOMException, SQLException {
		Element fieldElement = document.createElement(compName);
		fieldElement.setAttribute("id", rsTabFld.getString("PFD_FLD_NAME"));
		int offset = inchToPixelConv(rsTabFld
				.getString("PFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("PFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("PFD_YPOS"));

		Font font = new Font("Arial", Font.PLAIN, 10);
		JLabel label = new JLabel("Test");
		label.setFont(font);
		FontMetrics fm = label.getFontMetrics(font);
		int strLength = fm.stringWidth(rsTabFld.getString("PFD_PROMPT").trim());

		// For example, x=200, a 40-pixel prompt and a 5-pixel offset give left 200-40-5=155 and
		// width 40+5+21=66.
		String checkBoxLeft = Integer.toString(x - strLength - offset);
		String checkBoxWidth = Integer.toString(strLength + offset + 21);

		if ("1".equals(rsTabFld.getString("PFD_UPPERCASE_YN_NUM"))) 
		{
			fieldElement.setAttribute("case-restriction", "uppercase");
		} else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		// x-pos, y-pos and position hold the raw database numbers read with getInt, while left and
		// top hold the pixel conversions.
		fieldElement.setAttribute("x-pos", Integer.valueOf(
				rsTabFld.getInt("PFD_XPOS")).toString());
		fieldElement.setAttribute("y-pos", Integer.valueOf(
				rsTabFld.getInt("PFD_YPOS")).toString());
		// The flag checks put "1" on the left, so a null column gives "false".
		if ("1".equals(rsTabFld.getString("PFD_KEYB_NAV_YN_NUM"))) {
			fieldElement.setAttribute("navigable", "true");
		} else {
			fieldElement.setAttribute("navigable", "false");
		}

		fieldElement.setAttribute("tooltip-text", rsTabFld
				.getString("PFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(
				rsTabFld.getInt("PFD_SEQ_NO")).toString());
		fieldElement.setAttribute("default-value", rsTabFld
				.getString("PFD_DFLT_VALUE"));
		fieldElement.setAttribute("position", "" + rsTabFld.getInt("PFD_XPOS")
				+ "," + rsTabFld.getInt("PFD_YPOS"));
		if ("1".equals(rsTabFld.getString("PFD_ENTERABLE_YN_NUM"))) {
			fieldElement.setAttribute("insert-allowed", "true");
		} else {
			fieldElement.setAttribute("insert-allowed", "false");
		}
		if ("1".equals(rsTabFld.getString("PFD_UPDATEABLE_YN_NUM"))) {
			fieldElement.setAttribute("update-allowed", "true");
		} else {
			fieldElement.setAttribute("update-allowed", "false");
		}
		if ("1".equals(rsTabFld.getString("PFD_CASE_INSENS_QRY_NUM"))) {
			fieldElement.setAttribute("queryable", "true");
		} else {
			fieldElement.setAttribute("queryable", "false");
		}

		fieldElement.setAttribute("data-type", rsTabFld
				.getString("PFD_DATA_TYPE"));
		fieldElement.setAttribute("item-type", rsTabFld
				.getString("PFD_FLD_TYPE"));

		fieldElement.setAttribute("checked-value", rsTabFld
				.getString("PFD_CHECKED_VALUE"));
		fieldElement.setAttribute("unchecked-value", rsTabFld
				.getString("PFD_UNCHECKED_VALUE"));

		fieldElement.setAttribute("left", checkBoxLeft);
		fieldElement.setAttribute("top", Integer.toString(y));
		fieldElement.setAttribute("width", checkBoxWidth);
		fieldElement.setAttribute("height", "18");
		fieldElement.setAttribute("align", "leading");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");

		fieldElement.setAttribute("caption", rsTabFld
				.getString("PFD_PROMPT") != null ? rsTabFld.getString(
				"PFD_PROMPT").trim() : "");
		fieldElement.setAttribute("value", rsTabFld
				.getString("PFD_PROMPT"));
		fieldElement.setAttribute("enabled", "true");
		
		fieldElement.setAttribute("visible", "true");
		fieldElement.setAttribute("font",
				Integer.valueOf(rsTabFld.getInt("PFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");

		fieldElement.setAttribute("font-style", "");

		fieldElement.setAttribute("on-click", "");
		fieldElement.setAttribute("style", rsTabFld
				.getString("PFD_PROMPT_DISP_STYLE"));
		if (rsTabFld.getString("PFD_HINT") != null)
			fieldElement.setAttribute("prompt-text", rsTabFld
					.getString("PFD_HINT"));
		// mandatory

		if (rsTabFld.getString("PFD_MANDATORY_YN_NUM").equals("1"))
			fieldElement.setAttribute("mandatory", "true");
		else
			fieldElement.setAttribute("mandatory", "false");
		// database-field
		if (rsTabFld.getString("PFD_BASE_TAB_YN_NUM").equals("1"))
			fieldElement.setAttribute("database-field", "true");
		else
			fieldElement.setAttribute("database-field", "false");
		fieldElement.setAttribute("block-name",
				rsTabFld.getString("PFD_PB_BLK_NAME") == null ? "" : rsTabFld
						.getString("PFD_PB_BLK_NAME"));
		return fieldElement;
	}

	/**
	 * Writes one InterBlockRelationship.xml for the whole program, with one block element per
	 * relation row of each form. If the file already exists, the method returns at once and never
	 * regenerates it, so the file must be deleted to rebuild it.
	 */
	public void createInterBlockRelationship(Enumeration<String> canvasList) throws SQLException {

		String fileName = "InterBlockRelationship";
		if (new File(programFolder, fileName + ".xml").exists()) {
			return;
		}

		FileOutputStream out = null;
		Document document = new DocumentImpl();
		Element relationElement = document.createElement("relationship");
		System.out.println("========================INTERBLOCK RELATION=============================");
		try {
			while (canvasList.hasMoreElements()) {
				String canvasName = canvasList.nextElement();
				String blockName = blockNames.get(canvasName);
				// The form name is bound as BLR_BLK_TAB_NAME. The second select only adds a
				// condition to the first, and UNION also drops duplicate rows.
				String query = "SELECT * FROM IM_BLOCK_RELATION WHERE BLR_PROG_CODE = ?"
						+ " and BLR_BLK_NAME = ? AND BLR_BLK_TAB_NAME = ?"
						+ " union SELECT * FROM IM_BLOCK_RELATION WHERE BLR_PROG_CODE = ?"
						+ " and BLR_BLK_NAME = ? AND BLR_BLK_TAB_NAME = ?" +
								" AND BLR_CTRL_BLK_HDR_YN = 1";
				System.out.println("GLProgramCanvasConvertor.createInterBlockRelationship() \n\t =====> "+query);
				PreparedStatement interBlockStatement = con.prepareStatement(query);
				interBlockStatement.setString(1, progCode);
				interBlockStatement.setString(2, blockName);
				interBlockStatement.setString(3, canvasName);
				interBlockStatement.setString(4, progCode);
				interBlockStatement.setString(5, blockName);
				interBlockStatement.setString(6, canvasName);
				ResultSet rs = interBlockStatement.executeQuery();
				Element blockElement;
				int count=0;
				while (rs.next()) {
					
					count++;
					blockElement = document.createElement("block");
					// Grid blocks get a "-grid" suffix. The same rule is applied to the parent
					// block name below, so parent references match these names. isGridBlock runs
					// one query per call.
					blockElement.setAttribute("name", isGridBlock(blockName) ? canvasName+"-grid" :canvasName.toString());
					blockElement.setAttribute("sequence-no",rs.getString("BLR_TAB_SEQ_NO")==null ? "5" :rs.getString("BLR_TAB_SEQ_NO"));
					blockElement.setAttribute("on-request", "false");
					
					String parentBlockName=isGridBlock(rs.getString("BLR_PARENT_BLK_NAME")) ? rs.getString("BLR_PARENT_BLK_NAME") +"-grid" :rs.getString("BLR_PARENT_BLK_NAME");
					// The parent table name is uppercased and trimmed. buildQuery and the link
					// helpers compare table prefixes against this form of the name.
					String parentTableName = rs.getString("BLR_PARENT_TAB_NAME") != null ? rs.getString("BLR_PARENT_TAB_NAME").toUpperCase().trim() : "";

					blockElement.setAttribute("parentTable", parentTableName);
					blockElement.setAttribute("parent",parentBlockName);
					blockElement.setAttribute("table",rs.getString("BLR_BLK_TABLE_NAME"));
					blockElement = createColumnLinkData(blockElement, rs.getString("BLR_RELATION") != null ? rs.getString(
							"BLR_RELATION").toUpperCase().trim() : "", document,parentTableName);
					blockElement.setAttribute("query", buildQuery(rs,parentTableName));
					blockElement.setAttribute("dflt-where", rs.getString("BLR_DFLT_WHERE")==null ? "" :rs.getString("BLR_DFLT_WHERE").toUpperCase());
					blockElement.setAttribute("sequence-no", rs.getString("BLR_TAB_SEQ_NO"));
					relationElement.appendChild(blockElement);
				}
				rs.close();
				interBlockStatement.close();
				
				System.out.println("----------------------------------------------------------------------------------");
			}

			document.appendChild(relationElement);
			out = new FileOutputStream(new File(programFolder, fileName + ".xml"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			XUtils.save(document, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Starts from BLR_SELECT_STMT and appends a WHERE clause only when the row has both a parent
	 * block and a relation. For example, relation "GL_HDR.DOC_NO=GL_LINE.DOC_NO" with parent table
	 * GL_HDR and block table GL_LINE appends " WHERE DOC_NO=$GL_HDR.DOC_NO$". Any failure reading
	 * the select statement returns "".
	 */
	@Override
	protected String buildQuery(ResultSet rs,String parentTableName) {
		String query = "";
		try {
			query = rs.getString("BLR_SELECT_STMT");
		}catch(Exception ex){
			return "";
		}
		try {
			if (rs.getString("BLR_PARENT_BLK_NAME") != null) {
				if (rs.getString("BLR_RELATION") == null) {
					return query;
				}
				query += " WHERE ";
				
				// The test is case-sensitive, so only an uppercase " AND " sends the relation to
				// buildWhereCondition. The relation text here is the raw column value, not the
				// uppercased copy used for createColumnLinkData.
				if(rs.getString("BLR_RELATION").contains(" AND ")){
					query += buildWhereCondition(rs.getString("BLR_RELATION"),parentTableName);
					return query;
				}
				String tableName = rs.getString("BLR_BLK_TABLE_NAME");
				// When the block's table is the parent table itself, the left-hand column is taken
				// from the parent side. Otherwise it is the first column whose table differs from
				// the parent.
				if(tableName != null && tableName.equals(parentTableName)){
				query += getParentLink(rs.getString("BLR_RELATION"),parentTableName);
				}else{
				query += getChildLink(rs.getString("BLR_RELATION"),parentTableName,rs.getString("BLR_BLK_TAB_NAME"));
				}
				query += "=";
				query += "$"+rs.getString("BLR_PARENT_TAB_NAME")+"."+getParentLink(rs.getString("BLR_RELATION"),parentTableName)+"$";
			}

			return query;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return query;

	}
	
	/**
	 * Splits the relation on AND with any surrounding whitespace, then splits each part on "=".
	 * Each side must have the form TABLE.COLUMN. A left side from the parent table stays
	 * qualified; any other left side is cut down to its column. The right side always becomes
	 * $TABLE.COLUMN$. For example, "GL_LINE.DOC_NO = GL_HDR.DOC_NO AND GL_LINE.CO = GL_HDR.CO"
	 * with parent GL_HDR gives "DOC_NO=$GL_HDR.DOC_NO$ AND CO=$GL_HDR.CO$".
	 */
	protected String buildWhereCondition(String data,String parentTableName){
		System.out.println("GLProgramCanvasConvertor.buildWhereCondition() -0- "+data);
		
		String query = "";
		String[] andDataArray =  data.split("\\s+AND\\s+");
		
		for (String linkData : andDataArray) {
			System.out.println("GLProgramCanvasConvertor.buildWhereCondition() -1- "+linkData);
			String[] linkDataArray = linkData.split("\\=");
			String leftSideData ="";
			String rightSideData ="";
			String fieldId1 = linkDataArray[0];
			String fieldId2 = linkDataArray[1];
			
			if (fieldId1.split("\\.")[0].trim().equals(parentTableName)) {
				leftSideData = fieldId1.trim()+"=";
				rightSideData = "$"+fieldId2.split("\\.")[0].trim()+"."+fieldId2.split("\\.")[1].trim()+"$ AND ";
			}else{
				leftSideData = fieldId1.split("\\.")[1].trim()+"=";
				rightSideData = "$"+fieldId2.split("\\.")[0].trim()+"."+fieldId2.split("\\.")[1].trim()+"$ AND ";
			}
			query +=leftSideData+rightSideData;
		}
		// Removes the five characters of the " AND " left after the last condition.
		if(query.endsWith(" AND ")){
			query =query.substring(0, query.length() - 5);
		}
		return query;
	}

	/**
	 * Returns the column of the first side of the relation whose table is not the parent table. A
	 * side from the parent table is also returned when the parent table equals tableName, which
	 * covers a self-relation. It returns "" for null input or when no side qualifies.
	 */
	protected String getChildLink(String string, String parentTableName,String tableName) {
		if (string == null) {
			return "";
		}
		
		String[] links = string.split("=");
		System.out.println("ProgramCanvasConvertor.getChildLink() -0- Input = ["+string+"]");
		for (String linkData : links) {
			String[] parentLinks = linkData.split("\\.");
			System.out.println("ProgramCanvasConvertor.getChildLink() -1- link = ["+linkData+"]");
			if (!parentLinks[0].trim().equals(parentTableName)) {
				return parentLinks[1].trim();
			}else if(parentTableName.equals(tableName)){
				return parentLinks[1].trim();
			}
		}
		return "";
	}

	/**
	 * Returns the column of the first side whose table prefix, after trimming, exactly and
	 * case-sensitively equals parentTableName. It returns "" for null input or no match.
	 */
	protected String getParentLink(String string, String parentTableName) {
		if (string == null) {
			return "";
		}
		
		String[] links = string.split("=");
		for (String linkData : links) {
			String[] parentLinks = linkData.split("\\.");
			if (parentLinks[0].trim().equals(parentTableName)) {
				return parentLinks[1].trim();
			}
		}
		return "";
	}

	/**
	 * Returns the block name mapped to the form, or null for an unknown form. It runs no query.
	 */
	public String getGLBlockTableName(String canvasName) throws SQLException {
		return blockNames.get(canvasName);
	}
	
	@Override
	public String getBlockTableName(String canvasName) {
		return blockNames.get(canvasName);
	}
	@Override
	public boolean isGridBlock(String canvasName) throws SQLException {
		String gridQuery = "select pb_recs_disp  from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
		PreparedStatement stmtGrid = con.prepareStatement(gridQuery,
				ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmtGrid.setString(1, progCode);
		stmtGrid.setString(2, canvasName);
		ResultSet gridRS = stmtGrid.executeQuery();
		while (gridRS.next()) {
			if (gridRS.getInt("PB_RECS_DISP") > 1) {
				gridRS.close();
				stmtGrid.close();
				return true;
			}
		}
		gridRS.close();
		stmtGrid.close();
		return false;
	}
}
