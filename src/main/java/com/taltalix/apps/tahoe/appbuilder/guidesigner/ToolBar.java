/*
 * Provides a floatable, light-gray Swing toolbar built either from parallel arrays of image names
 * and labels or from an XML document whose root holds button and separator elements. Both build
 * paths register each button in buttonTable under a key: the image file name for arrays, the name
 * attribute for XML. The enable, disable, tooltip and per-name listener methods look buttons up by
 * that key and do nothing for unknown names. Buttons added through createToolBarIcon are not put
 * in the table, so only the toolbar-wide listener and label methods reach them.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ToolBar extends JToolBar {

	/**
	 * Maps a key to its button. A duplicate key replaces the earlier entry, leaving the older
	 * button shown but no longer reachable by name.
	 */
	protected Hashtable buttonTable = new Hashtable();
    
	public ToolBar(String[] imageFiles, String[] toolBarLabels) {
		setFloatable(true);
		setBackground(Color.LIGHT_GRAY);
		setBorder(new LineBorder(Color.DARK_GRAY));

		Insets margins = new Insets(0, 0, 0, 0);

		// toolBarLabels must be at least as long as imageFiles. An empty image name adds a
		// separator instead, so {"a.png", "", "b.png"} yields button, separator, button.
		for (int i = 0; i < imageFiles.length; i++) {
			if(!"".equals(imageFiles[i])){
			ToolBarButton button = new ToolBarButton("images/" + imageFiles[i], 20, 20);
			// The label serves as both the tooltip and the action command.
			button.setToolTipText(toolBarLabels[i]);
			button.setMargin(margins);
			button.setActionCommand(toolBarLabels[i]);
			add(button);
			buttonTable.put(imageFiles[i], button);
			}
			else
				addSeparator() ;
			
		}
	}
	
	public ToolBar(File toolBarFile) throws IOException, SAXException {
		this(new FileInputStream(toolBarFile));
	}

    public ToolBar(InputStream in) throws IOException, SAXException {
        setFloatable(true);
        setBackground(Color.LIGHT_GRAY);
        setBorder(new LineBorder(Color.DARK_GRAY));

		DOMParser parser = new DOMParser();
		// external entities are not resolved
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.parse(new InputSource(in));

		Document document = parser.getDocument();
		Element root = document.getDocumentElement();
		// Orientation comes from the root element and is set before any child is added.
		setToolbarProperties(root);

		NodeList childList = root.getChildNodes();

		for (int k = 0; k < childList.getLength(); k++) {
        	Node node = (Node)childList.item(k);          
			// Only element children count; text and comment nodes between them are skipped, and
			// elements named other than button or separator are ignored.
			if (node instanceof Element) {
				Element child = (Element)node ;

				// Create a button			
				if (child.getNodeName().equals("button")) {
					ToolBarButton toolBarButton = new ToolBarButton();
					toolBarButton.load(child);
					add(toolBarButton);
					buttonTable.put(child.getAttribute("name"), toolBarButton);
				}
				else if (child.getNodeName().equals("separator")) {
					addSeparator(new Dimension(10,5));
				}
			} // if
    	} // for
        // The stream passed in is closed here, after all children have been added.
        in.close();
    }

    public void setToolbarProperties(Element element) {
		// getAttribute returns an empty string for an absent attribute, so anything other than
		// exactly VERTICAL, including no attribute, gives a horizontal bar.
		String orientation = element.getAttribute("orientation");
		if(orientation != null && orientation.equals("VERTICAL"))
			setOrientation(JToolBar.VERTICAL);
		else 
			setOrientation(JToolBar.HORIZONTAL);
	}

    public void createToolBarIcon(Hashtable values) {

		Insets margins = new Insets(0, 0, 0, 0);

		
		// width and height are parsed as integers, so a missing or non-numeric entry throws
		// NumberFormatException before anything is added.
		ToolBarButton button = new ToolBarButton("images/" + (String)values.get("image"), Integer.parseInt((String)values.get("width")), Integer.parseInt((String)values.get("height")));
		button.setToolTipText((String)values.get("tool-tip"));
		button.setActionCommand((String)values.get("action-command"));
		//////////Added Name for the button to identify uniquely ///////////////////////////////
		button.setName((String)values.get("name"));
		button.setMargin(margins);
		add(button);
	}

	public void setTextLabels(boolean labelsAreEnabled) {

		int i = 0;
		Component c;
		// getComponentAtIndex returns null past the last component, which ends the loop. Enabled
		// labels copy each button's tooltip text; separators are skipped.
		while( (c = getComponentAtIndex(i++)) != null) {
			if (!(c instanceof ToolBarButton)) continue;
			ToolBarButton button = (ToolBarButton)c;

            if(labelsAreEnabled)
            	button.setText(button.getToolTipText());
            else 
            	button.setText(null);
		}
	}

	//Adds the action listener to the named button
	public void addActionListener(String buttonName, ActionListener actionListener) {
		JButton button = getButton(buttonName);
		if (button != null) button.addActionListener(actionListener);
	}

	public void addActionListener(ActionListener actionListener) {
		// Unlike the named variant, this reaches every ToolBarButton currently in the bar,
		// including those added by createToolBarIcon.
		Component[] components = getComponents();
		for (int i=0; i < components.length; i++) {
			if (components[i] instanceof ToolBarButton) {
				((ToolBarButton)components[i]).addActionListener(actionListener);
			}
		}
	}

    protected JButton getButton(String name) {
	    // Returns null for an unknown name; every caller below checks for that.
	    return (JButton)buttonTable.get(name);
	}

    public void enableButton(String name) {
        JButton button = getButton(name);
		if (button != null) button.setEnabled(true);
	}

	public void disableButton(String name) {
        JButton button = getButton(name);
		if (button != null) button.setEnabled(false);
	}
    
	//To change the tool tip text dynamically
	public void setToolTip(String buttonName,String string){
        JButton button = getButton(buttonName);
		if (button != null) button.setToolTipText(string) ;
	}
}
