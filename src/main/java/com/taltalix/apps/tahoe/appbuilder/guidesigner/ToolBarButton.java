/*
 * A JButton showing an image scaled smoothly to a given size, built either from an image path and
 * dimensions or, after the no-argument constructor, from an XML element through load. The
 * icon-taking constructor zeroes the margin and places text below the icon. The no-argument
 * constructor does neither, so buttons loaded from XML keep default margins and text placement.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Image;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import org.dalrorel.util.ImageUtils;
import org.w3c.dom.Element;

public class ToolBarButton extends JButton {

	private static final Insets margins = new Insets(0, 0, 0, 0);
	
	public ToolBarButton() {
		super();
	}
	
	public ToolBarButton(ImageIcon icon) {
		super(icon);

		setMargin(margins);
		setVerticalTextPosition(SwingConstants.BOTTOM);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}
    
	public ToolBarButton(String imageFile, int width, int height) {
		// Loads the image through ImageUtils and rescales it, so width 20 and height 20 gives a 20
		// by 20 icon.
		this(new ImageIcon(ImageUtils.getImageIcon(imageFile).getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH)));
	}
    
	public ToolBarButton(String imageFile, String text) {
		this(imageFile, 20, 20);
		setText(text);
	}

	public void load(Element element) {
		// width and height must be integer attributes; an absent one reads as an empty string and
		// throws NumberFormatException. The name attribute becomes the component name.
		setIcon(new ImageIcon(ImageUtils.getImageIcon(element.getAttribute("image")).getImage().getScaledInstance(Integer.parseInt(element.getAttribute("width")), Integer.parseInt(element.getAttribute("height")), Image.SCALE_SMOOTH)));
		setToolTipText(element.getAttribute("tool-tip"));
		setActionCommand(element.getAttribute("action-command"));
		setName(element.getAttribute("name"));
	}
}
