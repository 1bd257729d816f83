/*
 * Plain text document that stops accepting characters once its length has reached fieldLength.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FieldLengthDocument extends PlainDocument
{
	int fieldLength = 0;

	public FieldLengthDocument(int fieldLength)
	{
		this.fieldLength = fieldLength;
	}

	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str == null)
		{
			return;
		}

		char[] strContent = str.toCharArray();
		for(int i = 0 ; i < strContent.length; i++)
		{
			if(super.getLength() >= fieldLength)
			{
				strContent[i] = ' ';
			}
		}

		// The limit is checked against the length before this insert, so text inserted below the
		// limit goes in whole. With fieldLength 5 and 3 characters present, inserting "abcd" gives
		// 7 characters. At or above 5, every character is blanked and the trimmed insert is empty.
		if(super.getLength() >= fieldLength)
			super.insertString(offs, new String(strContent).trim(), a);
		else
			super.insertString(offs, new String(strContent), a);
	}
}
