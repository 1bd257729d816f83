/*
 * Holds one node of a tree of named segments, each with a string attribute table, a parent link
 * and ordered child segments, and moves that tree to and from DOM elements. load copies the
 * element's attributes, lets load0 take the text value, then builds one child per nested element
 * through the factory, sets its parent and appends it. prepare copies the form and context from
 * the event, runs the prepare0 hook and then recurses, so a parent is prepared before its
 * children. store writes the tree back, with "value" as a CDATA section instead of an attribute.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Encapsulates data from Internal Application/form.
 * Also, handles the persistence of the datasegment object
 */
public abstract class DataSegment implements IDataSegment {

    protected String name = null;
    protected Hashtable<String, String> attributes = new Hashtable<String, String>();

    protected IRichClientForm currentForm = null;
    protected ApplicationContext context = null;

    protected Vector<IDataSegment> innerSegments = new Vector<IDataSegment>();

    protected IDataSegment parentSegment = null;

    public String getName() {
        return this.name;
    }

    public String getInternalName() {
        return getName();
    }

    /**
     * Every child is prepared with the same event, so the whole tree shares one form and context.
     */
    public void prepare(RichClientEvent event) {

        this.currentForm = event.getCurrentForm();
        this.context = event.getApplicationContext();

        // prepare0 runs before the loop below, so this segment is always filled in before any of
        // its children.
        this.prepare0(event);

        java.util.Iterator iterator = this.innerSegments.iterator();
        while(iterator.hasNext()) {
            IDataSegment innerSegment = (IDataSegment)iterator.next();
            innerSegment.prepare(event);
        }
    }

    /**
     * Requires DataSegmentFactory.initialize to have run, because the default instance is used for
     * every nested element. Text and CDATA children are left to load0, and only Element children
     * become segments, in document order.
     */
    public void load(ApplicationContext context, Element e) {
        this.context = context;

        XUtils.transferAttributes(e, this.attributes, true);

        this.load0(context, e);

        // Load inner segments
        NodeList childNodes = e.getChildNodes();
        int len = childNodes.getLength();
        for(int i =0; i<len; i++) {
            Node node = childNodes.item(i);

            // if a nested element,
            if(node instanceof Element) {
                Element element = (Element)node;
                // The tag goes through getInternalNameForSegment first, so a subclass can map a
                // nested tag such as "property" to another registered name.
                IDataSegment dataSegment =
                    DataSegmentFactory.getDefaultInstance().getDataSegment(getInternalNameForSegment(element.getTagName()));

                if (dataSegment==null) {
                    throw new RuntimeException("No datasegment available for " + getInternalNameForSegment(element.getTagName()));
                }

                dataSegment.load(context, element);

                // Children point back to this segment, and subclasses such as FieldDataSegment
                // read their block name from the parent's "name" attribute.
                dataSegment.setParentSegment(this);

                addInnerSegment(dataSegment);
            }

        }
    }

    public void setAttribute(String name, String value) {
        this.attributes.put(name, value);
    }

    public String getAttribute(String name) {

        return this.attributes.get(name);
    }

    /**
     * The new element is named by getName rather than by the tag it was loaded from, and it is
     * returned after being attached to parent.
     */
    public Element store(Element parent) {

        Element element = parent.getOwnerDocument().createElement(getName());

        XUtils.transferAttributes(this.attributes, element);

        // Remove value as attribute, since have to add as a CData
        element.removeAttribute("value");

        // Add value as cdata
        CharacterData cdata = parent.getOwnerDocument().createCDATASection(this.getAttribute("value"));
        element.appendChild(cdata);

        // Save inner segments.
        for (IDataSegment innerSegment : this.innerSegments) {
            // The child's store already appends its element to this one. The appendChild that
            // follows moves that same node to the end, so it appears once and the children keep
            // their order.
            Element innerElement = innerSegment.store(element);
            element.appendChild(innerElement);
        }

        parent.appendChild(element);

        return element;
    }

    public void addInnerSegment(IDataSegment dataSegment) {

        this.innerSegments.addElement(dataSegment);
    }

    /**
     * Identity mapping by default. Subclasses override it to rename child tags before the factory
     * lookup.
     */
    protected String getInternalNameForSegment(String name) {
        return name;
    }

    /**
     * Returns the live Vector rather than a copy, so a caller that adds or removes entries changes
     * this segment's children.
     */
    public Vector<IDataSegment> getInnerSegments() {
        return this.innerSegments;
    }

    /**
     * Matches on the child's "name" attribute, not its segment type. Returns the first match or
     * null, and name must not be null.
     */
    public IDataSegment findInnerSegmentByName(String name) {

        Iterator iterator = this.innerSegments.iterator();
        while (iterator.hasNext()) {
            IDataSegment innerSegment = (IDataSegment) iterator.next();
            if (name.equals(innerSegment.getAttribute("name"))) {
                return innerSegment;
            }
        }

        return null;
    }

    /**
     * Matches on getName, so "field" returns every FieldDataSegment child in order. Returns an
     * empty array when nothing matches.
     */
    public IDataSegment[] findInnerSegmentsByType(String type) {
        Vector<IDataSegment> matchingSegments = new Vector<IDataSegment>();
        Iterator iterator = this.innerSegments.iterator();

        while (iterator.hasNext()) {
            IDataSegment innerSegment = (IDataSegment) iterator.next();
            if (type.equals(innerSegment.getName())) {
                matchingSegments.add(innerSegment);
            }
        }
        return matchingSegments.toArray(new IDataSegment[0]);
    }

    public IDataSegment getParentSegment() {
        return this.parentSegment;
    }

    public void setParentSegment(IDataSegment parent) {
        this.parentSegment = parent;
    }

    public void prepare0(RichClientEvent event) {

    }

    /**
     * Sets "value" from the first CDATA section or non-blank text child, untrimmed. For example,
     * text "  42 " gives the value "  42 ".
     */
    protected void load0(ApplicationContext context, Element e) {

        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            // Only the first text or CDATA child counts. Comments and whitespace-only text between
            // nested elements are skipped; a CDATA section counts even when blank.
            Node child = nl.item(i);
            if (child.getNodeType() == Node.CDATA_SECTION_NODE
                    || (child.getNodeType() == Node.TEXT_NODE
                        && ((CharacterData) child).getData().trim().length() > 0)) {
                CharacterData characterData = (CharacterData) child;
                setAttribute("value", characterData.getData());
                break;
            }
        }

        // For example, <field name="A" status="c"/> with no text ends with value "" because the
        // status test ignores case. With status "U", value stays null unless something has already
        // set it.
        if ((getAttribute("value") == null) && "C".equalsIgnoreCase(e.getAttribute("status"))) {
            // A changed segment without a value defaults to ""
            setAttribute("value", "");
        }
    }

    /**
     * True if this segment holds an inner segment with the same name and
     * "name" attribute as the given segment.
     */
    public boolean equals(Object obj) {

        // The comparison runs against this segment's children, not this segment itself. A block
        // segment equals a field segment named "QTY" when it holds a child with the same getName
        // and the name "QTY".
        if( !(obj instanceof IDataSegment))
            return false;

        IDataSegment dataSegment = (IDataSegment) obj;

        for (Enumeration e = this.innerSegments.elements(); e.hasMoreElements(); ) {
            IDataSegment iDataSegment = (IDataSegment) e.nextElement();
            if (dataSegment.getName().equals(iDataSegment.getName())
                    && dataSegment.getAttribute("name").equals(iDataSegment.getAttribute("name"))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the position of the first child that matches on both getName and the "name"
     * attribute, or -1 for null or no match. containsDataSegment and
     * removeDataSegment(IDataSegment) both rely on it.
     */
    public int indexOf(IDataSegment dataSegment) {
         if( dataSegment == null)
            return -1;

        for( int i = 0; i < this.innerSegments.size(); i++) {
            IDataSegment iDataSegment = (IDataSegment) this.innerSegments.get(i);
            if (dataSegment.getName().equals(iDataSegment.getName())
                        && dataSegment.getAttribute("name").equals(iDataSegment.getAttribute("name"))) {
                    return i;
            }
        }

        return -1;
    }

    public boolean containsDataSegment(IDataSegment dataSegment) {
        if ( this.indexOf(dataSegment) != -1)
            return true;
        else
            return false;
    }

    /**
     * An index outside the vector's range throws ArrayIndexOutOfBoundsException from Vector.
     */
    public void removeDataSegment(int index) {
        this.innerSegments.remove(index);
    }

    /**
     * Removes only the first matching child, and does nothing when none matches.
     */
    public void removeDataSegment(IDataSegment dataSegment) {
        int index =  this.indexOf(dataSegment);
        if ( index != -1)
            this.innerSegments.remove(index);
    }

}
