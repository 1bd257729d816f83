/*
 * Migrates list-of-values definitions from database tables into files, running as a background
 * Swing task. The caller sets a connection and a base directory, then starts the worker. Each
 * header row in IM_LOV_HDR becomes one XML definition under definitions, with its column rows
 * added as child elements. Each language row from IM_LOV_HDR_ML becomes a properties file under
 * resources. A progress notifier, if set, is updated after each header, and a dialog reports the
 * outcome when the task ends.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.FileSystem;
import org.dalrorel.ui.IProgressNotifier;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LovMigrator extends SwingWorker<Object, Void> {

	Connection connection = null;
	protected String baseDirectory = null;
	protected String definitionsDirectory = null;
	protected String resourcesDirectory = null;
	protected IProgressNotifier progressNotifier = null;
	
	/**
	 * Counters are doubles so the progress ratio is computed without integer truncation.
	 */
	double lovRecordCount = 0.0;
	double lovFileCount = 0.0;

	public IProgressNotifier getProgressNotifier() {
		return progressNotifier;
	}

	public void setProgressNotifier(IProgressNotifier progressNotifier) {
		this.progressNotifier = progressNotifier;
	}

	public void setConnection(Connection connection) {

		this.connection = connection;
	}

	/**
	 * Binds each parameter as a string and runs the query; on any exception the trace is printed
	 * and null is returned instead of a result set.
	 */
	public ResultSet getResultSet(PreparedStatement preparedStatement,
			String[] params) {
		ResultSet resultSet = null;
		try {
			// JDBC parameter indexes start at 1, so index i takes params[i-1]; an empty array
			// binds nothing.
			for (int i = 1; i <= params.length; i++) {
				preparedStatement.setString(i, params[i - 1]);
			}
			resultSet = preparedStatement.executeQuery();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultSet;
	}

	public void createLovDocuments() throws IOException, SQLException {
		
		// Get how many LOV records to be read
		String countSelectStatement = "SELECT COUNT(1) FROM IM_LOV_HDR";
		Statement countStatement = connection.createStatement();
		ResultSet countResultSet = countStatement.executeQuery(countSelectStatement);
		
		// Reset so that running the same instance again starts counting from zero.
		lovRecordCount = 0.0;
		lovFileCount = 0.0;
		
		// COUNT returns a single row; if no row comes back the total stays 0.
		if (countResultSet.next()){
			lovRecordCount = countResultSet.getInt(1); 
		}
		
		countResultSet.close();
		countStatement.close();
				
		if (progressNotifier != null){
			progressNotifier.setPercentage(0.0);
			progressNotifier.setStatus("Total LOV records : " + lovRecordCount + ". Created : 0");
		}
		
		String queryLOV = "SELECT * FROM IM_LOV_HDR";
		
		PreparedStatement stmt = connection.prepareStatement(queryLOV);
		ResultSet rs = getResultSet(stmt, new String[] {});
		String currentLOVCode = null;
		// Decremented once per header row; progress is (total - remaining) / total, so with 4
		// records the first row gives remaining 3 and a percentage of 0.25.
		double remainingRecordCount = lovRecordCount;

	
		while (rs.next()) {
			
			Document document = new DocumentImpl();			
			remainingRecordCount = remainingRecordCount - 1;
			
			Element lovElement = document.createElement("list-of-values");
			
			currentLOVCode = rs.getString("LH_LOV_CODE");
			lovElement.setAttribute("lh-lov-code", currentLOVCode);
			lovElement.setAttribute("lh-app-code", rs.getString("LH_APP_CODE"));
			lovElement.setAttribute("lh-sub-app-code",rs.getString("LH_SUB_APP_CODE"));
			// For SQL NULL, getInt returns 0, so numeric attributes are written as "0" rather than
			// left out.
			lovElement.setAttribute("lh-no-of-columns", Integer.valueOf(rs.getInt("LH_NO_OF_COLUMNS")).toString());
			String definitionQuery = rs.getString("LH_SYS_DEFN_QRY");
			if (definitionQuery != null) {
				// Each CR and LF becomes a space, so a multi-line query is stored on one line; a
				// null query is passed to setAttribute unchanged.
				definitionQuery = definitionQuery.replace("\r", " ").replace("\n", " ");
			}
			lovElement.setAttribute("lh-sys-defn-qry", definitionQuery);
			lovElement.setAttribute("lh-auto-qry-yn", Integer.valueOf(rs.getInt("LH_AUTO_QRY_YN")).toString());
			lovElement.setAttribute("lh-auto-qry-rec", Integer.valueOf(rs.getInt("LH_AUTO_QRY_REC")).toString());
			lovElement.setAttribute("lh-sys-def-yn", Integer.valueOf(rs.getInt("LH_SYS_DEF_YN")).toString());
			lovElement.setAttribute("lh-frz-yn", Integer.valueOf(rs.getInt("LH_FRZ_YN")).toString());

			// Read up all the LOV column definitions
			String queryCol = "SELECT * FROM IM_LOV_COL_DEFN WHERE LCD_LOV_CODE=?";
			// A new statement is prepared for each header row and closed once its columns are
			// read.
			PreparedStatement stmtCol = connection.prepareStatement(queryCol);
			ResultSet rsCol = getResultSet(stmtCol, new String[] { currentLOVCode });

			while (rsCol.next()) {
				Element columnElement = getColumnElements("column-definition", rsCol, document);
				if (columnElement != null) {
					lovElement.appendChild(columnElement);
				}
			}
			rsCol.close();

			stmtCol.close();

			// Store the whole document
			document.appendChild(lovElement);
			// The definition file is written before the language rows are read, so it exists even
			// if the later resource step throws.
			storeLovFile(currentLOVCode, document);
		

			// Now for every LOV record, let us get the multilingual resources.
			String queryML = "SELECT * FROM IM_LOV_HDR_ML WHERE LHM_LH_LOV_CODE=?";

			PreparedStatement multilingualResourceFetchStatement = connection.prepareStatement(queryML);

			ResultSet multilingualResourceResultSet = getResultSet(multilingualResourceFetchStatement, new String[] {currentLOVCode});

			// Produces one properties file per language row of this LOV.
			while (multilingualResourceResultSet.next()) {
				
				String langCode = multilingualResourceResultSet.getString("LHM_LANG_CODE");
				String lovDescription = multilingualResourceResultSet.getString("LHM_LOV_DESC");
				String lovTitle = multilingualResourceResultSet.getString("LHM_TITLE");

				Properties resourceProperties = new Properties();
				// Properties is a Hashtable and rejects null values, so a null description or
				// title is simply left out of the file.
				if (lovDescription != null) {
					resourceProperties.put("lhm-lov-desc", lovDescription);
				}
				if (lovTitle != null) {
					resourceProperties.put("lhm-title", lovTitle);
				}

				storeResourceFile(currentLOVCode, langCode,resourceProperties);
				
			}
			multilingualResourceResultSet.close();
			multilingualResourceFetchStatement.close();
			
			lovFileCount = lovFileCount + 1;
			
			if (progressNotifier != null) {
				progressNotifier.setPercentage(
						(lovRecordCount - remainingRecordCount) / lovRecordCount);
				progressNotifier.setStatus("Pending LOV records: "
						+ (int) remainingRecordCount + ".   Completed: "
						+ (int)lovFileCount);
			}
		}
		rs.close();
		stmt.close();

	}

	/**
	 * Reads the current row of rs, so the caller must already have moved the cursor with next();
	 * the column argument is not used to build the element.
	 */
	public Element getColumnElements(String column, ResultSet rs, Document document) throws SQLException {

		Element columnElement = document.createElement("column-definition");
		columnElement.setAttribute("lcd-lang-code",	rs.getString("LCD_LANG_CODE"));
		columnElement.setAttribute("lcd-seq-no",
				Integer.valueOf(rs.getInt("LCD_SEQ_NO")).toString());
		columnElement.setAttribute("lcd-col-name",
				rs.getString("LCD_COL_NAME"));
		columnElement.setAttribute("lcd-col-width", Integer.valueOf(rs.getInt("LCD_COL_WIDTH")).toString());
		
		return columnElement;

	}

	/**
	 * Writes definitionsDirectory/<lovCode>.xml, replacing any existing file; an IOException is
	 * printed and swallowed so the migration goes on to the next LOV.
	 */
	public void storeLovFile(String lovCode, Document document) {

		try {
			FileOutputStream out = new FileOutputStream(definitionsDirectory
					+ File.separator + lovCode + ".xml");
			XUtils.save(document, out);
			out.flush();
			out.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * ENG in any case maps to lovCode_en.properties; any other language code gets
	 * lovCode.properties, so two such languages for one LOV write the same file and the last row
	 * read wins.
	 */
	public void storeResourceFile(String lovCode, String langCode, Properties properties) throws IOException, SQLException {

		FileOutputStream out = null;

		if (langCodeConversion(langCode) ==null){
			out = new FileOutputStream(new File(resourcesDirectory + File.separator + lovCode + ".properties"));
		}
		else{
			out = new FileOutputStream(new File(resourcesDirectory + File.separator + lovCode + "_" + langCodeConversion(langCode) + ".properties"));	
		}
		
		// Properties.store writes the comment and a timestamp as header lines and escapes
		// characters outside ISO 8859-1.
		properties.store(out, "Resource file for :" + langCode);

		out.flush();
		out.close();
	}
	
	/**
	 * The match ignores case; any value other than ENG yields null, and a null argument would
	 * throw.
	 */
	public String langCodeConversion(String tableLangData){
		
		if(tableLangData.equalsIgnoreCase("ENG")){
			return "en";}
		return null;
	}

	public void createFolder(String path) {

		File folder = new File(path);
		if (!folder.exists()) {
			folder.mkdirs();
		}

	}
	

	public String getBaseDirectory() {
		return baseDirectory;
	}

	/**
	 * Derives both output directories from the base and creates any that are missing; the store
	 * methods build their paths from these fields, so this must be called before the worker runs.
	 */
	public void setBaseDirectory(String baseDirectory) {
		this.baseDirectory = baseDirectory;
		this.definitionsDirectory = baseDirectory + File.separator + "definitions";
		this.resourcesDirectory = baseDirectory + File.separator + "resources";
		if (!FileSystem.exists(definitionsDirectory)){
			FileSystem.mkdir(definitionsDirectory);
		}
		
		if (!FileSystem.exists(resourcesDirectory)){
			FileSystem.mkdir(resourcesDirectory);
		}
	}


	@Override
	protected Object doInBackground() throws Exception {
		this.createLovDocuments();
		return null;
	}

	@Override
	protected void done() {
		if (progressNotifier != null) {
			progressNotifier.finished();
		}
		try {
			get();
			JOptionPane.showMessageDialog(null, "LOV Migration complete.");
		} catch (Exception e) {
			e.printStackTrace();
			Throwable cause = (e.getCause() != null) ? e.getCause() : e;
			JOptionPane.showMessageDialog(null, "LOV Migration failed: " + cause,
					"LOV Migration", JOptionPane.ERROR_MESSAGE);
		}
	}
}
