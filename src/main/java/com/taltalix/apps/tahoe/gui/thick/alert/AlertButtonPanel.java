/*
 * Panel that lays out the supplied AlertButtons left to right in one grid row. Each button gets
 * its caption as both text and tooltip, plus an action command and an optional listener.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.dalrorel.common.gui.GridBagLayoutHelper;

public class AlertButtonPanel extends JPanel
{
	AlertButton[] buttons = null;
	
	public AlertButtonPanel(String[] captions,String[] actionCommands,ActionListener actionListener,Vector<AlertButton> alertButtons)
	{
		setLayout(GridBagLayoutHelper.getLayoutRef());
		
		// captions and actionCommands are read at the same index as alertButtons, so each array
		// must hold at least alertButtons.size() entries.
		for (int i = 0; i < alertButtons.size(); i++) 
		{
               
			AlertButton button=alertButtons.get(i);
			button.setActionCommand(actionCommands[i]);
    		button.setText(captions[i]);
            button.setToolTipText(captions[i]);
            
            setActionListener(button,actionListener);
    		// Each button goes in column i of row 0, with 5-pixel insets, centred, and with no
    		// fill, padding or weight.
    		setConstraints(button,i,0,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0,0);
    		
    		add(button);
			
		}	           
		
	}
	public void setActionListener(JButton button,ActionListener listener)
	{
		// A null listener adds nothing, which leaves the button without a handler from this panel.
		if(listener!=null)
			button.addActionListener(listener);
	}
	
	public void setActionListener(ActionListener listener)
	{
		for(int i=0; i<buttons.length; i++)
		{
			// Every existing listener is removed before the new one is added, so the given
			// listener replaces all earlier ones.
			ActionListener []listeners = buttons[i].getActionListeners();
			for(int j=0;j<listeners.length;j++)
				buttons[i].removeActionListener(listeners[j]);
			buttons[i].addActionListener(listener);
		}
	}
	
	public AlertButton[] getButtons()
	{
		return buttons;
	}

	public void setConstraints(Component c,
            int gridx, int gridy,
            int gridWidth, int gridHeight,
            int fill,
            Insets insets,
            int anchor,
            int ipadx, int ipady,
            float weightx, float weighty)
	{
	  GridBagLayoutHelper.setConstraints(c,gridx,gridy,gridWidth,gridHeight,fill,
								insets,anchor,ipadx,ipady,weightx,weighty);
	}
	
}
