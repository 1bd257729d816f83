/*
 * Builds the two IM_PROG_* tables in an H2 in-memory database and fills them with one block of two
 * text fields, a canvas row and a button row. It then runs generateXML for program PGIM0002 and
 * checks the XML for a grid of five rows holding a button and no list of values. The anonymous
 * subclass overrides getConnection, so every connection the engine opens reaches the same
 * database. The PGIM0002.xml file left in the working folder is deleted in finally, and db is
 * closed there too.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.Test;

/**
 * ConversionEngine.generateXML against a private in-memory database holding the IM_PROG_* columns
 * its canvas path reads (the legacy stand-in has no PFD_RECS_DISP), with the connection handed over in place of
 * the datasource file.
 */
public class ConversionEngineTest {

	/**
	 * An H2 in-memory database lives only while some connection to it is open, so db stays open
	 * for the whole test and the engine's connections see its tables.
	 */
	static final String URL = "jdbc:h2:mem:conversion;MODE=Oracle";

	@Test
	public void aBlockShowingFiveRecordsBecomesAGridOnItsCanvas() throws Exception {
		Connection db = DriverManager.getConnection(URL, "sa", "");
		File file = new File("PGIM0002.xml");
		try (Statement st = db.createStatement()) {
			st.execute("CREATE TABLE IM_PROG_FIELD_DEFN (PFD_PROG_CODE VARCHAR2(12), PFD_PB_BLK_NAME VARCHAR2(30),"
				+ " PFD_FLD_NAME VARCHAR2(30), PFD_CANVAS_NAME VARCHAR2(30), PFD_TAB_NAME VARCHAR2(30), PFD_FORM_ITEM_TYPE VARCHAR2(1),"
				+ " PFD_PROMPT VARCHAR2(60), PFD_PROMPT_EDGE_OFFSET NUMBER(10),"
				+ " PFD_PROMPT_DISP_STYLE VARCHAR2(12), PFD_XPOS NUMBER(10), PFD_YPOS NUMBER(10), PFD_DISP_LEN NUMBER(10),"
				+ " PFD_DISP_HT NUMBER(10), PFD_BACKGROUND_COLOR VARCHAR2(12), PFD_DFLT_VALUE VARCHAR2(60),"
				+ " PFD_UPDATEABLE_YN_NUM VARCHAR2(1), PFD_RECS_DISP NUMBER(10))");
			// Both fields carry PFD_RECS_DISP 5, the value the grid's rowcount="5" is checked
			// against.
			st.execute("INSERT INTO IM_PROG_FIELD_DEFN VALUES"
				+ " ('PGIM0002', 'CURRENCY', 'CURR_CODE', 'CURRENCY', NULL, 'T', 'Code', 5, 'Start', 100, 20, 40, 18, 'white', '', '1', 5),"
				+ " ('PGIM0002', 'CURRENCY', 'CURR_NAME', 'CURRENCY', NULL, 'T', 'Name', 5, 'Start', 200, 20, 150, 18, 'white', '', '1', 5)");
			st.execute("CREATE TABLE IM_PROG_CANVAS_LBL (PCL_PROG_CODE VARCHAR2(12), PCL_TYPE VARCHAR2(1), PCL_CANVAS_NAME VARCHAR2(30),"
				+ " PCL_BLK_NAME VARCHAR2(30), PCL_BUT_CANVAS_NAME VARCHAR2(30),"
				+ " PCL_LBL VARCHAR2(60), PCL_HIDE_YN_NUM VARCHAR2(1), PCL_XPOS NUMBER(10), PCL_YPOS NUMBER(10), PCL_WIDTH NUMBER(10),"
				+ " PCL_HT NUMBER(10), PCL_FONT_SIZE NUMBER(10), PCL_RECS_DISP NUMBER(10))");
			// The second row, with PCL_TYPE 'B' on block CURRENCY, is the button row the last
			// assertion is about.
			st.execute("INSERT INTO IM_PROG_CANVAS_LBL VALUES"
				+ " ('PGIM0002', 'C', 'CURRENCY', 'CURRENCY', NULL, 'Currencies', '0', 0, 0, 600, 300, 10, NULL),"
				+ " ('PGIM0002', 'B', 'CURR_OK', 'CURRENCY', 'CURRENCY', 'Ok', '0', 100, 60, 40, 18, 10, 5)");

			ConversionEngine engine = new ConversionEngine(null) {
				// Each call opens a new connection to the same URL; a checked exception is wrapped
				// in RuntimeException.
				public Connection getConnection() {
					try {
						return DriverManager.getConnection(URL, "sa", "");
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			};
			// The XML is read before dispose, since only its text is needed afterwards.
			String xml = LegacyDesigner.read(engine.generateXML("PGIM0002"));
			engine.dispose();

			// Checks that a grid was made, that it has five rows and that the second field
			// CURR_NAME appears in it.
			assertTrue(xml, xml.contains("<grid") && xml.contains("rowcount=\"5\"") && xml.contains("id=\"CURR_NAME\""));
			// a button row of the grid's block becomes its button alone
			assertTrue(xml, xml.contains("<button") && !xml.contains("<listofvalues"));
		} finally {
			file.delete();
			db.close();
		}
	}
}
