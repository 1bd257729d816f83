/*
 * Runs CustomDocument's insert filtering directly, with no window: one case covers the length
 * limit with upper-casing, and one covers characters the document type refuses.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import static org.junit.Assert.assertEquals;

import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;

import javax.swing.text.BadLocationException;

import org.junit.Test;

/**
 * The document of the rich client's length-limited text fields.
 */
public class CustomDocumentTest {

	@Test
	public void pasteLongerThanTheRoomIsCutAtTheFieldLength() throws Exception {
		// A limit of 5 with "ab" already present leaves room for 3, so only "cde" of "cdefgh" goes
		// in, and all of it is upper-cased.
		CustomDocument document = new CustomDocument(CustomDocument.UPPERCASE_DOC, 5);
		document.insertString(0, "ab", null);
		document.insertString(2, "cdefgh", null);
		assertEquals("ABCDE", document.getText(0, document.getLength()));
	}

	@Test
	public void aRejectedCharacterIsNotInserted() throws Exception {
		CustomDocument letters = new CustomDocument(CustomDocument.ALPHABETIC, 5);
		letters.insertString(0, "ab", null);
		letters.insertString(2, "-", null);
		assertEquals("ab", letters.getText(0, letters.getLength()));

		CustomDocument number = new CustomDocument(CustomDocument.NUMERIC, 5);
		number.insertString(0, "1.2", null);
		// A second dot in a numeric document is refused with a modal message, so the insert runs
		// on its own thread while acknowledge() reads and closes the message.
		Thread typing = new Thread(() -> {
			try {
				number.insertString(3, ".", null);
			} catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		});
		typing.start();
		assertEquals("Only numeric values allowed.", AppBuilderDriver.acknowledge());
		typing.join();
		assertEquals("1.2", number.getText(0, number.getLength()));
	}
}
