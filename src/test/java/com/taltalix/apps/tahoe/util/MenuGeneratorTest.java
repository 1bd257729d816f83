package com.taltalix.apps.tahoe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.migrator.LegacyDesigner;

import java.io.File;

import javax.swing.SwingUtilities;

import org.dalrorel.ui.ListChooser;
import org.junit.Rule;
import org.junit.Test;

/**
 * The standard menu of a user group, from the designer and from the command line. Its menu query
 * uses Oracle's CONNECT BY, which the H2 stand-in can't run, so only the root menu is written.
 */
public class MenuGeneratorTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	static void assertRootMenu(File file) throws Exception {
		String menu = LegacyDesigner.read(file);
		assertTrue(menu, menu.contains("<root desc=\"Main Menu\" identity=\"Main Menu\" name=\"Main Menu\"/>"));
	}

	@Test
	public void designerCommandWritesTheChosenGroupsMenu() throws Exception {
		designer.open().run("standard-menu-migrator");
		final ListChooser chooser = AppBuilderDriver.window(ListChooser.class);
		// The list is a Swing component, so it is changed on the event thread; the entry reads as
		// name(code), giving group USER.
		SwingUtilities.invokeAndWait(() -> chooser.getList().setSelectedValue("Users(USER)", false));
		AppBuilderDriver.press(chooser, "Ok");
		assertEquals("Menu migration completed for group USER.", AppBuilderDriver.acknowledge());
		// The designer writes the menu under the program folder, in a file named by the group
		// code.
		assertRootMenu(new File(designer.driver.program, "gui/config/menus/USER.xml"));
	}

	@Test
	public void mainReadsTheDatabaseFromAPropertyFile() throws Exception {
		File menu = new File(designer.getRoot(), "ADMIN.xml");
		File database = new File(designer.getRoot(), "database.properties");
		// The property file names the driver, user and the same database URL the designer uses.
		AppBuilderDriver.write(database, "driver.class=org.h2.Driver\ndatabase.url=" + LegacyDesigner.URL + "\ndatabase.user=sa\ndatabase.password=\n");
		// Arguments: the property file, the menu file to write and the group code.
		MenuGenerator.main(new String[] { database.getPath(), menu.getPath(), "ADMIN" });
		assertRootMenu(menu);
	}
}
