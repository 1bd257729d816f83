/*
 * Drives the AppBuilder through AppBuilderDriver in a fresh base folder for each test. It reaches
 * the Application Manager from the menu or by opening a program in the tree. It then checks
 * creating, saving, reopening and deleting an application, uploading files into the program's
 * folders, and creating a folder. Each step presses a button and polls with waitFor for the form,
 * chooser or message it expects. answer presses a button on the shown message and returns that
 * message's text for comparison.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.answer;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.edt;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.find;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.read;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import javax.swing.JTextField;

import org.dalrorel.ui.ListChooser;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Application Manager and the forms its tool bar opens, in the AppBuilder as Main starts it. */
public class ApplicationManagerFormTest {
	/**
	 * Each test gets its own temporary root, which holds the base folder and the files to upload.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;
	ApplicationManagerForm form;
	/**
	 * Set by openProgram. Uploaded files are checked at paths under it.
	 */
	File program;

	@Before
	public void start() throws Exception {
		// The driver is only created here. Each test starts it, and openProgram prepares the
		// program before starting.
		app = new AppBuilderDriver(folder.newFolder("base"));
	}

	@After
	public void stop() throws Exception {
		app.stop();
	}

	/** Opens the application through the chooser that Open shows. */
	void open(String key) throws Exception {
		press(form.toolBar, "Open");
		// The chooser field can be null before Open has run, so null is checked before isShowing.
		ListChooser chooser = waitFor(() -> form.applicationChooser != null && form.applicationChooser.isShowing() ? form.applicationChooser : null);
		// Entries are keyed as name and version joined by "|", for example "Payroll|3.0".
		edt(() -> chooser.getList().setSelectedValue(key, false));
		press(chooser, "Ok");
		waitFor(() -> form.currentApplication != null ? form.currentApplication : null);
	}

	/** Selects the program in the tree, which shows the manager, and opens its application. */
	void openProgram() throws Exception {
		program = app.program();
		app.start();
		app.open(Program.class);
		form = (ApplicationManagerForm) app.form();
		// The program's saved application, whose description "Sales app" and author "Ann" the
		// tests read back.
		open("Sales|1.0");
	}

	<T> T shown(Class<T> type) throws Exception {
		// Polls until the AppBuilder's current form is of the given type, then returns it cast.
		return waitFor(() -> type.isInstance(app.form()) ? type.cast(app.form()) : null);
	}

	@Test
	public void newSaveOpenAndDelete() throws Exception {
		app.start();
		app.menu("Application Manager");
		form = shown(ApplicationManagerForm.class);
		press(form.toolBar, "New");
		edt(() -> {
			form.applicationNameField.setText("Payroll");
			form.applicationDescField.setText("Payroll app");
			form.applicationVersionField.setText("3.0");
			form.authorNameField.setText("Dee");
		});
		press(form.toolBar, "Save");
		assertEquals("Application [Payroll] saved.", answer("OK"));
		// Saving writes the application under the workspace as name/version, here Payroll/3.0,
		// with an application.properties file.
		File saved = new File(app.workspace, "Payroll/3.0");
		assertTrue(read(new File(saved, "application.properties")).contains("author=Dee"));

		press(form.toolBar, "New");
		// New clears the fields, so the description checked after Open comes from the opened
		// application.
		waitFor(() -> form.applicationNameField.getText().isEmpty() ? true : null);
		open("Payroll|3.0");
		assertEquals("Payroll app", form.applicationDescField.getText());

		press(form.toolBar, "Delete");
		assertEquals("This will delete the application [Payroll] Continue?", answer("Yes"));
		// Polled because the folder is removed only after Yes is answered.
		waitFor(() -> saved.exists() ? null : true);
	}

	@Test
	public void opensAnApplicationTheTreeSaved() throws Exception {
		openProgram();
		assertEquals("Sales app", form.applicationDescField.getText());
		assertEquals("Ann", form.authorNameField.getText());
	}

	@Test
	public void uploadsEachKindOfFileIntoTheProgram() throws Exception {
		openProgram();
		String[] kinds = { "Class", "Form", "Image", "Library", "Xslt", "Miscellaneous" };
		// Parallel to kinds: the chooser index i selects kinds[i], and the file must land in
		// folders[i]. For example, index 2 (Image) lands in gui/resources/images.
		String[] folders = { "gui/APP-INF/classes", "gui/forms", "gui/resources/images", "gui/APP-INF/lib", "gui/misc/xslt", "gui/misc" };
		for (int i = 0; i < kinds.length; i++) {
			// A copy of i that the lambda can capture.
			int kind = i;
			File file = folder.newFile(kinds[i] + ".txt");
			press(form.toolBar, "Upload");
			ListChooser chooser = waitFor(() -> form.uploadComponentChooser.isShowing() ? form.uploadComponentChooser : null);
			edt(() -> chooser.getList().setSelectedIndex(kind));
			press(chooser, "Ok");
			ResourceUploadForm upload = shown(ResourceUploadForm.class);
			edt(() -> find(upload, JTextField.class, null).setText(file.getPath()));
			press(upload, "Submit");
			assertEquals(kinds[i] + " Uploaded Successfully.", answer("OK"));
			assertTrue(folders[i], new File(program, folders[i] + "/" + file.getName()).isFile());
			// The upload form hands back to the manager, and the next Upload press needs it shown.
			shown(ApplicationManagerForm.class);
		}
	}

	@Test
	public void createsAFolderUnderMisc() throws Exception {
		openProgram();
		press(form.toolBar, "New Folder");
		FolderCreationForm create = shown(FolderCreationForm.class);
		edt(() -> create.folderNameField.setText("reports"));
		press(create, "Submit");
		assertEquals("Folder Uploaded Successfully.", answer("OK"));
		// The new folder lands in misc directly under the program, not under gui/misc.
		assertTrue(new File(program, "misc/reports").isDirectory());
	}

	@Test
	public void uploadsABusinessFileToItsRelativePath() throws Exception {
		openProgram();
		File file = new File(folder.getRoot(), "rules.txt");
		write(file, "rule\n");
		press(form.toolBar, "Upload a File");
		BusinessComponentFileUploadForm upload = shown(BusinessComponentFileUploadForm.class);
		edt(() -> {
			// The path is relative to the program, so the file lands at business/rules/rules.txt.
			upload.applicationPathField.setText("business/rules");
			find(upload.browser, JTextField.class, null).setText(file.getPath());
		});
		press(upload, "Submit");
		assertEquals("File rules.txt uploaded successfully.", answer("OK"));
		assertEquals("rule\n", read(new File(program, "business/rules/rules.txt")));
		// The current program read from the main window's attributes also serves the uploaded
		// content as a stream under that path.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(((IProgram) app.main.getAttribute("current.program")).getResourceAsStream("business/rules")))) {
			assertEquals("rule", in.readLine());
		}
	}
}
