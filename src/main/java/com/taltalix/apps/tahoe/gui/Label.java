/*
 * Label component whose design-time view is a bordered JLabel showing the caption attribute after
 * a leading space, aligned by the align attribute.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.RichClientLabelComponent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class Label extends TComponent {

  public Label() {
    
    designTimeComponent = new JLabel();
    richClientComponent = new RichClientLabelComponent();
	richClientComponent.setRoot(this);
  
  }
  
  public String getTypeName() {
    return "label";
  }
  
  public void prepareDesignTimeComponent() {
  
    super.prepareDesignTimeComponent();

    ((JLabel) designTimeComponent).setText(" " + getAttributeAsString("caption"));
	

	if(getAttributeAsString("align")!=null){
		
		// 2, 4 and 0 are SwingConstants.LEFT, RIGHT and CENTER; any other align value keeps the
		// existing alignment.
		if(getAttributeAsString("align").equals("left")){
			((JLabel) designTimeComponent).setHorizontalAlignment(2);
		}else if(getAttributeAsString("align").equals("right")){
			((JLabel) designTimeComponent).setHorizontalAlignment(4);	
		}else if(getAttributeAsString("align").equals("center")){
			((JLabel) designTimeComponent).setHorizontalAlignment(0);
		}
	}
    
    ((JLabel) designTimeComponent).setBorder(BorderFactory.createLineBorder(java.awt.Color.DARK_GRAY));
   
  }
  
  
}
