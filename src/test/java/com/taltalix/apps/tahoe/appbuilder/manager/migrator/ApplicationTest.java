/*
 * Drives the migrator window end to end. The designer's command opens it, the test picks an
 * instance, converts it and acknowledges the closing message, then checks the files written under
 * the program's forms folder. Converting instance PGIQ0001 is expected to write program PGIM0001's
 * form, relationships, call-form links, LOV mapping and English prompts, as well as the instance's
 * own form. The last step loads the written form into a Block, after the component table has been
 * read from config/gui/gui.properties.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.ComponentFactory;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;

/**
 * The designer's migrator command: the migrator window converts the chosen instance, and the form
 * model (gui.Block, with the runtime's component table) loads the form it writes.
 */
public class ApplicationTest {
	@Rule
	public LegacyDesigner designer = new LegacyDesigner();

	@Test
	public void convertsTheChosenInstanceAndItsProgram() throws Exception {
		designer.open().run("migrator");
		final MigratorFrame frame = AppBuilderDriver.window(MigratorFrame.class);
		// The instance list is a Swing component, so its selection is set on the event thread.
		// invokeAndWait makes the selection take effect before Convert is pressed.
		SwingUtilities.invokeAndWait(() -> frame.instanceList.setSelectedValue("PGIQ0001", false));
		AppBuilderDriver.press(frame, "Convert");
		assertEquals("Done migating instance [PGIQ0001]", AppBuilderDriver.acknowledge());

		String form = LegacyDesigner.read(designer.forms("Programs/PGIM0001/CUSTOMER.xml"));
		// Passing the form as the message prints the written XML when any of the three checks
		// fails.
		assertTrue(form, form.contains("id=\"CUST_CODE\"") && form.contains("<datefield") && form.contains("<checkbox"));
		assertTrue(LegacyDesigner.read(designer.forms("Programs/PGIM0001/InterBlockRelationship.xml")).contains("table=\"PM_CUSTOMER\""));
		assertTrue(LegacyDesigner.read(designer.forms("Programs/PGIM0001/callform-relationship.xml")).contains("ifd-called-prog-code=\"PGIM0002\""));
		assertTrue(LegacyDesigner.read(designer.forms("Programs/PGIM0001/Lov/CUSTOMER/CUST_CODE.xml")).contains("ld-lov-code=\"CUST_LOV\""));
		assertTrue(LegacyDesigner.read(designer.forms("Programs/PGIM0001/Resources/EN/CUSTOMER.properties")).contains("CUST_NAME.PFD_PROMPT= Name"));
		String instance = LegacyDesigner.read(designer.forms("Instances/PGIQ0001/CUSTOMER.xml"));
		assertTrue(instance, instance.contains("caption=\"Branch name\""));

		Properties components = new Properties();
		try (InputStream in = new FileInputStream("config/gui/gui.properties")) {
			components.load(in);
		}
		// The component table is loaded into ComponentFactory before any Block is made, so the
		// form read below is built against the runtime's own table.
		ComponentFactory.initialize(components);
		Block block = new Block();
		block.setMode(1);
		try (InputStream in = new FileInputStream(designer.forms("Programs/PGIM0001/CUSTOMER.xml"))) {
			block.load(in);
		}
		assertNotNull(block.findByIdentifier("CUST_JOINED"));
	}
}
