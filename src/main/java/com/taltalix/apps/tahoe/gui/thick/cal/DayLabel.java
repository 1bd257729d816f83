/*
 * A label for a calendar day: opaque, centred, with a gray border and a blue background parsed
 * from an HTML-style colour code.
 */
package com.taltalix.apps.tahoe.gui.thick.cal;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

class DayLabel extends JLabel {

	public DayLabel(String text) {
		setBackground(getColorObj("#6699FF"));
		setOpaque(true);
		setBorder(new LineBorder(Color.GRAY));
		setHorizontalAlignment(SwingConstants.CENTER);
		setText(text);

	}
	
	/**
	 * Reads "#RRGGBB" as three hex pairs, so "#6699FF" gives 102, 153, 255; shorter input throws
	 * StringIndexOutOfBoundsException and non-hex digits throw NumberFormatException.
	 */
	public Color getColorObj(String htmlCode){
		
		int r = Integer.parseInt(htmlCode.substring(1, 3), 16);
		int g = Integer.parseInt(htmlCode.substring(3, 5), 16);
		int b = Integer.parseInt(htmlCode.substring(5, 7), 16);
		return new Color(r, g, b);
	}

}
