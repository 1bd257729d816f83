/*
 * Event that is loaded from XML and stored back to it: it keeps the element's attributes as
 * strings, a table of Validation objects keyed by their names, a list of smart triggers and a code
 * executor. _load reads the attributes and every "validator" element, and in mode 1 it lets the
 * code executor build statements from the first "executable-block". load(Element) records only the
 * "handler" attribute and one SmartTrigger from the first "fe-procedure". Setting the application
 * context or the event source also forwards it to the code executor, and both should be set before
 * loading because the loaders pass on the current values. store writes an "event" element that
 * carries the attributes and each stored validation.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.CodeConfXMLAdapter;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.d2k.ISmartTrigger;
import com.taltalix.apps.tahoe.gui.thick.d2k.SmartTrigger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Event
{
    /**
     * Holds the XML attributes; storeAttributes casts each value to String, so a non-String value
     * stored through setAttribute fails at store time with ClassCastException.
     */
    private Hashtable attributes = new Hashtable();
    
    /**
     * Keyed by Validation.getName, so adding a second validation with the same name replaces the
     * first.
     */
    private SortedHashtable validatorTable = new SortedHashtable();

    
    // procedure properties
    protected CodeConfXMLAdapter          codeExecutor = new CodeConfXMLAdapter();
    protected IRichClientComponent eventSource = null;
    protected ApplicationContext applicationContext = null;
    // mode 1 makes _load build the executable block statements
    protected int mode = 0;
    protected IComponent rootComponent = null;
    
    /**
     * Grows by one on each load(Element) call, and no method of this class removes entries.
     */
    protected Vector<ISmartTrigger> smartTriggers = new Vector<ISmartTrigger>();

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public String getName()
    {
        return (String)getAttribute("name");
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setName(String name)
    {
        setAttribute("name", name);
    }


/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Enumeration getValidators()
    {
        return validatorTable.elements();
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void add(Validation v)
    {
        validatorTable.put(v.getName(), v);
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void remove(Validation v)
    {
        // Removes by name, so it drops whichever validation currently holds v's name, even when
        // that is a different object.
        validatorTable.remove(v.getName());
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void removeAll()
    {
        validatorTable.clear();
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Validation findByName(String name)
    {
        return (Validation) validatorTable.get(name);
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void removeByName(String name)
    {
        // An unknown name yields null here and is ignored.
        Validation v = findByName(name);
        if (v != null)
            remove(v);
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Enumeration getValidatorsName()
    {
        // Enumerates the Validation values, just as getValidators does, not their name keys.
        return validatorTable.elements();
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected void loadAttributes(Element e)
    {
        // Element attributes overwrite stored ones of the same name; stored attributes that the
        // element lacks are kept.
        NamedNodeMap attributeMap = e.getAttributes();
        Attr attr;
        for (int i = 0; i < attributeMap.getLength(); i++)
        {
        	attr = (Attr) attributeMap.item(i);
            attributes.put(attr.getName(), attr.getValue());
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Element _load(Element e)
    {
       loadAttributes(e);
       // the validations stored with the event (Validation.store writes them as "validator")
       NodeList validators = e.getElementsByTagName("validator");
       // getElementsByTagName searches all descendants, so validators nested at any depth are
       // added too.
       for (int i = 0; i < validators.getLength(); i++)
       {
           Validation validation = new Validation();
           validation.load((Element) validators.item(i));
           add(validation);
       }
       
       String importFrom = (String) getAttribute("import-from");
       // The import only resolves and prints a directory path; any failure along the way, such as
       // a null root or parent, is caught and printed rather than stopping the load.
       if(importFrom != null && !"".equals(importFrom))
       {
	        try{
		       // Walks from the root component up two parents and expects a Form there to supply
		       // the instance directory.
		       File dir = new File(((Form)getRootComponent().getParentComponent().getParentComponent()).getInstanceDirectory());
		       
		       System.out.println("Event.load() ---------- "+dir.getAbsolutePath());
		       
	        }catch(Exception ex){
	        	System.out.println("Event.load() ---------- ERROR");
	        	ex.printStackTrace();
	        }
       }
       
       /////////////////////////////////////////////////////////////////////////////////////////////////////////       
       Node child;
       NodeList nl = e.getElementsByTagName("executable-block");
       for (int i = 0; i < nl.getLength(); i++)
       {
           child = nl.item(i);
           // Only the first executable-block is used, and only in mode 1; in any other mode the
           // loop passes over all of them and does nothing.
           if(child instanceof Element && mode == 1)
           {
               // The context and source are pushed again here because setCodeExecutor does not
               // forward them to a newly set executor.
               codeExecutor.setApplicationContext(applicationContext);
               codeExecutor.setEventSource(eventSource);
	       codeExecutor.constructStatements((Element) child); // Make all statements, and their key attributes
               break;
           }
       }
       return e;
    }   
    
    /**
     * DOM getAttribute returns an empty string when "handler" is absent, so in that case the
     * attribute is stored as "" rather than skipped.
     */
    public Element load(Element e)
    {
	   // Setup the handler attribute
	   setAttribute("handler", e.getAttribute("handler"));
	   // Load the FE procedure
	   ISmartTrigger sTrigger = new SmartTrigger();
	   // Uses the application context held at this moment, so setApplicationContext must be called
	   // first; only the first fe-procedure descendant is read.
	   sTrigger.load(applicationContext, (Element) e.getElementsByTagName("fe-procedure").item(0));
	   smartTriggers.addElement(sTrigger);
       return e;
    }
    
    public Vector<ISmartTrigger> getSmartTriggers()
    {
    	// Returns the live vector, so changes made by the caller affect this event.
    	return smartTriggers;
    }
    
/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void load(InputStream is)
    {
        try
        {
            // Goes through load(Element), so on this path the validators and any attributes other
            // than handler are not read.
            load(XUtils.load(is).getDocumentElement());
        }
        catch (SAXException me)
        {
            me.printStackTrace();
            // Parse and read errors are printed and then rethrown unchecked.
            throw new RuntimeException(me);
        }
        catch (IOException me1)
        {
            me1.printStackTrace();
            throw new RuntimeException(me1);
        }
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    public Element store(Element parent)
    {
        // The attributes are written before the loop, so they are kept even with no validators.
        Element ret = parent.getOwnerDocument().createElement("event");
        storeAttributes(ret);
        Enumeration e = validatorTable.keys();
        Validation validation;
        String key;
        while (e.hasMoreElements())
        {
            key = (String) e.nextElement();
            validation = (Validation) validatorTable.get(key);
            storeAttributes(ret);
            ret.appendChild(validation.store(ret));
        }
        return ret;
    }

/////////////////////////////////////////////////////////////////////////////////////////////////////////
    protected void storeAttributes(Element e)
    {
        Enumeration en = attributes.keys();
        String key = null;
        while (en.hasMoreElements())
        {
            key = (String) en.nextElement();
            e.setAttribute(key, (String) getAttribute(key));
        }
    }

/***********************************************************************************************************************/
    public Object getAttribute(String key)
    {
        // java.util.Hashtable throws on a null key, so null is returned here instead.
        if (key == null)
            return null;
        return attributes.get(key);
    }

/***********************************************************************************************************************/
    public void setAttribute(String key, Object value)
    {
        // Hashtable rejects null keys and values; here they are silently ignored, so setting null
        // cannot clear an attribute.
        if (key != null && value != null)
            attributes.put(key, value);
    }

/***********************************************************************************************************************/
    public static void main(String[] args)
    {
        try
        {
            File f = new File("test.xml");
            // Reads test.xml from the working directory with no application context set, using the
            // load(Element) path.
            InputStream is = new FileInputStream(f);
            System.out.println("Absolute path: " + f.getAbsolutePath());
            Event event = new Event();
            event.load(is);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @return the codeExecutor
     */
    public CodeConfXMLAdapter getCodeExecutor() {
        return codeExecutor;
    }

    /**
     * @param codeExecutor the codeExecutor to set
     */
    public void setCodeExecutor(CodeConfXMLAdapter codeExecutor) {
        // The new executor does not get the current application context or event source until
        // _load pushes them or the setters are called again.
        this.codeExecutor = codeExecutor;
    }

    /**
     * @return the applicationContext
     */
    public ApplicationContext getApplicationContext() {
        return applicationContext;
    }

    /**
     * @param applicationContext the applicationContext to set
     */
    public void setApplicationContext(ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;
        this.codeExecutor.setApplicationContext(applicationContext);
    }

    /**
     * @return the eventSource
     */
    public IRichClientComponent getEventSource() {
        return eventSource;
    }

    /**
     * @param eventSource the eventSource to set
     */
    public void setEventSource(IRichClientComponent eventSource) {
        this.eventSource = eventSource;
        this.codeExecutor.setEventSource(this.eventSource);
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        // _load tests only for the value 1; any other value skips statement construction.
        this.mode = mode;
    }

    public String toString() {
        return attributes.toString();
    }

	public IComponent getRootComponent() {
		return rootComponent;
	}

	public void setRootComponent(IComponent rootComponent) {
		// Needed only by the import-from path of _load, which navigates upward from this
		// component.
		this.rootComponent = rootComponent;
	}
}
