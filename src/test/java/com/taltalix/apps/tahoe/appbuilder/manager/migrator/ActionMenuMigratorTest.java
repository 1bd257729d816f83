/*
 * Runs ActionMenuMigrator against the database and folder that the LegacyDesigner rule provides.
 * It is run through the designer's migrate command, through main with settings and the menu.path
 * property, and through buildAll called directly. assertMenu checks the written XML for the Tools
 * parent with its Currencies child. The last two tests check that buildAll closes its query
 * objects, and that it throws SQLException when an instance's menu data cannot be read.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.junit.Rule;
import org.junit.Test;

/** The action menus of each user group and instance, from the designer and from the command line. */
public class ActionMenuMigratorTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	static void assertMenu(File file) throws Exception {
		// Every run of whitespace is collapsed to one space, so the indentation and line breaks of
		// the written XML do not affect the match.
		String menu = LegacyDesigner.read(file).replaceAll("\\s+", " ");
		assertTrue(menu, menu.contains("<parent desc=\"Tools\" identity=\"TOOLS\" name=\"Tools\"> "
			+ "<child desc=\"Currencies\" identity=\"TOOLS_CURRENCY\" name=\"Currencies\"/> </parent>"));
	}

	@Test
	public void designerCommandWritesTheMenuOfEachInstance() throws Exception {
		assertEquals("Action Menu Migration complete.", designer.open().migrate("action-menu-migrator"));
		assertMenu(designer.forms("action-menus/ADMIN/PGIQ0001.xml"));
	}

	@Test
	public void mainTakesTheDatabaseAndFolderFromSettings() throws Exception {
		// main reads its database from these settings and its folder from menu.path; both are
		// cleared in finally, so other tests do not inherit them.
		LegacyDesigner.settings(LegacyDesigner.URL);
		System.setProperty("menu.path", designer.getRoot().getPath());
		try {
			ActionMenuMigrator.main(new String[0]);
		} finally {
			LegacyDesigner.settings(null);
			System.clearProperty("menu.path");
		}
		assertMenu(new File(designer.getRoot(), "ADMIN/PGIQ0001.xml"));
	}

	@Test
	public void buildAllClosesTheInstanceQueryOfEachGroup() throws Exception {
		Connection db = DriverManager.getConnection(LegacyDesigner.URL, "sa", "");
		try {
			ActionMenuMigrator migrator = new ActionMenuMigrator();
			migrator.setConnection(db);
			migrator.getMenuPath(designer.getRoot());
			migrator.buildAll();
			// headerResultSet and statement are fields the test can read directly, checked after
			// buildAll returns.
			assertTrue(migrator.headerResultSet.isClosed() && migrator.statement.isClosed());
		} finally {
			db.close();
		}
	}

	@Test(expected = SQLException.class)
	public void buildAllFailsWhenAnInstancesMenuCannotBeRead() throws Exception {
		// A separate in-memory database that holds only the control table, so the tables buildAll
		// reads for that instance's menu do not exist there.
		Connection db = DriverManager.getConnection("jdbc:h2:mem:menus;MODE=Oracle", "sa", "");
		try {
			// CREATE TABLE AS SELECT makes a one-row table naming group ADMIN and instance
			// PGIM0001's sibling PGIQ0001 for buildAll to iterate.
			db.createStatement().execute("CREATE TABLE IM_INSTANCE_MENU_CONTROL AS SELECT 'ADMIN' IMC_MENU_UG_ID, 'PGIQ0001' IMC_INST_CODE");
			ActionMenuMigrator migrator = new ActionMenuMigrator();
			migrator.setConnection(db);
			migrator.getMenuPath(designer.getRoot());
			migrator.buildAll();
		} finally {
			db.close();
		}
	}
}
