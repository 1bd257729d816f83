package org.dalrorel.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * Paints an image with a line of text over it, in the panel's font and foreground colour. The
 * text is drawn 10 pixels from the left edge, centred vertically.
 */
public class ImagePanel extends JPanel {

	protected Image image = null;
	protected String text = null;

	public ImagePanel(Image image) {
		this.image = image;
	}

	public void setText(String text) {
		this.text = text;
		// Repaints so the new text shows at once. Null text draws only the image.
		repaint();
	}

	/**
	 * The size of the image.
	 */
	public Dimension getPreferredSize() {
		// The image must not be null. While its size is still unknown, getWidth and getHeight
		// return -1.
		return new Dimension(image.getWidth(this), image.getHeight(this));
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
		if (text != null) {
			g.setFont(getFont());
			g.setColor(getForeground());
			FontMetrics metrics = g.getFontMetrics();
			// For a height of 100, a font height of 16 and an ascent of 12, the baseline is (100 -
			// 16) / 2 + 12 = 54.
			g.drawString(text, 10, (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
		}
	}
}
