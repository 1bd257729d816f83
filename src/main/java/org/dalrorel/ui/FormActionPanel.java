package org.dalrorel.ui;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * This panel is shown at the bottom of the forms, that expect some user action
 * on the form. It consists of two buttons labelled submit and cancel, and informs
 * the registered FormActionListener when either of them is pressed.
 * 
 * The derived classes of the AbstractForm may override the
 * <code>actionPanelNeeded()</code> to indicate if the panel is required.
 * 
 * @see org.dalrorel.ui.AbstractForm#actionPanelNeeded()
 */
public class FormActionPanel extends JPanel implements ActionListener{

	protected JButton submit;
	protected JButton cancel;
	protected FormActionListener formActionListener;
	protected AbstractForm parentForm;
	
	/**
	 * Uses a grid bag layout with the two buttons in a single row.
	 */
	public FormActionPanel(AbstractForm parentForm) {
		
		setLayout(GridBagLayoutHelper.getLayoutRef());
		
		submit = new JButton("Submit");
		cancel = new JButton("Cancel");
		
		formActionListener = null;
		
		this.parentForm = null;
		this.parentForm = parentForm;
		
		submit.addActionListener(this);
		
		// Submit is right-aligned in column 0 and cancel left-aligned in column 1, so the pair
		// meets in the middle.
		setConstraints(submit, 0, 0, 1, 1, 0, new Insets(10, 0, 10, 5), GridBagConstraints.EAST, 0, 0, 0, 0);
		add(submit);	
		
		cancel.addActionListener(this);
		
		setConstraints(cancel, 1, 0, 1, 1, 0, new Insets(10, 5, 10, 0), GridBagConstraints.WEST, 0, 0, 0, 0);
		add(cancel);	
	}
	
	/**
	 * @param submitText The submitText to set.
	 */
	public void setSubmitText(String submitText) {
		submit.setText(submitText);
	}
	
	/**
	 * @return Returns the submitText.
	 */
	public String getSubmitText() {
		return submit.getText();
	}
	
	/**
	 * @param cancelText The cancelText to set.
	 */
	public void setCancelText(String cancelText) {
		cancel.setText(cancelText);
	}
	
	/**
	 * @return Returns the cancelText.
	 */
	public String getCancelText() {
		return cancel.getText();
	}
	
	/**
	 * @param formActionListener The formActionListener to set.
	 */
	public void setFormActionListener(FormActionListener formActionListener) {
		this.formActionListener = formActionListener;
	}
	/**
	 * @return Returns the formActionListener.
	 */
	public FormActionListener getFormActionListener() {
		return formActionListener;
	}
	
	public void setConstraints(Component c, int gridx, int gridy, int gridWidth,
			int gridHeight, int fill, Insets insets, int anchor, int ipadx, int ipady, 
			float weightx, float weighty) {

		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight, fill, 
				insets, anchor, ipadx, ipady, weightx, weighty);
	}
	
	
	/** (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae) {
		
		// With no listener set, clicks are ignored.
		if(null != formActionListener) {
			
			// No explicit action command is set, so the command is the button's current text.
			// Texts changed by the setters still match, but if both texts are equal only submit
			// fires.
			if(ae.getActionCommand().equals(getSubmitText())) {
				
				// The event source is this panel; the form travels separately.
				formActionListener.formSubmitted(new FormActionEvent(this, parentForm));
				
			} else if(ae.getActionCommand().equals(getCancelText())) {
				
				formActionListener.formCanceled(new FormActionEvent(this, parentForm));
			}
		}
	}
}
