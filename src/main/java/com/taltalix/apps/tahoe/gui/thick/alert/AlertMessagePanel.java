/*
 * Shows the alert text and icon together in one JLabel; the label is added to the panel only in
 * setMessage, so an image set without a message never appears.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import java.awt.FlowLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlertMessagePanel extends JPanel {
	String message;
	Image image;
	JLabel alertmsg = new JLabel();

	public AlertMessagePanel() {
		FlowLayout fl = new FlowLayout();
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		alertmsg.setIcon(new ImageIcon(image));
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		this.alertmsg.setText(message);
		this.add(alertmsg);
	}

}
