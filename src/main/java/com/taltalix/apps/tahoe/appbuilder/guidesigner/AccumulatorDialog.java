/*
 * Shows an Accumulator panel in a dialog with Save, Cancel, Edit and Create buttons, and reports
 * the result to registered AccumulatorListener objects. Save writes the panel's selection into the
 * component given through setComponent, notifies each listener through saved, and disposes the
 * dialog. Cancel notifies each listener through cancelled and disposes the dialog. setComponent
 * must therefore be called before the user presses Save.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.gui.IComponent;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class AccumulatorDialog extends JDialog implements ActionListener {

	protected Accumulator accumulator = null;

	protected IComponent component = null;

	protected JButton saveButton = new JButton("Save");

	protected JButton cancelButton = new JButton("Cancel");

	protected JButton editButton = new JButton("Edit");

	protected JButton createButton = new JButton("Create");

	/**
	 * Listeners in registration order; addAccumulatorListener ignores null and duplicates.
	 */
	protected Vector<AccumulatorListener> accumulatorListeners = new Vector<AccumulatorListener>();

	/**
	 * Uses a flow layout and hides the dialog when closed. setSize comes after pack, so the fixed
	 * 600x350 size is the one that applies.
	 */
	public AccumulatorDialog(JFrame parent, Accumulator a) {
		super(parent);
		
		System.out.println("before adding accumulator" + a);

		accumulator = a;

		this.setLayout(new FlowLayout());
		this
				.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		validate();
		repaint();

		this.pack();
		this.setSize(600, 350);
		this.setLocationRelativeTo(parent);

		// Each action command equals the button label, and actionPerformed compares against these
		// labels.
		saveButton.setActionCommand(saveButton.getText());
		cancelButton.setActionCommand(cancelButton.getText());
		editButton.setActionCommand(editButton.getText());
		createButton.setActionCommand(createButton.getText());

		saveButton.addActionListener(this);
		cancelButton.addActionListener(this);
		editButton.addActionListener(this);
		createButton.addActionListener(this);
       System.out.println("before adding accumulator");
		this.add(a);
		this.add(saveButton);
		this.add(cancelButton);
		this.add(editButton);
		this.add(createButton);

	}

	/**
	 * Adds one more panel after construction and refreshes the layout.
	 */
	public void addComponent(Accumulator accumulator) {
		this.add(accumulator);
		validate();
		repaint();
	}

	public void addAccumulatorListener(AccumulatorListener al) {
		if (al != null && !accumulatorListeners.contains(al)) {
			accumulatorListeners.addElement(al);
		}
	}

	public void actionPerformed(ActionEvent ae) {

		System.out.println("[AccumulatorDialo ActionPerformed()]"
				+ ae.getActionCommand());

		// Save is matched ignoring case, while Cancel must match exactly.
		if ("Save".equalsIgnoreCase(ae.getActionCommand())) {

			component = getComponent();
			// Writes the selection into the component set through setComponent.
			accumulator.saveComponentValidator(component);
			// Listeners run before the dialog is disposed.
			notifySaved();
			dispose();

		} else if ("Cancel".equals(ae.getActionCommand())) {

			notifyCancelled();
			dispose();

		} else if ("Create".equalsIgnoreCase(ae.getActionCommand())
				|| "Edit".equalsIgnoreCase(ae.getActionCommand())) {
		}
	}

	protected void notifySaved() {
		// The event takes the accumulator's current validatorSet at the moment it is built.
		AccumulatorEvent evt = new AccumulatorEvent(accumulator);
		for (AccumulatorListener al : accumulatorListeners) {
			al.saved(evt);
		}
	}

	protected void notifyCancelled() {
		AccumulatorEvent evt = new AccumulatorEvent(accumulator);
		for (AccumulatorListener al : accumulatorListeners) {
			al.cancelled(evt);
		}

	}

	public Accumulator getAccumulator() {
		return accumulator;
	}

	public void setAccumulator(Accumulator accumulator) {
		this.accumulator = accumulator;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public void setCancelButton(JButton cancelButton) {
		this.cancelButton = cancelButton;
	}

	public JButton getSaveButton() {
		return saveButton;
	}

	public void setSaveButton(JButton saveButton) {
		this.saveButton = saveButton;
	}

	public IComponent getComponent() {
		return component;
	}

	public void setComponent(IComponent component) {
		this.component = component;
	}
}
