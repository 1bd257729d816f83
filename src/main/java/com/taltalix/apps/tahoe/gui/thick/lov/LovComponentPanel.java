/*
 * Lays out labelled combo boxes and buttons in one grid-bag panel and wires all of them to a
 * single action listener.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.dalrorel.common.gui.GridBagLayoutHelper;

public class LovComponentPanel extends JPanel{
		JButton[] buttons = null;
		    
		/**
		 * The arrays are parallel: each combo needs an action command and a title at the same
		 * index, and each button needs an action command. Combo j sits at column j, with its title
		 * in row 0 and the box in row 1, and the buttons follow on row 1 from column position+1.
		 * With two combos position ends at 1, so the buttons take columns 2, 3 and so on. With no
		 * combos position stays 0, and the first button lands in column 1.
		 */
		public LovComponentPanel(JButton[] buttons, String[] btnActionCommands, JComboBox[] combo, String[] comboActionCommands, JLabel[] comboTitle, ActionListener actionListener){
			
			setLayout(GridBagLayoutHelper.getLayoutRef());
			int position=0;
			for(int j=0;j<combo.length; j++){
				combo[j].setActionCommand(comboActionCommands[j]);
				setComboActionListener(combo[j],actionListener);
				setConstraints(comboTitle[j], j, 0, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
				setConstraints(combo[j], j, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
				position=j; 
				add(comboTitle[j]);
				add(combo[j]);
			}
			for (int i=0; i<buttons.length; i++){
				buttons[i].setActionCommand(btnActionCommands[i]);
				setBtnActionListener(buttons[i],actionListener);
					
	            setConstraints(buttons[i], position+1+i, 1, 1, 1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
	            
	            add(buttons[i]);
	        }
	      
	       
	        
		}
		    
		/**
		 * A null listener leaves the component unwired.
		 */
		public void setBtnActionListener(JButton button, ActionListener listener){
			if(listener!=null){
				button.addActionListener(listener); 
	           
			}
		}
		public void setComboActionListener(JComboBox combo, ActionListener listener){
			if(listener!=null){
				combo.addActionListener(listener); 
	            
			}
		}
		
		public void setConstraints(Component c, int gridx, int gridy, int gridWidth, int gridHeight,int fill,Insets insets, int anchor,int ipadx,int ipady, float weightx,float weighty) {
			// this is as a helper method to setup constraints easily
			GridBagLayoutHelper.setConstraints(c, gridx,gridy, gridWidth, gridHeight, fill, insets, anchor, ipadx, ipady,weightx, weighty);
	    }
}
