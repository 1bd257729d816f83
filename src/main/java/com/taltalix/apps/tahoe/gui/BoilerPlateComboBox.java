/*
 * A combo box component whose design-time view is a BoilerPlateComboBoxPanel, a label beside a
 * combo box, and whose runtime view is a RichClientBoilerPlateComboBox. When the design view is
 * prepared, the "caption" attribute goes to the label and setDefaultSize applies any size
 * attributes to the panel. When the runtime view is prepared, an empty option is added first and
 * every stored option follows in enumeration order.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.thick.IRichClientListComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientBoilerPlateComboBox;

import java.util.Enumeration;

import org.dalrorel.ui.Option;

public  class BoilerPlateComboBox extends ComboBox{
	BoilerPlateComboBoxPanel  boilerPlateComboBoxPanel;
   	public BoilerPlateComboBox(){
	 	super();
        designTimeComponent = new BoilerPlateComboBoxPanel();
		// A typed reference to the same panel object held in designTimeComponent.
		boilerPlateComboBoxPanel = (BoilerPlateComboBoxPanel)designTimeComponent;
		richClientComponent = new RichClientBoilerPlateComboBox();
	}
    public String getTypeName(){
         return "boilerplatecombobox";
    }
    public void prepareDesignTimeComponent(){
	     super.prepareDesignTimeComponent();
		 //If the caption attribute is not null then set it as caption.
		if(getAttributeAsString("caption")!= null){
			((BoilerPlateComboBoxPanel)designTimeComponent).setBoilerLabelCaption(getAttributeAsString("caption"));
		}
		// Runs after the caption is set, so the panel is revalidated and repainted with both
		// caption and sizes in place.
		setDefaultSize();		
    }
	/**
	* Sets The default size of all the components which are attached to BoilerPlateComboBoxPanel
	*This Method Should be called After loading all the components of the panel and setting the attributes.
	*/
    public void setDefaultSize(){
		// Each size pair is applied only when both its width and height attributes exist. They are
		// parsed with Integer.parseInt, so a non-numeric value throws NumberFormatException. For
		// example, bpWidth "300" and bpHeight "25" give the panel a preferred size of 300x25.
		if((getAttributeAsString("bpWidth")!= null) && (getAttributeAsString("bpHeight")!= null)) {
			((BoilerPlateComboBoxPanel)designTimeComponent).setBoilerPlatePanelSize(Integer.parseInt(getAttributeAsString("bpWidth")),
			 Integer.parseInt(getAttributeAsString("bpHeight")));
		}

		if((getAttributeAsString("captionWidth")!= null) && (getAttributeAsString("captionHeight")!= null)) {
			((BoilerPlateComboBoxPanel)designTimeComponent).setBoilerCaptionSize(Integer.parseInt(getAttributeAsString("captionWidth")),
			 Integer.parseInt(getAttributeAsString("captionHeight")));
		}

		if((getAttributeAsString("comboWidth")!= null) && (getAttributeAsString("comboHeight")!= null)) {
			((BoilerPlateComboBoxPanel)designTimeComponent).setBoilerComboSize(Integer.parseInt(getAttributeAsString("comboWidth")),
			 Integer.parseInt(getAttributeAsString("comboHeight")));
		}
		// Only a horizontal offset is read; the combo box is moved to that x with y fixed at 2.
		if(getAttributeAsString("comboLeft")!= null) {
			((BoilerPlateComboBoxPanel)designTimeComponent).setBoilerComboLeft(Integer.parseInt(getAttributeAsString("comboLeft")));
		}
		((BoilerPlateComboBoxPanel)designTimeComponent).revalidate();
		((BoilerPlateComboBoxPanel)designTimeComponent).repaint();
    }

   /**
    * Rebuilds the runtime list: reset, then an Option with empty value and label, then the stored
    * options.
    */
   public void prepareRuntimeComponent(){
		 super.prepareRuntimeComponent();
			((IRichClientListComponent) richClientComponent ).reset(); 
			((IRichClientListComponent) richClientComponent ).addOption(new Option("",""));
			 // The stored options come after the empty one, so their positions in the list are
			 // shifted by one.
			 Enumeration e = options.elements();

			 while ( e.hasMoreElements() ){
					((IRichClientListComponent) richClientComponent ).addOption((Option)e.nextElement());
			 }
		}
  
  

}
