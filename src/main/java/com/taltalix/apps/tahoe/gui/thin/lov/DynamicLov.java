package com.taltalix.apps.tahoe.gui.thin.lov;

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

/**
 * This java class is meant for dynamically creating lov based on the
 * LOV Types
 */

public class DynamicLov {
	

	/**
	 * The ListOfValues which encompasses the column and
	 * system definition data
	 */
	ListOfValues lov = null;
	String lhmTitle = null;
	String lhmLovDesc = null;
	
	
	/**
	 * Return the "ListOfValues" which holds all the Column
	 * Definitions, Query, Validation etc., involved with Lov
	 */
	public ListOfValues getDynamicLovObject(){
		return this.lov;
	}
	

	/**
	 * Set the "ListOfValues" Object based on the given parameter for
	 * "lov"
	 * 
	 * @param lov
	 */
	public void setDynamicLovObject(ListOfValues lov){
		this.lov = lov;
	}

	public void setLovTitle(String title){
		lhmTitle = title;
	}
	public void setLovDescription(String desc){
		lhmLovDesc = desc;
	}
	public String getLovTitle(){
		return lhmTitle;
	}

	public String getLovDescription(){
		return lhmLovDesc;
	}
	
	/**
	 * Bundle exposing the current title and description under fixed keys; other keys yield null,
	 * so getObject reports them as missing.
	 */
	class MyResources extends ResourceBundle {
		public Object handleGetObject(String key){
			if (key.equals("lhm-lov-desc"))
					return getLovDescription();
			if (key.equals("lhm-title"))
				return getLovTitle();
			return null;
		}

		public Enumeration<String> getKeys() {
			return Collections.enumeration(keySet());
		}

		/**
		 * Must list exactly the keys answered by handleGetObject.
		 */
		protected Set<String> handleKeySet() {
			return new HashSet<String>(
					Arrays.asList("lhm-lov-desc",
											"lhm-title"));
		}
	}
	/**
	 * Serializes the element to XML text; if saving fails, the trace is printed and an empty
	 * string is returned.
	 */
	public String toString(Element inputElement){
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString ="";
		try {
			XUtils.save(inputElement,out);
			// Decodes with the platform default charset.
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return inputMapXMLString;
	}


}
