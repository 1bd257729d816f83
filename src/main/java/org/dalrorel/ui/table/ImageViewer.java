package org.dalrorel.ui.table;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A table cell showing a label on the left and an image at the right edge, both centred
 * vertically.
 */
public class ImageViewer extends JPanel {

	protected Image image = null;
	protected String label = null;

	/**
	 * image must not be null, because paintComponent reads its size on every paint.
	 */
	public ImageViewer(Image image) {
		this.image = image;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// While the image is still loading, its width and height are -1. This panel is the
		// observer, so it is repainted once they are known.
		int imageWidth = image.getWidth(this);
		int imageHeight = image.getHeight(this);
		g.drawImage(image, getWidth() - imageWidth, (getHeight() - imageHeight) / 2, this);
		if (label != null) {
			g.setColor(getForeground());
			FontMetrics metrics = g.getFontMetrics();
			// This centres the text line on the baseline. With a height of 20, a font height of 14
			// and an ascent of 11, the baseline is (20-14)/2+11 = 14.
			g.drawString(label, 2, (getHeight() - metrics.getHeight()) / 2 + metrics.getAscent());
		}
	}
}
