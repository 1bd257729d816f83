/*
 * Reads validator definitions from an XML file and keeps them as Validator objects in a Vector, in
 * document order. The constructor parses the file into a DOM, then visits every validator element
 * at any depth and turns its id, class and desc attributes into a Validator appended to actions.
 * Parse and read errors are printed rather than thrown. getActions returns the Vector itself, and
 * printVector writes each entry to standard output.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.gui.IComponent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ValidatorSet {
	/**
	 * Holds Validators in the order added; callers receive this same Vector from getActions.
	 */
	Vector actions = null;

	Document dom = null;

	/**
	 * Holds only the most recently built Validator; getProperties overwrites it for each element.
	 */
	Validator validator = null;
	
	IComponent component = null;
	
	public ValidatorSet(String filename , IComponent component){
		this.component = component;
		actions = new Vector();
		// A null filename skips parsing and leaves actions empty.
		if ((filename != null) && !filename.equals(null)) {
			System.out.println("in ValidatorSet constructor");
			parseXmlFile(filename);
			// Reads the dom set by parseXmlFile; if parsing failed and dom stayed null, this call
			// throws NullPointerException.
			parseDocument();
		} else {
			System.out.println("Error : ComponentPropertySet.java  " + filename
					+ " Not Available ");
		}

	}

	private void parseXmlFile(String filename) {

		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

		try {
			// external entities are not resolved
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Using factory get an instance of document builder
			System.out.println("in parseXmlFile Method");
			DocumentBuilder db = dbf.newDocumentBuilder();
			// parse using builder to get DOM representation of the XML file
			dom = db.parse(filename);

		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
		} catch (SAXException se) {
			se.printStackTrace();
		} catch (IOException ioe) {
			System.out.println("Error : " + filename + " File not Available ");
		}
	}

	public void parseDocument() {
		// get the root elememt
		Element docElement = dom.getDocumentElement();

		System.out.println("in parseDocument method");
		// get a nodelist of <validator> elements

		NodeList nl = docElement.getElementsByTagName("validator");
		// getElementsByTagName searches all descendants, so nested validator elements are
		// collected too; an empty list adds nothing.
		if (nl != null && nl.getLength() > 0) {
			for (int i = 0; i < nl.getLength(); i++) {
				// get the validator element

				Element el = (Element) nl.item(i);

				// get the Validator object
				Validator validator = getProperties(el);

				// add it to list
				actions.add(validator);
			}
		}
	}

	protected void add(Validator validator) {
		actions.add(validator);
	}

	private Validator getProperties(Element prop) {

		System.out.println("Validator getProperties in 11111 :>");
		String id = prop.getAttribute("id");
		System.out.println("id value" + id);

		String tahoeClass = prop.getAttribute("class");
		System.out.println("class value" + tahoeClass);

		String description = prop.getAttribute("desc");
		System.out.println("description value" + description);

		// Absent attributes read as empty strings, so a Validator is still created. The id also
		// serves as the key and desc as the value.
		validator = new Validator(id, tahoeClass, description);
		validator.setKeyValue(id, description);
		return validator;
	}


	/**
	 * The Enumeration walks the Vector directly rather than a copy.
	 */
	Enumeration getPropertyElements() {
		Enumeration elements = actions.elements();
				
		return elements;
	}

	
	public void printVector() {
		Enumeration en = getPropertyElements();
		while (en.hasMoreElements()) {
			Validator validator = (Validator) en.nextElement();
			System.out.println("Id Name :> " + validator.getId() + " Class :> "+ validator.getTahoeClass() + " Description :> "
					+ validator.getDescription());
		
			// Printed once for each element, inside the loop.
			System.out.println("Size of actions vector : "+actions.size() );
		}

	}
	
	public Vector getActions() {
		return actions;
	}
	
}
