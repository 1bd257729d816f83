/*
 * Writes a one-method Java source into a temporary folder and starts the AppBuilder. It selects
 * the program's webservice node and walks the Wsgui wizard: register, name the service Greeter,
 * browse to the source, validate until the method table has a row, then Finish. It then checks
 * that the .jws copy matches the source byte for byte and that no .java or .class of it is left in
 * the working folder. It also checks that the registry lists the service, its task and its
 * parameter types. The registry is a shared file, so its bytes are saved before the run and
 * written back after it.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.webservice;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.choose;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.WebServiceConfigTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Registers a web service through the wizard that form webservice.configure opens (the program's
 * webservice node in the workspace tree): a .java chosen, compiled, copied as .jws into the
 * program's webservice folder and entered in the registry of config/webservicemanager.
 */
public class WsguiTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	AppBuilderDriver appBuilder;
	/**
	 * A relative path, resolved against the working folder, so every run of the test shares this
	 * one file.
	 */
	File registry = new File("config/webservicemanager/webservices.xml");
	byte[] registryBefore;

	@After
	public void stop() throws Exception {
		// appBuilder is assigned only after registryBefore is read, so a null driver also means
		// there is no saved registry to write back.
		if (appBuilder == null)
			return;
		appBuilder.stop();
		// Written back after stop, so the registry holds what it held before the test.
		Files.write(registry.toPath(), registryBefore);
	}

	@Test(timeout = 120000)
	public void registersWebService() throws Exception {
		// Read before the app starts, so the saved copy has not been touched by this run.
		registryBefore = Files.readAllBytes(registry.toPath());
		AppBuilderDriver.assertStandIns();
		appBuilder = new AppBuilderDriver(tmp.newFolder("base"), tmp.newFolder("tomcat"));
		File source = new File(tmp.newFolder("src"), "WsguiGreeter.java");
		// One public method, greet(String) returning String, which the final check expects as task
		// greet with String as input and output.
		AppBuilderDriver.write(source, "public class WsguiGreeter {\n\tpublic String greet(String name) {\n\t\treturn \"Hello \" + name;\n\t}\n}\n");
		appBuilder.start();

		appBuilder.selectNode(WebServiceConfigTool.class);
		Wsgui wizard = window(Wsgui.class);
		press(wizard, "Next >");
		press(wizard, "Register Web Service");
		press(wizard, "Next >");
		// The name field only appears on its page after Next, so the test polls for it.
		final JTextField name = waitFor(() -> find(wizard, JTextField.class, null));
		// setText runs on the event thread and completes before Next is pressed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				name.setText("Greeter");
			}
		});
		press(wizard, "Next >");
		press(wizard, "Browse");
		choose(source);
		press(wizard, "Validate..");
		final JTable methods = waitFor(() -> find(wizard, JTable.class, null));
		// Validate fills the method table; the test polls until row 0 holds a value before going
		// on.
		waitFor(new Callable<Object>() {
			public Object call() {
				return methods.getRowCount() > 0 ? methods.getValueAt(0, 0) : null;
			}
		});
		press(wizard, "Next >");
		press(wizard, "Finish");
		final Wsgui finished = wizard;
		// Finish counts as done once the wizard is no longer showing; the empty string is just a
		// non-null value that ends the wait.
		waitFor(new Callable<Object>() {
			public Object call() {
				return finished.isShowing() ? null : "";
			}
		});

		File jws = new File(appBuilder.program, "webservice/WsguiGreeter.jws");
		assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(jws.toPath()));
		// Registration must leave neither the source copy nor a compiled class in the working
		// folder.
		assertFalse(new File("WsguiGreeter.java").exists());
		assertFalse(new File("WsguiGreeter.class").exists());
		String xml = new String(Files.readAllBytes(registry.toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("<wsname>Greeter</wsname>") && xml.contains("<taskname>greet</taskname>")
			&& xml.contains("<inputParam>String</inputParam>") && xml.contains("<outputParam>String</outputParam>"));
	}

	@Test(expected = FileNotFoundException.class)
	public void openingAMissingFileReportsIt() throws Exception {
		// No such file exists under the tmp root, so openXMLFile must throw FileNotFoundException.
		new XMLDocumentHandler().openXMLFile(new File(tmp.getRoot(), "webservices.xml"));
	}
}
