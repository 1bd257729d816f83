package org.dalrorel.ui;

import java.awt.Color;

public class GUIUtilities {

	/**
	 * Convenient method to return <code>Color</code> object from HTML hex representation.
	 * 
	 * @param htmlCode as "#RRGGBB".
	 * @return the Color, or white if the code cannot be parsed.
	 */
	public static Color getColorObj(String htmlCode) {
		
		try {
			
			// Reads the hex pairs at positions 1-2, 3-4 and 5-6; the first character is skipped
			// unchecked. For example "#FF8000" gives (255, 128, 0), and characters past position 6
			// are ignored.
			return new Color(Integer.parseInt(htmlCode.substring(1, 3),16),
						Integer.parseInt(htmlCode.substring(3, 5),16),
						Integer.parseInt(htmlCode.substring(5, 7),16)); 
			
		}catch(RuntimeException rex) {
			return Color.white;
		}
	}
}
