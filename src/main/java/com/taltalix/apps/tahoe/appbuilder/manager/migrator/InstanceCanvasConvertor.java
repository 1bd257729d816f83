/*
 * Turns database definitions of one program instance's canvases into one XML form file per canvas,
 * and can also lay instance field settings over the program's own stored forms. migrate writes
 * instance.properties under path/Instances/instCode, lists the canvases with getCanvasList and
 * builds each file in createInstCanvasXML, which reads field, block-privilege and button rows and
 * may hand the file on to a grid convertor. implementInstanceData instead loads each canvas's
 * program XML from path/Programs/progCode into a Block, changes attributes on the matching
 * components and stores the Block under the instance folder. Both entry points first set the
 * shared progCode, instCode and path fields, which every query and file path below reads. All
 * queries run through getResultData, which delegates to CanvasConvertor.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.DataSourceFactory;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.xdef.DocumentBuilder;

import java.awt.Font;
import java.awt.FontMetrics;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import javax.swing.JLabel;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Every query runs on one shared connection, and each call to migrate or implementInstanceData
 * overwrites the codes and path kept in the fields, so one object handles one program instance at
 * a time.
 */
public class InstanceCanvasConvertor {
	/**
	 * Supplied by the constructor; each statement is prepared on it, and this class closes its
	 * statements and result sets but never the connection.
	 */
	Connection con = null;
	/**
	 * Instance code bound into the instance queries and used as the folder name under Instances.
	 */
	String instCode = null;
	/**
	 * Program code bound into the program queries and used as the folder name under Programs.
	 */
	String progCode = null;
	/**
	 * Root folder that holds both the Instances and Programs subfolders.
	 */
	String path = null;
	
	/**
	 * Read only in createGridElement, to get the configuration that picks the grid convertor and
	 * to hand to the GL convertor.
	 */
	protected ApplicationContext applicationContext = null;

	
	/**
	 * Stores both arguments without checks; a null context matters only once createGridElement
	 * runs, where the resulting exception is caught and printed.
	 */
	public InstanceCanvasConvertor(Connection con, ApplicationContext context) {
		this.con=con;
		this.applicationContext=context;
	}

	/**
	 * Writes the instance properties file and creates an XML document for every instance canvas.
	 */
	 public void migrate(String progCode,String instCode,String path)throws  SQLException, java.io.IOException {

		// The arguments go into fields before anything else because getCanvasList,
		// createInstCanvasXML and their helpers read the fields, not parameters.
		this.instCode = instCode;
		this.progCode = progCode;
		this.path = path;
		// For example path "/work" and instCode "I01" give /work/Instances/I01 on Unix; mkdirs
		// also creates missing parents, and its boolean result is not checked.
		File instFolder = new File(path + File.separator + "Instances" + File.separator + instCode);
		if (!instFolder.exists()) {
			instFolder.mkdirs();
		}
		
		// A failure writing instance.properties is printed and swallowed, so canvas generation
		// still goes ahead.
		try {
			Properties instanceProperties = new Properties();
			// The file holds the single key program.code, which ties the instance folder to its
			// program; store is given an empty header comment.
			instanceProperties.setProperty("program.code",progCode);
			FileOutputStream out=new FileOutputStream(instFolder+File.separator+"instance.properties");
			instanceProperties.store(out,"");
			out.flush();
			out.close();
		}
		catch(IOException ioex) {
			ioex.printStackTrace();
		}
		
		// Each distinct canvas name yields one XML file, replacing any file of that name; an
		// SQLException or IOException from createInstCanvasXML leaves migrate and skips the
		// canvases still to come.
		ResultSet rsTc = getCanvasList();
			while (rsTc.next()) {
				String canvasName = rsTc.getString("CANVAS_NAME");
				createInstCanvasXML(canvasName);
			}
			// Closing the statement also closes its current result set under JDBC rules, so the
			// canvas list needs no separate close.
			rsTc.getStatement().close();
}
	 /**
	  * Sets the same shared fields and folder as migrate but writes no properties file; it
	  * rewrites canvas files from the program's stored forms rather than building them from rows.
	  */
	 public void implementInstanceData(String progCode,String instCode,String path) throws SQLException, java.io.IOException ,SAXException{
		
		this.path = path;			 
		this.instCode = instCode;			 
		this.progCode = progCode;	
		File instFolder = new File(path + File.separator + "Instances" + File.separator + instCode);
		if (!instFolder.exists()) {
			instFolder.mkdirs();
		}
			// For each canvas the order is load, then change, then store: implementInstCanvas
			// edits components inside the loaded Block, and storeFormData writes that edited Block
			// into the instance folder.
			ResultSet rsTc = getCanvasList();
			while (rsTc.next()) {
				String canvasName = rsTc.getString("CANVAS_NAME");
				Block block = loadProgramData(canvasName);
				implementInstCanvas(canvasName,block);
				storeFormData(block,canvasName);
			}
			rsTc.getStatement().close();		
	}
	 
	 /**
	  * Reads path/Programs/progCode/canvasName.xml; the factories are set up again on every call,
	  * before block.load, and the Block's mode is set to 0 before loading.
	  */
	 public Block loadProgramData(String canvasName)throws IOException ,SAXException{
			DocumentBuilder builder = new DocumentBuilder(path + File.separator + "Programs" + File.separator + progCode+ File.separator +canvasName+".xml");
			Element root = builder.build();
			Block block = new Block();
			block.setMode(0);
			instantiateComponentAndDataSourceFactories();
			block.load(root);
		return block;		 
	 }
	 
	 /**
	  * Writes to the same instance file name that createInstCanvasXML uses, so it replaces a file
	  * that migrate produced; only FileNotFoundException is caught, and other IOExceptions reach
	  * the caller.
	  */
	 public void storeFormData(Block block,String canvasName)throws IOException {
		
			try {
				FileOutputStream fos = new FileOutputStream(new File(path + File.separator + "Instances" + File.separator + instCode, canvasName+".xml"));
				DocumentImpl doc = new DocumentImpl();
				// block.store fills a new empty document, which XUtils.save then writes through
				// the stream.
				block.store(doc);
				XUtils.save(doc, fos);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

		}	 
	 
	 /**
	  * Both property files are opened relative to the working directory, so the process must start
	  * from the folder that holds config/gui. The data source factory is set up first and the
	  * component factory second. If the first file is missing, the exception skips the rest, so
	  * neither factory is set up and the error is only printed.
	  */
	 void instantiateComponentAndDataSourceFactories() {
			Properties properties = new Properties();
			try {
				FileInputStream in = new FileInputStream("config/gui/componentdatasource.properties");
				properties.load(in);
				DataSourceFactory.initialize(properties);
				in.close();
				// Clearing here keeps keys from the data source file out of the configuration
				// handed to ComponentFactory.
				properties.clear();
				in = new FileInputStream("config/gui/gui.properties");
				properties.load(in);
				in.close();
				ComponentFactory.initialize(properties);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}	
	 
	
	/** This method is used to return the Instance Canvas Names(or form Names) as resultset to create
	 * Instance Canvas XML Documents.
	 * @return  returns the Instance Canvas Names as ResultSet.
	 */
	ResultSet getCanvasList() {
		// The first half lists canvases with labels of type C or T for this program and instance;
		// the second adds canvases named by instance field rows that have no tab name. UNION drops
		// names found in both halves, so each canvas appears once.
		String queryForCanvas = "SELECT DISTINCT PCL_CANVAS_NAME CANVAS_NAME FROM IM_PROG_CANVAS_LBL "+
		"WHERE PCL_PROG_CODE = ? " +
		"AND PCL_INST_CODE=? AND PCL_TYPE IN ('C','T') UNION " +
		"SELECT DISTINCT(IFD_CANVAS_NAME) CANVAS_NAME FROM IM_INSTANCE_FIELD_DEFN WHERE IFD_INST_CODE=? AND IFD_TAB_NAME IS NULL";
		// Bound in order to the three placeholders: program code, then the instance code twice.
		String input[] = {progCode,instCode,instCode};
		PreparedStatement psForCanvas = null;
		// A prepare failure is only printed, and psForCanvas is then passed on as null.
		try {
			psForCanvas = con.prepareStatement(queryForCanvas,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		return getResultData(psForCanvas,input);		
	}
	
	/**
	 * Returns the first PCL_LBL found, or "" when no row matches or the label is null.
	 * nvl(PCL_INST_CODE,?) = ? lets rows with no instance code match any instance as well as rows
	 * for this one, and a row matches when either its canvas name or its tab page name equals
	 * canvasName.
	 */
	private String getDisplayName(String canvasName) throws SQLException {
		System.out.println("INSTANCE CANVAS NAME ["+canvasName+"]");
		System.out.println("INSTANCE  NAME ["+instCode+"]");
		System.out.println("PROGRAM NAME ["+progCode+"]");
		String displayName ="";
		String displayNameQuery = "select DISTINCT PCL_LBL from IM_PROG_CANVAS_LBL where PCL_PROG_CODE= ? AND PCL_TYPE IN ('C','T') " +
									"AND PCL_DEFN_TYPE='I' AND  nvl(PCL_INST_CODE,?) =? and (PCL_CANVAS_NAME=?  OR PCL_TAB_PAGE_NAME=?)";
		// Five values for the five placeholders: program, instance twice for the nvl test, canvas
		// name twice for the canvas-or-tab test.
		String input[] = {progCode,instCode,instCode,canvasName,canvasName};
		PreparedStatement psdisplayName = con.prepareStatement(displayNameQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = getResultData(psdisplayName,input);		
		// Only the first row is read; with no ORDER BY, which label comes first is not fixed when
		// DISTINCT leaves several.
		if (rs.next()) {
			if(rs.getString("PCL_LBL")!=null) {
				displayName =rs.getString("PCL_LBL");
			}
			else {
				displayName ="";
			}
		}	
		rs.close();
		psdisplayName.close();
		return displayName;
		
	}
	
	/**
	 * Uses the same row match as getDisplayName but reads the hide flag. Returns null when no row
	 * matches, which makes the caller leave out the visible attribute; a flag of "1" gives
	 * "false", and any other value or a null flag gives "true", for example "0" gives "true".
	 */
	private String getCanvasVisibilty(String canvasName)throws SQLException {
		String visible =null;
		String visibilityQuery = "select DISTINCT PCL_HIDE_YN_NUM from IM_PROG_CANVAS_LBL where PCL_PROG_CODE= ? AND PCL_TYPE IN ('C','T') " +
				"AND PCL_DEFN_TYPE='I' AND  nvl(PCL_INST_CODE,?) =? and (PCL_CANVAS_NAME=? OR PCL_TAB_PAGE_NAME=?)";
		String input[] = {progCode,instCode,instCode,canvasName,canvasName};
		PreparedStatement psvisibility = con.prepareStatement(visibilityQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		ResultSet rs = getResultData(psvisibility,input);		
		if (rs.next()) {
			if(rs.getString("PCL_HIDE_YN_NUM")!=null) {
				 visible =(rs.getString("PCL_HIDE_YN_NUM").equals("1")?"false":"true");
			}
			else {
				visible="true";
			}
				
		}			
		rs.close();
		psvisibility.close();
		return visible;
		
	}
	
	/**
	 * Uses GLGridConvertor, with the application context, when the migrator setting
	 * application.type equals "GL" ignoring case, and otherwise the plain GridConvertor without
	 * it. Both get the same arguments, and any exception is printed and swallowed, so the canvas
	 * file stays as createInstCanvasXML wrote it.
	 */
	void createGridElement(File file,String dir,String canvasName,String tableName) {
		try {
			
			GridConvertor gridConvertor = null;
			ConfigTable configTable = applicationContext.getConfig();
			if ("GL".equalsIgnoreCase(configTable.getProperty("migrator","application.type"))) {
				gridConvertor = new GLGridConvertor();
				gridConvertor.setApplicationContext(applicationContext);
				gridConvertor.convertor(file,dir, canvasName,con, progCode, tableName);
			}
			else {
				gridConvertor = new GridConvertor();
				System.out.println("Connection :["+con+"] DIR ["+dir+"tableName :["+tableName+"] FIle ["+file.getAbsolutePath()+"]");
				gridConvertor.convertor(file,dir, canvasName,con, progCode, tableName);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns the BLR_BLK_NAME column of the first relation row, in tab sequence order, that has a
	 * tab name, or null when there is none; createInstCanvasXML uses it as the block name for its
	 * records-displayed lookup and for the grid convertor.
	 */
	public String getBlockTableName(String canvasName)throws IOException,SQLException {

		String query =	"SELECT A.* FROM IM_BLOCK_RELATION A " +
						"WHERE A.BLR_PROG_CODE = ? and A.BLR_CANVAS_XML_NAME = ? and A.BLR_BLK_TAB_NAME IS NOT NULL " +
						"ORDER BY BLR_TAB_SEQ_NO";
		String input[] = {progCode,canvasName};
		
		String tableName=null;
		
		PreparedStatement psquery = con.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		ResultSet rsRel = getResultData(psquery,input);
		if (rsRel.next()) {
			tableName=rsRel.getString("BLR_BLK_NAME");
		}
		rsRel.close();
		psquery.close();
		return tableName;
	}
	/**
	 * This method is used to create Instance Canvas Name(or form Name) XML document.
	 * If the field is a Date Field or Date Time Field with a prompt, it will correspond to
	 * <datefield> element otherwise it will correspond to the element for its item type.
	 * 
	 * @param canvasName -
	 *            Instance Canvas Name
	 * @throws SQLException
	 * @throws IOException
	 * 
	 */
	public void createInstCanvasXML(String canvasName)throws IOException, SQLException {
		
		// The whole canvas becomes one form element, the document root, with each field and button
		// as a direct child.
		Document document = new DocumentImpl();
		Element element1 = null;
		
		Element canvasElement = document.createElement("form");
		// May be null; the records-displayed query later binds it as it is, and the grid call gets
		// "" in its place.
		String tableName = getBlockTableName(canvasName);
		canvasElement.setAttribute("name", canvasName);
		canvasElement.setAttribute("action", "");
		canvasElement.setAttribute("prog_code", progCode);
		// display-name is added only when a label was found, since the lookup otherwise returns
		// the "" literal.
		if(getDisplayName(canvasName)!="") {
			canvasElement.setAttribute("display-name", getDisplayName(canvasName));
		}
		String canvasVisibility = getCanvasVisibilty(canvasName);
		// Null means no label row matched, so no visible attribute is written.
		if(canvasVisibility != null) {
			canvasElement.setAttribute("visible", canvasVisibility);
		}		
		
		// block level settings
		canvasElement = addBlockLevelPrivileges(canvasElement,canvasName);
		
		// Field rows of this canvas for this instance that have no tab name; each row adds at most
		// one child element.
		String queryField =	"SELECT * FROM IM_INSTANCE_FIELD_DEFN WHERE IFD_CANVAS_NAME=? " +
				 "AND IFD_TAB_NAME IS NULL AND IFD_INST_CODE=?";
		String input[] = {canvasName,instCode};
		PreparedStatement psqueryField = con.prepareStatement(queryField, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

		ResultSet rsFld = getResultData(psqueryField,input);
		
		while (rsFld.next()) {
				
			
			element1 =null;
			// Run once per field row, joined to the program field definition through program code,
			// block name and field name, to get the base-table flag; the loop keeps the last row's
			// value, and dataBaseYN stays null when nothing matches.
			String query =	"SELECT IFD_PBF_FLD_NAME,PFD_BASE_TAB_YN_NUM  FROM IM_INSTANCE_FIELD_DEFN,IM_PROG_FIELD_DEFN " +
  					"WHERE IFD_CANVAS_NAME=? " +
  					"AND IFD_TAB_NAME IS NULL AND IFD_INST_CODE= ? " +
  					"AND PFD_PROG_CODE = IFD_PROG_CODE " +
  					"AND PFD_PB_BLK_NAME = IFD_PB_BLK_NAME " + 
  					"AND PFD_FLD_NAME = IFD_PBF_FLD_NAME "	+
  					"AND IFD_PBF_FLD_NAME = ?";
			String textInput[] = {canvasName,instCode,rsFld.getString("IFD_PBF_FLD_NAME")};	
			PreparedStatement psquery = con.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
	  		ResultSet rsTxtFld = getResultData(psquery,textInput);
	  		String dataBaseYN =null;
  			while(rsTxtFld!=null && rsTxtFld.next()) { 
	  			dataBaseYN = rsTxtFld.getString("PFD_BASE_TAB_YN_NUM");
	  		}
	  		rsTxtFld.close();
	  		psquery.close();
			// Since && binds tighter than ||, this reads (type is neither D nor DT) or (prompt is
			// null); only a D or DT field with a prompt takes the datefield branch. For example
			// type "D" with prompt "Start" gives a datefield, and type "D" with no prompt falls to
			// the item-type checks. IFD_DATA_TYPE must not be null, because equals is called on
			// it.
			if (!rsFld.getString("IFD_DATA_TYPE").equals("D") && !rsFld.getString("IFD_DATA_TYPE").equals("DT")
					|| rsFld.getString("IFD_PROMPT")==null) {
				// A T item with base-table flag "1" becomes a boilerplatetextfield with a caption,
				// and other T items become a plain textfield below. C, L and R need a prompt; D
				// and H become a label whatever the prompt. Any other case leaves element1 null,
				// and nothing is added.
				if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("T")&& "1".equals(dataBaseYN)){
					element1 = createBoilerPlateTextFieldElement("boilerplatetextfield", rsFld,document);
					element1.setAttribute("caption",rsFld.getString("IFD_PROMPT"));
					
				} 
				else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("C")&& rsFld.getString("IFD_PROMPT")!=null){
					element1 = createInstCheckBoxElement("checkbox", rsFld,document);
				} 
				else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("L")&& rsFld.getString("IFD_PROMPT")!=null){
					element1 = createBoilerPlateComboBoxElement("boilerplatecombobox", rsFld,document);
				} 
				else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("R")&& rsFld.getString("IFD_PROMPT")!=null){
					element1 = createInstFieldElement("radio", rsFld,document);
				} 
				else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("T")){
					element1 = createInstFieldElement("textfield", rsFld,document);
				} 
				else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("D") || rsFld.getString("IFD_FORM_ITEM_TYPE").equals("H")){
					element1 = createInstFieldElement("label", rsFld,document);
				} 
			} else {
				// Date fields reuse the boilerplate text layout of a measured prompt followed by a
				// text box.
				element1 = createBoilerPlateTextFieldElement("datefield", rsFld,document);
				element1.setAttribute("caption",rsFld.getString("IFD_PROMPT"));
			}
			if(element1 != null ) {
				canvasElement.appendChild(element1);
			}
		}
		
		rsFld.close();
		psqueryField.close();
		
		
		// Button rows are type B labels placed on this canvas, leaving out blocks whose names
		// begin with BUTTON_PALETTE.
		String queryField1 =	"SELECT * FROM IM_PROG_CANVAS_LBL WHERE PCL_PROG_CODE= ? " +
				"AND PCL_INST_CODE = ? AND PCL_TYPE = 'B' AND PCL_BUT_CANVAS_NAME = ? AND PCL_BLK_NAME NOT LIKE 'BUTTON_PALETTE%'";
		  		String input1[] = {progCode,instCode,canvasName};
		  		PreparedStatement psField1 = con.prepareStatement(queryField1, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);

		  		ResultSet rsFld1 = getResultData(psField1,input1);
		  		
		  		// The first next() only decides whether to log; beforeFirst rewinds so the loop
		  		// still sees the first row, which is why the statement was prepared
		  		// scroll-insensitive.
		  		if (!rsFld1.next()) {
		  			System.out.println("ProgramCanvasConvertor.createNonGridXML() No field data to create button palette information for program : "+progCode);
		  		}
		  		else {
		  			rsFld1.beforeFirst();
		  		}
		  		while (rsFld1.next()) {
		  			element1 =null;
			  		element1 = createButtonElement("button",rsFld1,document);
			  		if(element1 != null) {
			  			canvasElement.appendChild(element1);
			  		}
		  		}
		  		rsFld1.close();
		  		psField1.close();
			  		
		// The finished form is on disk before the grid check, so the file exists when
		// createGridElement receives it.
		document.appendChild(canvasElement);	  		
		FileOutputStream out=new FileOutputStream(new File(path + File.separator + "Instances" + File.separator + instCode, canvasName+".xml"));
		XUtils.save(document,out);
		out.close();
		
		// Number of records the canvas's block displays; the block name comes from
		// getBlockTableName.
		String gridQuery = "select pb_recs_disp " +  			 						
					" from IM_PROG_BLOCK where pb_prog_code=? and pb_blk_name =?";
		String gridInput[] = {progCode,tableName};
		System.out.println("Instance Canvas Name["+canvasName+"] and Program Code["+progCode+"]");
				
		PreparedStatement psgrid = con.prepareStatement(gridQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		ResultSet gridRS = getResultData(psgrid,gridInput);
		
		
		// Same probe-and-rewind pattern as for the buttons, used only to log when the block has no
		// row.
		if (!gridRS.next()) {
			System.out.println("ProgramCanvasConvertor.createProgramCanvasXML() No indication for this program to be a grid ["+progCode+"]");
		}
		else {
			gridRS.beforeFirst();
		}
		
		while (gridRS.next()) {
			System.out.println("InstanceCanvasConvertor.createInstCanvasXML() ");
			// More than one displayed record marks a grid, for example 1 leaves a plain form and
			// 10 starts grid conversion; break stops after the first such row, so conversion runs
			// at most once per canvas.
			if (gridRS.getInt("PB_RECS_DISP")>1) {
				canvasElement.setAttribute("grid","true");
				File file =new File(path + File.separator + "Instances" + File.separator + instCode, canvasName+".xml");
				String dir =path + File.separator + "Instances" + File.separator + instCode;
				createGridElement(file,dir,canvasName,tableName==null?"":tableName);
				
				break;
			}
		}
		gridRS.close();

		psgrid.close();
	}
	/*
	 * MODIFYING THE INSTANCE CANVAS XML BASED ON BLOCK LEVEL PRIVILAGES.
	 */
	private Element addBlockLevelPrivileges(Element canvasElement,String canvasName) {
		// Reads the instance block definition whose block name equals the canvas name; if several
		// rows match, each one overwrites the same five attributes, so the last row wins.
		String displayNameQuery = "select * from im_instance_block_defn where ibd_inst_code = ? and ibd_pb_blk_name =?";
		System.out.println("InstanceCanvasConvertor.addBlockLevelPrivileges() Query :>"+displayNameQuery);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		// An SQL error is printed and the element is returned with whatever attributes were
		// already set; the nested finally blocks still try to close the statement after a failed
		// result-set close.
		try {
			stmt = con.prepareStatement(displayNameQuery, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1,instCode);
			stmt.setString(2,canvasName);
			rs = stmt.executeQuery();
			while (rs.next()) {
				// Each flag maps "1" to "true" and any other value to "false", for example an
				// IBD_INSERT_YN_NUM of "0" gives insert-allowed "false".
				canvasElement.setAttribute("disable", (rs.getString("IBD_DISABLE_YN_NUM").equals("1")?"true":"false"));
				canvasElement.setAttribute("insert-allowed", (rs.getString("IBD_INSERT_YN_NUM").equals("1")?"true":"false"));
				canvasElement.setAttribute("update-allowed", (rs.getString("IBD_UPDATE_YN_NUM").equals("1")?"true":"false"));
				canvasElement.setAttribute("delete-allowed", (rs.getString("IBD_DELETE_YN_NUM").equals("1")?"true":"false"));
				canvasElement.setAttribute("query-allowed", (rs.getString("IBD_QUERY_YN_NUM").equals("1")?"true":"false"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}finally {
				try {
					// The statement is closed afterwards in either case.
					if (rs != null) rs.close();
				} catch (SQLException e) {
					e.printStackTrace();
				} finally {
					try {
						if (stmt != null) {
							stmt.close();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
		// The same element is changed in place and returned, so the caller's reassignment keeps
		// the same node.
		return canvasElement;
		
	}
	 
	/** This method is used to implement Instance Canvas XML with necessary Data
	 * 
	 */
	public void implementInstCanvas(String canvasName,Block block)throws IOException, SQLException {
		// Fetches the same field rows as createInstCanvasXML, but rows without a prompt are
		// skipped, and only datefield, boilerplate text, checkbox, combo and radio components are
		// changed; items of type D or H are not handled here.
		String queryField =	"SELECT * FROM IM_INSTANCE_FIELD_DEFN WHERE IFD_CANVAS_NAME=? " +
		  		"AND IFD_TAB_NAME IS NULL AND IFD_INST_CODE=?";
		  		String input[] = {canvasName,instCode};
		  		
		  		PreparedStatement psField = con.prepareStatement(queryField, ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
		  		
		  		ResultSet rsFld = getResultData(psField,input);
			  		
		  		while (rsFld.next()) {
		  			
			  					if(rsFld.getString("IFD_PROMPT")!=null) {
			  						// Data type is tested before item type, and only "D" counts
			  						// here, not "DT"; a field of data type D is handled as a
			  						// datefield even when its item type is C or L.
			  						if (rsFld.getString("IFD_DATA_TYPE").equals("D") && rsFld.getString("IFD_PROMPT")!=null) {
			  							implBoilerPlateTextFieldElement("datefield", rsFld,block);
							  		} 
							  		else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("T") && rsFld.getString("IFD_PROMPT")!=null){
							  			implBoilerPlateTextFieldElement("boilerplatetextfield", rsFld,block);
							  		} 
							  		else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("C")&& rsFld.getString("IFD_PROMPT")!=null){
							  			implInstCheckBoxElement("checkbox", rsFld,block);
							  		} 
							  		else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("L")&& rsFld.getString("IFD_PROMPT")!=null){
							  			implBoilerPlateComboBoxElement("boilerplatecombobox", rsFld,block);
							  		} 
							  		else if (rsFld.getString("IFD_FORM_ITEM_TYPE").equals("R")&& rsFld.getString("IFD_PROMPT")!=null){
							  			implInstFieldElement("radio", rsFld,block);
							  		} 			  		
			  				}			  		
		  				}
		  		rsFld.close();
		  		psField.close();
	}
		
	
	
	
	/**
	 * This method is to create Instance Field Element with necessary attributes 
	 * and their values.For Textfield, Radio, Labels(Display) things fall into this.
	 * @param compName - element name in document,which is actually a component.
	 * @param rsTabFld - Instance Canvas Field data
	 * @param document - document which has all information about canvas
	 * @return - it returns the corresponding element with all information on it.
	 * @throws DOMException
	 * @throws SQLException
	 */
	Element createInstFieldElement(String compName, ResultSet rsTabFld,Document document) throws DOMException, SQLException {
		
		// Coordinates are stored in points and turned into pixels at 96 per 72, rounded down.
		Element fieldElement = document.createElement(compName);
		int promptEdgeOffset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));
		int textFieldLength = inchToPixelConv(rsTabFld.getString("IFD_DISP_LEN"));
		
		fieldElement.setAttribute("id", rsTabFld.getString("IFD_PBF_FLD_NAME"));
		fieldElement.setAttribute("left", Integer.toString(x));
		// top is pushed down 5 pixels, for example IFD_YPOS "72" gives 96 and then a top of "101".
		fieldElement.setAttribute("top", Integer.toString(y+5));
		
		if(rsTabFld.getString("IFD_FORM_ITEM_TYPE").equals("H")) {
			// For H items, a converted width of 0 becomes 200, for example IFD_DISP_LEN "0" gives
			// "200", while "36" gives "48".
			fieldElement.setAttribute("width",(Integer.toString(textFieldLength).equals("0"))?"200":Integer.toString(textFieldLength));
		}
		else {
			fieldElement.setAttribute("width", Integer.toString(textFieldLength));
		}
		fieldElement.setAttribute("height", "18");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("field-length", rsTabFld.getString("IFD_FLD_LEN"));
		// IFD_HIDE_YN_NUM must not be null, because equals is called on it; "1" hides the field.
		fieldElement.setAttribute("visible",(rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true"));
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");	
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		// Testing "1".equals(...) lets a null flag count as not uppercase instead of failing.
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
		
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        // position holds the raw point values, not pixels, for example XPOS 72 and YPOS 36 give
        // "72,36" while left is 96; getInt returns 0 for SQL NULL.
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else {
			fieldElement.setAttribute("insert-allowed","false");
		}	
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("update-allowed","true");
		}
		else
			fieldElement.setAttribute("update-allowed","false");
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        // The mandatory flag is dereferenced directly and so must not be null, unlike the
        // enterable and updateable flags above.
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1")) {
			fieldElement.setAttribute("mandatory","true");
		}
		else
			fieldElement.setAttribute("mandatory","false");
		fieldElement.setAttribute("item-type", rsTabFld.getString("IFD_FORM_ITEM_TYPE"));
		
		return fieldElement;
	}
	
	
	/**
	 * This method is to create BoilerPlate TextField Element with necessary attributes 
	 * and their values. For example Datefield or boilerplate field, which is a combination
	 * of Prompt and TextField things fall into this.
	 * @param compName - element name in document,which is actually a component.
	 * @param rsTabFld - Instance Canvas Field data
	 * @param document - document which has all information about canvas
	 * @return - it returns the corresponding element with all information on it.
	 * @throws DOMException
	 * @throws SQLException
	 */
	Element createBoilerPlateTextFieldElement(String compName, ResultSet rsTabFld,Document document) throws DOMException, SQLException {
		
		// The caption sits left of the field position and the text box follows it. The prompt's
		// width is measured in pixels with Arial plain 10 through a JLabel's FontMetrics.
		Element fieldElement = document.createElement(compName);
		int offset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));
		int textFieldWidth = inchToPixelConv(rsTabFld.getString("IFD_DISP_LEN"));
		Font font = new Font("Arial",Font.PLAIN,10);
		JLabel label =new JLabel("Test");
		label.setFont(font);
		FontMetrics fm=label.getFontMetrics(font);
		int strLength=0;
		// A null prompt measures as width 0, so the caption takes no room and the text box starts
		// at the edge offset.
		if(rsTabFld.getString("IFD_PROMPT")==null) {
			strLength=fm.stringWidth("");
		}
		else {
			strLength=fm.stringWidth(rsTabFld.getString("IFD_PROMPT").trim());
		}
		
		// Worked example: XPOS 144 gives x 192, offset 9 points gives 12, and a measured prompt of
		// 40 pixels puts the caption at 192-40-12 = 140.
		String labelLeft = Integer.toString(x-strLength-offset);
		String labelTop = Integer.toString(y);
		
		String labelWidth = Integer.toString(strLength);
         				
		// textFieldLeft is relative to the element, not the canvas: caption width plus offset,
		// 40+12 = 52 in the example.
		String textLeft = Integer.toString(Integer.parseInt(labelWidth)+offset);
		String textTop = Integer.toString(y);
		String textWidth = Integer.toString(textFieldWidth);

		String textHt = "18";
		
		String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
		String bpTop = textTop;
		// Overall width is caption plus text plus 14, for example 40+96+14 = 150 when IFD_DISP_LEN
		// is 72 points; the height is 18+5 = 23.
		String bpwidth = Integer.toString(Integer.parseInt(labelWidth)+Integer.parseInt(textWidth)+14);
		String bpHt = Integer.toString(Integer.parseInt(textHt)+5);
		
		fieldElement.setAttribute("id", rsTabFld.getString("IFD_PBF_FLD_NAME"));
		
		
		fieldElement.setAttribute("left", bpLeft);
		fieldElement.setAttribute("top", bpTop);
		fieldElement.setAttribute("width", bpwidth);
		fieldElement.setAttribute("height", bpHt);
		fieldElement.setAttribute("captionWidth", labelWidth);
		fieldElement.setAttribute("captionHeight", "18");
		fieldElement.setAttribute("textFieldLeft",textLeft);
		fieldElement.setAttribute("textFieldWidth", textWidth);
		fieldElement.setAttribute("textFieldHeight", "18");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		
		fieldElement.setAttribute("field-length", rsTabFld.getString("IFD_FLD_LEN"));
		// As in the other builders, the hide flag must not be null.
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		
		
		 
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
		
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else
			fieldElement.setAttribute("insert-allowed","false");	
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        		fieldElement.setAttribute("update-allowed","true");
        }
        else {
        		fieldElement.setAttribute("update-allowed","false");
        }
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1"))
			fieldElement.setAttribute("mandatory","true");
		else
			fieldElement.setAttribute("mandatory","false"); 
    	return fieldElement;
		
	}
	
	/**
	 * 
	 * This method is to create BoilerPlate ComboBox Element with necessary attributes 
	 * and their values. For example Combobox, Which is combination of label(prompt)
	 * and Combox. So comboBox Prompt things fall into this.
	 * @param compName - element name in document,which is actually a component.
	 * @param rsTabFld - Instance Canvas Field data
	 * @param document - document which has all information about canvas
	 * @return - it returns the corresponding element with all information on it.
	 * @throws DOMException
	 * @throws SQLException
	 */
	
	Element createBoilerPlateComboBoxElement(String compName, ResultSet rsTabFld,Document document) throws DOMException, SQLException {
		
		// Same layout as the boilerplate text field, but the margin is 15 instead of 14 and the
		// prompt is trimmed without a null check, so callers reach this only for L items that have
		// a prompt.
		Element fieldElement = document.createElement(compName);
		int offset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));
		int comboTextLength = inchToPixelConv(rsTabFld.getString("IFD_DISP_LEN"));
		Font font = new Font("Arial",Font.PLAIN,10);
		JLabel label =new JLabel("Test");
		label.setFont(font);
		FontMetrics fm=label.getFontMetrics(font);
		int strLength=fm.stringWidth(rsTabFld.getString("IFD_PROMPT").trim());
		
		

		String labelLeft = Integer.toString(x-strLength-offset);
		String labelTop = Integer.toString(y);
		
		String labelWidth = Integer.toString(strLength);
        				
		// comboLeft is also relative to the element, caption width plus edge offset.
		String comboLeft = Integer.toString(Integer.parseInt(labelWidth)+offset);
		String comboTop = Integer.toString(y);
		String comboWidth = Integer.toString(comboTextLength);

		String comboHt = "18";
		
		String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
		String bpTop = comboTop;
		// Example: caption 40, combo 96 gives 40+96+15 = 151 pixels wide and 23 high.
		String bpwidth = Integer.toString(Integer.parseInt(labelWidth)+Integer.parseInt(comboWidth)+15);
		String bpHt = Integer.toString(Integer.parseInt(comboHt)+5);
		
		fieldElement.setAttribute("id", rsTabFld.getString("IFD_PBF_FLD_NAME"));
		
		
		fieldElement.setAttribute("left", bpLeft);
		fieldElement.setAttribute("top", bpTop);
		fieldElement.setAttribute("width", bpwidth);
		fieldElement.setAttribute("height", bpHt);
		fieldElement.setAttribute("captionWidth", labelWidth);
		fieldElement.setAttribute("captionHeight", "18");
		fieldElement.setAttribute("comboLeft",comboLeft);
		fieldElement.setAttribute("comboWidth", comboWidth);
		fieldElement.setAttribute("comboHeight", "18");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		
		// A combo always gets this fixed data source class, with where-from set to the field's own
		// id.
		fieldElement.setAttribute("datasource-class","RichClientDBListDataSource");
		fieldElement.setAttribute("where-from", rsTabFld.getString("IFD_PBF_FLD_NAME"));
		 
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
		
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else
			fieldElement.setAttribute("insert-allowed","false");	
        
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("update-allowed","true");
		}
		else
			fieldElement.setAttribute("update-allowed","false");
        
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1"))
			fieldElement.setAttribute("mandatory","true");
		else
			fieldElement.setAttribute("mandatory","false"); 
    	
	return fieldElement;
		
	}
	
	/**
	 * This method is to create Instance CheckBox Element with necessary attributes 
	 * and their values.For Checkboxes things fall into this.
	 * @param compName - element name in document,which is actually a component.
	 * @param rsTabFld - Instance Canvas Field data
	 * @param document - document which has all information about canvas
	 * @return - it returns the corresponding element with all information on it.
	 * @throws DOMException
	 * @throws SQLException
	 */
	Element createInstCheckBoxElement(String compName, ResultSet rsTabFld,Document document) throws DOMException, SQLException {
		// The checkbox element spans its caption as well as the box. The prompt must not be null,
		// which the caller's C branch ensures.
		Element fieldElement = document.createElement(compName);
		
		fieldElement.setAttribute("id", rsTabFld.getString("IFD_PBF_FLD_NAME"));
		int offset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));

		Font font = new Font("Arial",Font.PLAIN,10);
		JLabel label =new JLabel("Test");
		label.setFont(font);
		FontMetrics fm=label.getFontMetrics(font);
		int strLength=fm.stringWidth(rsTabFld.getString("IFD_PROMPT").trim());
		
		
		// Example: x 192, prompt 40 pixels and offset 12 give left 140 and width 40+12+23 = 75, so
		// the element reaches 23 pixels past the field position.
		String checkBoxLeft = Integer.toString(x-strLength-offset);
		String checkBoxWidth = Integer.toString(strLength+offset+23);
        										        									
		fieldElement.setAttribute("left", checkBoxLeft);
		fieldElement.setAttribute("top", Integer.toString(y));
		fieldElement.setAttribute("width", checkBoxWidth);
		fieldElement.setAttribute("height", "18");
		fieldElement.setAttribute("align", "leading");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");	
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
		
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else
			fieldElement.setAttribute("insert-allowed","false");
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("update-allowed","true");
		}
		else
			fieldElement.setAttribute("update-allowed","false");
        
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1"))
			fieldElement.setAttribute("mandatory","true");
		else
			fieldElement.setAttribute("mandatory","false"); 
   	
        
		return fieldElement;
		
	}
	
	
	/**
	  *This Method executes the query to retrieve data and returns the values as resultset.
	 * @param pstmt
	 * @param input
	 * @return
	 */
	public ResultSet getResultData(PreparedStatement pstmt, String input[]){
		// Binding and execution happen in CanvasConvertor.getResultData; each caller's input array
		// must list values in placeholder order.
		return CanvasConvertor.getResultData(pstmt, input)	;
	}
	/**
	 * This method converts a point measurement given as text to pixels; null counts as zero.
	 * @param inch - point data
	 * @return - Pixel data for the points
	 */
	
	private int inchToPixelConv (String inch) {
		// Null counts as "0"; other text is trimmed and must then be a whole number, because
		// Integer.parseInt rejects values such as "1.5" with NumberFormatException.
		if(inch==null) {
			inch ="0";
		}
		else {
			inch=inch.trim();
		}
		// The string round trip gives back the same int, for example " 36 " trims to "36",
		// converts to 48 and parses as 48.
		inch = Integer.valueOf(PointToPixel(inch)).toString();
		return Integer.parseInt(inch);
	}
	
	/**
	 *This Method converts points to Pixels
	 * @param points- point data.
	 * @return - pixel conversion for point.
	 */
	private int PointToPixel(String points) {
		// Multiplying before dividing keeps precision, and integer division rounds toward zero: 10
		// gives 13 and -10 gives -13. Inputs above 22369621 overflow int when multiplied by 96.
		int pixels = Integer.parseInt(points);
		pixels = (pixels*96)/72;
		return pixels;
	}
	
	
	void implInstFieldElement(String compName, ResultSet rsTabFld, Block block) throws DOMException, SQLException {
		
		// Components are matched by field name; a field missing from the loaded Block is skipped
		// without notice.
		IComponent fieldElement = block.findByIdentifier(rsTabFld.getString("IFD_PBF_FLD_NAME"));
		
		if(fieldElement==null) {
			return;
		}
		
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));

		// Unlike createInstFieldElement, top has no extra 5 pixels, and width takes IFD_DISP_LEN
		// as it is, without point conversion.
		fieldElement.setAttribute("left", Integer.toString(x));
		fieldElement.setAttribute("top", Integer.toString(y));
		fieldElement.setAttribute("width", Integer.valueOf(rsTabFld.getInt("IFD_DISP_LEN")).toString());
		fieldElement.setAttribute("height", "18");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");	
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		
		 
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
		
		
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else
			fieldElement.setAttribute("insert-allowed","false");
        
        
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("update-allowed","true");
		}
		else
			fieldElement.setAttribute("update-allowed","false");
        
        
        
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1"))
			fieldElement.setAttribute("mandatory","true");
		else
			fieldElement.setAttribute("mandatory","false"); 
    	
		
		
		
	}
	
	
	
	
	
	void implBoilerPlateTextFieldElement(String compName, ResultSet rsTabFld, Block block) throws DOMException, SQLException {
		// The component's left, top, width and height are not set here, so the values loaded from
		// the program XML stay; only the caption and text sub-geometry and the field flags change.
		IComponent fieldElement = block.findByIdentifier(rsTabFld.getString("IFD_PBF_FLD_NAME"));
		if(fieldElement==null) {
			return;
		}
		int offset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));
		// caption width is estimated at 7 pixels per prompt character
		String labelLeft = Integer.toString(x-rsTabFld.getString("IFD_PROMPT").trim().length()*7-offset);
		String labelTop = Integer.toString(y);
		String labelWidth = Integer.toString(rsTabFld.getString("IFD_PROMPT").trim().length()*7);        				
		String textLeft = Integer.toString(Integer.parseInt(labelWidth)+offset);
		String textTop = Integer.toString(y);
		// Text width is IFD_DISP_LEN as it is, not converted from points.
		String textWidth = Integer.valueOf(rsTabFld.getInt("IFD_DISP_LEN")).toString();
		String textHt = "18";
		int bpLeftTmp = Integer.parseInt(labelLeft)+5;
		String bpLeft = Integer.toString(bpLeftTmp);
		String bpTop = textTop;
		String bpwidth = Integer.toString(Integer.parseInt(labelWidth)+Integer.parseInt(textWidth)+15);
		String bpHt = Integer.toString(Integer.parseInt(textHt)+5);
		fieldElement.setAttribute("captionWidth", labelWidth);
		fieldElement.setAttribute("captionHeight", "18");
		fieldElement.setAttribute("textFieldLeft",textLeft);
		fieldElement.setAttribute("textFieldWidth", textWidth);
		fieldElement.setAttribute("textFieldHeight", "18");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else
			fieldElement.setAttribute("insert-allowed","false");
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("update-allowed","true");
		}
		else
			fieldElement.setAttribute("update-allowed","false");
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1"))
			fieldElement.setAttribute("mandatory","true");
		else
			fieldElement.setAttribute("mandatory","false"); 
    	
		
		
		
	}
	
	
	void implBoilerPlateComboBoxElement(String compName, ResultSet rsTabFld, Block block) throws DOMException, SQLException {
		// Unlike the text field version, this replaces the component's id, left, top, width and
		// height as well.
		IComponent fieldElement = block.findByIdentifier(rsTabFld.getString("IFD_PBF_FLD_NAME"));
		if(fieldElement==null) {
			return;
		}
		int offset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));
		// caption width is estimated at 6 pixels per prompt character
		String labelLeft = Integer.toString(x-rsTabFld.getString("IFD_PROMPT").trim().length()*6-offset);
		String labelTop = Integer.toString(y);
		String labelWidth = Integer.toString(rsTabFld.getString("IFD_PROMPT").trim().length()*6);
		String comboLeft = Integer.toString(Integer.parseInt(labelWidth)+offset);
		String comboTop = Integer.toString(y);
		String comboWidth = Integer.valueOf(rsTabFld.getInt("IFD_DISP_LEN")).toString();
		String comboHt = "18";
		int bpLeftTmp = Integer.parseInt(labelLeft)+5;
		String bpLeft = Integer.toString(bpLeftTmp);
		String bpTop = comboTop;
		// With IFD_DISP_LEN 100 the width is 24+100+15 = 139 and the height is 23.
		String bpwidth = Integer.toString(Integer.parseInt(labelWidth)+Integer.parseInt(comboWidth)+15);
		String bpHt = Integer.toString(Integer.parseInt(comboHt)+5);
		
		fieldElement.setAttribute("id", rsTabFld.getString("IFD_PBF_FLD_NAME"));
		
		fieldElement.setAttribute("left", bpLeft);
		fieldElement.setAttribute("top", bpTop);
		fieldElement.setAttribute("width", bpwidth);
		fieldElement.setAttribute("height", bpHt);
		fieldElement.setAttribute("captionWidth", labelWidth);
		fieldElement.setAttribute("captionHeight", "18");
		fieldElement.setAttribute("comboLeft",comboLeft);
		fieldElement.setAttribute("comboWidth", comboWidth);
		fieldElement.setAttribute("comboHeight", "18");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		if("1".equals(rsTabFld.getString("IFD_UPPERCASE_YN_NUM"))) {
			fieldElement.setAttribute("case-restriction", "uppercase");
		}
		else {
			fieldElement.setAttribute("case-restriction", "none");
		}
		fieldElement.setAttribute("tooltip-text",rsTabFld.getString("IFD_HINT"));
		fieldElement.setAttribute("sequence-no", Integer.valueOf(rsTabFld.getInt("IFD_SEQ_NO")).toString());
        fieldElement.setAttribute("default-value",rsTabFld.getString("IFD_DFLT_VALUE"));
        fieldElement.setAttribute("position", ""+rsTabFld.getInt("IFD_XPOS")+ "," +rsTabFld.getInt("IFD_YPOS"));
        if("1".equals(rsTabFld.getString("IFD_ENTERABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("insert-allowed","true");
		}
		else
			fieldElement.setAttribute("insert-allowed","false");
        if("1".equals(rsTabFld.getString("IFD_UPDATEABLE_YN_NUM"))) {   
        	fieldElement.setAttribute("update-allowed","true");
		}
		else
			fieldElement.setAttribute("update-allowed","false");
        fieldElement.setAttribute("data-type", rsTabFld.getString("IFD_DATA_TYPE"));
        if((rsTabFld.getString("IFD_MANDATORY_YN_NUM")).equals("1"))
			fieldElement.setAttribute("mandatory","true");
		else
			fieldElement.setAttribute("mandatory","false"); 
    	
		
		
		
	}
	void implInstCheckBoxElement(String compName, ResultSet rsTabFld, Block block) throws DOMException, SQLException {
		// As in the other impl methods, a field the Block does not contain is skipped without
		// notice.
		IComponent fieldElement = block.findByIdentifier(rsTabFld.getString("IFD_PBF_FLD_NAME"));
		
		if(fieldElement==null) {
			return;
		}
		
		int promptEdgeOffset = inchToPixelConv(rsTabFld.getString("IFD_PROMPT_EDGE_OFFSET"));
		int x = inchToPixelConv(rsTabFld.getString("IFD_XPOS"));
		int y = inchToPixelConv(rsTabFld.getString("IFD_YPOS"));
		
		// Position and width come from character counts: 6 pixels per character to the left of x,
		// without the edge offset, and 7 per character of width. For example "Active" at x 192
		// gives left 156 and width 42.
		String checkBoxLeft = Integer.toString(x-rsTabFld.getString("IFD_PROMPT").trim().length()*6);
		String checkBoxWidth = Integer.toString(rsTabFld.getString("IFD_PROMPT").trim().length()*7);
		
		fieldElement.setAttribute("left", checkBoxLeft);
		fieldElement.setAttribute("top", Integer.toString(y));
		fieldElement.setAttribute("width", checkBoxWidth);
		fieldElement.setAttribute("height", "18");
		fieldElement.setAttribute("align", "leading");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rsTabFld.getString("IFD_PROMPT"));
		fieldElement.setAttribute("value", "");
		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute("visible",rsTabFld.getString("IFD_HIDE_YN_NUM").equals("1")?"false":"true");		
		fieldElement.setAttribute("font", Integer.valueOf(rsTabFld.getInt("IFD_HIDE_YN_NUM")).toString());
		fieldElement.setAttribute("font-color", "");
		fieldElement.setAttribute("font-style", "");
		fieldElement.setAttribute("on-click","");	
		fieldElement.setAttribute("style", rsTabFld.getString("IFD_PROMPT_DISP_STYLE"));
		
		if(rsTabFld.getString("IFD_HINT")!=null)
			fieldElement.setAttribute("prompt-text", rsTabFld.getString("IFD_HINT"));
		// The mandatory test starts from the constant, so here a null flag means "false" instead
		// of failing.
		if("1".equals(rsTabFld.getString("IFD_MANDATORY_YN_NUM"))) {			
			fieldElement.setAttribute("mandatory","true");
		}
		else {
			fieldElement.setAttribute("mandatory","false");
		}
		
		// IFD_DFLT_BEFORE_AFTER "A" maps to "after" and "B" to "before"; any other value, null
		// included, stores the four-letter string "null", not an empty attribute.
		if("A".equals(rsTabFld.getString("IFD_DFLT_BEFORE_AFTER"))) {
			System.out.println("A8");
			fieldElement.setAttribute("default-flag","after");
		}
		else if("B".equals(rsTabFld.getString("IFD_DFLT_BEFORE_AFTER"))) {
			System.out.println("B8");
		fieldElement.setAttribute("default-flag","before");
		}
		else {
			System.out.println("C8");
			fieldElement.setAttribute("default-flag","null");
		}
		
		
	
		
	}
	
	//SOME BASIC BUTTON FUNCTIONALITIES
	Element createButtonElement(String compName, ResultSet rsFld,Document document) {
		// Position and width are converted from points but height is used as it is; a null label
		// becomes "". Any exception is printed, and the partly filled element is still returned
		// and then added by the caller.
		Element buttonElement = document.createElement(compName);
		try {
			int x = inchToPixelConv(rsFld.getString("PCL_XPOS"));
			int y = inchToPixelConv(rsFld.getString("PCL_YPOS"));
			int height = rsFld.getInt("PCL_HT");
			int width = inchToPixelConv(rsFld.getString("PCL_WIDTH"));
			String label = rsFld.getString("PCL_LBL")!=null?rsFld.getString("PCL_LBL").trim():"";
			String identity = rsFld.getString("PCL_CANVAS_NAME");
			buttonElement.setAttribute("left",Integer.toString(x));
			buttonElement.setAttribute("top",Integer.toString(y));
			buttonElement.setAttribute("height",Integer.toString(height));
			buttonElement.setAttribute("width",Integer.toString(width));
			buttonElement.setAttribute("caption",label.trim());
			buttonElement.setAttribute("value","");
			// The button id comes from PCL_CANVAS_NAME, not from the block name, which goes into
			// block-name.
			buttonElement.setAttribute("id", identity);
			buttonElement.setAttribute("block-name", rsFld.getString("PCL_BLK_NAME"));
			buttonElement.setAttribute("enabled", "true");
			buttonElement.setAttribute("visible",rsFld.getString("PCL_HIDE_YN_NUM").equals("1")?"false":"true");
			buttonElement.setAttribute("font-size", rsFld.getString("PCL_FONT_SIZE"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return buttonElement;
	}


	/**
	 * Does nothing in this class; as a protected method it can be overridden by subclasses.
	 */
	protected void buildActionMenu() {
		
	}

	
}
