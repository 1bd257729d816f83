/*
 * Shows a modal list-of-values dialog around a LovTable panel, built and shown entirely in its
 * constructor, which blocks at setVisible until the user saves or cancels. Input arrives from
 * buttons, combos and check boxes (actionPerformed), keys (keyPressed), double clicks on the table
 * (mouseClicked) and toolbar messages (notify). Query, save, cancel, clear and paging requests go
 * to the LovDialogEventListener, which is that same LovTable. Before each query or page request
 * the dialog pushes its case flag, order column and sort direction into the listener, and it
 * tracks the shown page in currentPage. A query.mode attribute from the LovTable switches paging
 * and Check All off and on, and lovEnabled gates saving on the field's enabled state and the
 * form's mode.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import com.taltalix.apps.tahoe.gui.thick.ToolBarListener;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.application.AttributeEvent;
import org.dalrorel.common.application.IAttributeListener;
import org.dalrorel.common.gui.GridBagLayoutHelper;
import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.ResourceUtils;
import org.xml.sax.SAXException;

/**
 * The Class LovDialog.
 */
public class LovDialog extends JDialog implements KeyListener,ActionListener, MouseListener,ToolBarListener,IAttributeListener {
   
   /** The component panel. */
    LovComponentPanel componentPanel=null;
   
   
   /** The lov dialog event listener. */
   LovDialogEventListener lovDialogEventListener=null;
   
   /** The application context. */
   ApplicationContext applicationContext; 
   
   /**
    * Sets the grid row count.
    * 
    * @param gridRowCount the new grid row count
    */
  
   public void setGridRowCount(int gridRowCount) {
	// Caps how many rows the Check All box ticks in actionPerformed; the constructor copies this
	// value from the LovTable.
	this.gridRowCount=gridRowCount;
    }

/** The lov dialog panel. */
LovDialogPanel lovDialogPanel=null;
   
   /** The lov field. */
   IRichClientField lovField=null;
   
   /** The lov_type. */
   String lov_type=null;
   
   /** The lov tab. */
   LovTable lovTab=null;
   
   /** The title. */
   JLabel title=new JLabel();
   
   /** The sort by. */
   JComboBox sortBy=null;
   
   /** The order by. */
   JComboBox orderBy=null;
   
   /** The sort title. */
   JLabel sortTitle=null;
   
   /** The order title. */
   JLabel orderTitle=null;
   
   /** The lov JTable. */
   JTable lovJTable=null;
   
   /** The query btn. */
   JButton queryBtn=null;
   
   /** The save btn. */
   JButton saveBtn=null;
   
   /** The cancel btn. */
   JButton cancelBtn=null;
   
   /** The case sensitive query box. */
   JCheckBox caseSensitiveQueryBox=null;
   
   
   /** The check all. */
   JCheckBox checkAll=null;
   
   
   /** The sort string. */
   String sortString=null;
   
   /** The order string. */
   String orderString=null;
   
   /** The case string. */
   String caseString="0";
   
   /** The lov tool bar. */
   LovToolBar lovToolBar=null;
   
   /** The current page. */
   int currentPage=1;
   
   /** The grid row count. */
   int gridRowCount=0;

    /**
     * Instantiates a new lov dialog.
 * 
     * @param panel the panel
     */
    
    public LovDialog(LovDialogPanel panel)
    {
       
      // The panel must be a LovTable, because every setting below is read from it through casts;
      // any other LovDialogPanel subclass fails here with a ClassCastException. lovField and
      // applicationContext are set first because lovEnabled, called further down, reads both.
      lovField=((LovTable)panel).currentField;  
      
      this.setApplicationContext(((LovTable)panel).getApplicationContext());
      lovTab=(LovTable)panel;
      // Registers for attribute events so that query.mode changes on the LovTable reach
      // attributeChanged.
      lovTab.addAttributeListener(this);
      this.setGridRowCount(lovTab.gridRowCount);
      String[] columns=((LovTable)panel).columnNames;
      lov_type=((LovTable)panel).lov_type; 
      lovJTable=((LovTable)panel).lovTable;
      lovJTable.addMouseListener(this);
      // The LovTable also acts as the event listener, so save, cancel, query and paging requests
      // all go back to the panel shown in this dialog.
      this.setLovDialogEventListener((LovTable)panel);
      
      
      try{
	// If building the toolbar throws, the exception is printed and lovToolBar stays null; once
	// built, the toolbar reports its navigation buttons through notify.
	lovToolBar=new LovToolBar(this.applicationContext,lovTab);
	lovToolBar.addToolBarListener(this);
	}
      catch(SAXException ex){
	  ex.printStackTrace();
	  }catch(IOException ex){
	      ex.printStackTrace();
	  }
	  catch(Exception ex){
	      ex.printStackTrace();
	  }
     
       // The sort combo stays locked until an order column is picked in the orderBy combo.
       sortBy=new JComboBox(new String[]{"ASC   ","DESC    "}); 
       sortBy.setEnabled(false);
       // Slot 0 holds the placeholder, so a combo index equals the 1-based position of the column
       // in columnNames; with columns CODE and NAME, picking NAME gives index 2, which
       // actionPerformed sends as orderString "2".
       String[] orderColumn=new String[columns.length+1];
       orderColumn[0]="--Select--";
       for(int i=0;i<columns.length;i++)
        {
            orderColumn[i+1]=columns[i];
        }
       orderBy=new JComboBox(orderColumn);     
       sortTitle=new JLabel();sortTitle.setText("Sort");
       orderTitle=new JLabel();orderTitle.setText("Order By");
       JLabel[] comboTitle={orderTitle,sortTitle}; 
       JComboBox[] combo={orderBy,sortBy};

      queryBtn=new JButton( ImageUtils.getImageIcon("query-lov.png"));
      queryBtn.setToolTipText("Query");
      saveBtn=new JButton( ImageUtils.getImageIcon("save-lov.png" )); 
      saveBtn.setToolTipText("Save");
      
      System.out.println("LOV ENABLED ["+lovEnabled()+"]");
      // Disabling the button is not the only guard: Enter and double clicks check lovEnabled again
      // on their own.
      if(!lovEnabled())
      {
    	  saveBtn.setEnabled(false);
      }
      
      cancelBtn=new JButton( ImageUtils.getImageIcon("cancel-lov.gif"));
      cancelBtn.setToolTipText("Cancel");
      
       JButton[] buttons={queryBtn,saveBtn,cancelBtn};
      
      
        // The panel gets its parent dialog before setupComponents runs, and its title and
        // description are read only after that setup.
        lovDialogPanel=panel;
        lovDialogPanel.setParentDialog(this); 
        lovDialogPanel.setupComponents();
        getContentPane().setLayout(GridBagLayoutHelper.getLayoutRef());
        // The name arrays pair with the button and combo arrays by position, and these names match
        // the commands that actionPerformed handles.
        componentPanel=new LovComponentPanel(buttons,new String[]{"query","save","cancel"},combo,new String[]{"orderBy","sort"},comboTitle,this);
     
       
        title.setText(lovDialogPanel.getTitle());
        this.setTitle(lovDialogPanel.getDescription());
        title.setHorizontalAlignment(title.CENTER);
      // Grid rows run top to bottom: toolbar in row 0, the case and Check All boxes in row 1, the
      // panel in row 2, and buttons and combos in row 3. Anchor 10 is GridBagConstraints.CENTER
      // and fill 0 is NONE.
      setConstraints(lovToolBar,0,0,1,1,0,new Insets(0,0,0,0),10,0,0,0.0f,0.0f); 
      getContentPane().add(lovToolBar); 
              
      caseSensitiveQueryBox=new JCheckBox("Case Sensitive Query"); 
      caseSensitiveQueryBox.setActionCommand("case");
      caseSensitiveQueryBox.addActionListener(this);
      // The case box and the Check All box share row 1 and are held apart by their WEST and EAST
      // anchors.
      setConstraints(caseSensitiveQueryBox,0,1,1,1,0,new Insets(0,0,0,0),GridBagConstraints.WEST,0,0,0.0f,0.0f);
      // JDialog.add forwards to the content pane, so this lands in the same layout as the
      // components added through getContentPane.
      this.add(caseSensitiveQueryBox);     
      
      // Only lov type "2" gets a Check All box; actionPerformed treats column 0 of that table as
      // Boolean check marks.
      if(lov_type.equals("2")){
    	checkAll=new JCheckBox("Check All");
    	checkAll.setActionCommand("checkAll");
     	checkAll.addActionListener(this);
     	setConstraints(checkAll,0,1,1,1,0,new Insets(0,0,0,0),GridBagConstraints.EAST,0,0,0.0f,0.0f);
     	this.add(checkAll);     
     	
     	// QUERY_MODE is set true just before the test, so the box always opens disabled;
     	// attributeChanged enables it again when query.mode turns false.
     	lovTab.QUERY_MODE=true;
     	if(lovTab.QUERY_MODE==true)
     		  checkAll.setEnabled(false);
     	  else
     		  checkAll.setEnabled(true);
     }
      
      setConstraints(lovDialogPanel,0,2,1,1,0,new Insets(0,0,0,0),10,0,0,0.0f,0.0f);
      getContentPane().add(lovDialogPanel);
      setConstraints(componentPanel,0,3,1,1,0,new Insets(0,0,0,0),10,0,0,0.0f,0.0f);
      getContentPane().add(componentPanel);
      
      // Key listening is attached to the dialog, the table header and, through the recursive
      // helper, every nested component, so Escape, F7, F8, Enter and the paging keys act wherever
      // focus sits.
      this.addKeyListener(this);
      ((LovTable)panel).lovTable.getTableHeader().addKeyListener(this);
      ((LovTable)panel).lovTable.getTableHeader().setFocusable(false);
       addKeyListener(this,this);
        
        this.addWindowListener(new WindowListener()
            {

                public void windowClosing(WindowEvent we)
                {     
                   
                    // Closing the window goes through cancelled, so the listener is told before
                    // the dialog is disposed.
                    cancelled();
                }

                public void windowIconified(WindowEvent we)
                {
                }

                public void windowDeiconified(WindowEvent we)
                {
                }

                public void windowClosed(WindowEvent we)
                {
                }

                public void windowOpened(WindowEvent we)
                {
                }

                public void windowActivated(WindowEvent we)
                {
                 
        			// Each activation puts the selection back on cell 0,0 and focus on the table,
        			// so keyboard actions start at the first row.
        			LovDialog.this.lovJTable.changeSelection(0, 0, false, false);
        			LovDialog.this.lovJTable.requestFocusInWindow();

                    
                }

                public void windowDeactivated(WindowEvent we)
                {
                 
                	// Deactivation resets the selection and focus the same way as activation does.
                	LovDialog.this.lovJTable.changeSelection(0, 0, false, false);
        			LovDialog.this.lovJTable.requestFocusInWindow();
                      
                }
                
            });
        
       // Width is the larger of the table width and the button panel width, plus 150, and height
       // is fixed at 450; a table of 600 and a panel of 420 give 750 by 450.
       int lovTableWidth=((LovTable)panel).lovTableWidth;
       int componentPanelWidth=componentPanel.getPreferredSize().width;
       if (lovTableWidth>componentPanelWidth)       
       {       
         this.setSize(new Dimension(lovTableWidth+150,450));
       }
       else
       {
         this.setSize(new Dimension(componentPanelWidth+150,450));
       }
         // Made modal before it is shown, so setVisible(true) at the end of the constructor blocks
         // the caller until the dialog is hidden.
         this.setModal(true);       
         // Both lov.x.value and lov.y.value must hold decimal integers; otherwise parseInt throws
         // NumberFormatException and the dialog is never shown.
         String x=ResourceUtils.getSystemProperty("lov.x.value");
         String y=ResourceUtils.getSystemProperty("lov.y.value");
         int xi=Integer.parseInt(x);
         int xy=Integer.parseInt(y);
         this.setLocation(xi,xy);
        setVisible(true);
    }
    
    
    /**
     * Adds the key listener.
     * 
     * @param container the container
     * @param keyListener the key listener
     */
    public void addKeyListener(Container container,KeyListener keyListener)
    {
        // Walks the tree depth first: each Container gets the listener and then its children, and
        // a child that is not a Container gets it directly. Swing components are Containers, so
        // nearly every component is reached through the recursive call.
        container.addKeyListener(keyListener);
        for(int i=0;i<container.getComponentCount();i++)
        {
            if(container.getComponent(i) instanceof Container)
            {
                addKeyListener((Container)container.getComponent(i),keyListener);
            }
            else
            container.getComponent(i).addKeyListener(keyListener);
        }
    }

    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
	public void actionPerformed(ActionEvent ae)
    {
       
         // Commands are tested in order; query uses endsWith, so any command ending in "query"
         // runs a query.
         if(ae.getActionCommand().equals("save"))
         {
            saved();
         }
         else if(ae.getActionCommand().equals("cancel"))
         {
            cancelled();
         }
         else if(ae.getActionCommand().endsWith("query"))
         {
             
            query();
         }
         else if(ae.getActionCommand().equals("sort"))
         {
            
                // sortString keeps the combo's item text, trailing spaces included, and stays null
                // until the sort combo fires.
                JComboBox cbox=(JComboBox)ae.getSource();
                 sortString=(String)cbox.getSelectedItem();
            
         }
         else if(ae.getActionCommand().equals("orderBy"))
         {
            
             JComboBox cbox=(JComboBox)ae.getSource();
             // Index 0 is the placeholder: it clears both order and sort, so later requests carry
             // no ordering, and it locks the sort combo again.
             if(cbox.getSelectedIndex()==0)
             {
	    	 orderString=null;
	    	 sortString=null;
                 sortBy.setEnabled(false);
		 	    	
             }else{
             // orderString is the 1-based column position as text, matching the slot layout built
             // in the constructor.
             orderString=Integer.valueOf(cbox.getSelectedIndex()).toString();
             // Picking a column resets the direction to the first entry and unlocks the sort
             // combo.
             sortBy.setSelectedIndex(0);
             sortBy.setEnabled(true);
             }
             
            
         }
         else if(ae.getActionCommand().equals("case"))
         {
           JCheckBox chBox=(JCheckBox)ae.getSource();
        // caseString is "1" while the box is ticked and "0" otherwise; it starts at "0" and
        // reaches the listener only with the next query, F8 or page request.
        if(chBox.isSelected())
        {
           
              caseString="1";
            
        }
        else
        {
           
              caseString="0";
            
        }
        
         }else if(ae.getActionCommand().equals("checkAll"))
         {
          	 JCheckBox cAll=(JCheckBox)ae.getSource();           
          	 // Ticking first clears column 0 on every row, then ticks the first rows up to
          	 // gridRowCount; 25 rows with gridRowCount 10 tick rows 0 to 9, 6 rows tick all 6, and
          	 // gridRowCount 0 ticks nothing.
          	 if(cAll.isSelected()){
          		 for(int j=0;j<lovTab.lovTable.getRowCount();j++){
  	   			   lovTab.lovTable.setValueAt(false,j,0);
  	   		  }
          		 if(lovTab.lovTable.getRowCount()<gridRowCount){
          		 for(int i=0;i<lovTab.lovTable.getRowCount();i++){
          			lovTab.lovTable.setValueAt(true,i,0);
          		 }
          		 }else{
          			 for(int i=0;i<gridRowCount;i++){
              			lovTab.lovTable.setValueAt(true,i,0);
              		 }
          		 }
          	 }else{
          		 // Unticking clears the mark on every row.
          		 for(int i=0;i<lovTab.lovTable.getRowCount();i++){
          			lovTab.lovTable.setValueAt(false,i,0);
          		 }	 
          		 
          	 }
           }
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
     */
    @Override
	public  void keyPressed(KeyEvent ke)
    {
        // Escape cancels the dialog, and F7 asks the listener to clear the table.
        if(ke.getKeyCode()==KeyEvent.VK_ESCAPE)
        {
            cancelled();
        }
        else if(ke.getKeyCode()==KeyEvent.VK_F7)
        {         
         
          if(lovDialogEventListener!=null)
          {
                
              LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
              lovDialogEventListener.clearTable(event);
             
          }
        
        
        }
        else if(ke.getKeyCode()==KeyEvent.VK_F8)
        {
                // F8 pushes the current case, order and sort settings before loading page 1, in
                // the same sequence that query and the paging methods use.
                if(lovDialogEventListener!=null)
            {
            	lovDialogEventListener.setcase(caseString);
            	lovDialogEventListener.setOrderBy(orderString);
    			lovDialogEventListener.setSortOrder(sortString);
                LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
                // F8 always loads page 1 and resets currentPage.
                currentPage=1;
                lovDialogEventListener.populateTable(event,1);
            	}      
        }
        else if(ke.getKeyCode()==KeyEvent.VK_ENTER)
        {
        	 // Enter saves only when lovEnabled holds; otherwise the key does nothing.
        	 if(lovEnabled())
             {
        		 saved();
             }
        }else if(ke.getKeyCode()==KeyEvent.VK_PAGE_DOWN){
        	
        	// Paging keys are ignored while the LovTable is in query mode, the same time
        	// attributeChanged has the toolbar disabled.
        	if(!this.lovTab.QUERY_MODE){
        	    this.nextPage();
        	}
        	}else if(ke.getKeyCode()==KeyEvent.VK_PAGE_UP){
        	 
        	 if(!lovTab.QUERY_MODE){
        	 this.previousPage();
        	 }
        	}else if(ke.getKeyCode()==KeyEvent.VK_HOME){
        	 if(!lovTab.QUERY_MODE){
        	 this.navigateFirst();
        	 }
        	}else if(ke.getKeyCode()==KeyEvent.VK_END){
        	 
        	 if(!lovTab.QUERY_MODE){
        	 this.lastRecord();
        	 }
        } 
       
    }
     
     /**
      * Lov enabled.
      * 
      * @return true, if successful
      */
     public boolean lovEnabled()
         {
             // Returns true only when the field's enabled attribute is "true" and the form is in
             // enterquery mode, or in query mode with update-allowed "true" on the field's parent
             // component, or in insert mode with insert-allowed "true"; any other mode returns
             // false.
             if(lovField.getAttribute("enabled").equals("true"))
             {
            	 System.out.println("enabled ["+lovField.getAttribute("enabled")+"]");
                 if((applicationContext.getAttribute("current.modstatus").equals("enterquery"))||(applicationContext.getAttribute("current.modstatus").equals("query")&&lovField.getParentComponent().getAttribute("update-allowed").equals("true")))
                 {
                     return true;
                 }
                 else if((applicationContext.getAttribute("current.modstatus").equals("insert")&&lovField.getParentComponent().getAttribute("insert-allowed").equals("true")))
                 {
                     return true;
                 }
                 else
                 {
                     return false;
                 }
             }
             else
             {
                 return false;
             }
             
         }
     
     
    /* (non-Javadoc)
     * @see java.awt.Dialog#setVisible(boolean)
     */
    @Override
	public void setVisible(boolean b)
    {
        // Showing calls appear and moves the selection to cell 0,0, and hiding calls disappear.
        // For the modal dialog built by the constructor, super.setVisible(true) returns only once
        // the dialog is hidden again.
        super.setVisible(b);
        if(b)
        {
            lovDialogPanel.appear();
            LovDialog.this.requestFocus();
            lovJTable.changeSelection(0, 0, false, false);
            lovJTable.requestFocusInWindow();
        }
        else
        {
          
            lovDialogPanel.disappear();
        }
        
    }
    
    /**
     * Query.
     */
    public void query()
    {
        // Pushes the case, order and sort settings into the listener before the query, so the
        // listener works with the choices on screen.
        if(lovDialogEventListener!=null)
       {
           LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
               lovDialogEventListener.setcase(caseString);
               lovDialogEventListener.setOrderBy(orderString);
    		   lovDialogEventListener.setSortOrder(sortString);
               lovDialogEventListener.query(event);
       }
       
    }
    
    /**
     * Cancelled.
     */
    public void cancelled()
    {
       
        // The listener is told first, with an event carrying this dialog and its panel; the dialog
        // is disposed even when no listener is set.
        if(lovDialogEventListener!=null)
        {
            System.out.println("lovDialogEventListener is not null");
            LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
            lovDialogEventListener.cancelled(event);
        }
        
        dispose();
    }
    
    /**
     * Saved.
     */
    public void saved()
    {
       // Same sequence as cancelled; only the listener method called differs.
       if(lovDialogEventListener!=null)
       {
           LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
           lovDialogEventListener.saved(event);
       }
        
        dispose();
    }
    
    /**
     * Gets the lov dialog event listener.
     * 
     * @return the lov dialog event listener
     */
    public LovDialogEventListener getLovDialogEventListener() 
    {
        return lovDialogEventListener;
    }
    
    /**
     * Sets the lov dialog event listener.
     * 
     * @param lovDialogEventListener the new lov dialog event listener
     */
    public void setLovDialogEventListener(LovDialogEventListener lovDialogEventListener) {
        this.lovDialogEventListener = lovDialogEventListener;
    }
    
    /**
     * Gets the panel.
     * 
     * @return the panel
     */
    public LovDialogPanel getPanel()
    {
        return lovDialogPanel;
    }

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
     */
    @Override
	public void keyReleased(KeyEvent e){
   } 

    /* (non-Javadoc)
     * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
     */
    @Override
	public void keyTyped(KeyEvent e){} 
   
    /**
     * Sets the constraints.
     * 
     * @param c the c
     * @param gridx the gridx
     * @param gridy the gridy
     * @param gridWidth the grid width
     * @param gridHeight the grid height
     * @param fill the fill
 * @param insets the insets
     * @param anchor the anchor
     * @param ipadx the ipadx
     * @param ipady the ipady
     * @param weightx the weightx
     * @param weighty the weighty
     */
    public final void setConstraints(Component c,int gridx,int gridy,int gridWidth,int gridHeight,int fill,Insets insets,int anchor,int ipadx,int ipady,float weightx,float weighty)
    {
        // The constructor calls this just before each add, passing the layout values straight to
        // GridBagLayoutHelper.
        GridBagLayoutHelper.setConstraints(c,gridx,gridy,gridWidth,gridHeight,fill,insets,anchor,ipadx,ipady,weightx,weighty);
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
	public void mouseClicked(MouseEvent e) {
        // Only double clicks act. For lov type "2", a double click outside column 0 saves; for
        // other types, any double-clicked cell saves; both cases save only when lovEnabled holds.
        if(e.getClickCount()==2)
        {
        System.out.println("Selected Column :["+lovTab.lovTable.getSelectedColumn()+"]");

        if(lov_type.equals("2"))
            {
        // a double click on the check box column only toggles the check box
        if(lovTab.lovTable.getSelectedColumn()==0){
        }else{
        	 if(lovEnabled())
             {
                 saved();
             }
        }
        }else{
          if(lovEnabled())
          {
              saved();
          }
         
        }
        }
      }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
	public void mouseEntered(MouseEvent e) {}

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
	public void mouseExited(MouseEvent e) {}

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
	public void mousePressed(MouseEvent e) {}

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
	public void mouseReleased(MouseEvent e) {}

    /**
     * Sets the lov field.
     * 
     * @param lovField the new lov field
     */
    public void setLovField(IRichClientField lovField) {
        this.lovField = lovField;
    }
    
    /**
     * Sets the application context.
     * 
     * @param applicationContext the new application context
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
    }

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#callAlert(java.lang.String)
	 */
	@Override
	public void callAlert(String alertCode) {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#callAlert(java.lang.String, java.lang.String)
	 */
	@Override
	public void callAlert(String alertCode, String langCode) {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#closeForm()
	 */
	@Override
	public void closeForm() {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#duplicateRecord()
	 */
	@Override
	public void duplicateRecord() {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#enterQuery()
	 */
	@Override
	public void enterQuery() {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#executeQuery()
	 */
	@Override
	public void executeQuery() {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#firstRecord()
	 */
	@Override
	public void firstRecord() {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#nextRecord()
	 */
	@Override
	public void nextRecord() {
		
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#notify(int, java.lang.Object[])
	 */
	@Override
	public void notify(int msg, Object[] arg) {
		// Maps toolbar navigation messages to the paging methods; any other message code is
		// ignored, and arg is never read.
		switch (msg){
		//LOV NAVIGATION
		case NAVIGATE_PREVIOUS_PAGE : this.previousPage();
		break;
		case NAVIGATE_NEXT_PAGE : this.nextPage();
		break;
		case NAVIGATE_FIRST : this.navigateFirst();
		break;
		case NAVIGATE_LAST : this.lastRecord();
		break;
		default: break;
		}
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#lastRecord()
	 */
	@Override
	public void lastRecord() {
		// Does nothing without a listener, like every paging method here.
		if(lovDialogEventListener!=null)
		 {             	
		     lovDialogEventListener.setcase(caseString);
		     lovDialogEventListener.setOrderBy(orderString);
			 lovDialogEventListener.setSortOrder(sortString);
		     LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
			 // Page index -1 asks the listener for the last page; currentPage then takes the
			 // number of the page shown.
			 lovDialogEventListener.navigatePage(event,-1);
			 currentPage=lovTab.pageIndex;
		 }
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#nextPage()
	 */
	@Override
	public void nextPage() {
		 if(lovDialogEventListener!=null)
		 {     
			 lovDialogEventListener.setcase(caseString);
			 lovDialogEventListener.setOrderBy(orderString);
			 lovDialogEventListener.setSortOrder(sortString);
			 LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
			 // currentPage is bumped first, then stepped back by one for each non-null table model
			 // whose data vector is empty; on page 3 with an empty model it becomes 4 and then 3,
			 // and page 3 is requested again. The request is sent only when currentPage is neither
			 // 0 nor -1.
			 currentPage++;
	    	 if(currentPage!=-1&&currentPage!=0){
	    	 if(lovTab.lovTableModel!=null)
	                if(lovTab.lovTableModel.getDataVector().size()==0)
	            	currentPage--;
	    	 if(lovTab.lovMultiTableModel!=null)
	    		 if(lovTab.lovMultiTableModel.getDataVector().size()==0)
	            	currentPage--;
	            
			 lovDialogEventListener.navigatePage(event,currentPage);
		 }
		 }
	}

	/**
	 * Navigate first.
	 */
	public void navigateFirst() {
		 if(lovDialogEventListener!=null)
		 {            	
		     lovDialogEventListener.setcase(caseString);
		     lovDialogEventListener.setOrderBy(orderString);
			 lovDialogEventListener.setSortOrder(sortString);
		     LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
		    	 
		     // Resets currentPage to 1 before requesting page 1, so later next and previous steps
		     // count from the start.
		     currentPage=1;
		     lovDialogEventListener.navigatePage(event,1);			
		 }
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#previousPage()
	 */
	@Override
	public void previousPage() {
		 if(lovDialogEventListener!=null)
		 {
			 lovDialogEventListener.setcase(caseString);
			 lovDialogEventListener.setOrderBy(orderString);
			 lovDialogEventListener.setSortOrder(sortString);
			 LovDialogEvent event=new LovDialogEvent(this,this,lovDialogPanel);
			 System.out.println("Current Page Index ["+currentPage+"]");
	    	             
	    	 // Stepping below page 1 sends no request and pins currentPage at 1; from page 2 the
	    	 // listener gets page 1, and from page 1 nothing is requested.
	    	 currentPage--;
	    	 if(currentPage>0)
	    	 lovDialogEventListener.navigatePage(event,currentPage);
	    	 else
	    		 currentPage=1;
		 }
		   
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.gui.thick.ToolBarListener#previousRecord()
	 */
	@Override
	public void previousRecord() {
		
	}

	/* (non-Javadoc)
	 * @see org.dalrorel.common.application.IAttributeListener#attributeChanged(org.dalrorel.common.application.AttributeEvent)
	 */
	@Override
	public void attributeChanged(AttributeEvent event){
		// Only query.mode is handled: "true" disables the toolbar and Check All and restarts at
		// page 1, and any other value enables them again; checkAll is null unless the lov type is
		// "2".
		if(event.getAttributeName().equals("query.mode")){
		 if(event.getAttributeValue().equals("true")){
		 	lovToolBar.enableToolBar(false);
		 	currentPage=1;
		 	if(checkAll!=null)
		 		checkAll.setEnabled(false);
		 }
		 else{
		 	lovToolBar.enableToolBar(true);
		 	if(checkAll!=null)
		 		checkAll.setEnabled(true);
		 }
		 System.out.println("LOV MODE is QUERY ? [" + event.getAttributeValue()+"]");
	}
	}
}
