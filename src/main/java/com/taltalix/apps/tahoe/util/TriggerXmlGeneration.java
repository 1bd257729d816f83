/*
 * Exports trigger XML fragments stored in a CLOB column, writing one file per row wrapped in an
 * event element. createTriggerXml makes three passes, at item, block and form level. Each pass has
 * its own connection and a query that picks rows by which of the block and field names are null.
 * Each row's names choose a directory and file under TRIGGERPATH. The connection settings and the
 * base path come from system properties, with defaults.
 */
package com.taltalix.apps.tahoe.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class TriggerXmlGeneration {

	/**
	 * Read once per instance. It is joined to names directly, so it must end with a path
	 * separator.
	 */
	public final String TRIGGERPATH = System.getProperty("trigger.path", "E:/p4_workspace_user/TahoeFramework/ws/products/TahoeAppBuilder/1.0.0/workspace/Tahoe-Sample.new/1.0.0/module-1/1.0.0/Premia-Common/gui/forms/Programs/");

	public void createTriggerXml() throws Exception {

		String type = null;
		System.out
				.println("******************************************************************");
		// Pass 0 is item level, 1 is block level and 2 is form level. Each pass opens and closes
		// its own connection, and a failure is printed before the next pass starts.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				type = "itemLevel";
			}
			if (i == 1) {
				type = "blockLevel";
			}
			if (i == 2) {
				type = "formLevel";
			}

			Connection conn = null;
			Statement stmt = null;
			ResultSet rs = null;
			FileWriter fstream = null;
			BufferedWriter out = null;
			String dirPath = null;
			String filePath = null;

			String formLeveQuery = "select * from MTM_XMLDEFN_STORE_3 "
					+ "where XML_CLOB is not null "
					+ "and XSM_FORM_NAME is not null "
					+ "and XSM_BLOCK_NAME is null "
					+ "and XSM_FIELD_NAME is  null "
					+ "and XSM_TRIGGER_NAME is not null "
					+ "order by XSM_FORM_NAME, XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER";

			String blockLevelQuery = "select * from MTM_XMLDEFN_STORE_3 "
					+ "where XML_CLOB is not null "
					+ "and XSM_FORM_NAME is not null "
					+ "and XSM_BLOCK_NAME is not null "
					+ "and XSM_FIELD_NAME is  null "
					+ "and XSM_TRIGGER_NAME is not null "
					+ "order by XSM_FORM_NAME, XSM_BLOCK_NAME,"
					+ "XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER";

			String itemLevelQuery = "select * from MTM_XMLDEFN_STORE_3 "
					+ "where XML_CLOB is not null "
					+ "and XSM_FORM_NAME is not null "
					+ "and XSM_BLOCK_NAME is not null "
					+ "and XSM_FIELD_NAME is not null "
					+ "and XSM_TRIGGER_NAME is not null "
					+ "order by XSM_FORM_NAME, XSM_BLOCK_NAME, "
					+ "XSM_FIELD_NAME, XSM_TRIGGER_NAME, XSM_SEQUENCE_NUMBER";

			// Variable for JDBC driver
			String driver = "oracle.jdbc.driver.OracleDriver";
			// Variable for JDBC URL
			String url = System.getProperty("database.url", "jdbc:oracle:thin:@db-host.example:1521:orcl");
			String username = System.getProperty("database.username", "<DB_USERNAME>");
			String password = System.getProperty("database.password", "<DB_PASSWORD>");

			try {
				Class.forName(driver);
				conn = DriverManager.getConnection(url, username, password);

				// to create a sql statement
				stmt = conn.createStatement();
				if (type.equals("itemLevel")) {
					rs = stmt.executeQuery(itemLevelQuery);
				}

				if (type.equals("blockLevel")) {
					rs = stmt.executeQuery(blockLevelQuery);
				}

				if (type.equals("formLevel")) {
					rs = stmt.executeQuery(formLeveQuery);
				}

				// An exception on any row ends the rest of this pass, because the catch sits
				// outside the loop.
				while (rs.next()) {
					String formName = rs.getString("XSM_FORM_NAME");
					String blockName = rs.getString("XSM_BLOCK_NAME");
					String fieldName = rs.getString("XSM_FIELD_NAME");
					String triggerName = rs.getString("XSM_TRIGGER_NAME");
					String procedureName = rs.getString("XSM_PROCEDURE_NAME");

					// A sequence number of 3 adds "-3" to the file name; a null adds nothing.
					String SequenceNumber = rs.getString("XSM_SEQUENCE_NUMBER") == null ? ""
							: "-" + rs.getString("XSM_SEQUENCE_NUMBER");

					Clob inputXmlContent = rs.getClob("XML_CLOB");

					String hierarchy = rs.getString("XSM_EXECUTION_HIERARCHY") == null ? ""
							: rs.getString("XSM_EXECUTION_HIERARCHY");

					BufferedReader br = new BufferedReader(
							inputXmlContent.getCharacterStream());

					String inputXMLContent = "";
					String brLine = "";

					// Each line is prefixed by a newline, so the text starts with one and line
					// endings become "\n".
					while ((brLine = br.readLine()) != null) {
						inputXMLContent = inputXMLContent + "\n" + brLine;
					}

					// For example, form EMP, block B, field F, trigger T and sequence 2 give
					// TRIGGERPATH + "EMP/B-EVENTS/F-T-2.xml".
					if (type.equals("itemLevel")) {
						dirPath = TRIGGERPATH + formName + "/" + blockName
								+ "-EVENTS";
						filePath = dirPath + "/" + fieldName + "-"
								+ triggerName + SequenceNumber + ".xml";
					}

					if (type.equals("blockLevel")) {
						dirPath = TRIGGERPATH + formName + "/" + blockName
								+ "-EVENTS" + "/" + "BLOCK-LEVEL";
						filePath = dirPath + "/" + triggerName + SequenceNumber
								+ ".xml";
					}

					// Unlike the other levels, this adds a "/" after TRIGGERPATH.
					if (type.equals("formLevel")) {
						dirPath = TRIGGERPATH + "/" + formName + "/"
								+ "FORM-LEVEL-EVENTS";
						filePath = dirPath + "/" + triggerName + SequenceNumber
								+ ".xml";
					}

					// Creates any missing directories. FileWriter then replaces any existing file
					// of that name.
					new File(dirPath).mkdirs();
					// Create file
					fstream = new FileWriter(filePath);
					out = new BufferedWriter(fstream);
					// A null hierarchy has already become an empty attribute. procedureName is
					// written as is, so a null one gives name="null".
					out.append("\n<event handler="
							+ "\"com.taltalix.apps.tahoe.gui.thick.d2k.SmartTriggerEventHandler\" "
							+ "  execution-hierarchy=" + "\"" + hierarchy + "\""
							+ ">");
					out.append("\n" + "<fe-procedure name=" + "\"" + procedureName + "\"" + ">");
					out.append(inputXMLContent);
					out.append("\n" + "</fe-procedure>" + "\n");
					out.append("\n" + "</event>" + "\n");

					out.flush();
					out.close();
					System.out.println(filePath
							+ "   file created successfully ");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes in the reverse order of opening; a failure here is only printed.
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
					if (conn != null)
						conn.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void main(String[] arg) throws Exception {
		TriggerXmlGeneration cgtx = new TriggerXmlGeneration();
		cgtx.createTriggerXml();
	}

}
