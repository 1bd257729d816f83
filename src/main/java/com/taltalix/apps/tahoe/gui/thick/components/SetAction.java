/*
 * Action listener that replaces a text field's content with the system clipboard's text, cut to at
 * most fieldLength characters.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

class SetAction implements ActionListener {
    private JTextField textfield;
    private String desc;
	Clipboard system;
	private int fieldLength;

    public SetAction(JTextField jtf, String txt, int fieldLength) {
        textfield = jtf;
        desc = txt;
		this.fieldLength = fieldLength;
    }

    public void actionPerformed (ActionEvent e) {
        // Only the "Paste" command does anything; any other command is ignored.
        if (e.getActionCommand().compareTo ("Paste") == 0){
			System.out.println("Trying to Paste");
			try {
				system = Toolkit.getDefaultToolkit().getSystemClipboard();
				String trstring = (String)system.getContents(this).getTransferData(DataFlavor.stringFlavor); 
				System.out.println(trstring.length());
				// With fieldLength 5, pasting "abcdefg" sets "abcde", while text of five
				// characters or fewer is set whole.
				if(trstring.length()<=fieldLength){
					textfield.setText(trstring);
				}else{
					textfield.setText(trstring.substring(0,fieldLength));
				}
				System.out.println("String is:"+trstring);
				
			}catch(Exception ex) {
				ex.printStackTrace(); 
			}
			
		}
    }
   
}
