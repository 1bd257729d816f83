/*
 * A modal dialog that shows a D2KSingleViewRecordPanel inside a scroll pane, with a title above
 * and a two-button panel below. The caller sets the panel and the application context first and
 * then calls setup; setup reads the panel, and the button and key handlers use the context and the
 * cached data handler. Save and the ESC key both go through RichClientDataHandler.saveRecord.
 * Cancel, and ESC on an unchanged record, just close the dialog.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.thick.RichClientDataHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.ui.ButtonPanel;

/**    
 * Description:This is a Dialog window which is used to create Single view Panel.
**/
public class D2KSingleViewDialog extends JDialog implements KeyListener, ActionListener{
	
	ButtonPanel buttonPanel=null;
	JLabel title=new JLabel();
	ApplicationContext context;
	/**
	 * Handler cached by setApplicationContext; keyPressed uses this one, while Save looks it up
	 * again.
	 */
	RichClientDataHandler handler = null;
	/**
	 * Constructs a custom Dialog.
	 */
	public D2KSingleViewDialog(){
		// The no-argument form uses the captions "Save" and "Cancel".
		this("Save", "Cancel");
		
	}

	String okButtonCaption = null;
	String cancelButtonCaption = null;
	/**
	 * Constructs a custom Dialog.
	 */
	public D2KSingleViewDialog(String okButtonCaption, String cancelButtonCaption){
		this.okButtonCaption = okButtonCaption;
		this.cancelButtonCaption = cancelButtonCaption;
		// The dialog listens to its own keys so that ESC works even before a panel is attached.
		this.addKeyListener(this);
	}
 	
	public void setup(){

		// Clears the content pane first, so calling setup again rebuilds the layout instead of
		// adding duplicate rows.
		getContentPane().removeAll();
		getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
		// The commands "save" and "cancel" are the strings that actionPerformed compares against.
		buttonPanel=new ButtonPanel(new String[]{okButtonCaption, cancelButtonCaption},
									new String[]{"save","cancel"},this);
		title.setHorizontalAlignment(SwingConstants.CENTER);
		
		// Rows 0, 1 and 2 of the grid hold the title, the scrolled panel and the buttons.
		setConstraints(title,0,0,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0.0f,0.0f);
		getContentPane().add(title);
		
		// A new scroll pane is built on every call, around whatever panel is set at that time.
		Component singleViewPanel2=getSingleViewPanelAsAcroll();

		setConstraints(singleViewPanel2,0,1,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0.0f,0.0f);		
		getContentPane().add(singleViewPanel2);

		setConstraints(buttonPanel,0,2,1,1,GridBagConstraints.NONE,new Insets(5,5,5,5),GridBagConstraints.CENTER,0,0,0.0f,0.0f);		
		getContentPane().add(buttonPanel);

		singleViewPanel.setVisible(true);
		setSize(700,650);
		setModal(true);		
	}
	
	protected D2KSingleViewRecordPanel singleViewPanel=null;
	
	public D2KSingleViewRecordPanel getSingleViewPanel() {
		return singleViewPanel;
	}
	public void setSingleViewPanel(D2KSingleViewRecordPanel singleViewPanel) {
		this.singleViewPanel = singleViewPanel;
		 
		// Removes first, so setting the same panel twice does not register the dialog twice. The
		// removal walks every nested container, while the add reaches only the panel and its
		// direct children.
		this.removeKeyListener(singleViewPanel, this);
		this.addKeyListener(singleViewPanel, this);
	}
	
	
	public JScrollPane getSingleViewPanelAsAcroll(){
		
		JScrollPane scrollpane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollpane.getViewport().setView(singleViewPanel);
		scrollpane.setAutoscrolls(true);
		scrollpane.setPreferredSize(new Dimension(600, 500));
		
		return scrollpane;
	}
	
	/**
	 * This Will Add KeyListener to the given Container it self and
	 * to its direct child Components.
	**/
	public void addKeyListener(Container container, KeyListener l){
		container.addKeyListener(l);
		// Only direct children are visited here; components nested deeper get no listener from
		// this call.
		for(int i=0;i<container.getComponentCount();i++){
			container.getComponent(i).addKeyListener(this);
		}
		 
	}
	/**
	 * This Will Remove KeyListener from all the Components which available in the given 
	 * Container Recursively and from Container it self.
	**/
	public void removeKeyListener(Container container, KeyListener l){
		container.removeKeyListener(l);
		for(int i=0;i<container.getComponentCount();i++){
			container.getComponent(i).removeKeyListener(this);
			// Recurses into every child container, so listeners are removed at any depth.
			if(container.getComponent(i) instanceof Container)
				removeKeyListener((Container)container.getComponent(i), l);
		}		
				
	}
	
	/**
	 * Action Event on the Button 
	**/	
	public void actionPerformed(ActionEvent ae){

		if (ae.getActionCommand().equals("save")){
			// The handler is read from the context at click time, so it reflects whichever handler
			// is current then.
			RichClientDataHandler handler = (RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
			boolean isSuccess = handler.saveRecord(this, true);
			System.out.println("D2KSingleViewDialog.actionPerformed() Saved: " + (isSuccess));
			if(isSuccess) {
				this.dispose();
				// Re-runs the query after a successful save so that the underlying view shows the
				// stored record.
				handler.executeQuery();
			}
			
		}		
		else if (ae.getActionCommand().equals("cancel")){
			// Cancel logs the panel layout and its child names, then closes without saving.
			System.out.println("D2KSingleViewDialog.actionPerformed() -0- " + singleViewPanel.getLayout());
			Component[] g = singleViewPanel.getComponents();
			for(int i = 0; i < g.length; i++) {
				System.out.println("D2KSingleViewDialog.actionPerformed() - " + g[i].getName());
			}
			this.dispose();
			
			
		}
		
	}
	
	/**
	 * Key Event on the Container & Component
	**/
	
	public void keyPressed(KeyEvent ke){
		// Process the ESC Here
		if(ke.getKeyCode() == KeyEvent.VK_ESCAPE  ){
			// ESC on a record whose status is "insert" or "changed" first tries to save it. The
			// dialog closes whether the save succeeds or not, and any other status closes it
			// directly.
			System.out.println("D2KSingleViewDialog.keyPressed() Status: " + handler.getRecordStatus());
			//Indicating the New Record is in insert mode or was changed
			if(handler.getRecordStatus().equals("insert")
					|| handler.getRecordStatus().equals("changed")){
				
				boolean isSuccess = handler.saveRecord(this, true);
				System.out.println("D2KSingleViewDialog.keyPressed() isSuccess: " + (isSuccess));
				if(isSuccess) {
					this.dispose();
					
				} else {
					this.dispose();
				}
				return;
				
			}
			
			this.dispose();
			
		}

	} 
	public void keyReleased(KeyEvent ke){		
		
	} 
	public void keyTyped(KeyEvent ke){		
	}
	
	
	public void setApplicationContext(ApplicationContext context){
		this.context = context;
		// Requires the context to hold "current.richclient.datahandler"; keyPressed depends on
		// this cached value.
		this.handler = (RichClientDataHandler)context.getAttribute("current.richclient.datahandler");
	}
	
	public final void setConstraints(Component c,int gridx,int gridy,int gridWidth,int gridHeight,int fill,Insets insets,
	int anchor,int ipadx,int ipady,float weightx,float weighty){
		GridBagLayoutHelper.setConstraints(c,gridx,gridy,gridWidth,gridHeight,fill,insets,anchor,ipadx,ipady,weightx,weighty);
	}
	
	

}
