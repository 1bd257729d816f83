/*
 * A modal login dialog that lays out user name and password fields with Ok and Cancel buttons and
 * acts as its own Credentials. Ok, or Enter in either field, passes the dialog to the
 * Authenticator. The result goes to the LoginEventListener, and a failure also clears the
 * password. Cancel and Escape both go through cancel(). Nothing here hides or disposes of the
 * dialog, so it stays open after any outcome.
 */
package org.dalrorel.common.gui;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.dalrorel.common.config.DiskConfigTable;
import org.dalrorel.common.security.Authenticator;
import org.dalrorel.common.security.Credentials;
import org.dalrorel.common.security.FileAuthenticator;

/**
 * Modal dialog that asks for a user name and password and checks them with an Authenticator.
 */
public class LoginDialog extends JDialog implements ActionListener, KeyListener, Credentials {
	protected JLabel titleLabel = new JLabel("Enter User Credentials");
	protected JLabel user = new JLabel("UserName");
	protected JTextField userField = new JTextField(15);

	protected JLabel password = new JLabel("Password");
	protected JPasswordField passwordField = new JPasswordField(15);

	protected JButton approve = new JButton("Ok");
	protected JButton cancel = new JButton("Cancel");
	protected JPanel buttonPanel = new JPanel();

	/**
	 * While this is null, Ok and Enter do nothing at all; set it before showing the dialog,
	 * because setVisible on a modal dialog blocks the caller.
	 */
	protected Authenticator authenticator = null;
	/**
	 * While this is null, outcomes are dropped silently, though a failed attempt still clears the
	 * password.
	 */
	protected LoginEventListener loginEventListener = null;
	/**
	 * The same layout instance is used for both the content pane and buttonPanel, each configured
	 * through GridBagLayoutHelper.
	 */
	GridBagLayout gbl = GridBagLayoutHelper.getLayoutRef();

	public LoginDialog(Frame frame, String title) {
		// The true argument makes the dialog modal.
		super(frame, title, true);

		getContentPane().setLayout(gbl);
		getContentPane().setBackground(new Color(102, 153, 204));
		buttonPanel.setBackground(new Color(102, 153, 204));

		GridBagLayoutHelper.setConstraints(
			titleLabel,
			0,
			0,
			2,
			1,
			0,
			new Insets(0, 0, 20, 0),
			10,
			20,
			0,
			0.0F,
			0.0F);
		getContentPane().add(titleLabel);

		GridBagLayoutHelper.setConstraints(
			user,
			0,
			1,
			1,
			1,
			0,
			new Insets(0, 0, 5, 0),
			10,
			20,
			0,
			0.0F,
			0.0F);
		getContentPane().add(user);
		GridBagLayoutHelper.setConstraints(
			userField,
			1,
			1,
			1,
			1,
			0,
			new Insets(0, 0, 5, 0),
			10,
			20,
			0,
			0.0F,
			0.0F);
		getContentPane().add(userField);

		GridBagLayoutHelper.setConstraints(
			password,
			0,
			2,
			1,
			1,
			0,
			new Insets(0, 0, 0, 0),
			10,
			20,
			0,
			0.0F,
			0.0F);
		getContentPane().add(password);
		GridBagLayoutHelper.setConstraints(
			passwordField,
			1,
			2,
			1,
			1,
			0,
			new Insets(0, 0, 0, 0),
			10,
			20,
			0,
			0.0F,
			0.0F);
		getContentPane().add(passwordField);

		buttonPanel.setLayout(gbl);
		GridBagLayoutHelper.setConstraints(
			approve,
			0,
			1,
			1,
			1,
			0,
			new Insets(0, 0, 0, 5),
			13,
			20,
			0,
			0.0F,
			0.0F);
		buttonPanel.add(approve);
		GridBagLayoutHelper.setConstraints(
			cancel,
			1,
			1,
			1,
			1,
			0,
			new Insets(0, 5, 0, 0),
			17,
			20,
			0,
			0.0F,
			0.0F);
		buttonPanel.add(cancel);
		GridBagLayoutHelper.setConstraints(
			buttonPanel,
			1,
			3,
			1,
			1,
			0,
			new Insets(10, 0, 0, 0),
			17,
			20,
			0,
			0.0F,
			0.0F);
		getContentPane().add(buttonPanel);

		// Enter in a text field fires an action just like the button, so all three share the
		// command Ok that actionPerformed matches on.
		approve.setActionCommand("Ok");
		userField.setActionCommand("Ok");
		passwordField.setActionCommand("Ok");
		cancel.setActionCommand("Cancel");

		userField.addActionListener(this);
		passwordField.addActionListener(this);
		approve.addActionListener(this);
		cancel.addActionListener(this);
		// Lets keyPressed turn Escape into the same cancel as the button.
		this.addKeyListener(this);
	}
	public void setAuthenticator(Authenticator authenticator) {
		this.authenticator = authenticator;
	}

	public void setLoginEventListener(LoginEventListener loginEventListener) {
		this.loginEventListener = loginEventListener;
	}

	public LoginEventListener getLoginEventListener() {
		return loginEventListener;
	}

	@Override
	public String getUserName() {
		return userField.getText();
	}

	@Override
	public String getPassword() {
		// JPasswordField gives back a char array, which is made into a String to meet the
		// Credentials contract.
		return new String(passwordField.getPassword());
	}

	public void reset() {
		// Only the password is cleared, so the user name stays in place for another try.
		passwordField.setText("");
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getActionCommand().equals("Ok")) {
			if (null != authenticator) {
				// The dialog passes itself, so validation reads the current field text through
				// getUserName and getPassword.
				if (!authenticator.validate(this)) {
					if (loginEventListener != null) {
						loginEventListener.authenticationFailed(new LoginEvent(this));
					}
					// This runs after the listener call, so a listener that reads getPassword
					// during authenticationFailed still sees the rejected entry.
					reset();
				} else {
					if (loginEventListener != null) {
						loginEventListener.authenticated(new LoginEvent(this));
					}
				}
			} //else do nothing.
		} else if (ae.getActionCommand().equals("Cancel")) {
			cancel();
		}
	}

	/**
	 * Only tells the listener; the dialog stays visible unless something else hides it.
	 */
	void cancel() {
		if (loginEventListener != null) {
			loginEventListener.cancelled(new LoginEvent(this));
		}
	}

	/* Implementation of the KeyListener interface begins */
	@Override
	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			cancel();
		}
	}

	@Override
	public void keyReleased(KeyEvent ke) {
		//do nothing.
	}

	@Override
	public void keyTyped(KeyEvent ke) {
		//do nothing.
	}
	/* Implementation of the KeyListener interface ends */

	public static void main(String[] args) {
		// The directory is resolved against the working directory, and a top-level user.properties
		// there is stored under the key user.
		DiskConfigTable configTable = new DiskConfigTable("config");
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		LoginDialog dialog = new LoginDialog(frame, "Login");
		FileAuthenticator fileAuth = new FileAuthenticator(configTable.getProperties("user"));
		dialog.setAuthenticator(fileAuth);
		dialog.setLocation(150, 150);
		dialog.setSize(400, 200);
		frame.setVisible(true);
		// No listener is set, so results are not reported; being modal, this call blocks until the
		// dialog is hidden.
		dialog.setVisible(true);
	}
}
