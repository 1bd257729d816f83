/*
 * Starts the app builder on a temporary folder and opens the items of its main menu in turn,
 * waiting each time until the driver's current form is of the class expected. The deployment item
 * does not open its form at once: it first shows a dialog that the test cancels and confirms.
 */
package com.taltalix.apps.tahoe.appbuilder;

import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.answer;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.press;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.waitFor;
import static com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver.window;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.GUIDesignCanvas;
import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.appbuilder.manager.ApplicationManagerForm;
import com.taltalix.apps.tahoe.appbuilder.manager.WorkFlowManager;
import com.taltalix.apps.tahoe.appbuilder.manager.deploy.DeploymentDialog;
import com.taltalix.apps.tahoe.appbuilder.manager.deploy.DeploymentWizard;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The menu that the "menu.source" of the "application" section names. */
public class MainMenuTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	AppBuilderDriver app;

	@After
	public void stop() throws Exception {
		// Runs after each test, so app must have been set by then.
		app.stop();
	}

	void opens(String item, Class<?> form) throws Exception {
		app.menu(item);
		// waitFor keeps polling while the supplier returns null, so a form of another class means
		// wait on.
		waitFor(() -> form.isInstance(app.form()) ? true : null);
	}

	@Test
	public void eachItemOpensTheFormItNames() throws Exception {
		app = new AppBuilderDriver(folder.getRoot());
		app.start();
		opens("Application Manager", ApplicationManagerForm.class);
		opens("Workflow Manager", WorkFlowManager.class);
		opens("GUI Designer", GUIDesignCanvas.class);

		// The wizard form appears only after its dialog is cancelled and the question that follows
		// is answered Yes.
		app.menu("Deployment Wizard");
		press(window(DeploymentDialog.class), "Cancel");
		answer("Yes");
		waitFor(() -> app.form() instanceof DeploymentWizard ? true : null);
	}
}
