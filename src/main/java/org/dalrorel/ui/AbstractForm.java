package org.dalrorel.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.common.gui.GridBagLayoutHelper;

/**
 * Base of the application forms. A form is laid out in three rows: the title panel, the
 * component panel filled by <code>setupComponentPanel()</code>, and, when
 * <code>actionPanelNeeded()</code>, the submit/cancel action panel.
 * 
 * The application creates each form once through its no-arg constructor, then, every time the
 * form is shown, sets the config, base frame, handler, parameters and context, and calls
 * <code>reload()</code>, <code>addAll()</code> and <code>appear()</code>.
 * 
 * @see org.dalrorel.ui.FormActionPanel
 */
public abstract class AbstractForm extends JPanel implements ActionListener, FormActionListener {

	protected ApplicationContext applicationContext = null;
	protected ConfigTable applicationConfig = null;
	protected JFrame baseFrame = null;
	protected FormHandler formHandler = null;
	protected Hashtable formParameters = new Hashtable();
	protected Properties formProperties = new Properties();

	protected JLabel title = new JLabel();
	protected JPanel titlePanel = new JPanel();
	protected JPanel componentPanel = new JPanel();
	protected FormActionPanel formActionPanel = null;

	/**
	 * Set once the panels have been added, so setupComponentPanel runs once per form instance.
	 */
	boolean componentsAdded = false;

	/**
	 * The panels exist before the subclass constructor runs; all of them use the shared grid bag
	 * layout.
	 */
	public AbstractForm() {
		// The form, its title panel and its component panel all use the one layout from
		// GridBagLayoutHelper.
		setLayout(GridBagLayoutHelper.getLayoutRef());
		setBackground(Color.white);

		titlePanel.setLayout(GridBagLayoutHelper.getLayoutRef());
		titlePanel.setBackground(Color.white);
		componentPanel.setLayout(GridBagLayoutHelper.getLayoutRef());

		title.setFont(new Font("Verdana", Font.BOLD, 14));
		title.setHorizontalAlignment(JLabel.CENTER);

		// Built for every form; actionPanelNeeded only decides whether addAll puts it on the form.
		formActionPanel = new FormActionPanel(this);
		formActionPanel.setBackground(Color.white);
		formActionPanel.setFormActionListener(this);
	}

	/**
	 * Returns the text shown in the title panel.
	 */
	public abstract String getTitle();

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationConfig(ConfigTable applicationConfig) {
		this.applicationConfig = applicationConfig;
	}

	public void setBaseFrame(JFrame baseFrame) {
		this.baseFrame = baseFrame;
	}

	public void setFormHandler(FormHandler formHandler) {
		this.formHandler = formHandler;
	}

	public void setFormParameters(Hashtable formParameters) {
		this.formParameters = formParameters;
	}

	public void setFormProperties(Properties formProperties) {
		this.formProperties = formProperties;
	}

	/**
	 * Called before the form is laid out and shown, to refresh its data. Does nothing by default.
	 */
	public void reload() {
	}

	/**
	 * Puts the title, component and action panels on the form. The title text is taken again on
	 * every call; the panels are added, and setupComponentPanel called, on the first call only.
	 */
	public void addAll() {
		title.setText(getTitle());
		if (componentsAdded)
			return;

		setConstraints(title, 0, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
				GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		titlePanel.add(title);
		// The form's rows: title panel 0, component panel 1, action panel 2.
		setConstraints(titlePanel, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0),
				GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		add(titlePanel);

		// Set before setupComponentPanel runs, so a subclass can still change it there.
		componentPanel.setBackground(getComponentPanelBackground());
		setupComponentPanel();
		// A pad of 0 leaves the panel at the size its components need.
		if (getComponentPanelPadX() > 0 && getComponentPanelPadY() > 0)
			componentPanel.setPreferredSize(new Dimension(getComponentPanelPadX(), getComponentPanelPadY()));
		setConstraints(componentPanel, 0, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
				GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		add(componentPanel);

		// Asked only on the first addAll; a later change to its answer has no effect.
		if (actionPanelNeeded()) {
			setConstraints(formActionPanel, 0, 2, 1, 1, GridBagConstraints.NONE, new Insets(0, 0, 0, 0),
					GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
			add(formActionPanel);
		}
		// Set last, so a call that throws partway runs in full again next time.
		componentsAdded = true;
	}

	/**
	 * Called after the form has been added and laid out. Does nothing by default.
	 */
	public void appear() {
	}

	/**
	 * Called before another form replaces this one. Does nothing by default.
	 */
	public void disappear() {
	}

	/**
	 * Sets the form to its initial state. Does nothing by default.
	 */
	public void reset() {
	}

	/**
	 * Subclasses add their components here, through setConstraints and addComponent. Adds
	 * nothing by default.
	 */
	public void setupComponentPanel() {
	}

	/**
	 * Tells whether the submit/cancel panel is shown below the component panel.
	 */
	public boolean actionPanelNeeded() {
		return true;
	}

	/**
	 * Width wanted for the component panel; 0 lets the components decide.
	 */
	public int getComponentPanelPadX() {
		return 0;
	}

	/**
	 * Height wanted for the component panel; 0 lets the components decide.
	 */
	public int getComponentPanelPadY() {
		return 0;
	}

	protected Color getComponentPanelBackground() {
		return Color.white;
	}

	/**
	 * Returns the data handed to the form handler. Subclasses add their values to the table
	 * returned here.
	 */
	public Hashtable getFormData() {
		// A new empty table on every call.
		return new Hashtable();
	}

	/**
	 * Hands the form data to the form handler's submit. Forms with no handler configured do
	 * nothing here.
	 */
	public void formSubmitted(FormActionEvent formActionEvent) {
		// applicationContext must be set whenever a handler is, since it supplies the connection
		// pool.
		if (formHandler != null)
			formHandler.submit(applicationContext.getConnectionPool(), getFormData());
	}

	/**
	 * Hands the form data to the form handler's cancel.
	 */
	public void formCanceled(FormActionEvent formActionEvent) {
		if (formHandler != null)
			formHandler.cancel(applicationContext.getConnectionPool(), getFormData());
	}

	/**
	 * Receives the commands of the menus the form is listening to. Does nothing by default.
	 */
	public void actionPerformed(ActionEvent ae) {
	}

	public void addComponent(Component c) {
		// Goes on the component panel, not on the form itself.
		componentPanel.add(c);
	}

	public void alert(String message) {
		// Modal: blocks until the user dismisses the message.
		JOptionPane.showMessageDialog(this, message);
	}

	public void setConstraints(Component c, int gridx, int gridy, int gridWidth,
			int gridHeight, int fill, Insets insets, int anchor, int ipadx, int ipady,
			float weightx, float weighty) {

		// Constraints are stored on the shared layout, keyed by the component.
		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight, fill,
				insets, anchor, ipadx, ipady, weightx, weighty);
	}
}
