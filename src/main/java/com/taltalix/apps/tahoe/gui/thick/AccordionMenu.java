/*
 * Builds a Swing panel whose one tabbed-pane tab holds an outlook-style accordion bar, filled from
 * the XML resource /config/accordion.xml. The constructor creates the bar and then parses the XML.
 * Each accordion element becomes one bar tab, and each button element inside it becomes an icon
 * button. Each button's action command is the key under which a Command object is stored in
 * commandHashtable. On a click, actionPerformed looks up that Command by the button's action
 * command and executes it. The bar must exist before parsing because addTab writes into the
 * outlook field.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.l2fprod.common.swing.JOutlookBar;
import com.l2fprod.common.swing.PercentLayout;
import com.l2fprod.common.swing.plaf.LookAndFeelAddons;
import com.l2fprod.common.swing.plaf.windows.WindowsLookAndFeelAddons;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.apache.xerces.parsers.DOMParser;
import org.dalrorel.util.ImageUtils;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AccordionMenu extends JPanel
implements ActionListener{
	private static final long serialVersionUID = 1L;
	JPanel accordionPanel = null;
	String tabbedPaneTitle = null;
	JSplitPane splitPane;
	JTabbedPane tabs = null;
	JOutlookBar outlook = null;
	/**
	 * Filled while the XML is parsed and read on every button click; its keys are the
	 * actioncommand attribute values.
	 */
	SortedHashtable commandHashtable = null;
	
	public AccordionMenu() throws Exception 
	{ 
		setLayout( new BorderLayout() );
		commandHashtable = new SortedHashtable();
		tabs = new JTabbedPane();
		// Must run before prepareAccordionMenu, because addTab adds its tabs to the outlook bar
		// created here.
		prepareOutlookPanel();

		// The stream is closed here after parsing; prepareAccordionMenu itself leaves it open.
		InputStream in = ResourceUtils.getStream("/config/accordion.xml");
        prepareAccordionMenu(in);
        in.close();
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		LookAndFeelAddons.setAddon(WindowsLookAndFeelAddons.class);
		// The tab title comes from the root's tabbedpanetitle attribute, so this call has to
		// follow the parse.
		tabs.addTab(getTabbedPaneTitle(), makeOutlookPanel(SwingConstants.LEFT));
		add("Center",tabs);
	}  	
	void prepareOutlookPanel() 
	{
		outlook = new JOutlookBar();
		outlook.setTabPlacement(SwingConstants.LEFT);
	}
	JPanel makeOutlookPanel(int alignment) 
	{ 
		outlook.setAllTabsAlignment(alignment);
		accordionPanel = new JPanel(new PercentLayout(PercentLayout.HORIZONTAL, 3)); 
		accordionPanel.add(outlook, "450");     
		return accordionPanel;
	} 
	/**
	 * The four vectors are parallel: element i of each describes button i, so every vector must
	 * have at least as many entries as text.
	 */
	void addTab(String accordionTitle,Vector text, Vector images, Vector buttonToolTips, Vector commandString )
	{
		JPanel panel = new JPanel(); 
	    panel.setLayout(new PercentLayout(PercentLayout.VERTICAL, 1));       
	    panel.setOpaque(false);    
	    panel.setPreferredSize(new Dimension(800, 400));    
	         
	    
	    for ( int i = 0; i < text.size(); i++ )  
	    {      
	    	System.out.println("AccordionMenu.addTab() "+images.get(i).toString());
	    	ImageIcon icon = ImageUtils.getImageIcon( images.get(i).toString() );	
			// Each icon is rescaled to 25 by 25 pixels with smooth scaling before it is placed on
			// its button.
			Image image    = icon.getImage().getScaledInstance(25,25,Image.SCALE_SMOOTH); 
	    	JButton button = new JButton("<html><b> " + text.get(i).toString() + " </b></html>",new ImageIcon(image));
	    	button.setToolTipText(buttonToolTips.get(i).toString());
	    	// This string is the key actionPerformed uses to find the button's Command in
	    	// commandHashtable.
	    	button.setActionCommand(commandString.get(i).toString());
	    	button.addActionListener(this);
	    	button.setHorizontalAlignment(SwingConstants.LEFT);
	    	panel.add(button);
	    	panel.setPreferredSize(new Dimension(150,200)); 
	    }  
	    
	    JScrollPane scroll =outlook.makeScrollPane(panel); 	   
	    // The tab is added untitled, then located by index so its title and tooltip can both be
	    // set to the accordion title.
	    outlook.addTab("", scroll);      
	    int index = outlook.indexOfComponent(scroll);    
	    outlook.setTitleAt(index,accordionTitle);
	    outlook.setToolTipTextAt(index,accordionTitle);    
	}
	JPanel getAccordionPanel()
	{
		return accordionPanel;
	}
	
	/**
	 * Parses the accordion XML from the given stream and builds one bar tab per accordion element;
	 * the caller closes the stream. DOM getAttribute returns an empty string for a missing
	 * attribute, so absent titles, texts or commands become "" instead of null.
	 */
	public  void prepareAccordionMenu( InputStream in ) throws Exception 
    {
        DOMParser parser   = new DOMParser();      
        parser.parse(new InputSource(in));

        //Get the document's root element.
        Document dom       = parser.getDocument();
        Element root       = dom.getDocumentElement();
        tabbedPaneTitle = root.getAttribute("tabbedpanetitle");
        String buttonString = null;
        // getElementsByTagName matches descendants at any depth, so accordion elements nested
        // deeper than the root's children are picked up too.
        NodeList accElements = root.getElementsByTagName("accordion"); 

        for (int i = 0; i < accElements.getLength(); i++)
        {
        	Element accElement  = (Element) accElements.item(i);
        	String accElementDisplayText = accElement.getAttribute("displaytext");
        	
			NodeList buttonElements = accElement.getElementsByTagName("button");
			Vector   buttonTexts    = new Vector();
			Vector   buttonImages   = new Vector();
			Vector   buttonToolTips = new Vector();
			Vector   actionCommand  = new Vector();
			// Each button element adds exactly one entry to each of the four parallel vectors, in
			// document order, which keeps them aligned for addTab.
			for (int j = 0; j < buttonElements.getLength(); j++) {
				Element         buttonElement  = (Element) buttonElements.item(j);
				String buttonToolTip = buttonElement.getAttribute("tooltip");				
				String buttonValue   = buttonElement.getAttribute("text");
				String buttonImage   = buttonElement.getAttribute("image");
				String buttonCommand   = buttonElement.getAttribute("actioncommand");
				actionCommand.add(buttonCommand);
				buttonImages.add(buttonImage);
				buttonTexts.add(buttonValue);
				buttonToolTips.add(buttonToolTip);
				NodeList commandElements = buttonElement.getElementsByTagName("command");
				
				for(int k=0;k<commandElements.getLength();k++)
				{
					
					Element commandElement = (Element) commandElements.item(0);
					Command command = new Command();
					command.loadCommandElement(commandElement);
					commandHashtable.put(buttonCommand,command);
					
						
				}
				
			}
			
			// One bar tab is built per accordion element, titled by that element's displaytext
			// attribute.
			addTab(accElementDisplayText,buttonTexts,buttonImages,buttonToolTips,actionCommand);
        }
    }
	String getTabbedPaneTitle()
	{
		return tabbedPaneTitle;
	}
	/**
	 * Finds the Command registered under the clicked button's action command and runs it.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		
		Command command = (Command)commandHashtable.get(ae.getActionCommand());
		command.execute();		
	}

	/**
	 * Standalone launcher that shows the menu in a packed frame at screen position 100,100;
	 * closing the frame exits the JVM.
	 */
	public static void main(String[] s) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		JFrame frame = new JFrame("JOutlookBar");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add("Center", new AccordionMenu());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setLocation(100, 100); 
		frame.setVisible(true);
		
	}
	
	
}
