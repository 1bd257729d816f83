/*
 * Turns a dynamic list-of-values element from trigger output into the objects a form uses to show
 * that list. load copies the header attributes and column definitions into a new list-of-values
 * DOM element and loads a ListOfValues from it. It then passes each lov-details block to a
 * LovLocator to get LovDetails, and reads the title and description from lov_title. The results,
 * with the last lov code and column name seen, stay in fields that LovDataSegmentHandler reads
 * once load has run.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.lov.ListOfValues;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;
import com.taltalix.apps.tahoe.gui.thick.lov.LovLocator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class LovDataSegment extends DataSegment {

	/**
	 * Filled by load through setLov and null until then.
	 */
	ListOfValues lov = null;
	/**
	 * Set from the last lov-detail element that load visits; joined with ldColumnName to form the
	 * dynamic lov repository key.
	 */
	String lovCode = null;
	LovDetails lovDetails = null;
	String lhmTitle = null;
	String lhmLovDesc = null;
	String ldColumnName = null;

	String dynaLovStr = "\n" + 
			"<lov app-code=\"01\" auto-qry-rec=\"\" auto-qry-yn=\"0\" frz-yn=\"0\" lov-code=\"2651\" no-of-columns=\"2\" sub-app-code=\"\" sys-def-yn=\"0\" >\n" + 
			"<query>\n" + 
			"<![CDATA[SELECT  COMP_CODE,DECODE('ENG','ENG',COMP_NAME,COMP_BL_NAME)  FROM FM_COMPANY\n" + 
			" WHERE NVL(COMP_FRZ_FLAG,'N') != 'Y' AND \n" + 
			" EXISTS (SELECT 'X' FROM   MENU_USER_COMP WHERE  MUC_COMP_CODE = COMP_CODE AND    MUC_USER_ID   = 'FIN')\n" + 
			"]]>\n" + 
			"</query>\n" + 
			"<column-definition lcd-col-name=\"Jay\" lcd-col-width=\"80\" lcd-lang-code=\"ENG\" lcd-seq-no=\"1\"/>\n" + 
			"<column-definition lcd-col-name=\"Veeru\" lcd-col-width=\"240\" lcd-lang-code=\"ENG\" lcd-seq-no=\"2\"/>\n" + 
			"<lov-details>\n" + 
			"<lov-detail ld-blk-name=\"FM_MAIN_ACCOUNT\" ld-column-name=\"MAIN_ACNT_NAME\" ld-cond-stmt=\"\" ld-cond-yn=\"0\" ld-frz-yn=\"0\" ld-initial-sort-col=\"0\" ld-inst-code=\"\" ld-lov-code=\"d1\" ld-lov-mode=\"B\" ld-lov-sgmt-01=\"\" ld-lov-sgmt-02=\"\" ld-lov-sgmt-03=\"\" ld-lov-sgmt-04=\"\" ld-lov-sgmt-05=\"\" ld-lov-sgmt-06=\"\" ld-lov-type=\"1\" ld-para-col-01=\"null\" ld-para-col-02=\"null\" ld-para-col-03=\"null\" ld-para-col-04=\"null\" ld-para-col-05=\"null\" ld-para-col-06=\"null\" ld-para-col-07=\"null\" ld-para-col-08=\"null\" ld-para-col-09=\"null\" ld-para-col-10=\"null\" ld-prog-code=\"DDB47016\" ld-ret-item-01=\"MAIN_ACNT_NAME\" ld-ret-item-02=\"\" ld-ret-item-03=\"\" ld-ret-item-04=\"\" ld-ret-item-05=\"\" ld-ret-item-06=\"\" ld-ret-item-07=\"\" ld-ret-item-08=\"\" ld-ret-item-09=\"\" ld-ret-item-10=\"\" ld-seq-no=\"1\" ld-sys-id=\"1750\"/>\n" + 
			"</lov-details>\n" + 
			"<lov_title lh_lov_code=\"2651\" lang_code=\"ENG\" lov_desc=\"Gabbar\" title=\"Gabbar\"/>\n" + 
			"</lov>";
			
	
	/**
	 * No child section is required. A missing attribute is copied as the empty string that DOM
	 * getAttribute returns, and a missing section leaves its fields unchanged.
	 */
	@Override
	public void load(ApplicationContext context, Element dynamicLovElement) {
		System.out.println("Preparing Lov Objects from OUT XML");
		Document document = new DocumentImpl();
		Element lovElement = document.createElement("list-of-values");
		lovElement.setAttribute("lh-lov-code", dynamicLovElement.getAttribute("lov-code"));
		lovElement.setAttribute("lh-app-code", dynamicLovElement.getAttribute("app-code"));
		lovElement.setAttribute("lh-sub-app-code", dynamicLovElement.getAttribute("sub-app-code"));
		lovElement.setAttribute("lh-no-of-columns", dynamicLovElement.getAttribute("no-of-columns"));
		// getTextContent joins the text of every descendant, so this attribute holds the query
		// text plus any whitespace text that lies between the child elements.
		lovElement.setAttribute("lh-sys-defn-qry", dynamicLovElement.getTextContent());
		lovElement.setAttribute("lh-auto-qry-yn", dynamicLovElement.getAttribute("auto-qry-yn"));
		lovElement.setAttribute("lh-auto-qry-rec", dynamicLovElement.getAttribute("auto-qry-rec"));
		lovElement.setAttribute("lh-sys-def-yn", dynamicLovElement.getAttribute("sys-def-yn"));
		lovElement.setAttribute("lh-frz-yn", dynamicLovElement.getAttribute("frz-yn"));
		
		// getElementsByTagName matches descendants at any depth, in document order, so deeper
		// column definitions are copied too.
		NodeList columnDefList = dynamicLovElement.getElementsByTagName("column-definition");
		for(int i = 0;i<columnDefList.getLength();i++) {
			System.out.println("Node Name :["+columnDefList.item(i).getNodeName()+"]");
			Element colDefElement = (Element)columnDefList.item(i);
			Node n = colDefElement;
			// A node owned by another document cannot be appended here directly, so it is
			// deep-copied into this document first, with its attributes and children.
			Node importNode = document.importNode(n, true);
			if(colDefElement!=null)
				lovElement.appendChild(importNode);
		}
		document.appendChild(lovElement);
		
		// This local hides the lov field; only setLov stores the result.
		ListOfValues lov = new ListOfValues();
		lov.load(document.getDocumentElement());
		setLov(lov);
		// The element is serialized only for this log line.
		System.out.println("List-of-values ["+toString(document.getDocumentElement())+"]");
		
		NodeList lovDetailsList = dynamicLovElement.getElementsByTagName("lov-details");
		// Each lov-details block replaces the LovDetails stored from the one before, so only the
		// last block is kept.
		for(int j = 0;j<lovDetailsList.getLength();j++) {
			Element lovDetailsElement = (Element)lovDetailsList.item(j);
			NodeList lovDEl = lovDetailsElement.getElementsByTagName("lov-detail");
			for(int k = 0;k<lovDEl.getLength();k++) {
				Element lovDetail = (Element)lovDEl.item(k);
				// With several lov-detail elements, the code and column name of the last one are
				// kept.
				lovCode = lovDetail.getAttribute("ld-lov-code");
				ldColumnName = lovDetail.getAttribute("ld-column-name");
				// This changes the caller's element. It runs before loadLovDetails reads the
				// block, so loadLovDetails already sees "dynamicLov" as the condition statement.
				lovDetail.setAttribute("ld-cond-stmt", "dynamicLov");
			}
			LovLocator loc = new LovLocator();
			loc.loadLovDetails(lovDetailsElement);
			LovDetails lovDetails = loc.getLovDetails();
			setLovDetails(lovDetails);
		}
		// Each lov_title element overwrites the title and description. With none, both keep their
		// earlier values, which are null on a new segment.
		NodeList lovTitleList = dynamicLovElement.getElementsByTagName("lov_title");
		for(int i = 0;i<lovTitleList.getLength();i++) {
			Element lovTitleElement = (Element)lovTitleList.item(i);
			String lovTitle = lovTitleElement.getAttribute("title");
			String lovDesc = lovTitleElement.getAttribute("lov_desc");
			
			setLovTitle(lovTitle);
			setLovDescription(lovDesc);
			System.out.println("Lov Title ["+lovTitle+"] and Lov Description ["+lovDesc+"]");
		}

	}
	public String getLovDescription() {
		return lhmLovDesc;
	}
	public void setLovDescription(String lhmLovDesc) {
		this.lhmLovDesc = lhmLovDesc;
	}
	public String getLovTitle() {
		return lhmTitle;
	}
	public void setLovTitle(String lhmTitle) {
		this.lhmTitle = lhmTitle;
	}
	public ListOfValues getLov() {
		return lov;
	}
	public void setLov(ListOfValues lov) {
		this.lov = lov;
	}
	public LovDetails getLovDetails() {
		return lovDetails;
	}
	public void setLovDetails(LovDetails lovDetails) {
		this.lovDetails = lovDetails;
	}
	/**
	 * Saves the element into memory with XUtils.save and decodes the bytes with the platform
	 * default charset. On IOException it prints the trace and returns an empty string.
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

	@Override
	public String getName() {
		return "lov";
	}

	public String getLovCode() {
		return lovCode;
	}

	public void setLovCode(String lovCode) {
		this.lovCode = lovCode;
	}

	public String getLdColumnName() {
		return ldColumnName;
	}

	public void setLdColumnName(String ldColumnName) {
		this.ldColumnName = ldColumnName;
	}
}
