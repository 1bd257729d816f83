/*
 * Combo box component that keeps its options in a vector. They are read from child elements on
 * load, written back as option elements on store, and pushed into the rich-client list at runtime
 * after a blank first entry. The design-time form is a Swing combo box.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.IRichClientListComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientComboBoxComponent;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;

import org.dalrorel.ui.Option;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ComboBox extends ListComponent
{
	/**
	 * Options in insertion order; duplicates are kept.
	 */
	protected Vector<Option> options;

	public ComboBox()
	{
		super();
		this.designTimeComponent = new JComboBox<Option>();
		this.richClientComponent = new RichClientComboBoxComponent();
		this.options = new Vector<Option>();
	}

	public String getTypeName()
	{
		return "combobox";
	}

	public void prepareDesignTimeComponent()
	{
		super.prepareDesignTimeComponent();
		Iterator i = this.options.iterator();
	}

	/**
	 * The runtime list is reset first, so repeated calls don't stack entries. It then gets an
	 * empty text/value option ahead of the stored ones.
	 */
	public void prepareRuntimeComponent()
	{
		super.prepareRuntimeComponent();
		((IRichClientListComponent) this.richClientComponent).reset();
		((IRichClientListComponent) this.richClientComponent)
				.addOption(new Option("", ""));
		Enumeration e = this.options.elements();
		while (e.hasMoreElements())
		{
			Option option = (Option) e.nextElement();
			((IRichClientListComponent) this.richClientComponent)
					.addOption(option);
		}
	}

	/**
	 * Every element child becomes an option, whatever its tag; text, value and the selected flag
	 * are copied as strings, with "false" used when selected is null.
	 */
	protected void loadOptions(Element e)
	{
		NodeList l = e.getChildNodes();
		for (int i = 0; i < l.getLength(); i++)
		{
			Node node = l.item(i);
			if (node instanceof Element)
			{
				Element optionElement = (Element) node;
				Option option = new Option(optionElement
						.getAttribute("text"), optionElement
						.getAttribute("value"));
				option.setSelected((optionElement.getAttribute("selected") == null ? "false"
						: optionElement.getAttribute("selected")));
				this.addOption(option);
			}
		}
	}

	public Element load(Element e)
	{
		e = super.load(e);
		this.loadOptions(e);
		return e;
	}

	/**
	 * Unlike the one-argument load, this one raises comboWidth to at least 75; for example 50
	 * becomes "75" while 120 stays.
	 */
	public Element load(Element e, IRendererContext context)
	{
		e = super.load(e, context);
		if (this.getAttributeAsInt("comboWidth") < 75)
		{
			this.setAttribute("comboWidth", "75");
		}
		this.loadOptions(e);
		return e;
	}

	/**
	 * Stores the options as the option children that loadOptions reads.
	 */
	public Element store(Element parent)
	{
		Element element = super.store(parent);
		Enumeration e = this.options.elements();
		while (e.hasMoreElements())
		{
			Option option = (Option) e.nextElement();
			Element optionElement = element.getOwnerDocument().createElement("option");
			optionElement.setAttribute("text", option.getText());
			optionElement.setAttribute("value", option.getValue());
			optionElement.setAttribute("selected", option.getSelected());
			element.appendChild(optionElement);
		}
		return element;
	}

	public void addOption(Option option)
	{
		this.options.addElement(option);
	}

	/**
	 * Returns a new array, so changes to it don't touch the stored options.
	 */
	public Option[] getOptions()
	{
		return (Option[]) (Option[]) this.options.toArray(new Option[0]);
	}
	
    public void removeAllOptions()
    {
        this.options.removeAllElements();
    }
    
    /**
     * Each option is rebuilt from its text and value only; the selected flag is not carried over.
     */
    public IComponent copy()
    {
        ComboBox newCombobox = (ComboBox) super.copy();
        Iterator i = this.options.iterator();
        Option option = null;
        
        while (i.hasNext()) 
        {
            option = (Option)i.next();
            newCombobox.addOption(new Option(option.getText(), option.getValue()));
        }
        
        return newCombobox;
    }
}
