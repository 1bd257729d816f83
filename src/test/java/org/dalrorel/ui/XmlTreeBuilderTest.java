/*
 * Writes a one-parent menu XML into a temporary folder and gives it to XmlTreeBuilder in two ways.
 * main must open a frame whose menu bar mirrors the XML, and build returns a node set that is then
 * pruned. Windows a test leaves open are disposed after it.
 */
package org.dalrorel.ui;

import static org.junit.Assert.assertEquals;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** XmlTreeBuilder's command line shows a menu XML as a tree and as a menu bar. */
public class XmlTreeBuilderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void stop() throws Exception {
		AppBuilderDriver.disposeAll();
	}

	@Test
	public void mainShowsTheMenuOfTheFile() throws Exception {
		final File menu = new File(folder.getRoot(), "menu.xml");
		AppBuilderDriver.write(menu, "<root identity=\"Main Menu\" name=\"Main Menu\" desc=\"Main Menu\">"
			+ "<parent identity=\"M1\" name=\"Masters\" desc=\"Masters\"><child identity=\"PGIQ0001\" name=\"Customer\" desc=\"Customer\"/></parent></root>");
		// main builds Swing windows, so it runs on the event thread; AppBuilderDriver.window then
		// finds the JFrame it opened.
		SwingUtilities.invokeLater(() -> {
			try {
				XmlTreeBuilder.main(new String[] { menu.getPath() });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		JFrame frame = AppBuilderDriver.window(JFrame.class);
		JMenu masters = frame.getJMenuBar().getMenu(0);
		assertEquals("Masters", masters.getText());
		// The child's identity, not its name, becomes the menu item's action command.
		assertEquals("PGIQ0001", masters.getItem(0).getActionCommand());
	}

	@Test
	public void removedNodesLeaveTheirParents() throws Exception {
		File menu = new File(folder.getRoot(), "menu.xml");
		AppBuilderDriver.write(menu, "<root identity=\"Main Menu\" name=\"Main Menu\" desc=\"Main Menu\">"
			+ "<parent identity=\"M1\" name=\"Masters\" desc=\"Masters\"><child identity=\"PGIQ0001\" name=\"Customer\" desc=\"Customer\"/></parent></root>");
		TreeNodeSet tree = new XmlTreeBuilder(menu).build();
		// Removing the only child empties M1; removing M1 then empties the root.
		tree.removeNode("PGIQ0001");
		assertEquals(0, ((ParentNode) tree.find("M1")).childList().length);
		tree.removeNode("M1");
		assertEquals(0, tree.root().childList().length);
	}
}
