/*
 * Dialog panel that edits the name of a client-side validation function for one event of a
 * component. setupComponents adds a text field and pre-fills it from the event's validations of
 * type "client". saved then adds a new client Validation with the typed name to the event and
 * attaches the event to the component.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.Validation;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTextField;

import org.dalrorel.ui.DialogEvent;
import org.dalrorel.ui.DialogEventListener;
import org.dalrorel.ui.DialogPanel;

public class ClientValidationPanel extends DialogPanel implements DialogEventListener{
  
    IComponent component=null;
    String eventName=null;
    Event event=null;
    JTextField clientNameField=new JTextField(10);
    
    public ClientValidationPanel(IComponent component,String eventName,Event event){
        super();
        this.component=component;
        this.eventName=eventName;
        this.event=event;
        
    }
          public String getTitle() {
              return "Client Validation";
             }

                /**
                 * Reports no values; the result is written to the event in saved instead.
                 */
                public Hashtable getValues() {
                    return new Hashtable();
                }
                
                public void setupComponents() {
                        setConstraints(clientNameField, 1, 0,1,1, GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                        GridBagConstraints.CENTER, 30, 0, 0.0f, 0.0f);
                        add(clientNameField);
                        populateEventData();
                }

                /**
                 * If several validations have type client, the field ends up with the last one's
                 * function name; with none, it keeps whatever text it already had.
                 */
                public void populateEventData()
                {
                    Enumeration en=event.getValidatorsName();
                    while(en.hasMoreElements())
                    {
                        Validation validation=(Validation)en.nextElement();
                        if(validation.getAttribute("type")!=null && ((String)validation.getAttribute("type")).equals("client"))
                        {    
                        clientNameField.setText(validation.getFunctionName());
                        }
                    }
                }

     public void cancelled(DialogEvent dialogEvent) {
           
         }

     /**
      * Builds a Validation whose type and name are both "client", takes the function name from the
      * field, adds it to the event and then adds the event to the component.
      */
     public void saved(DialogEvent dialogEvent) {
         Validation validation=new Validation();
         validation.setAttribute("type", "client");
         validation.setFunctionName(clientNameField.getText());
         validation.setName("client");
         event.add(validation);
         component.addEvent(event);
     }

     public void reset() {
        
             }

     public void closed(DialogEvent dialogEvent) {
           
      }
}
