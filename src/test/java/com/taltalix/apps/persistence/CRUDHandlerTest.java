/*
 * Tests CRUDHandler against an in-memory H2 database in Oracle mode, whose schema comes from a
 * classpath script run when a connection opens. Beans name their table and columns with @Table and
 * @Column, and inherit the ROWID, user and old update time from Record. One test takes a currency
 * bean through insert, update, parameterised fetch and delete; the other checks the update stamp
 * on a table it creates itself. DB_CLOSE_DELAY=-1 keeps the database alive between connections, so
 * each test deletes its row before closing.
 */
package com.taltalix.apps.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The README's example: an annotated bean inserted, updated, fetched and deleted on the H2 stand-in. */
public class CRUDHandlerTest {

	/** What CRUDHandler asks of every bean: its ROWID, the user, and the last update time it read. */
	public static class Record {
		/**
		 * Mapped as a column so that fetch fills it from the selected ROWID; the first test checks
		 * that the fetched value equals the one insert set.
		 */
		@Column(name = "ROWID") protected String ROWID;
		protected Date OLD_UPD_DT;
		public String getROWID() { return ROWID; }
		public void setROWID(String rowid) { ROWID = rowid; }
		/**
		 * Every bean reports the same fixed user.
		 */
		public String getUSER_ID() { return "ADMIN"; }
		public Date getOLD_UPD_DT() { return OLD_UPD_DT; }
		public void setOLD_UPD_DT(Date date) { OLD_UPD_DT = date; }
	}

	/**
	 * This table is not created here, so it must come from the script that the INIT clause runs.
	 */
	@Table(name = "FM_CURRENCY")
	public static class Currency extends Record {
		@Column(name = "CURR_CODE") String code;
		@Column(name = "CURR_NAME") String name;
		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	/** A bean whose table keeps an update stamp: CRUDHandler stamps *_UPD_DT and checks it against OLD_UPD_DT. */
	@Table(name = "CRUD_STAMPED")
	public static class Stamped extends Record {
		@Column(name = "ST_CODE") String code;
		@Column(name = "ST_UPD_DT") Date ST_UPD_DT;
		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
		public Date getST_UPD_DT() { return ST_UPD_DT; }
		public void setST_UPD_DT(Date date) { ST_UPD_DT = date; }
	}

	/**
	 * Every call opens a new connection to the same named database.
	 */
	private static Connection open() throws SQLException {
		return DriverManager.getConnection(
			"jdbc:h2:mem:tahoe;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/db/tahoe.sql'", "sa", "");
	}

	@Test
	public void insertUpdateFetchDelete() throws Exception {
		Connection con = open();
		CRUDHandler crud = new CRUDHandler();
		Currency gold = new Currency();
		gold.setCode("XAU");
		gold.setName("Gold");
		crud.executeInsert(gold, con);                  // sets gold's ROWID
		gold.setName("Gold ounce");
		crud.executeUpdate(gold, con);                  // by ROWID
		// The class is passed by name and the parameters fill the ? markers in order; get(0)
		// expects at least one row.
		List found = crud.fetch("SELECT ROWID, CURR_CODE, CURR_NAME FROM FM_CURRENCY WHERE CURR_CODE = ?",
			Currency.class.getName(), con, new Object[] { "XAU" });
		assertEquals("Gold ounce", ((Currency) found.get(0)).getName());
		assertEquals(gold.getROWID(), ((Currency) found.get(0)).getROWID());
		// executeDelete returns the number of rows removed, so 1 means exactly the fetched row
		// went.
		assertEquals(1, crud.executeDelete(found.get(0), con));
		// The overload without parameters takes the value written into the SQL itself.
		assertEquals(0, crud.fetch("SELECT ROWID FROM FM_CURRENCY WHERE CURR_CODE = 'XAU'", Currency.class.getName(), con).size());
		con.close();
	}

	@Test
	public void updateAfterBatchUpdateKeepsItsStampAndAStaleCopyIsRefused() throws Exception {
		Connection con = open();
		// IF NOT EXISTS because the table outlives the test while the JVM runs; ROWID is an
		// ordinary column filled with a 36-character UUID, and ST_CODE as primary key makes a
		// leftover S1 row block the insert.
		con.createStatement().execute("CREATE TABLE IF NOT EXISTS CRUD_STAMPED (ROWID VARCHAR2(36) DEFAULT RANDOM_UUID() NOT NULL,"
			+ " ST_CODE VARCHAR2(12) PRIMARY KEY, ST_UPD_DT DATE)");
		CRUDHandler crud = new CRUDHandler();
		Stamped row = new Stamped();
		row.setCode("S1");
		crud.executeInsert(row, con);
		// Re-read so the bean holds the row exactly as the table stores it.
		Stamped mine = (Stamped) crud.fetch("SELECT ROWID, ST_CODE, ST_UPD_DT FROM CRUD_STAMPED WHERE ST_CODE = ?",
			Stamped.class.getName(), con, new Object[] { "S1" }).get(0);
		assertEquals(1, crud.executeBatchUpdate(mine, con));  // stamps ST_UPD_DT and OLD_UPD_DT
		assertEquals(1, crud.executeUpdate(mine, con));       // same bean: its OLD_UPD_DT is the stored stamp
		Stamped stale = new Stamped();                       // a copy read before those two writes
		stale.setROWID(mine.getROWID());
		stale.setCode("S1");
		// A fixed past time that cannot match the stamp just written, so the check must refuse the
		// update.
		stale.setOLD_UPD_DT(Timestamp.valueOf("2020-01-01 00:00:00"));
		try {
			crud.executeUpdate(stale, con);
			fail("a stale copy was written");
		} catch (SQLException expected) {
			// The exact message text is asserted, so rewording it in CRUDHandler fails this test.
			assertEquals("Data has been updated by another user. Re-query to see change", expected.getMessage());
		}
		// Removes S1 so the primary key is free if the test runs again in the same JVM.
		assertEquals(1, crud.executeDelete(mine, con));
		con.close();
	}
}
