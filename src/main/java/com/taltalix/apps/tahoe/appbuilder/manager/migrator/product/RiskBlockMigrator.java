/*
 * Migrates product setup definitions from database tables into XML form files on disk. The
 * constructor fixes the output root under the current program's gui/forms/Product-Setup directory.
 * migrate then opens the shared connection, walks every product (or one fixed code), and closes
 * the connection in a finally block. For each product section, migrateProduct writes one
 * <blockName>.xml per block row into a folder nested by level number, and hands grid-suffixed
 * blocks to GridConvertor. It then writes a relationship.xml per level into those same folders.
 * All queries go through getResultSet on the single connection field, so createConnection must run
 * before any migration step.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator.product;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.DatabaseUtil;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.GridConvertor;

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
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RiskBlockMigrator {

	/**
	 * Output root for all products; each product and each section become subfolders beneath it.
	 * Only the constructor sets it.
	 */
	String currentPath = "";

	/**
	 * Shared by getResultSet and GridConvertor. It is null until createConnection succeeds, and
	 * stays null if that fails.
	 */
	Connection connection = null;

	ApplicationContext context = null;

	File currentApplicationDirectory = null;

	/**
	 * When false, migrate processes only one hard-coded product code instead of the whole product
	 * table.
	 */
	boolean migrateAllProduct = true;

	public RiskBlockMigrator(ApplicationContext context) throws Exception {

		this.context = context;

		// The program object is read from the context attribute "current.program". Its root
		// directory anchors both the output folder and the datasource properties lookup in
		// createConnection.
		IProgram currentProgram = (IProgram) context
				.getAttribute("current.program");
		currentApplicationDirectory = new File(currentProgram
				.getRootDirectory().getAbsolutePath());

		currentPath = currentApplicationDirectory.getAbsolutePath()
				+ File.separator + "gui" + File.separator
				+ "forms/Product-Setup";

	}

	public void migrate() {
		// Connection failures are only printed inside createConnection, so a missing connection
		// shows up as errors in the product loop below, which are caught here; closeConnection
		// still runs in finally.
		createConnection();
		try {
			if (migrateAllProduct) {
				String[] productArray = getProductList();
				System.out.println("RiskBlockMigrator.migrate() Data :>"
						+ productArray);
				for (String productId : productArray) {

					System.out.println("RiskBlockMigrator.migrate() productId :>"
							+ productId);
					migrateProduct(productId);
				}
			} else {
				String productId = "5001";
				migrateProduct(productId);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeConnection();
		}
		context.alert("Successfully Migrated Product Setup.");
	}

	private void migrateProduct(String productId) throws SQLException,
			IOException, Exception {

		// This query returns one row per block definition, not per section, and getSectionCodes
		// keeps duplicates. A section with three blocks is therefore processed three times, each
		// pass rewriting the same XML files.
		String query = "SELECT PBD_SEC_CODE FROM PGIM_PROD_BLOCK_DEFN WHERE PBD_PROD_CODE = ?";
		String[] input = new String[] { productId };
		ResultSet rs = getResultSet(query, input);
		String[] sectionCodes = getSectionCodes(rs);
		rs.getStatement().close();
		for (String sectionCode : sectionCodes) {

			// Each section has its own try block, so an error in one section is printed and the
			// loop moves on to the next section.
			try {

				// Used as a set of the level numbers seen in this section: the values are empty
				// strings and only the keys are read by createRelationShip.
				Hashtable levelTable = new Hashtable();
				String blockQuery = "SELECT * FROM PGIM_PROD_BLOCK_DEFN WHERE PBD_PROD_CODE = ? AND PBD_SEC_CODE = ?";
				String[] inputData = new String[] { productId, sectionCode };

				ResultSet resultData = getResultSet(blockQuery, inputData);
				String path = currentPath + File.separator + productId
						+ File.separator + sectionCode;

				String xmlFilePath = "";
				while (resultData.next()) {
					String blockId = resultData.getString("PBD_SYS_ID");
					levelTable.put(resultData.getString("PBD_LVL_NO"), "");

					// Level "3" yields path/1/2/3, so deeper levels nest inside the folders of
					// shallower ones.
					String levelPath = getLevelPath(resultData
							.getString("PBD_LVL_NO"));
					xmlFilePath = path + levelPath;

					// Each block row gets its own fresh document, which createRiskBlock saves as a
					// separate file.
					Document document = new DocumentImpl();
					Element blockElement = document.createElement("form");
					String blockName = resultData.getString("PBD_BLOCK_NAME");

					// Grid blocks get a "-grid" suffix in the name attribute, but their file is
					// still named after the plain block name. createRelationShip and
					// getChildBlocks apply the same suffix, so references between forms match.
					if (checkGridBlock(blockName)) {
						blockElement.setAttribute("name", blockName + "-grid");
					} else {
						blockElement.setAttribute("name", blockName);
					}
					blockElement.setAttribute("display-name",
							resultData.getString("PBD_BUT_LABEL"));
					blockElement.setAttribute("block-type",
							resultData.getString("PBD_BLOCK_TYPE"));
					blockElement.setAttribute("level-no",
							resultData.getString("PBD_LVL_NO"));

					blockElement.setAttribute("serial-no",
							resultData.getString("PBD_SR_NO"));

					// These flags map "1" to "true" and any other value to "false". A null column
					// throws NullPointerException and aborts the section; only the built-in cover
					// flag below checks for null first.
					blockElement
							.setAttribute(
									"cvr-attach",
									resultData.getString("PBD_CVR_ATTACH_YN")
											.equals("1") ? "true" : "false");
					blockElement
							.setAttribute(
									"dis-load-attach",
									resultData.getString("PBD_DIS_LOAD_ATTACH_YN")
											.equals("1") ? "true" : "false");

					blockElement
							.setAttribute(
									"ded-attach",
									resultData.getString("PBD_DED_ATTACH_YN")
											.equals("1") ? "true" : "false");

					blockElement
							.setAttribute(
									"smi-attach",
									resultData.getString("PBD_SMI_ATTACH_YN")
											.equals("1") ? "true" : "false");

					blockElement
							.setAttribute(
									"buildincvr-attach",
									resultData.getString("PBD_BUILTINCVR_DISP_YN") != null
											&& resultData
													.getString(
															"PBD_BUILTINCVR_DISP_YN")
													.equals("1") ? "true"
											: "false");

					blockElement.setAttribute("action", "");

					// Stored as comma-separated names, converted by getChildBlocks from the
					// column's percent-separated list.
					blockElement
							.setAttribute(
									"childblocks",
									getChildBlocks(resultData
											.getString("PBD_CHILD_BLOCKS")));

					blockElement
							.setAttribute(
									"currentblocks",
									getChildBlocks(resultData
											.getString("PBD_CURRENT_BLOCKS")));
					blockElement.setAttribute("link-level-no",
							resultData.getString("PBD_LINK_LVL_NO"));
					blockElement.setAttribute("link-serial-no",
							resultData.getString("PBD_LINK_SR_NO"));
					blockElement.setAttribute("sequence-no",
							resultData.getString("PBD_SR_NO"));
					blockElement.setAttribute("block-name",
							resultData.getString("PBD_BLOCK_NAME"));

					// The array order must match what createRiskBlock unpacks: product, section,
					// block id, folder, block name.
					createRiskBlock(blockElement, new String[] { productId,
							sectionCode, blockId, xmlFilePath, blockName },
							document);

					// The grid conversion reads the file that createRiskBlock has just written, so
					// it must follow that call.
					if (checkGridBlock(blockName)) {
						File file = new File(xmlFilePath,
								blockName + ".xml");
						createRiskGridBlock(file, xmlFilePath, blockName);
					}
				}

				// Runs after every block of the section is written, because createRelationShip
				// opens files in the level folders without creating them.
				createRelationShip(levelTable, productId, sectionCode, path);
				resultData.getStatement().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void createRiskGridBlock(File file, String xmlFilePath,
			String blockName) {

		try {
			GridConvertor gridConvertor = new GridConvertor();
			// The converter gets the migrator's open connection, so it must run before
			// closeConnection in migrate.
			gridConvertor.convertor(file, xmlFilePath, blockName, connection,
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the name ends in 16 to 20. "BLOCK17" matches and "BLOCK21" does not; "BLOCK116"
	 * also matches because only the suffix is compared. A null name throws NullPointerException.
	 */
	public boolean checkGridBlock(String blockName) {

		String[] gridData = { "16", "17", "18", "19", "20" };

		for (int i = 0; i < gridData.length; i++) {
			if (blockName.endsWith(gridData[i])) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds one path segment per level from 1 up to the given number, each prefixed by the
	 * platform separator. "0" or a negative value gives an empty string, so files land directly in
	 * the section folder. A non-numeric value throws NumberFormatException.
	 */
	private String getLevelPath(String path) {
		int pathNo = Integer.parseInt(path);

		String newPath = "";
		for (int i = 1; i <= pathNo; i++) {
			newPath = newPath + File.separator + i;
		}
		return newPath;
	}

	/**
	 * dataArray order is productId, sectionCode, blockId, output folder, blockName. Builds one
	 * element per field and saves the document as <folder>/<blockName>.xml.
	 */
	private void createRiskBlock(Element blockElement, String[] dataArray,
			Document doc) throws SQLException, FileNotFoundException, Exception {

		String productId = dataArray[0];
		String sectionCode = dataArray[1];
		String blockId = dataArray[2];
		String blockXMLPath = dataArray[3];
		String blockName = dataArray[4];
		String query = "SELECT * FROM PGIM_PROD_FIELD_DEFN WHERE PFD_PBD_SYS_ID = ? AND PFD_PROD_CODE = ? AND PFD_SEC_CODE = ?";
		String[] input = { blockId, productId, sectionCode };
		ResultSet rs = getResultSet(query, input);

		while (rs.next()) {

			Element element = null;
			// Rows without a field name cannot be classified and are skipped.
			if (rs.getString("PFD_FIELD_NAME") == null)
				continue;

			// The first matching rule wins, in this order: PRAI_DATE gives a date field, PRAI_YN a
			// checkbox, DESC a text field, and PRAI_DATA, PRAI_CODE, PRAI_NUM or data type 2 or 3
			// a boilerplate field. A row matching none adds nothing to the form.
			if (rs.getString("PFD_FIELD_NAME").contains("PRAI_DATE")) {
				element = createDateFieldElement("datefield", rs, doc);
			} else if (rs.getString("PFD_FIELD_NAME").contains("PRAI_YN")) {

				element = createCheckBoxFieldElement("checkbox", rs, doc);
			} else if (rs.getString("PFD_FIELD_NAME").contains("DESC")) {
				element = createTextFieldElement("textfield", rs, doc);
			} else if (rs.getString("PFD_FIELD_NAME").contains("PRAI_DATA")
					|| rs.getString("PFD_FIELD_NAME").contains("PRAI_CODE")
					|| rs.getString("PFD_FIELD_NAME").contains("PRAI_NUM")
					|| "3".equals(rs.getString("PFD_DATA_TYPE"))
					|| "2".equals(rs.getString("PFD_DATA_TYPE"))) {
				element = createBoilerPlateTextFieldElement(
						"boilerplatetextfield", rs, doc);
			} else if (rs.getString("PFD_FIELD_NAME").contains("DESC")) {
				element = createTextFieldElement("textfield", rs, doc);
			}
			
			// Builders return null when required position or text columns are missing, so such
			// fields are dropped from the form.
			if (element != null) {
				blockElement.appendChild(element);
			}

		}

		// The block element becomes the document root only after all field children have been
		// appended.
		doc.appendChild(blockElement);

		try {

			File folder = new File(blockXMLPath);
			// Creates the nested level folders on first use; createRelationShip later writes into
			// them without creating them.
			if (!folder.exists()) {
				folder.mkdirs();
			}
			
			System.out.println("RiskBlockMigrator.createRiskBlock() Path :>"+blockXMLPath+ blockName + ".xml");
			
			FileOutputStream out = new FileOutputStream(new File(
					blockXMLPath, blockName + ".xml"));

			try {
				XUtils.save(doc, out);
			} finally {
				out.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the statement also closes the field result set under JDBC rules, and this
			// runs even when saving failed.
			rs.getStatement().close();
		}

	}

	/**
	 * Requires X position, display length and caption, and returns null if any is missing. A
	 * missing Y position becomes 0.
	 */
	private Element createCheckBoxFieldElement(String compName, ResultSet rs,
			Document doc) throws DOMException, SQLException {

		if (rs.getString("PFD_X_POS") == null
				|| rs.getString("PFD_DISPLAY_LENGTH") == null
				|| rs.getString("PFD_BP_TEXT") == null) {
			return null;
		}

		Element fieldElement = doc.createElement(compName);

		fieldElement.setAttribute("id", rs.getString("PFD_FIELD_NAME"));

		int x = inchToPixelConv(rs.getString("PFD_X_POS"));

		int y = inchToPixelConv(rs.getString("PFD_Y_POS"));

		Font font = new Font("Arial", Font.PLAIN, 10);

		// A throwaway label supplies FontMetrics for measuring the caption's pixel width in
		// 10-point Arial.
		JLabel label = new JLabel("Test");
		label.setFont(font);

		FontMetrics fm = label.getFontMetrics(font);
		int strLength = fm.stringWidth(rs.getString("PFD_BP_TEXT").trim());

		inchToPixelConv(rs.getString("PFD_DISPLAY_LENGTH"));

		// The box starts left of X by the caption width plus 5 and is the caption width plus 36
		// wide. For X of 36 points (48 pixels) and a 40-pixel caption, left is 3 and width is 76.
		String checkBoxLeft = Integer.toString(x - strLength - 5);
		String checkBoxWidth = Integer.toString((strLength + 36));

		fieldElement.setAttribute("left", checkBoxLeft);
		fieldElement.setAttribute("top", Integer.toString(y));

		fieldElement.setAttribute("width", checkBoxWidth);
		fieldElement.setAttribute("height", "20");
		fieldElement.setAttribute("align", "leading");
		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		
		fieldElement.setAttribute("caption", rs.getString("PFD_BP_TEXT"));
		fieldElement.setAttribute("value", rs.getString("PFD_BP_TEXT"));

		fieldElement.setAttribute("default-value",
				rs.getString("PFD_DFLT_VALUE"));

		fieldElement.setAttribute("enabled", "true");
		// PFD_HIDE_YN "1" hides the field. Unlike the boilerplate builder, a null value here
		// throws and aborts the section.
		fieldElement.setAttribute("visible",
				(rs.getString("PFD_HIDE_YN").equals("1") ? "false" : "true"));
		fieldElement.setAttribute("on-click", "");
		fieldElement.setAttribute("prompt-text", rs.getString("PFD_HINT_ENG"));

		fieldElement.setAttribute("mandatory",
				(rs.getString("PFD_MANDATORY_YN").equals("1") ? "true"
						: "false"));

		fieldElement.setAttribute("database-field",
				(rs.getString("PFD_TABLE_TYPE").equals("BASETAB") ? "true"
						: "false"));
		fieldElement.setAttribute("insert-allowed",
				(rs.getString("PFD_ENTERABLE_YN").equals("1") ? "true"
						: "false"));
		fieldElement.setAttribute("update-allowed",
				(rs.getString("PFD_UPDATABLE_YN").equals("1") ? "true"
						: "false"));
		fieldElement.setAttribute("database-field",
				(rs.getString("PFD_TABLE_TYPE").equals("BASETAB") ? "true"
						: "false"));
		fieldElement
				.setAttribute("sequence-no", rs.getString("PFD_FIELD_SR_NO"));

		fieldElement
				.setAttribute("correction", rs.getString("PFD_CORRECTION_YN"));
		fieldElement.setAttribute("block-name",
				rs.getString("PFD_BLOCK_NAME"));

		return fieldElement;

	}

	/**
	 * Builds a compound caption-plus-text component. The caption is as wide as its measured text
	 * and ends at the stored X, and the text box starts at that caption width, relative to the
	 * component. For X 48 pixels, a 40-pixel caption and a display length of 72 points (96
	 * pixels), the result has left 8, width 40+96+14 = 150 and height 25.
	 */
	private Element createBoilerPlateTextFieldElement(String compName,
			ResultSet rs, Document doc) throws DOMException, SQLException,
			Exception {

		Element fieldElement = doc.createElement(compName);

		// The element is created before this check, but a missing column still returns null, so
		// nothing is appended.
		if (rs.getString("PFD_X_POS") == null
				|| rs.getString("PFD_DISPLAY_LENGTH") == null
				|| rs.getString("PFD_BP_TEXT") == null) {
			return null;
		}

		int x = inchToPixelConv(rs.getString("PFD_X_POS"));

		int y = inchToPixelConv(rs.getString("PFD_Y_POS"));
		int textFieldWidth = inchToPixelConv(rs.getString("PFD_DISPLAY_LENGTH"));
		
		Font font = new Font("Arial", Font.PLAIN, 10);

		JLabel label = new JLabel("Test");
		label.setFont(font);

		FontMetrics fm = label.getFontMetrics(font);
		int strLength = fm.stringWidth(rs.getString("PFD_BP_TEXT").trim());
		
		String labelLeft 	= Integer.toString((x-strLength));
		String labelWidth 	= Integer.toString(strLength);
		
		String textLeft = Integer.toString(Integer.parseInt(labelWidth));
		String textTop = Integer.toString(y);
		String textWidth = Integer.toString(textFieldWidth);
		String textHt = "20";

		String bpLeft = Integer.toString(Integer.parseInt(labelLeft));
		String bpTop = textTop;
		String bpwidth = Integer.toString(Integer.parseInt(labelWidth)
				+ Integer.parseInt(textWidth) + 14);
		String bpHt = Integer.toString(Integer.parseInt(textHt) + 5);

		fieldElement.setAttribute("id", rs.getString("PFD_FIELD_NAME"));

		fieldElement.setAttribute("left", bpLeft);
		fieldElement.setAttribute("top", bpTop);
		fieldElement.setAttribute("width", bpwidth);
		fieldElement.setAttribute("height", bpHt);

		fieldElement.setAttribute("captionWidth", labelWidth);
		fieldElement.setAttribute("captionHeight", "15");

		fieldElement.setAttribute("textFieldLeft", textLeft);
		fieldElement.setAttribute("textFieldWidth", textWidth);
		fieldElement.setAttribute("textFieldHeight", "15");

		fieldElement.setAttribute("bgcolor", "#FFFFFF");
		fieldElement.setAttribute("fgcolor", "#000000");
		fieldElement.setAttribute("caption", rs.getString("PFD_BP_TEXT"));

		fieldElement
				.setAttribute("value", "");
		fieldElement.setAttribute("default-value",
				rs.getString("PFD_DFLT_VALUE"));

		fieldElement.setAttribute("enabled", "true");
		fieldElement.setAttribute(
				"visible",
				rs.getString("PFD_HIDE_YN") != null
						&& rs.getString("PFD_HIDE_YN").equals("1") ? "false"
						: "true");
		// Keeps the raw hide flag next to the derived visible value; the derived value treats null
		// as visible.
		fieldElement.setAttribute("visible-value",
				rs.getString("PFD_HIDE_YN"));

		fieldElement.setAttribute("on-click", "");

		fieldElement
				.setAttribute("prompt-text", rs.getString("PFD_HINT_ENG"));
		fieldElement.setAttribute("mandatory",
				(rs.getString("PFD_MANDATORY_YN") != null && rs.getString(
						"PFD_MANDATORY_YN").equals("1")) ? "true" : "false");
		// PFD_TABLE_TYPE is not null-checked, so a null value throws.
		fieldElement.setAttribute("database-field", (rs.getString(
				"PFD_TABLE_TYPE").equals("BASETAB") ? "true" : "false"));
		fieldElement
				.setAttribute(
						"insert-allowed",
						(rs.getString("PFD_ENTERABLE_YN") != null && rs
								.getString("PFD_ENTERABLE_YN").equals("1")) ? "true"
								: "false");
		fieldElement.setAttribute("database-field", (rs.getString(
				"PFD_TABLE_TYPE").equals("BASETAB") ? "true" : "false"));

		fieldElement
				.setAttribute("sequence-no", rs.getString("PFD_FIELD_SR_NO"));
		fieldElement
				.setAttribute("correction", rs.getString("PFD_CORRECTION_YN"));
		fieldElement.setAttribute("block-name",
				rs.getString("PFD_BLOCK_NAME"));
		return fieldElement;

	}

	/**
	 * Date fields share the boilerplate layout. The tag is "datefield" whatever compName is
	 * passed.
	 */
	private Element createDateFieldElement(String compName, ResultSet rs,
			Document doc) throws Exception {
		return createBoilerPlateTextFieldElement("datefield", rs, doc);

	}

	/**
	 * Collects every row's section code in query order, duplicates included. On SQLException it
	 * returns whatever was read so far. The result set is left open; the caller closes its
	 * statement.
	 */
	private String[] getSectionCodes(ResultSet rs) {
		Vector sectionCodes = new Vector();
		try {
			while (rs.next()) {
				sectionCodes.add(rs.getString("PBD_SEC_CODE"));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (String[]) sectionCodes.toArray(new String[0]);

	}

	/**
	 * Reads all product codes from PGIM_PRODUCT. If reading fails, the codes read so far are
	 * returned, possibly none, and migrate processes only those.
	 */
	private String[] getProductList() {

		Vector productList = new Vector();
		ResultSet rs = null;
		try {
			String query = "SELECT PROD_CODE,PROD_DESC FROM PGIM_PRODUCT";
			rs = getResultSet(query, new String[] {});
			while (rs.next()) {
				productList.add(rs.getString("PROD_CODE"));
			}
			rs.getStatement().close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (String[]) productList.toArray(new String[0]);
	}

	public static void main(String args[]) {

	}

	/**
	 * Does nothing when the connection is null or already closed, so it can run in migrate's
	 * finally even after a failed connect.
	 */
	private void closeConnection() {
		System.out.println("RiskBlockMigrator.closeConnection()");
		try {
			if (connection != null && !connection.isClosed()) {
				connection.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The properties file is looked up in a datasource folder beside the application root, that is
	 * <parent of root>/datasource/datasource.properties. Every listed exception is only printed,
	 * leaving the connection null.
	 */
	private void createConnection() {

		try {
			File dataSourcePath = new File(
					currentApplicationDirectory.getParent()
							+ "/datasource/datasource.properties");
			connection = DatabaseUtil.getConnection(dataSourcePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes one relationship.xml per distinct level, listing every block of that level with its
	 * link, relation and table columns. Hashtable key order is unspecified, so levels are written
	 * in any order; each level's file is independent of the others. The write throws
	 * FileNotFoundException if createRiskBlock has not created the level folder.
	 */
	private void createRelationShip(Hashtable levelTable, String productId,
			String sectionCode, String path) throws SQLException, IOException {

		for (Enumeration en = levelTable.keys(); en.hasMoreElements();) {
			String levelNo = (String) en.nextElement();
			System.out
					.println("RiskBlockMigrator.createRelationShip() Creation of RelationShip XML :>"
							+ levelNo);
			String blockQuery = "SELECT * FROM PGIM_PROD_BLOCK_DEFN WHERE PBD_PROD_CODE = ? AND PBD_SEC_CODE = ? AND PBD_LVL_NO = ?";
			String[] inputData = new String[] { productId, sectionCode, levelNo };
			ResultSet rs = getResultSet(blockQuery, inputData);
			Document document = new DocumentImpl();

			Element relationshipElement = document.createElement("relationship");

			while (rs.next()) {
				System.out
						.println("RiskBlockMigrator.createRelationShip() next()");
				Element blockElement = document.createElement("block");
				
				// Uses the same grid suffix rule as the form names, so names in relationship.xml
				// match each form's name attribute.
				if(checkGridBlock(rs.getString("PBD_BLOCK_NAME"))) {
					blockElement.setAttribute("name",
							rs.getString("PBD_BLOCK_NAME") + "-grid");
				} else {
					blockElement.setAttribute("name",
							rs.getString("PBD_BLOCK_NAME"));
				}
				
				blockElement.setAttribute("level-no",
						rs.getString("PBD_LVL_NO"));

				blockElement.setAttribute("serial-no",
						rs.getString("PBD_SR_NO"));
				blockElement.setAttribute("link-level-no",
						rs.getString("PBD_LINK_LVL_NO"));
				blockElement.setAttribute("link-serial-no",
						rs.getString("PBD_LINK_SR_NO"));
				blockElement
						.setAttribute("relation", rs.getString("PBD_RELATION"));
				blockElement.setAttribute("table",
						rs.getString("PBD_TABLE_NAME"));
				blockElement.setAttribute("sequence-no",
						rs.getString("PBD_SR_NO"));
				relationshipElement.appendChild(blockElement);
			}

			// The statement is closed once all rows are read and before the file write, so a
			// failing write does not leave it open.
			rs.getStatement().close();
			String levelPath = getLevelPath(levelNo);
			String xmlFilePath = path + levelPath;

			document.appendChild(relationshipElement);

			FileOutputStream out = new FileOutputStream(new File(xmlFilePath,
					"relationship.xml"));
			try {
				XUtils.save(document, out);
			} finally {
				out.close();
			}

		}
	}

	/**
	 * Binds the array entries as strings to parameters 1 to n in order, so the array length must
	 * equal the number of placeholders. It returns null if preparing or executing fails. Callers
	 * release resources through rs.getStatement().close().
	 */
	public ResultSet getResultSet(String query, String[] input) {
		ResultSet resultSet = null;
		try {
			PreparedStatement preparedStatement = connection
					.prepareStatement(query, ResultSet.TYPE_SCROLL_INSENSITIVE,
							ResultSet.CONCUR_READ_ONLY);

			for (int i = 1; i <= input.length; i++) {
				preparedStatement.setString(i, input[i - 1]);
			}
			resultSet = preparedStatement.executeQuery();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultSet;
	}

	/**
	 * A null value yields 0. Whitespace is trimmed before parsing, and a decimal value such as
	 * "1.5" throws NumberFormatException.
	 */
	private int inchToPixelConv(String inch) {
		if (inch == null) {
			return 0;
		}
		inch = inch.trim();
		return PointToPixel(inch);
	}

	/**
	 * Converts points to pixels at 96 per 72, truncating in integer arithmetic: 36 becomes 48 and
	 * 10 becomes 13. Multiplying first keeps precision, but inputs above about 22 million overflow
	 * int.
	 */
	private int PointToPixel(String points) {
		int pixls = Integer.parseInt(points);
		pixls = pixls * 96 / 72;
		return pixls;
	}

	/**
	 * Plain text field that needs only a display length; missing X or Y positions become 0. It is
	 * placed at the stored X, 5 pixels below Y, and is 15 pixels high.
	 */
	Element createTextFieldElement(String compName, ResultSet rs,
			Document document) throws DOMException, SQLException {
		if (rs.getString("PFD_DISPLAY_LENGTH") == null)
			return null;
		Element fieldElement = document.createElement(compName);
		int x = inchToPixelConv(rs.getString("PFD_X_POS"));
		int y = inchToPixelConv(rs.getString("PFD_Y_POS"));
		int textFieldLength = inchToPixelConv(rs
				.getString("PFD_DISPLAY_LENGTH"));

		fieldElement.setAttribute("id", rs.getString("PFD_FIELD_NAME"));

		fieldElement.setAttribute("left", Integer.toString(x));
		fieldElement.setAttribute("top", Integer.toString((y + 5)));

		fieldElement.setAttribute("width", Integer.toString(textFieldLength));
		fieldElement.setAttribute("height", "15");

		fieldElement.setAttribute("fgcolor", "");
		fieldElement.setAttribute("caption", rs.getString("PFD_BP_TEXT"));
		fieldElement.setAttribute("value", "");

		fieldElement.setAttribute("default-value",
				rs.getString("PFD_DFLT_VALUE"));
		fieldElement.setAttribute("default-value",
				rs.getString("PFD_DFLT_VALUE"));

		fieldElement.setAttribute("enabled", "true");
		// PFD_HIDE_YN is not null-checked here, so a null value throws and aborts the section.
		fieldElement.setAttribute("visible",
				(rs.getString("PFD_HIDE_YN").equals("1") ? "false" : "true"));
		fieldElement.setAttribute("on-click", "");
		fieldElement.setAttribute("prompt-text", rs.getString("PFD_HINT_ENG"));

		fieldElement.setAttribute(
				"mandatory",
				(rs.getString("PFD_MANDATORY_YN") != null && rs.getString(
						"PFD_MANDATORY_YN").equals("1")) ? "true" : "false");
		fieldElement.setAttribute("database-field", (rs.getString(
				"PFD_TABLE_TYPE").equals("BASETAB") ? "true" : "false"));
		fieldElement
				.setAttribute(
						"insert-allowed",
						(rs.getString("PFD_ENTERABLE_YN") != null && rs
								.getString("PFD_ENTERABLE_YN").equals("1")) ? "true"
								: "false");
		fieldElement
				.setAttribute(
						"update-allowed",
						(rs.getString("PFD_UPDATABLE_YN") != null && rs
								.getString("PFD_UPDATABLE_YN").equals("1")) ? "true"
								: "false");
		fieldElement.setAttribute("database-field", (rs.getString(
				"PFD_TABLE_TYPE").equals("BASETAB") ? "true" : "false"));
		fieldElement.setAttribute("sequence-no",
				rs.getString("PFD_FIELD_SR_NO"));
		fieldElement
				.setAttribute("correction", rs.getString("PFD_CORRECTION_YN"));
		fieldElement.setAttribute("block-name",
				rs.getString("PFD_BLOCK_NAME"));
		return fieldElement;
	}
	
	/**
	 * Turns a percent-separated block list into comma-separated names with grid suffixes:
	 * "A%B17%%C" gives "A,B17-grid,C". Empty pieces are skipped, and null or empty input returns
	 * "".
	 */
	public String getChildBlocks(String childData){
		String finalData 	= "";
		 
		if(childData != null && !"".equals(childData)) {
			String[] childBlockArray = childData.split("\\%");
			for(String data : childBlockArray) {
				if(data != null && !"".equals(data)) {
					if(checkGridBlock(data)) {
						finalData = finalData + data + "-grid" + ",";
					} else {
						finalData = finalData + data + ",";
					}
				}
			}
			
			// drop the trailing separator, if any block was added
			if (finalData.length() > 0) {
				finalData = finalData.substring(0,(finalData.length() - 1));
			}
			System.out.println("RiskBlockMigrator.getChildBlocks() finalData:>"+finalData);
			return finalData;
		}
		
		return finalData;
	}

}
