package com.taltalix.apps.tahoe.gui.thick.components;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.Transferable;

import javax.swing.JOptionPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Description :Document which converts or filters the inserted text according to its mode
 * and blanks out characters once the field length is reached.
 **/

public class CustomDocument extends PlainDocument implements ClipboardOwner { 
	
	public static final int UPPERCASE_DOC=1;
	public static final int LOWERCASE_DOC=2;
	public static final int PLAIN_DOC=0;
	public static final int NUMERIC=3;
	public static final int ALPHANUMERIC=4;
	public static final int ALPHABETIC=5;
	
	int fieldLength=0;
    int mode = PLAIN_DOC;
    /**
     * PLAIN has the same length-only behaviour as PLAIN_DOC.
     */
    public static final int PLAIN=6;
    
    public CustomDocument(int mode, int fieldLength){
    	this.mode=mode;
    	this.fieldLength=fieldLength;
    }
    
    /**
     * Text is rewritten per mode and then inserted; characters that would take the document past
     * fieldLength characters become blanks, and trimming below drops them.
     */
    @Override
    public void insertString(int offset, String text, AttributeSet
        attributes ) throws BadLocationException {
                   
      if (text == null){
      	return;
      }
      
      char[] strcontent = text.toCharArray();
      
      if(mode==UPPERCASE_DOC){
		 for(int i=0; i<strcontent.length; i++) {
			 strcontent[i] = Character.toUpperCase(strcontent[i]);
		 	// Each character is counted with those before it, so a paste is cut at the limit.
		 	if(super.getLength() + i >= fieldLength){
				strcontent[i] = ' ';
			}
		 }
      }  
      
      if(mode==LOWERCASE_DOC){
		 for(int i=0; i<strcontent.length; i++) {
			 strcontent[i] = Character.toLowerCase(strcontent[i]);
			if(super.getLength() + i >= fieldLength){
				strcontent[i] = ' ';
			}
		 }
      }  
            
    if(mode==PLAIN_DOC){
			for(int i=0; i<strcontent.length; i++) {
						if(super.getLength() + i >= fieldLength){
						strcontent[i] = ' ';
					}
		}
    } 
    
    
    if(mode==PLAIN){
		for(int i=0; i<strcontent.length; i++) {
		if(super.getLength() + i >= fieldLength){
			strcontent[i] = ' ';
		}
    }
}

		if(mode==NUMERIC) {
			boolean zeroflag = false;
			
			// A dot is kept only while the field holds none; a second dot is rejected like any
			// other non-digit, so "1.2.3" becomes "1.2 3".
			if(!getText(0, getLength()).contains(".")) {
				zeroflag = true;
			}
			
			for(int i=0; i<strcontent.length; i++) {
				
				if(strcontent[i] == '.' && zeroflag) {
					zeroflag = false;
				} else if(!Character.isDigit(strcontent[i])) {
					strcontent[i] = ' ';
					// Every non-digit character shows its own dialog, so pasting "a b" shows
					// three.
					JOptionPane.showMessageDialog(null, "Only numeric values allowed.");
				} 
				
				if(super.getLength() + i >= fieldLength) {
					strcontent[i] = ' ';
				}
			}
		}

		if(mode==ALPHANUMERIC) {
			for(int i=0; i<strcontent.length; i++) {
				if(!Character.isLetterOrDigit(strcontent[i])) {
					strcontent[i] = ' ';
					Toolkit tk = Toolkit.getDefaultToolkit();
            		tk.beep();
				} 
				if(super.getLength() + i >= fieldLength) {
					strcontent[i] = ' ';
				}
			}
		}
		
		if(mode==ALPHABETIC) {
			for(int i=0; i<strcontent.length; i++) {
				if(!Character.isLetter(strcontent[i])) {
					strcontent[i] = ' ';
					Toolkit tk = Toolkit.getDefaultToolkit();
            		tk.beep();
				}
				
				if(super.getLength() + i >= fieldLength) {
					strcontent[i] = ' ';
				}
			}
		}
		
		// Blanks are trimmed only at the ends: in NUMERIC, ALPHANUMERIC and ALPHABETIC modes always,
		// in other modes only when the text would pass the limit. Interior blanks from rejected
		// characters stay, e.g. "a-b" in ALPHABETIC mode becomes "a b".
		if(super.getLength() + strcontent.length <= fieldLength && mode != NUMERIC && mode != ALPHANUMERIC && mode != ALPHABETIC) {
      		super.insertString(offset, new String(strcontent), attributes);
		} else {
			super.insertString(offset, new String(strcontent).trim(), attributes);
		}
		
    }
    public void lostOwnership( Clipboard clip, Transferable
            contents) {}
}
