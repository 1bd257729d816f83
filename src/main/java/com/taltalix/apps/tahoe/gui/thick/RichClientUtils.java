/*
 * Static helpers for the thick client's Swing screens: alias lookup for attribute names and
 * values, conversion of "#rrggbb" codes to colours, line borders over a component tree, and a
 * filter that decides which key events to skip. Each alias table is loaded from its property
 * resource on the first call to its lookup and then kept in a static field shared by all callers.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.JComponent;
import javax.swing.border.LineBorder;

import org.dalrorel.util.ResourceUtils;

public class RichClientUtils {

	static Properties ATTRIBUTE_ALIAS_NAMES = null;
	static Properties ATTRIBUTE_ALIAS_VALUES = null;

	/**
	 * Returns the alias mapped to the name, or the name itself when the table has no such key.
	 * Properties is a Hashtable, so a null name throws NullPointerException.
	 */
	public static String getRealNameForAttribute(String attributeName) {
		if (ATTRIBUTE_ALIAS_NAMES == null) {
			ATTRIBUTE_ALIAS_NAMES = ResourceUtils
					.getProperties("attributes-alias-names");
		}

		return ATTRIBUTE_ALIAS_NAMES.containsKey(attributeName) ? ATTRIBUTE_ALIAS_NAMES
				.getProperty(attributeName) : attributeName;
	}

	public static String getRealValueForAttributeValue(String attributeValue) {
		if (ATTRIBUTE_ALIAS_VALUES == null) {
			ATTRIBUTE_ALIAS_VALUES = ResourceUtils
					.getProperties("attributes-alias-values");
		}

		return ATTRIBUTE_ALIAS_VALUES.containsKey(attributeValue) ? ATTRIBUTE_ALIAS_VALUES
				.getProperty(attributeValue)
				: attributeValue;
	}

	/**
	 * Reads the hex pairs at positions 1-2, 3-4 and 5-6 and ignores the first character, so
	 * "#ff8000" gives red 255, green 128, blue 0. A null, short or non-hex code raises a runtime
	 * exception, which is caught, and white is returned instead.
	 */
	public static Color getColorObj(String htmlCode) {
		try {
			return new Color(Integer.parseInt(htmlCode.substring(1, 3), 16),
					Integer.parseInt(htmlCode.substring(3, 5), 16), Integer
							.parseInt(htmlCode.substring(5, 7), 16));
		} catch (RuntimeException rex) {
			return Color.white;
		}
	}

	public static void setBorder(JComponent component, Color color) {
		setBorder(component, color, false);
	}

	/**
	 * With recursive set, each JComponent child gets the same border and is itself descended into.
	 * Children that are not JComponents are skipped along with everything beneath them.
	 */
	public static void setBorder(JComponent component, Color color,
			boolean recursive) {
		component.setBorder(new LineBorder(color));

		if (recursive && component instanceof Container) {
			Component[] components = component.getComponents();

			if (components == null) {
				return;
			}

			for (int i = 0; i < components.length; i++) {
				if (components[i] instanceof JComponent) {
					setBorder((JComponent) components[i], color, recursive);
				}
			}
		}
	}

	public static boolean isDigitOrCharacter(char letter) {
		return Character.isLetterOrDigit(letter);
	}


	/**
	 * Returns false only for letters, digits and a space typed without Control. Everything else
	 * returns true, including keys such as F3 or F9, whose key char is undefined and so is not a
	 * letter or digit. For example, Control+E is caught by the shortcut list and returns true,
	 * plain "a" returns false, and Control+Space falls through to the final return true.
	 */
	public static boolean shouldIgnoreKeyEvent(java.awt.event.KeyEvent event) {
		int keyCode = event.getKeyCode();
		char keyChar = event.getKeyChar();
		boolean isAltDown = event.isAltDown();
		boolean isControlDown = event.isControlDown();
		boolean isShiftDown = event.isShiftDown();

		// Navigation and modifier keys are ignored
		if ((keyCode == java.awt.event.KeyEvent.VK_UNDEFINED)
				|| (keyCode == java.awt.event.KeyEvent.VK_TAB)
				|| (keyCode == java.awt.event.KeyEvent.VK_ENTER)
				|| (keyCode == java.awt.event.KeyEvent.VK_DOWN)
				|| (keyCode == java.awt.event.KeyEvent.VK_RIGHT)
				|| (keyCode == java.awt.event.KeyEvent.VK_LEFT)
				|| (keyCode == java.awt.event.KeyEvent.VK_UP)
				|| (keyCode == java.awt.event.KeyEvent.VK_PAGE_UP)
				|| (keyCode == java.awt.event.KeyEvent.VK_PAGE_DOWN)
				|| (keyCode == java.awt.event.KeyEvent.VK_ALT)
				|| (keyCode == java.awt.event.KeyEvent.VK_CONTROL)
				|| (keyCode == java.awt.event.KeyEvent.VK_SHIFT)) {
			return true;
		}
		else {
			// Function keys used as shortcuts are ignored.
			if (keyCode == java.awt.event.KeyEvent.VK_F1
					|| keyCode == java.awt.event.KeyEvent.VK_F2
					|| keyCode == java.awt.event.KeyEvent.VK_F4
					|| keyCode == java.awt.event.KeyEvent.VK_F6
					|| keyCode == java.awt.event.KeyEvent.VK_F7
					|| keyCode == java.awt.event.KeyEvent.VK_F8
					|| keyCode == java.awt.event.KeyEvent.VK_F10) {
				return true;
			}

			// Shortcut combinations are ignored.
			if ((keyCode == java.awt.event.KeyEvent.VK_F4 && isAltDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_E && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_U && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_D && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_H && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_K && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_Q && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_PAGE_UP && isControlDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_F8 && isShiftDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_F6 && isShiftDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_F5 && isShiftDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_F4 && isShiftDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_F2 && isShiftDown)
					|| (keyCode == java.awt.event.KeyEvent.VK_TAB && isShiftDown)) {
				return true;
			} else {

				// Letters and digits are not ignored
				if (isDigitOrCharacter(keyChar)) {
					return false;
				}

				if (keyCode == KeyEvent.VK_SPACE && !isControlDown) {
					return false;
				}

				// Anything else is ignored
				return true;
			}
		}
	}
}
