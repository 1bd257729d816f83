package com.taltalix.apps.tahoe.gui.thick;

import java.util.Enumeration;

import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is the form-level eventHandler reader class which parses a form-level events
 * file for all the form-level event handlers.
 */

public class FormLevelEventReader
{

	/**
	 * All event-handler nodes will be stored in this hashtable object.
	 */
	protected SortedHashtable formEventTable = new SortedHashtable();
	
	/**
	 * The input file name which contains the node tree,
	 * with all the instance details of the form-level eventHandler
	 */
	private String filename;
	
	/**
	 * Document reference to fetch all the associated elements of the eventhandler node
	 */
	private Document dom;

	
	/**
	 * Constructor accepts the filename as a String value.
	 * @param filename
	 */
	public FormLevelEventReader(String filename) 
	{
		// The file is not read here; call parseXMLFile and then parseDocument.
		this.filename = filename;
	}
	
	/**
	 * Returns the event handler Hashtable [map] with all the EventHandlers event instance
	 * @return formEventTable [Hashtable format]
	 */
	public SortedHashtable getFormEventTable()
	{
		return formEventTable;
	}
	public void setFormEventTable( SortedHashtable formEventTable)
	{
		this.formEventTable = formEventTable;
	}
	
	/**
	 * Parses the events file and produces the Dom document
	 */
	public void parseXMLFile()
	{
		// Must run before parseDocument, which otherwise fails because dom is still null.
		dom = XUtils.getRootElement(filename).getOwnerDocument();
	}

	/**
	 * Parses the document tree, mapping the type of every event node
	 * to its handler.
	 */
	public void parseDocument()
	{
		Element root = dom.getDocumentElement();
	
		// Matches event elements at any depth below the root, not only its direct children.
		NodeList children = root.getElementsByTagName("event");
		for ( int i = 0 ; i < children.getLength() ; i++)
		{
			Element el = (Element) children.item(i);
			// A later event with the same type replaces the earlier handler. A missing attribute
			// is stored as an empty string.
			formEventTable.put(el.getAttribute("type"),el.getAttribute("handler"));
		}
			
		
	}
	/**
	 * Stand-alone representation of the FormLevelEvent reader for tracing
	 * @param args
	 */
	public static void main  ( String[] args)
	{

        // Runs the read steps in order and prints each handler.
        FormLevelEventReader frm = new FormLevelEventReader("workspace//Tahoe-Sample.new//1.0.0//module-1//1.0.0//Premia-Common//gui//forms//Instances//PGIMCUR2-I01//form-level-events.xml");

		frm.parseXMLFile();
		frm.parseDocument();
		SortedHashtable table = frm.getFormEventTable();
		Enumeration enu = table.elements();
		int i = 0 ;
		while ( enu.hasMoreElements())
		{
			System.out.println("EventHandlers : >> "+enu.nextElement());
			i++;
		}
	}
}
