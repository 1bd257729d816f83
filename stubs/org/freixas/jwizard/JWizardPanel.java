/*
 * Stand-in for org.freixas.jwizard.JWizardPanel of the JWizard library, which no registry serves.
 * Written from this project's callers only: one step of a JWizardDialog, with a title, a content
 * pane and the indexes of its next and back steps (-1 = none).
 */
package org.freixas.jwizard;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class JWizardPanel extends JPanel {

	private final JPanel contentPane = new JPanel();
	JWizardDialog wizard;
	String stepTitle = "";
	int nextStep = -1;
	int backStep = -1;

	public JWizardPanel() {
		super(new BorderLayout());
		add(contentPane, BorderLayout.CENTER);
	}

	public JPanel getContentPane() {
		return contentPane;
	}

	public void setStepTitle(String title) {
		stepTitle = title == null ? "" : title;
		if(wizard != null)
			wizard.stepsChanged(this);
	}

	/** The step Next goes to; -1 makes this the last step (Finish). */
	public void setNextStep(int step) {
		nextStep = step;
		if(wizard != null)
			wizard.stepsChanged(this);
	}

	/** The step Back goes to; -1 disables Back. */
	public void setBackStep(int step) {
		backStep = step;
		if(wizard != null)
			wizard.stepsChanged(this);
	}

	/** Called by Next; moves to the next step. */
	protected void next() {
		if(wizard != null && nextStep >= 0)
			wizard.goTo(nextStep);
	}

	/** Called by Back; moves to the back step. */
	protected void back() {
		if(wizard != null && backStep >= 0)
			wizard.goTo(backStep);
	}

	/** Called each time this step is about to be shown. */
	protected void makingVisible() {
	}
}
