/*
 * Swing button that also carries an alert button's caption key, procedure text, index and
 * default-focus flag. load fills these from a button element of the kind AlertBeanMigrator writes.
 */
package com.taltalix.apps.tahoe.gui.thick.alert;

import javax.swing.JButton;

import org.w3c.dom.Element;

public class AlertButton extends JButton 
{
    String caption;
    String procedure;
    boolean defaultFocus;
    String index;
   
    public String getIndex()
	{
		return index;
	}
    
	public void setIndex(String index)
	{
		this.index = index;
	}

	public String getCaption() {
      return caption;
    }

    public void setCaption(String caption) {
      this.caption = caption;
    }

    public String getProcedure() {
      return procedure;
    }

    public void setProcedure(String procedure) {
      this.procedure = procedure;
    }

    public Boolean getDefaultFocus() {
      return defaultFocus;
    }

    public void setDefaultFocus(boolean defaultFocus) {
      this.defaultFocus = defaultFocus;
    }

    public String toString() {
      return "caption:" + getCaption() + " procedure:"+getProcedure() + " defaultFocus:" + getDefaultFocus();
    }
    
    public void load(Element buttonsElement) {
      setCaption(buttonsElement.getAttribute("caption"));
      setProcedure(buttonsElement.getAttribute("procedure"));
      // The index is the caption's last character, so the caption A1.caption2 gives index 2.
      String indexValue = buttonsElement.getAttribute("caption").substring(buttonsElement.getAttribute("caption").length()-1);
      setIndex(indexValue);
      // getAttribute returns an empty string when default-focus is absent, which leaves
      // focusability unchanged. Otherwise only the value true, in any letter case, makes the
      // button focusable.
      if(!buttonsElement.getAttribute("default-focus").equals(""))
          setFocusable(Boolean.valueOf(buttonsElement.getAttribute("default-focus")));           
    }
    
    public void store(String element) {
    }
}
