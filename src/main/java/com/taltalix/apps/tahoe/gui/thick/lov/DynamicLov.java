/*
 * Holds a list of values together with a title and a description. An inner resource bundle exposes
 * the title under the key lhm-title and the description under lhm-lov-desc. The class also
 * serializes a DOM element to an XML string.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class DynamicLov {

	ListOfValues lov = null;
	String lhmTitle = null;
	String lhmLovDesc = null;

	public ListOfValues getDynamicLovObject() {
		return lov;
	}

	public void setDynamicLovObject(ListOfValues lov) {
		this.lov = lov;
	}

	public void setLovTitle(String title) {
		lhmTitle = title;
	}

	public void setLovDescription(String desc) {
		lhmLovDesc = desc;
	}

	public String getLovTitle() {
		return lhmTitle;
	}

	public String getLovDescription() {
		return lhmLovDesc;
	}

	/**
	 * Reads the outer object's current title and description on every lookup, so later setter
	 * calls show through without rebuilding the bundle.
	 */
	class MyResources extends ResourceBundle {

		@Override
		public Object handleGetObject(String key) {
			if (key.equals("lhm-lov-desc")) {
				return DynamicLov.this.getLovDescription();
			} else if (key.equals("lhm-title")) {
				return DynamicLov.this.getLovTitle();
			} else {
				return null;
			}
		}

		@Override
		public Enumeration<String> getKeys() {
			return Collections.enumeration(this.keySet());
		}

		protected Set<String> handleKeySet() {
			String allkeys[] = { "lhm-lov-desc", "lhm-title" };
			return new HashSet<String>(Arrays.asList(allkeys));
		}

	}

	/**
	 * Writes the element through XUtils and decodes the bytes with the platform default charset;
	 * on an IOException the trace is printed and an empty string is returned.
	 */
	public String toString(Element inputElement) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString = "";
		try {
			XUtils.save(inputElement, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputMapXMLString;
	}

}
