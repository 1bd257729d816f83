/*
 * Stand-in for org.freixas.jwizard.JWizardDialog of the JWizard library, which no registry serves.
 * Written from this project's callers only (DeploymentDialog, Wsgui, ValidatorWizard, LayoutManager,
 * ActionProcedureManager): a modal dialog showing one added JWizardPanel at a time, with Back, Next,
 * Finish and Cancel buttons driven by the panels' next and back steps.
 */
package org.freixas.jwizard;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JWizardDialog extends JDialog {

	private final ArrayList<JWizardPanel> panels = new ArrayList<JWizardPanel>();
	private final CardLayout cards = new CardLayout();
	private final JPanel cardPanel = new JPanel(cards) {
		public Dimension getPreferredSize() {
			Dimension d = super.getPreferredSize();
			return new Dimension(Math.max(d.width, 450), Math.max(d.height, 250));
		}
	};
	private final JLabel iconLabel = new JLabel();
	private final JLabel stepTitleLabel = new JLabel();
	private final JButton backButton = new JButton("< Back");
	private final JButton nextButton = new JButton("Next >");
	private final JButton finishButton = new JButton("Finish");
	private final JButton cancelButton = new JButton("Cancel");
	private int current = -1;
	private boolean cancelAtEnd = true;

	public JWizardDialog() {
		setModal(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		stepTitleLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		iconLabel.setVerticalAlignment(JLabel.TOP);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(finishButton);
		buttons.add(cancelButton);

		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if(source == cancelButton) {
					cancel();
				} else if(source == finishButton) {
					finish();
				} else if(current >= 0) {
					if(source == nextButton)
						panels.get(current).next();
					else if(source == backButton)
						panels.get(current).back();
				}
			}
		};
		backButton.addActionListener(listener);
		nextButton.addActionListener(listener);
		finishButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(iconLabel, BorderLayout.WEST);
		getContentPane().add(stepTitleLabel, BorderLayout.NORTH);
		getContentPane().add(cardPanel, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		updateButtons();
	}

	public void setWizardIcon(ImageIcon icon) {
		iconLabel.setIcon(icon);
	}

	/**
	 * Adds a step; steps are numbered 0, 1, 2... in the order added. The first one is shown.
	 */
	public void addWizardPanel(JWizardPanel panel) {
		panel.wizard = this;
		panels.add(panel);
		cardPanel.add(panel, String.valueOf(panels.size() - 1));
		if(current < 0) {
			current = 0;
			cards.show(cardPanel, "0");
			stepTitleLabel.setText(panel.stepTitle);
			updateButtons();
		}
	}

	/**
	 * Leaves Cancel disabled on the last step (the one without a next step).
	 */
	public void disableCancelAtEnd() {
		cancelAtEnd = false;
		updateButtons();
	}

	/**
	 * A wizard shown without a size opens at the size its panels need.
	 */
	public void setVisible(boolean visible) {
		if(visible && current >= 0)
			panels.get(current).makingVisible();
		if(visible && getWidth() <= 1 && getHeight() <= 1)
			pack();
		super.setVisible(visible);
	}

	/** Called by Finish; closes the wizard. */
	protected void finish() {
		dispose();
	}

	/** Called by Cancel and on closing the window; closes the wizard. */
	protected void cancel() {
		dispose();
	}

	void goTo(int step) {
		if(step < 0 || step >= panels.size())
			return;
		current = step;
		JWizardPanel panel = panels.get(step);
		panel.makingVisible();
		stepTitleLabel.setText(panel.stepTitle);
		cards.show(cardPanel, String.valueOf(step));
		updateButtons();
	}

	void updateButtons() {
		JWizardPanel panel = current < 0 ? null : panels.get(current);
		boolean last = panel == null || panel.nextStep < 0;
		backButton.setEnabled(panel != null && panel.backStep >= 0);
		nextButton.setEnabled(!last);
		finishButton.setEnabled(panel != null && last);
		cancelButton.setEnabled(cancelAtEnd || !last);
	}

	void stepsChanged(JWizardPanel panel) {
		if(current >= 0 && panels.get(current) == panel) {
			stepTitleLabel.setText(panel.stepTitle);
			updateButtons();
		}
	}
}
