/*
 * Holds one alert definition: its codes, image, title, description and buttons, plus form, block
 * and component references that are set from outside. load fills the fields from a DOM element and
 * creates an AlertButton for each button element. getElement reads a root element from a resource
 * path through XUtils so that it can be passed to load. toString produces a tab-indented dump of
 * the fields and buttons.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;

import java.util.Vector;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AlertBean {
   String code;
   String appCode;
   String subAppCode;
   String image; 
   String description;
   String title;
   IRichClientForm form = null;
   IRichClientBlock block =null;
   IRichClientComponent component = null;

   /**
    * load fills this list in document order, and getButtons hands out the list itself, so callers
    * see and can change the live list.
    */
   Vector<AlertButton> buttons = new Vector<AlertButton>();

   public String getCode() {
      return code;
   }

   public void setCode(String code) {
      this.code = code;
   }

   public String getAppCode() {
      return appCode;
   }

   public void setAppCode(String appCode) {
      this.appCode = appCode;
   }

   public String getDescription() {
      return description;
   }

   public void setDescription(String description) {
      this.description = description;
   }

   public String getImage() {
      return image;
   }

   public void setImage(String image) {
      this.image = image;
   }

   public String getSubAppCode() {
      return subAppCode;
   }

   public void setSubAppCode(String subAppCode) {
      this.subAppCode = subAppCode;
   }

   public String getTitle() {
      return title;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public int getButtonCount(){
     return buttons.size();
   }
   
   public String toString() {
      String result = "";
      String buttonsString = "";
      result+="AlertBean:\n";
      result+="\n\t code\t\t\t:"+getCode();
      result+="\n\t appcode\t\t:"+getAppCode();
      result+="\n\t subappcode\t:"+getSubAppCode();
      result+="\n\t image\t\t\t:"+getImage();
      result+="\n\t description\t:"+getDescription();
      result += "\n buttons:";
      for (AlertButton button:buttons)
      {
    	buttonsString+= "\n\t"+button.toString();
       }
       result += buttonsString;
       return result;
   }
   
   public void load(Element element) {
	AlertButton abb=null;
	// Header attributes are read from item(0) of the element's parent, cast to NodeList. Under DOM
	// rules, an absent attribute comes back as an empty string.
	NodeList list = (NodeList)element.getParentNode();
	Element attr = (Element) list.item(0);
	setCode(attr.getAttribute("code"));
	setAppCode(attr.getAttribute("app-code"));
	setSubAppCode(attr.getAttribute("sub-app-code"));
	setImage(attr.getAttribute("image"));
	setTitle(attr.getAttribute("title"));
	
	// The description field takes the text of the first message descendant. In files written by
	// AlertBeanMigrator, that text is the <code>.message resource key, not the description
	// element. At least one message element is required.
	NodeList node = element.getElementsByTagName("message"); //This Method returns Nodelist
	Element descElement = (Element) node.item(0); //Element is a subinterface of Node interface in w3c dom package
	setDescription(descElement.getTextContent());

	// getElementsByTagName finds button elements at any depth. Each one is loaded into a new
	// AlertButton and appended, and the list is never cleared, so a second load on the same bean
	// adds to the first set.
	NodeList node1 = element.getElementsByTagName("button");
	  for (int i = 0 ; i <node1.getLength(); i++ ) {
		Element buttonsElement = (Element) node1.item(i);
		abb = new AlertButton(); 
		abb.load(buttonsElement);
		buttons.add(abb);
	  }
   }
   
   public void store() {
   }
   public Vector<AlertButton> getButtons(){
     return buttons;
    }
    
	public Element getElement(String path) throws Exception {
	   return XUtils.getRootElementFromResource(path);
	}
	
	/**
	 * @return Returns the block.
	 */
	public IRichClientBlock getBlock() {
		return block;
	}
	
	/**
	 * @param block The block to set.
	 */
	public void setBlock(IRichClientBlock block) {
		this.block = block;
	}
	
	/**
	 * @return Returns the component.
	 */
	public IRichClientComponent getComponent() {
		return component;
	}
	
	/**
	 * @param component The component to set.
	 */
	public void setComponent(IRichClientComponent component) {
		this.component = component;
	}
	
	/**
	 * @return Returns the form.
	 */
	public IRichClientForm getForm() {
		return form;
	}
	
	/**
	 * @param form The form to set.
	 */
	public void setForm(IRichClientForm form) {
		this.form = form;
	}
	
}
