package org.dalrorel.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * A dialog showing a panel above a row of two buttons. The first button fires
 * <code>saved</code>, the second <code>cancelled</code>, and closing the window
 * <code>closed</code>; the dialog is then closed. A DialogPanel gets this dialog as its parent
 * dialog, is set up here, gives the dialog its title, and is told when the dialog appears and
 * disappears.
 */
public class DefaultDialog extends JDialog implements ActionListener {

	protected JPanel panel = null;
	protected DialogEventListener dialogEventListener = null;
	protected ApplicationContext applicationContext = null;

	/**
	 * Uses the captions "Save" and "Cancel".
	 */
	public DefaultDialog(JPanel panel) {
		// Only the captions are defaulted. The action commands are fixed in the other constructor.
		this(panel, "Save", "Cancel");
	}

	/**
	 * The action commands stay "save" and "cancel" whatever the captions are.
	 */
	public DefaultDialog(JPanel panel, String okCaption, String cancelCaption) {
		this.panel = panel;
		if (panel instanceof DialogPanel) {
			DialogPanel dialogPanel = (DialogPanel) panel;
			// The panel needs its parent dialog before it sets up its components.
			dialogPanel.setParentDialog(this);
			// Called in the constructor, so the panel's components exist before the panel is laid
			// out and added below.
			dialogPanel.setupComponents();
			setTitle(dialogPanel.getTitle());
		}

		// The panel sits in row 0 with weights 1 and fill BOTH, so it takes all extra space. The
		// buttons in row 1 keep their preferred size.
		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		GridBagLayoutHelper.setConstraints(panel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
				GridBagConstraints.CENTER, 0, 0, 1.0f, 1.0f);
		getContentPane().add(panel);

		// ButtonPanel pairs captions and commands by index, so the first caption always fires
		// "save".
		ButtonPanel buttonPanel = new ButtonPanel(new String[] {okCaption, cancelCaption},
				new String[] {"save", "cancel"}, this);
		GridBagLayoutHelper.setConstraints(buttonPanel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
				GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		getContentPane().add(buttonPanel);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				if (dialogEventListener != null)
					dialogEventListener.closed(createEvent());
				// Disposing, rather than the default hide, is what fires windowClosed and so
				// disappear.
				dispose();
			}

			// The dialog closes through dispose, from its buttons, its window or its panel.
			public void windowClosed(WindowEvent we) {
				if (DefaultDialog.this.panel instanceof DialogPanel)
					((DialogPanel) DefaultDialog.this.panel).disappear();
			}
		});
	}

	/**
	 * The panel is told before the dialog shows, since a modal dialog blocks here.
	 */
	public void setVisible(boolean visible) {
		if (visible && panel instanceof DialogPanel)
			((DialogPanel) panel).appear();
		// Hiding through setVisible(false) does not call disappear. Only dispose does, through
		// windowClosed.
		super.setVisible(visible);
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void setDialogEventListener(DialogEventListener dialogEventListener) {
		this.dialogEventListener = dialogEventListener;
	}

	public JPanel getPanel() {
		return panel;
	}

	/**
	 * The listener is told while the dialog is still showing; the dialog is closed afterwards.
	 */
	public void actionPerformed(ActionEvent ae) {
		// Commands other than "save" and "cancel" are ignored and leave the dialog open.
		if ("save".equals(ae.getActionCommand())) {
			if (dialogEventListener != null)
				dialogEventListener.saved(createEvent());
			dispose();
		} else if ("cancel".equals(ae.getActionCommand())) {
			if (dialogEventListener != null)
				dialogEventListener.cancelled(createEvent());
			dispose();
		}
	}

	protected DialogEvent createEvent() {
		// The dialog is both the event source and the dialog. The panel is null when it is not a
		// DialogPanel.
		return new DialogEvent(this, this, (panel instanceof DialogPanel) ? (DialogPanel) panel : null);
	}
}
