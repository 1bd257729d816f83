package com.taltalix.apps.tahoe.gui.thick;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Caps the length of a document at a maximum number of characters: text that would pass it is
 * refused with a beep.
 */
public class DocumentSizeFilter extends DocumentFilter {

	protected int maxCharacters;

	public DocumentSizeFilter(int maxCharacters) {
		this.maxCharacters = maxCharacters;
	}

	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
			throws BadLocationException {
		// All or nothing, whatever the offset. With max 10 and length 8, a 3-character insert
		// gives 11 and is refused whole.
		if (fb.getDocument().getLength() + text.length() <= maxCharacters) {
			super.insertString(fb, offset, text, attr);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		int added = (text == null) ? 0 : text.length();
		// Counts the net change. With max 10 and length 10, replacing 2 characters with 2 gives 10
		// and is allowed. Null text counts as pure removal.
		if (fb.getDocument().getLength() + added - length <= maxCharacters) {
			super.replace(fb, offset, length, text, attrs);
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}
}
