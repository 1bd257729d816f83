/*
 * Modal dialog with a status label above an indeterminate progress bar, driven through
 * IProgressNotifier: started shows it, finished and cancelled dispose it, and setStatus replaces
 * the label text. Because the dialog is modal, started blocks its caller until another thread or
 * event handler calls finished or cancelled.
 */
package org.dalrorel.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.dalrorel.common.gui.GridBagLayoutHelper;

public class ProgressDialog extends JDialog implements IProgressNotifier, KeyListener{

    static final boolean shouldFill = true;
    static final boolean shouldWeightX = true;

    
    JProgressBar progressBar = new JProgressBar();
    JLabel statusLabel = null;

	public ProgressDialog(String title, String status) {
		setTitle(title);
		
		setLayout(GridBagLayoutHelper.getLayoutRef());
		    GridBagConstraints gbc = new GridBagConstraints();
		    gbc.fill = GridBagConstraints.HORIZONTAL;
		
		
		// Indeterminate mode animates without a percentage, so the bar shows activity only.
		progressBar.setIndeterminate(true);
		progressBar.setBorderPainted(true);
				
		statusLabel = new JLabel(status);
		
		setConstraints(statusLabel, 0, 0, 1, 1, 0, new Insets(5, 5, 5, 5), 
				 		        GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		add(statusLabel);
		
				
		setConstraints(progressBar, 0, 1, 1, 1, 0, new Insets(5, 5, 5, 5), 
		 		        GridBagConstraints.CENTER, 0, 0, 0.0f, 0.0f);
		
		add(progressBar);
		
		setModal(true);
		setPreferredSize(new Dimension(300, 250));
		setLocation(400, 350);
		// The window's close button does nothing; only finished or cancelled remove the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
		// pack sizes the dialog to the 300 by 250 preferred size set above.
		pack();
		addKeyListener(this);
		
	}
	
	public void setPercentage(double progressPercentage) {
		
	}
	
	public void setStatus(String status) {
		statusLabel.setText(status);
	}
	
	
	/**
	 * Passes the grid position, span, fill, insets, anchor, padding and weights straight to
	 * GridBagLayoutHelper.
	 */
	public void setConstraints(Component c, int gridx, int gridy,
			int gridWidth, int gridHeight, int fill, Insets insets,
			int anchor, int ipadx, int ipady, float weightx, float weighty)  {
		
		GridBagLayoutHelper.setConstraints(c, gridx, gridy, gridWidth, gridHeight,
				                           fill, insets, anchor, ipadx, ipady, weightx, weighty);		

	}	



public void keyPressed(KeyEvent e) 
{

}

public void keyReleased(KeyEvent e) 
{

}

public void keyTyped(KeyEvent e) 
{

}

@Override
public void cancelled() {
	this.dispose();
}

@Override
public void finished() {
	this.dispose();
}

@Override
public void started() {
	this.setVisible(true);
}

}
