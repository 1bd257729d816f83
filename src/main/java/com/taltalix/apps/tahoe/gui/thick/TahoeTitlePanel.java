/*
 * Shows the application's title banner, an image panel with styled text, and takes the image path
 * and text from the application context when the context is set.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ui.ImagePanel;
import org.dalrorel.util.ImageUtils;

public class TahoeTitlePanel extends DefaultPanel {
	
	protected ImagePanel titlePanel = null;
	protected String text = null;
	
	public void setImage(Image image) {
		titlePanel = new ImagePanel(image);
	}
	
	public void setApplicationContext(ApplicationContext applicationContext) {
		super.setApplicationContext(applicationContext);
		
		// The "title.image.path" attribute must be present, and the image panel must exist before
		// setText, because setText styles and writes to that panel.
		setImage(ImageUtils.getImageIcon(applicationContext.getAttribute("title.image.path").toString()).getImage());
		setText((String) applicationContext.getAttribute("title.text"));
	}
		
	public Dimension getPreferredSize() {
		return new Dimension(100, 480);
	}
	
	public JComponent getComponent() {
		return titlePanel;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
		// Each call sets bold 16-point Verdana in white on the panel before writing the text.
		titlePanel.setFont(new Font("Verdana", Font.BOLD, 16));
		titlePanel.setForeground(Color.white);
		titlePanel.setText(text);
	}

}
