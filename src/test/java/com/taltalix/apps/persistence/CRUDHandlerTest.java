package com.taltalix.apps.persistence;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The README's example: an annotated bean inserted, updated, fetched and deleted on the H2 stand-in. */
public class CRUDHandlerTest {

	/** What CRUDHandler asks of every bean: its ROWID, the user, and the last update time it read. */
	public static class Record {
		@Column(name = "ROWID") protected String ROWID;
		protected Date OLD_UPD_DT;
		public String getROWID() { return ROWID; }
		public void setROWID(String rowid) { ROWID = rowid; }
		public String getUSER_ID() { return "ADMIN"; }
		public Date getOLD_UPD_DT() { return OLD_UPD_DT; }
		public void setOLD_UPD_DT(Date date) { OLD_UPD_DT = date; }
	}

	@Table(name = "FM_CURRENCY")
	public static class Currency extends Record {
		@Column(name = "CURR_CODE") String code;
		@Column(name = "CURR_NAME") String name;
		public String getCode() { return code; }
		public void setCode(String code) { this.code = code; }
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
	}

	@Test
	public void insertUpdateFetchDelete() throws Exception {
		Connection con = DriverManager.getConnection(
			"jdbc:h2:mem:tahoe;MODE=Oracle;DB_CLOSE_DELAY=-1;INIT=RUNSCRIPT FROM 'classpath:/db/tahoe.sql'", "sa", "");
		CRUDHandler crud = new CRUDHandler();
		Currency gold = new Currency();
		gold.setCode("XAU");
		gold.setName("Gold");
		crud.executeInsert(gold, con);                  // sets gold's ROWID
		gold.setName("Gold ounce");
		crud.executeUpdate(gold, con);                  // by ROWID
		List found = crud.fetch("SELECT ROWID, CURR_CODE, CURR_NAME FROM FM_CURRENCY WHERE CURR_CODE = ?",
			Currency.class.getName(), con, new Object[] { "XAU" });
		assertEquals("Gold ounce", ((Currency) found.get(0)).getName());
		assertEquals(gold.getROWID(), ((Currency) found.get(0)).getROWID());
		assertEquals(1, crud.executeDelete(found.get(0), con));
		assertEquals(0, crud.fetch("SELECT ROWID FROM FM_CURRENCY WHERE CURR_CODE = 'XAU'", Currency.class.getName(), con).size());
		con.close();
	}
}
