/*
 * Holds a form area's child components, keyed by identifier in componentTable, and keeps their
 * XML, design-time Swing views and rich-client views in step. load reads child elements through
 * ComponentFactory and hands each to add, and store writes them back in componentTable's order.
 * The renderer-context load also records each child's left/top position and sequence-no. merge
 * then turns those positions into a numbered order in sequenceTable and reverseSeqTable, bounded
 * by MIN_INDEX and MAX_INDEX. The mode field picks the wiring: 0 attaches design-time views, and
 * otherwise runtime views are attached only when a parent form and rich-client views exist.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientContainer;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.awt.Component;
import java.awt.Container;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.ValueComparator;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public abstract class TContainer extends TComponent implements IContainer
{
	/**
	 * Children keyed by their identifier, which add requires to be non-null.
	 */
	protected SortedHashtable  componentTable = new SortedHashtable();
	/**
	 * Component id to its ComponentPosition, filled from left/top attributes by add2SequenceTable
	 * and from the other container during merge.
	 */
	protected HashMap componentPositionMap = new HashMap();
	/**
	 * Position index, as a string "0", "1" and so on, to component id, rebuilt by merge. String
	 * keys order "10" before "2" in this TreeMap, but exact lookups through getSequenceFieldName
	 * are unaffected.
	 */
	SortedMap sequenceTable = new TreeMap();	
	/**
	 * Reverse of sequenceTable: component id to its index string.
	 */
	protected Hashtable reverseSeqTable = new Hashtable();
	/**
	 * Lowest and highest index in sequenceTable, set by merge; both stay "0" until then.
	 */
	public String MIN_INDEX = "0";
	public String MAX_INDEX = "0";
	/**
	 * sequence-no attribute value to component id. Keys are strings until sortSeqNoComponents
	 * replaces them with Integers.
	 */
	protected TreeMap seqNoAttrTable = new TreeMap();
	/**
	 * Set by sortSeqNoComponents so that its re-keying runs only once.
	 */
	protected boolean seqNoSorted = false;
 
	public TContainer()
	{
	}

	public Enumeration getComponents()
	{
		// Copies the values into a fresh Vector, so callers may add or remove children while
		// walking the result.
		Vector values = new Vector();
		Enumeration en = componentTable.elements();
		while(en.hasMoreElements())
			values.add(en.nextElement());
			
		return values.elements();
	}

	/**
		Returns all components in this container that match this filter.
	*/
	public Enumeration getComponents(ComponentFilter filter)
	{
		// A null filter accepts every child.
		if(filter == null) return getComponents();
		
		Vector values = new Vector();
		
		Enumeration en = getComponents();
		while(en.hasMoreElements())
		{
			// Each child is cast to TComponent, so a child of another IComponent type fails here
			// with ClassCastException.
			TComponent component = (TComponent)en.nextElement();
			// The filter sees this container as well as the child, so it can judge the child by
			// its place.
			if(filter.accept(this, component)) values.add(component);
		}
		return values.elements();
	}
	
	public Enumeration getComponentNames()
	{
		return componentTable.keys();
	}
	
	public void add(IComponent c)
	{
		// Children are stored by identifier, so a child without one is refused before anything is
		// changed.
		if(c.getIdentifier() == null) throw new RuntimeException("No identifier found for " + c.getTypeName() + " --> " + c.getIdentifier());
		componentTable.put(c.getIdentifier(), c);
		// The parent is set before the view wiring below, which reads the child's views.
		c.setParentComponent(this);
		// Mode 0 is the designer: only the design-time Swing view is nested.
		if(mode == 0) ((Container)getDesignTimeComponent()).add(c.getDesignTimeComponent());
		// the web renderers' components (no parent form or no rich-client view) have no runtime view to wire
		else if(getParentComponent() != null && richClientComponent != null && c.getRichClientComponent() != null) {
			Component awtComponent = c.getRuntimeComponent();
			IRichClientComponent richClientComponent = c.getRichClientComponent();

			IRichClientField richClientField = richClientComponent.getField();
			IRichClientContainer richClientContainer = (IRichClientContainer) getRichClientComponent();
			IRichClientForm form = (IRichClientForm) this.getParentComponent().getRichClientComponent();
			// The container's rich-client view is re-parented to the form's view on every add,
			// ahead of the child being linked into it.
			richClientContainer.setParent(form);

			// Links field to component to container in that order, and only then adds the child to
			// both the rich-client container and the AWT container.
			richClientField.setParentComponent(richClientComponent);
			richClientComponent.setParent(richClientContainer);
			richClientContainer.add(c.getRichClientComponent());
			((Container) getRuntimeComponent()).add(awtComponent);
		}
	}
	
	public void remove(IComponent c)
	{
		// Only the design-time view is detached in mode 0; in other modes the runtime and
		// rich-client views keep the child.
		componentTable.remove(c.getIdentifier());
		if(mode == 0) ((Container)getDesignTimeComponent()).remove(c.getDesignTimeComponent());
	}
	
	public void removeAll()
	{
		if(mode == 0) ((Container)getDesignTimeComponent()).removeAll();
		componentTable.clear();
	}
	
	public void removeByIdentifier(String identifier)
	{
		// Looks the child up and passes it to remove, so an unknown identifier reaches remove as
		// null.
		remove(findByIdentifier(identifier));
	}
	
	public IComponent findByIdentifier(String identifier)
	{
		return (IComponent)componentTable.get(identifier);
	}

	public Element load(Element e)
	{
		// The container's own attributes load before its children, so isDataSourceEnabled already
		// reflects them when it is passed down.
		e = super.load(e);
		NodeList childNodes = e.getChildNodes();
		for(int i = 0; i < childNodes.getLength(); i++)
		{
		
			Node node = childNodes.item(i);	
			if(node instanceof Element)
			{
				Element child = (Element)node;
				// The child's tag name picks the component type; tags the factory doesn't know
				// give null and are skipped, as are text and comment nodes.
				IComponent c = ComponentFactory.getDefaultInstance().getComponent(child.getNodeName());
				
				if(c != null)
				{
					c.setApplicationContext(applicationContext);
					c.setParentComponent(this);
					c.setDataSourceEnabled(isDataSourceEnabled());
					// Context, parent and data-source flag are set before the child loads so its
					// load can use them; add runs afterwards because it needs the child's
					// identifier.
					c.load(child);
					
					add(c);
				}
			}
		}
		return e;
	}

	public Element load(Element e, IRendererContext context)	{
		e = super.load(e, context);
		NodeList childNodes = e.getChildNodes();
		for(int i = 0; i < childNodes.getLength(); i++)	{
			Node node = childNodes.item(i);	
			if(node instanceof Element)	{
				Element child = (Element)node;
				IComponent c = ComponentFactory.getDefaultInstance().getComponent(child.getNodeName());
				if(c != null)
				{
					c.setApplicationContext(applicationContext);
					c.setParentComponent(this);
					c.setDataSourceEnabled(isDataSourceEnabled());
					// Children inherit this container's mode, which decides how add wires their
					// views.
					c.setMode(getMode());					
					c.load(child, context);
					add(c);
					// Records the child's position and sequence-no from its XML for later ordering
					// by merge and sortSeqNoComponents.
					add2SequenceTable(child);
				}
				
			}
		}
			
		//Apply Styles from Visual Attrib.
		if(getAttribute("visual-attribute")!= null && !"".equals(getAttribute("visual-attribute")))
		{
			// Visual attributes are applied only after every child is loaded.
			String visualAttributeValue = (String)getAttribute("visual-attribute");
			applyVisualAttributes( visualAttributeValue );
		}
		// a container of the web renderers prepares its data source once its children are loaded
		if(getMode() == 1 && applicationContext == null)
			prepareDataSource(e, context);
		return e;
	}

	public Element store(Element parent)
	{
		// The superclass creates this container's element; each child then stores itself under it,
		// and the element is attached to parent last.
		Element element = super.store(parent);	
		Enumeration componentEnumeration = componentTable.elements();
		while(componentEnumeration.hasMoreElements()) {
			IComponent component = (IComponent)componentEnumeration.nextElement();
			element.appendChild(component.store(element));
		}
		parent.appendChild(element);
		return element;
	}

	public Element store(Document doc)
	{
		// Builds the root element named by the type name directly in doc, with the same child
		// handling as store(Element).
		Element element = doc.createElement(getTypeName());
		storeAttributes(element);
		Iterator componentIterator = componentTable.values().iterator();
		while(componentIterator.hasNext()) {
			IComponent component = (IComponent)componentIterator.next();
			element.appendChild(component.store(element));
		}
		doc.appendChild(element);
		return element;
	}

	public void load(InputStream in)
	{
		try		{
			// Parse and read failures are printed and rethrown unchecked, so callers see a
			// RuntimeException wrapping the cause.
			load(XUtils.load(in).getDocumentElement());
		}
		catch(SAXException parseError)		{
			parseError.printStackTrace();
			throw new RuntimeException(parseError);
		}
		catch(IOException ioError)		{
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}
	}

	public void store(OutputStream out)
	{
		// Wraps the container in a "page" root element before saving; an IOException is printed
		// and rethrown unchecked.
		DocumentImpl document = new DocumentImpl();
		Element docElement = (Element)document.createElement("page");
		document.appendChild(docElement);	
		docElement.appendChild(store(docElement));
		try
		{
			XUtils.save(document, out);
		}
		catch(IOException ioError)
		{
			ioError.printStackTrace();
			throw new RuntimeException(ioError);
		}
	}

	/**
	 * merge the runtime eclient component with the TContainer.
	 * @param instContainer the runtime eclient component
	 */
	public void merge(IComponent instContainer)
	{
		// The container's own attributes are merged first, then the children.
		super.merge(instContainer);		
		
		//merging each component that has a counterpart of the same class in this container.
		Enumeration en = ((IContainer)instContainer).getComponents();
		while(en.hasMoreElements())
		{
			IComponent instComponent = (TComponent)en.nextElement();			
			// Children are paired by identifier and merged only when both are exactly the same
			// class; unmatched children on either side are left as they are.
			IComponent progComponent =  findByIdentifier(instComponent.getIdentifier());											
			if ((progComponent != null) && (instComponent != null))
				if (progComponent.getClass().getName().equals(instComponent.getClass().getName())) 
				{					
					// After merging, the runtime view is repainted and validated so the merged
					// attributes show.
					progComponent.merge(instComponent);
					((TComponent) progComponent).getRuntimeComponent().repaint();
					((TComponent) progComponent).getRuntimeComponent().validate();
				}
		}
		System.out.println("TContainer.merge() " + getIdentifier() +" -0- " + new Date());
		//start re-ordering the table once each components got added.	
		
		HashMap instSequenceMap = ((TContainer) instContainer).componentPositionMap;
		Set set=instSequenceMap.keySet();
		Iterator iterator = set.iterator();
		while (iterator.hasNext())
		{
			String compId = (String)iterator.next();
			ComponentPosition position = (ComponentPosition)instSequenceMap.get(compId);					
			componentPositionMap.put(compId,position);
		}
			
		// Entries are ordered by their ComponentPosition values through ValueComparator, and the
		// i-th entry gets index i. For example, three positions give keys "0", "1" and "2",
		// MIN_INDEX "0" and MAX_INDEX "2".
		List entries = new ArrayList(componentPositionMap.entrySet());
		Collections.sort(entries, new ValueComparator());
		Iterator it = entries.iterator();
		Integer i = 0;
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			String compId =(String) entry.getKey();
			sequenceTable.put(i.toString(),compId);
			reverseSeqTable.put(compId, i.toString());
			i++;
		}
		setMIN_INDEX("0");
		// With no positions at all, MAX_INDEX becomes "-1".
		setMAX_INDEX(new Integer((sequenceTable.size()-1)).toString());
		System.out.println("MERGED SEQ TABLE :[" + sequenceTable+"]");
		System.out.println("Min [" + getMIN_INDEX()  + "]  Max[" + getMAX_INDEX() + "]");				
		System.out.println("TContainer.merge() " + getIdentifier() +" -1- " + new Date());
	}
	
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		
		// Produces an XML-like text: the type name, tab-separated key=value attributes, then each
		// child's own toString, then a closing tag.
		buffer.append("<");
		buffer.append(getTypeName());
		buffer.append("\t");
		
		Enumeration keys = attributes.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			buffer.append(key);
			buffer.append("=");
			buffer.append(getAttribute(key));
			buffer.append((keys.hasMoreElements())?",\t":"");
		}

		Iterator componentIterator = componentTable.values().iterator();
		buffer.append(">\n");
		
		while(componentIterator.hasNext())
		{
			buffer.append(componentIterator.next());
		}

		buffer.append("</");
		buffer.append(getTypeName());
		buffer.append(">\n");
		return buffer.toString();	
	}
	
	protected void add2SequenceTable(Element comp)
	{
		// DOM returns "" for a missing attribute, so children without both left and top get no
		// position and no sequence-no entry. Non-numeric values throw NumberFormatException.
		if ( !("".equals(comp.getAttribute("left") )) && !("".equals(comp.getAttribute("top") )) )
		{
			Integer x = Integer.parseInt(comp.getAttribute("left"));
			Integer y = Integer.parseInt(comp.getAttribute("top"));
			ComponentPosition position = new ComponentPosition(x,y);
			componentPositionMap.put(comp.getAttribute("id"),position);
			// A repeated sequence-no replaces the earlier id in seqNoAttrTable.
			String seqNo = comp.getAttribute("sequence-no");
			if ("".equals(seqNo))
				return;
			else
				seqNoAttrTable.put(seqNo, comp.getAttribute("id"));
		}
	}
	
	/**
	 * Builds a Block holding one text field and writes it as XML to the file named by the second
	 * argument.
	 */
	public static void main(String[] args) throws Exception
	{
		Block form = new Block();
		TextField textField1 = new TextField();
		textField1.setAttribute("id", "textfield-0");
		textField1.setAttribute("left", "100");
		textField1.setAttribute("top", "100");
		textField1.setAttribute("width", "50");
		textField1.setAttribute("height", "30");
		form.add(textField1);

		DocumentImpl doc = new DocumentImpl();
		doc.appendChild((Element)doc.createElement("root"));	
		form.store(doc.getDocumentElement());
		OutputStream out = new FileOutputStream(args[1]);
		XUtils.save(doc, out);
		out.flush();
		out.close();		
	}
	
	public String getMAX_INDEX() {
		return MAX_INDEX;
	}
	
	public void setMAX_INDEX(String max_index) {
		MAX_INDEX = max_index;
	}
	
	public String getMIN_INDEX() {
		return MIN_INDEX;
	}
	
	public void setMIN_INDEX(String min_index) {
		MIN_INDEX = min_index;
	
	}
	
	/**
	 * Returns the component id at the given index string, or null if merge gave no such index.
	 */
	public String getSequenceFieldName(String seqNo)
	{
		if (sequenceTable.containsKey(seqNo))
			return (String) sequenceTable.get(seqNo);
		else 
			return null;
			
	}
	
	public void sortSeqNoComponents()
	{		
		if (seqNoSorted) 
			return;

		// Parses each sequence-no key as an int and sorts numerically, so keys "10" and "2" come
		// out as 2 then 10. A non-numeric key throws NumberFormatException.
		int seqNo[] = new int[seqNoAttrTable.size()];
		TreeMap dummyTable = new TreeMap();
		Iterator iter = seqNoAttrTable.keySet().iterator();
		int i = 0;
		while (iter.hasNext())
		{
			String key = (String) iter.next();
			int k = Integer.parseInt(key);
			seqNo[i] = k;
			i++;
		}
		Arrays.sort(seqNo);

		for (int j = 0; j < seqNo.length; j++)		
		{
			int sNo = seqNo[j];
			Integer sequenceNo = new Integer(sNo);
			String key = sequenceNo.toString();
			String compID = (String) seqNoAttrTable.get(key);

			dummyTable.put(sequenceNo, compID);			
		}
		seqNoAttrTable.clear();
		// The rebuilt table is keyed by Integer rather than String.
		seqNoAttrTable = dummyTable;
		seqNoSorted = true;
	}
	
	public TreeMap getSortedSeqNoTable()
	{
		// Returns the position order that merge builds, not seqNoAttrTable.
		return (TreeMap) sequenceTable;
	}
		
	public IComponent copy()
	{
		// The superclass makes the new instance; the ordering tables, flags and indices are then
		// copied into it.
		TContainer copy = (TContainer)super.copy();

		XUtils.copyKeyValues(componentPositionMap, copy.componentPositionMap);
		XUtils.copyKeyValues(seqNoAttrTable, copy.seqNoAttrTable);
		XUtils.copyKeyValues(sequenceTable, copy.sequenceTable);
		XUtils.copyKeyValues(reverseSeqTable, copy.reverseSeqTable);
		
		copy.seqNoSorted = seqNoSorted;
		Enumeration componentIdentifiers = componentTable.keys();
		
		copy.MIN_INDEX = MIN_INDEX;
		copy.MAX_INDEX = MAX_INDEX;
		
		while(componentIdentifiers.hasMoreElements())
		{
			// Each child is copied and passed to add, which makes the copy the child's parent and
			// wires views according to the copy's mode.
			IComponent component = ((IComponent)componentTable.get(componentIdentifiers.nextElement())).copy();
			copy.add(component);
		}
		
		return copy;
	}
}
