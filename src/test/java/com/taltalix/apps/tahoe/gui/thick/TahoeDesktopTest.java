/*
 * Drives the whole rich-client desktop through one DesktopDriver per test, with the class rule
 * keeping the server up for every test in the class. Most tests call openSample() to log in and
 * open SAMPLE-I01, and many then call query() to load the agents. Results are checked through
 * field values, the dialog texts gathered in d.dialogs, desktop attributes and SQL read back with
 * d.select. Work that touches Swing components is wrapped in d.run, and state is read only after
 * it returns. The inserting tests use their own agent codes (A010, A012, A013, A014), apart from
 * the queried A001 to A003.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichclientComboBoxField;
import com.taltalix.apps.tahoe.gui.thick.event.D2KBlockLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.IKeyTrigger;
import com.taltalix.apps.tahoe.gui.thick.event.keytriggers.KeyTriggerController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;

import org.dalrorel.ui.Option;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The rich-client runtime as TahoeDesktop.main starts it, against the business-service stand-in:
 * the login, then the sample program SAMPLE (instance SAMPLE-I01 of /forms) opened from the menu
 * tree, driven through its toolbar, keys, fields and dialogs.
 */
public class TahoeDesktopTest {

	/**
	 * JUnit builds a new instance of the class for each test method, so each test gets its own
	 * driver.
	 */
	DesktopDriver d = new DesktopDriver();

	/**
	 * Static, so the server is started once for the class, before any test's start() runs.
	 */
	@ClassRule
	public static TestRule server = DesktopDriver.server();

	@Before
	public void start() throws Exception {
		// Runs before each test; every helper below needs the driver started.
		d.start();
	}

	@After
	public void close() throws Exception {
		// Runs after each test, whether it passed or failed.
		d.close();
	}

	void openSample() throws Exception {
		// Logs in as ADMIN with password ADMIN and the three further login values, then opens the
		// SAMPLE-I01 entry of the menu tree.
		d.login("ADMIN", "ADMIN", "001", "10", "100");
		d.openMenu("SAMPLE-I01");
	}

	void query() throws Exception {
		// Pressed twice; callers expect the records to be loaded afterwards, with A001 current.
		d.toolbar("Execute Query");
		d.toolbar("Execute Query");
	}

	String value(String block, String field) {
		// Reads the field's shown value through the driver's lookup by block and field name.
		return d.field(block, field).getValue();
	}

	@Test
	public void loginRefusesAWrongUserAndAWrongPassword() throws Exception {
		// An unknown user and then a wrong password for a known user each give one dialog, in that
		// order, and neither opens a program panel.
		d.login("NOBODY", "ADMIN", "001", "10", "100");
		d.login("ADMIN", "WRONG", "001", "10", "100");
		assertEquals("[Invalid user name, Incorrect Password.]", d.dialogs.toString());
		assertEquals(null, d.desktop.getAttribute("current.program.panel"));
	}

	@Test
	public void menuTreeOpensTheSampleInstance() throws Exception {
		openSample();
		// The login stores the user's group in the session attributes of the desktop.
		assertEquals("ADMIN", d.desktop.getAttribute("$SESSION$.LOGIN_USER_GROUP"));
		assertEquals("SAMPLE-I01", ((IRichClientForm) d.desktop.getAttribute("current.form")).getIdentifier());
		// The first JTabbedPane inside the program panel carries the instance code as its first
		// tab title.
		JTabbedPane tabs = (JTabbedPane) DesktopDriver.find(((TahoeProgramPanel) d.desktop.getAttribute("current.program.panel")).getComponent(), JTabbedPane.class, 0);
		assertEquals("SAMPLE-I01", tabs.getTitleAt(0));
		// Opening the form raises no dialog.
		assertEquals("[]", d.dialogs.toString());
	}

	@Test
	public void queryMovesBetweenRecordsAndFillsTheGrid() throws Exception {
		openSample();
		query();
		assertEquals("A001", value("AGENT", "AGT_CODE"));
		// The join date is shown with a midnight time part.
		assertEquals("2020-02-01 00:00:00", value("AGENT", "AGT_JOIN_DT"));
		IRichClientForm form = (IRichClientForm) d.desktop.getAttribute("current.form");
		// The detail grid shows the contacts of the current agent, and the expected text has each
		// name directly followed by its phone.
		String grid = DesktopDriver.text((Container) form.findBlockByName("AGENT_CONTACT-grid").getComponent());
		assertTrue(grid, grid.contains("Ann Lake\n555-0101\n") && grid.contains("Bob Lake\n555-0102\n"));
		// NextRecord followed by PreviousRecord comes back to the same agent.
		d.toolbar("NextRecord");
		assertEquals("A002", value("AGENT", "AGT_CODE"));
		assertEquals("Ridge Brokers", value("AGENT", "AGT_NAME"));
		d.toolbar("PreviousRecord");
		assertEquals("A001", value("AGENT", "AGT_CODE"));
	}

	@Test
	public void clearRecordKeyClearsOnlyTheCurrentGridRow() throws Exception {
		openSample();
		query();
		final RichClientD2KGrid grid = (RichClientD2KGrid) ((IRichClientForm) d.desktop.getAttribute("current.form")).findBlockByName("AGENT_CONTACT-grid");
		// Row 1, the second contact, is selected and the current block is set to the grid before
		// the block-level clear-record trigger runs, so the trigger acts on that row.
		d.run(() -> {
			grid.getTablePanel().getTableDataPanel().setSelectedRow(1);
			d.desktop.setAttribute("$SYSTEM$.CURRENT_BLOCK", "AGENT_CONTACT-grid");
			((KeyTriggerController) d.desktop.getAttribute("application.keytrigger.controller"))
				.executeTrigger(IKeyTrigger.BLOCK_LEVEL, D2KBlockLevelEventConstants.KEY_CLRREC, grid);
			return null;
		});
		String text = DesktopDriver.text((Container) grid.getComponent());
		// Ann Lake in row 0 stays, while Bob Lake's row is gone.
		assertTrue(text, text.contains("Ann Lake\n555-0101\n") && !text.contains("Bob Lake"));
	}

	/** The last field has no next navigable item, and a block with no field numbered 1 no first field. */
	@Test
	public void navigationPastTheFieldsGivesNoItem() throws Exception {
		openSample();
		// AGT_CODE is followed by AGT_NAME, and AGT_REMARKS is the last field.
		assertEquals("AGT_NAME", d.field("AGENT", "AGT_CODE").getAttribute("next-navigable-item"));
		assertEquals(null, d.field("AGENT", "AGT_REMARKS").getAttribute("next-navigable-item"));
		IRichClientBlock block = ((IRichClientForm) d.desktop.getAttribute("current.form")).findBlockByName("AGENT");
		assertEquals("AGT_CODE", block.getAttribute("get-first-field"));
		// Renumbering AGT_CODE to 10 leaves the block with no field numbered 1.
		d.field("AGENT", "AGT_CODE").setAttribute("sequence-no", "10");
		assertEquals(null, block.getAttribute("get-first-field"));
	}

	@Test
	public void databaseValueIsTheQueriedValue() throws Exception {
		openSample();
		query();
		d.type("AGENT", "AGT_NAME", "Changed Agency");
		// Typing changes only the shown value; database-value still holds the name the query
		// fetched.
		assertEquals("Lake Agency", d.field("AGENT", "AGT_NAME").getAttribute("database-value"));
	}

	@Test
	public void choosingAComboBoxItemMarksTheInputTyped() throws Exception {
		// This test opens no form; the data handler is read straight from the started desktop.
		final RichClientDataHandler handler = (RichClientDataHandler) d.desktop.getAttribute("current.richclient.datahandler");
		d.run(() -> {
			// The combo box is built by hand with a blank item and one company. The typed status
			// is forced to false first, so only the selection of index 1 can set it back to true.
			RichclientComboBoxField list = new RichclientComboBoxField();
			list.setApplicationContext(d.desktop);
			list.addOption(new Option("", ""));
			list.addOption(new Option("Tahoe Re", "003"));
			handler.setKeyTypedStatus("false");
			list.setSelectedIndex(1);
			return null;
		});
		assertEquals("true", handler.getKeyTypedStatus());
	}

	@Test
	public void insertSavesAndCommitsTheRecord() throws Exception {
		openSample();
		// Insert starts a new record, the code and name are typed into it, and Save is confirmed
		// with Yes.
		d.toolbar("Insert");
		d.type("AGENT", "AGT_CODE", "A010");
		d.type("AGENT", "AGT_NAME", "Inserted Agency");
		d.toolbar("Save", "Yes");
		assertTrue(d.dialogs.toString(), d.dialogs.contains("Record saved successfully"));
		// d.select reads the committed row back by its code.
		assertEquals("Inserted Agency", d.select("SELECT AGT_NAME FROM FM_AGENT WHERE AGT_CODE = 'A010'"));
	}

	@Test
	public void updateSavesTheChangedField() throws Exception {
		openSample();
		query();
		// Two NextRecord moves from A001 reach A003, which is checked before the edit.
		d.toolbar("NextRecord");
		d.toolbar("NextRecord");
		assertEquals("A003", value("AGENT", "AGT_CODE"));
		d.type("AGENT", "AGT_NAME", "Shore Partners Ltd");
		d.toolbar("Save", "Yes");
		assertTrue(d.dialogs.toString(), d.dialogs.contains("Record updated successfully."));
		assertEquals("Shore Partners Ltd", d.select("SELECT AGT_NAME FROM FM_AGENT WHERE AGT_CODE = 'A003'"));
	}

	@Test
	public void deleteRemovesTheQueriedRecordAndTheLastOne() throws Exception {
		openSample();
		// Two agents with only a code are inserted and saved, so the next query includes them.
		for (String code : new String[] { "A013", "A014" }) {
			d.toolbar("Insert");
			d.type("AGENT", "AGT_CODE", code);
			d.toolbar("Save", "Yes");
		}
		query();
		// Steps forward until A013 is current, at most ten times, so the loop ends even if A013
		// never shows.
		for (int i = 0; i < 10 && !"A013".equals(value("AGENT", "AGT_CODE")); i++) {
			d.toolbar("NextRecord");
		}
		d.toolbar("Delete", "Yes");
		assertTrue(d.dialogs.toString(), d.dialogs.contains("Record successfully deleted"));
		// After the delete, the next record, A014, becomes current.
		assertEquals("A014", value("AGENT", "AGT_CODE"));
		// the save after a delete finds no changed field, and commits the delete
		d.toolbar("Save");
		assertEquals(null, d.select("SELECT AGT_CODE FROM FM_AGENT WHERE AGT_CODE = 'A013'"));
		// Deleting an agent leaves the contacts of A001 in place.
		assertEquals("Ann Lake", d.select("SELECT AC_NAME FROM FM_AGENT_CONTACT WHERE AC_AGT_CODE = 'A001' ORDER BY AC_NAME"));
		// A014 is the last record: its delete moves to a new blank record, whose mandatory Code stops
		// the save (README); the save from a queried record commits the delete
		d.toolbar("Delete", "Yes");
		d.toolbar("Save");
		assertTrue(d.dialogs.toString(), d.dialogs.contains("Mandatory Field [Code] should not be empty."));
		query();
		d.toolbar("Save");
		assertEquals(null, d.select("SELECT AGT_CODE FROM FM_AGENT WHERE AGT_CODE = 'A014'"));
	}

	@Test
	public void databaseContextCommitsAndRollsBack() throws Exception {
		openSample();
		// DBInsert runs on the desktop's database context, so the row waits for commit or
		// rollback. The rollback removes A012, and the second insert of the same code is then kept
		// by commit.
		d.execute("DBInsert", "<input><param name=\"table\" value=\"FM_AGENT\" isParent=\"true\">"
			+ "<param name=\"AGT_CODE\" value=\"A012\"/></param></input>");
		d.desktop.getDatabaseContext().rollback();
		assertEquals(null, d.select("SELECT AGT_CODE FROM FM_AGENT WHERE AGT_CODE = 'A012'"));
		d.execute("DBInsert", "<input><param name=\"table\" value=\"FM_AGENT\" isParent=\"true\">"
			+ "<param name=\"AGT_CODE\" value=\"A012\"/></param></input>");
		d.desktop.getDatabaseContext().commit();
		assertEquals("A012", d.select("SELECT AGT_CODE FROM FM_AGENT WHERE AGT_CODE = 'A012'"));
	}

	/** The LOV returns the chosen row; after End shows its last page, Page Up shows the page before it. */
	@Test
	public void lovPopupReturnsTheChosenValue() throws Exception {
		openSample();
		query();
		// F9 on the currency field opens the LOV; the driver script row:3/save picks the row at
		// index 3 and saves it, returning INR.
		d.press("AGENT", "AGT_CURR_CODE", KeyEvent.VK_F9, 0, "row:3/save");
		assertEquals("INR", value("AGENT", "AGT_CURR_CODE"));
		// six more currencies (uncommitted, on the desktop's connection) make 11 rows: two LOV pages
		for (int i = 1; i <= 6; i++) {
			d.execute("DBInsert", "<input><param name=\"table\" value=\"FM_CURRENCY\" isParent=\"true\">"
				+ "<param name=\"CURR_CODE\" value=\"ZZ" + i + "\"/></param></input>");
		}
		// The script presses End, then Page Up, then picks the first row of the page shown, which
		// must be USD.
		d.press("AGENT", "AGT_CURR_CODE", KeyEvent.VK_F9, 0, "key:" + KeyEvent.VK_END + "/key:" + KeyEvent.VK_PAGE_UP + "/row:0/save");
		assertEquals("USD", value("AGENT", "AGT_CURR_CODE"));
	}

	@Test
	public void listFieldFillsFromItsDataSource() throws Exception {
		openSample();
		// The list field's combo box is filled from its data source before any query: three items,
		// the third being Tahoe Re.
		JComboBox list = (JComboBox) DesktopDriver.find((java.awt.Container) d.field("AGENT", "AGT_COMP_CODE").getComponent(), JComboBox.class, 0);
		assertEquals(3, list.getItemCount());
		assertEquals("Tahoe Re", list.getItemAt(2).toString());
		query();
		assertEquals("001", value("AGENT", "AGT_COMP_CODE"));
	}

	@Test
	public void formLevelTriggerSetsTheRemarks() throws Exception {
		openSample();
		// A form-level trigger fills the remarks with a greeting when the form opens, before any
		// query.
		assertEquals("Welcome, ADMIN", value("AGENT", "AGT_REMARKS"));
	}

	@Test
	public void fKeysRunTheKeyTriggers() throws Exception {
		openSample();
		// F7 puts the form in enter-query mode; the code typed then acts as the criterion, and F8
		// runs the query, showing A002's name.
		d.press("AGENT", "AGT_CODE", KeyEvent.VK_F7, 0);
		assertEquals("enterquery", d.desktop.getAttribute("current.modstatus"));
		d.type("AGENT", "AGT_CODE", "A002");
		d.press("AGENT", "AGT_CODE", KeyEvent.VK_F8, 0);
		assertEquals("query", d.desktop.getAttribute("current.modstatus"));
		assertEquals("Ridge Brokers", value("AGENT", "AGT_NAME"));
	}

	/** The field events that focus() on the field of a queried record dispatches, the focus event it requests included. */
	List<Integer> focusEvents(String block, String field) throws Exception {
		// Makes the field visible, swaps in a dispatcher that records each event id it receives,
		// and focuses the field, all inside one d.run.
		final List<Integer> events = new ArrayList<Integer>();
		final IRichClientComponent component = d.field(block, field);
		d.run(() -> {
			component.getField().setAttribute("VISIBLE", "true");
			component.getField().setEventDispatcher(new EventDispatcher() {
				public int fieldEventOccurred(IRichClientField source, int eventId) {
					events.add(eventId);
					return 1000;
				}
			});
			component.focus();
			return null;
		});
		// An empty d.run, so that events requested by focus() are dispatched before the list is
		// returned.
		d.run(() -> null);
		return events;
	}

	/** Text, boiler-plate text, date and list fields each run their focus events once. */
	@Test
	public void focusRunsTheFieldEventsOnce() throws Exception {
		openSample();
		query();
		// ROWID and AGT_NAME receive the same two ids, the date field only the first, and the list
		// field a single id of its own. No id repeats.
		assertEquals("[1024, 1027]", focusEvents("AGENT", "ROWID").toString());
		assertEquals("[1024, 1027]", focusEvents("AGENT", "AGT_NAME").toString());
		assertEquals("[1024]", focusEvents("AGENT", "AGT_JOIN_DT").toString());
		assertEquals("[1086]", focusEvents("AGENT", "AGT_COMP_CODE").toString());
	}

	/** A called form whose instance does not load shows only the load's alert and leaves the calling form current. */
	@Test
	public void subFormThatFailsToLoadLeavesTheCallingForm() throws Exception {
		openSample();
		final RichClientDataHandler handler = (RichClientDataHandler) d.desktop.getAttribute("current.richclient.datahandler");
		IRichClientForm form = (IRichClientForm) d.desktop.getAttribute("current.form");
		// Maps a call from SAMPLE/SAMPLE-I01 to program NOTES onto instance NOTES-I01, so
		// callSubForm has an instance to try to load.
		CallFormKey key = new CallFormKey();
		key.setCallingProgramCode("SAMPLE");
		key.setCallingInstanceCode("SAMPLE-I01");
		key.setCalledProgramCode("NOTES");
		((Form) form.getRoot()).getCallFormRelationship().put(key, "NOTES-I01");
		// Stack size before the call, compared afterwards to show that nothing was pushed.
		int stacked = d.desktop.getFormStack().size();
		d.run(() -> {
			try {
				// The RuntimeException from the failed load is caught so that d.run returns
				// normally.
				handler.callSubForm("NOTES", new Hashtable());
			} catch (RuntimeException notLoaded) {
			}
			return null;
		}, "none");
		assertEquals("[Unable to find -instance.properties- in [/forms/Instances/NOTES-I01] for Instance : NOTES-I01]", d.dialogs.toString());
		assertEquals(form, handler.currentForm);
		assertEquals(stacked, d.desktop.getFormStack().size());
	}

	@Test
	public void alertButtonRunsItsProcedure() throws Exception {
		openSample();
		query();
		// Answering No to the alert makes its procedure write Not reviewed into the remarks.
		d.click("AGENT", "BTN_ALERT", "No");
		assertEquals("[Mark this agent as reviewed?\n]", d.dialogs.toString());
		assertEquals("Not reviewed", value("AGENT", "AGT_REMARKS"));
	}

	@Test
	public void errorMessageComesFromTheRepository() throws Exception {
		openSample();
		query();
		d.click("AGENT", "BTN_ERROR");
		// The first dialog carries the message fetched for the current agent, A001.
		assertTrue(d.dialogs.toString(), d.dialogs.get(0).contains("Agent A001 may not be changed here."));
	}

	@Test
	public void calendarSetsTheDateField() throws Exception {
		openSample();
		d.toolbar("Insert");
		// F9 on the date field of a new record opens the calendar. OK takes today, which the field
		// then shows at midnight.
		d.press("AGENT", "AGT_JOIN_DT", KeyEvent.VK_F9, 0, "OK");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd 00:00:00").format(new Date()), value("AGENT", "AGT_JOIN_DT"));
	}

	@Test
	public void notesButtonCallsTheSecondCanvas() throws Exception {
		openSample();
		query();
		// The Notes button shows the second canvas as a dialog; its text starts with the Code and
		// Remarks labels and holds the current agent A001.
		d.click("AGENT", "BTN_NOTE");
		assertTrue(d.dialogs.toString(), d.dialogs.get(0).startsWith("Code\nRemarks\n"));
		assertTrue(d.dialogs.toString(), d.dialogs.get(0).contains("A001\n"));
	}

	@Test
	public void reportButtonBuildsTheReportURL() throws Exception {
		// This test logs in by itself and opens FRAGENT-I01 rather than the sample.
		d.login("ADMIN", "ADMIN", "001", "10", "100");
		d.openMenu("FRAGENT-I01");
		d.type("REP_AGENT", "REP_AGT_CODE", "A002");
		d.toolbar("Save", "Run");
		// The applet stub keeps the last document the desktop asked to show, which here is the
		// report URL.
		String url = String.valueOf(((DesktopAppletStub) d.desktop.getAppletContext()).getLastDocument());
		assertTrue(url, url.startsWith("http://localhost:8080/reports/rwservlet?"));
		assertTrue(url, url.contains("report=FRAGENT") && url.contains("P_USER_NAME=ADMIN") && url.contains("destype=cache"));
		// R_KEY_NO must begin with a nonzero digit.
		assertTrue(url, url.matches(".*R_KEY_NO=[1-9].*") && url.contains("P_PARAMLIST_YN=N"));
	}
}
