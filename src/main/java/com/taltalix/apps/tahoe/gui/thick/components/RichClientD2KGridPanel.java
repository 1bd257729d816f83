/*
 * Block panel that shows the same data either as a grid table or as a single record, and switches
 * between the two. setD2kTable builds the layout: a toggle button, extra buttons read from the
 * header titles of the grid configuration, the single-view record (hidden at first) and the grid
 * table panel. actionPerformed handles the toggle by replacing the view of the nearest enclosing
 * scroll pane with either the single record or the grid, and records which one is shown in mode;
 * every other action goes to the event dispatcher. setTablePanel instead rebuilds the panel around
 * a row-based table panel, which focus then uses.
 */
package com.taltalix.apps.tahoe.gui.thick.components;

import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.D2KSingleViewRecord;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.table.ITablePanel;
import com.taltalix.apps.tahoe.gui.thick.table.ITableRowPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RichClientD2KGridPanel extends RichClientBlockPanel implements ActionListener
{
	
	protected D2KTable d2kTable = null;
	protected D2KSingleViewRecord d2kSingleViewRecord =null;
	/**
	 * Toggle button whose text doubles as its action command: "Single" while the grid is shown,
	 * "Multi" while the single record is shown.
	 */
	JButton button;
	/**
	 * Either "grid" or "single". Only actionPerformed flips it, and it must stay in step with the
	 * button text.
	 */
	String mode= "grid"; // Default mode set to Grid
	
	D2KGridPanel d2kGridPanel = new D2KGridPanel();
	
	protected ITablePanel tablePanel = null;
	

	
	
	public RichClientD2KGridPanel()
	{	
		setLayout(new FlowLayout(FlowLayout.LEFT));
		setPreferredSize( new Dimension(1400,400) );
	}
	

	
	public D2KTable getD2kTable()
	{
		return d2kTable;
	}
	
		
	public void setD2kTable(D2KTable d2KTable,D2KSingleViewRecord d2kSingleViewRecord,Element gridConfig,IRendererContext rendererContext)
	{
        this.d2kTable=d2KTable;
        d2kGridPanel.setD2KTable(d2KTable); 
        this.d2kSingleViewRecord=d2kSingleViewRecord;        
		// The JButton action command defaults to its text, so "Single" is what actionPerformed
		// matches.
		button = new JButton("Single");		
		button.addActionListener(this); 
		button.setSize(15 ,10);
		// The single-view record is added but hidden, so only the grid shows at first.
		this.d2kSingleViewRecord.setVisible(false);
		add(this.d2kSingleViewRecord.getComponent());        
        JPanel c=new JPanel();
        c.setLayout(new BorderLayout());
        //Call to load the risk buttons
        ArrayList btnList = getRiskButton(gridConfig,rendererContext);
        btnPanel = new JPanel();
        btnPanel.add(button);
        // The spacer label and extra buttons go into btnPanel only when the configuration declares
        // some; actionPerformed later detects this through btnPanel's component count.
        if(btnList.size()!=0){
        	JPanel pdummy =new JPanel();
        	JLabel emptyLable = new JLabel("          ");
        	btnPanel.add(emptyLable);
        	pdummy.setLayout(new BorderLayout());
			    Iterator itr = btnList.iterator();
			    while(itr.hasNext())
                {
		  		  IComponent comp1 = (IComponent)itr.next();
		  		  Component comp =comp1.getRuntimeComponent();
		  		  IRichClientComponent rComp = comp1.getRichClientComponent();
                  IRichClientField rField = rComp.getField();					        			          
                  // Each extra button's component is reparented to this panel's parent container,
                  // and its field to that component. RichClientButtonField then finds its block
                  // and form through this panel's parent.
                  IRichClientContainer parent = (IRichClientContainer)getParentComponent();
                  rComp.setParent(parent);
                  rField.setParentComponent(rComp);
		  		  btnPanel.add(comp);
               }
        }     

        c.add(btnPanel,BorderLayout.WEST);        
        c.add(d2kGridPanel.getGridTablePanel(),BorderLayout.SOUTH);        
        add(c);
	}
	
	public void setTablePanel(ITablePanel tablePanel ,Vector gridButtons)
	{
		this.tablePanel = tablePanel;					
		
		JComponent tp = tablePanel.getComponent();
		// Drops whatever setD2kTable or an earlier call added before rebuilding.
		removeAll();  		
		setLayout(new FlowLayout(FlowLayout.LEFT));
		        
        JScrollPane scrollPane = new JScrollPane (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        Dimension dimension = new Dimension();        
        // Width is the table's preferred width capped at 700. Height allows 18 pixels per row plus
        // two extra rows, capped at 215: 5 rows give (5+2)*18 = 126, while 11 rows give 234, which
        // is cut to 215.
        dimension.setSize(tp.getPreferredSize().getWidth()>700?700:tp.getPreferredSize().getWidth(), (tablePanel.getTableDataPanel().getRowCount()+2 )*18 > 215 ? 215: (tablePanel.getTableDataPanel().getRowCount()+2 )*18);
        
        scrollPane.getViewport().setPreferredSize(dimension);        
        				        
        scrollPane.getViewport().setView(tp);
        add(scrollPane);
                   
		JPanel jp = new JPanel();
		jp.setSize(200,200);
		// Stacks the grid buttons in a single column, one per row, after the scroll pane.
		jp.setLayout(new GridLayout(gridButtons.size(), 1));		
		for (int cnt=0;cnt < gridButtons.size() ; cnt ++){		
			jp.add(((IComponent)gridButtons.get(cnt)).getRuntimeComponent());
		}
		add(jp);
		
		       
	}   
	
	// Collects a button component for every header title of type "button"
	 public ArrayList<IComponent> getRiskButton(Element gridConfig ,IRendererContext rendererContext){
		   ArrayList<IComponent> btnCollection = new ArrayList<IComponent>();
		   // Only the first "headers" element is read, so the configuration must contain one. Each
		   // "title" with type "button" yields one component.
		   Element headerElement = (Element)gridConfig.getElementsByTagName( "headers").item(0);
		   NodeList titleNodes = headerElement.getElementsByTagName( "title" );
		   for( int i = 0; i < titleNodes.getLength(); i++ )
		   {
			   Element columnElement = (Element)titleNodes.item(i);
			   if(columnElement.getAttribute( "type" ).equals("button")){
				    IComponent btnComp = null;
					String fieldName = "button";				
					btnComp = getComponent(columnElement, fieldName,rendererContext);
					btnCollection.add(btnComp);
			   }			
		   }
		return btnCollection;
	 }
	
	private IComponent getComponent(Element element,String fieldName ,IRendererContext rendererContext){
		// Every component is created under the generic name "button", and its mode and parent are
		// set before load reads the element.
		IComponent comp = ComponentFactory.getDefaultInstance().getComponent(fieldName);			    
		comp.setMode(1);
		comp.setParentComponent(getParentComponent().getRoot());
		comp.load(element, rendererContext);
		return comp;			
	}
	
	
	public void setD2kTable(D2KTable d2KTable,D2KSingleViewRecord d2kSingleViewRecord)
	{
        this.d2kTable=d2KTable;
        d2kGridPanel.setD2KTable(d2KTable); 
        this.d2kSingleViewRecord=d2kSingleViewRecord;
        // This overload's button is a local labelled "...", so its command is neither "Single" nor
        // "Multi" and its clicks reach the event dispatcher in actionPerformed.
        JButton button = new JButton("...");
		button.addActionListener(this); 
		button.setSize(20,15);
		add(button);
		this.d2kSingleViewRecord.setVisible(false);
		add(this.d2kSingleViewRecord.getComponent());
		add(d2kGridPanel.getGridTablePanel());
	}
	
	
	 public void actionPerformed(ActionEvent e)
	 {
			if("Single".equals(e.getActionCommand())||"Multi".equals(e.getActionCommand()))
			{   
				Component c=button;
				JScrollPane jp1=null;
				// Climbs from the toggle button to its first JScrollPane ancestor; the panel must
				// sit inside a scroll pane for the view swap below.
				while (!(c instanceof JScrollPane) )
					 {
						 
						 if(c.getParent() instanceof JScrollPane)
						 {
							 jp1=(JScrollPane) c.getParent();
							 break;
						 }
						 c=c.getParent();
				     	 
					}
				if(mode.equals("grid"))
				 {
					    // Grid to single: the button moves out of btnPanel into a new panel
					    // together with the record, and that panel becomes the scroll pane's whole
					    // view.
					    mode= "single";
						d2kGridPanel.getGridTablePanel().setVisible(false);
						button.setText("Multi");
						JPanel p =new JPanel();
						p.add(button);
						p.add(d2kSingleViewRecord.getComponent());
						p.revalidate();
						p.repaint();						
						jp1.getViewport().setView(p);
						jp1.setViewportView(p);
						jp1.revalidate();
						jp1.repaint();
		            	d2kSingleViewRecord.getComponent().setVisible(true);
								
				 }
				else
				{
					mode= "grid" ;          
					d2kSingleViewRecord.getComponent().setVisible(false);
					button.setText("Single");
					JPanel p =new JPanel();
					JPanel p1 =new JPanel();
					JPanel c1=new JPanel();
					c1.setLayout(new BorderLayout(0,0));
					p1.setLayout(new BorderLayout(0,0));
					p.add(button);
					// Adding the button to another panel removed it from btnPanel, so this count
					// covers only the spacer and the extra buttons; zero means the configuration
					// had none, and no gap is added.
					int componentCount = btnPanel.getComponentCount();
					System.out.println("RichClientD2KGridPanel.actionPerformed() compCount "+componentCount);
					if(componentCount!=0){
							p.add(new JLabel("    "));
							p.add(btnPanel);
					}
					c1.add(p,BorderLayout.WEST);
					
					JPanel j=new JPanel();
					j.setLayout(new BorderLayout(0,0));
					j.add(d2kGridPanel.getGridTablePanel(),BorderLayout.WEST);
					c1.add(j,BorderLayout.SOUTH);
					
					c1.revalidate();
					c1.repaint();
					p1.add(c1,BorderLayout.PAGE_START);
					
					p1.revalidate();
					p1.repaint();
					
					jp1.getViewport().setView(p1);
					jp1.setViewportView(p1);
					jp1.revalidate();
					jp1.repaint();
					d2kGridPanel.getGridTablePanel().setVisible(true);			
				}			
			}
			else
			{
				// Any other command, such as the "..." button, is sent on as a field event.
				if(eventDispatcher != null) {			
					eventDispatcher.fieldEventOccurred(this, 1001);
				}else {
					new Exception("[" + getIdentifier() + "] Event Dispatcher not available").printStackTrace();
	
				}
			}
		}
		
		
       protected int columnWidthTotal=0;
       JPanel btnPanel=null;



	public int getColumnWidthTotal() {
			return columnWidthTotal;
		}

	public void setColumnWidthTotal(int columnWidthTotal) {
			this.columnWidthTotal = columnWidthTotal;
		    // Passed on so that the grid table panel uses the same total.
		    d2kGridPanel.setColumnWidthTotal(columnWidthTotal);

	    }
	
    /*
     * Moves the cursor to the first cell
     */
	@Override
    public void focus()
    {
    	// When a table panel is set, focus goes to the single-view record of the row at index 0;
    	// otherwise the method only prints a message.
    	if(tablePanel != null)
    	{    		
    		System.out.println("RichClientD2KGridPanel.focus() TABLEPANEL is NOT null");
    		ITableRowPanel  tableRow = tablePanel.getTableDataPanel().getRowPanelByIndex(0);
    		D2KSingleViewRecord singleViewRecord = tableRow.getSingleViewRecord();
    		singleViewRecord.focus();
    	}
    	else
    	{
    		System.out.println("RichClientD2KGridPanel.focus() TABLEPANEL is null");
    	}
    }
	
	
	public void transferSelectedRowToSingleView()
	{
		d2kTable.transferSelectedRowToSingleView();
	}
}
