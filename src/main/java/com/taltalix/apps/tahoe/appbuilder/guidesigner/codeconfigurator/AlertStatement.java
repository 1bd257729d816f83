/*
 * Shows an alert built from a message template. loadXML keeps the "message" attribute and builds a
 * PropertyElement for each descendant get-property element. execute fills each "?" in turn with
 * the next property's value and passes the text to applicationContext.alert.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AlertStatement extends Statement {

    protected String originalMessage  = null;
    protected StringBuffer message = new StringBuffer(108);
    protected Vector parameterList = new Vector();       
        
    public boolean execute() {
                
        // The buffer is reused, so it is reset first to keep substitutions from an earlier run out
        // of this one.
        message.setLength(0);
        message.append(originalMessage);
               
        Iterator iterator = parameterList.iterator();
        int questionMarkIndex = -1;
        PropertyElement propertyElement;
        String value;
        
        while (iterator.hasNext()) {
            propertyElement = (PropertyElement) iterator.next();
            // Each search starts from the beginning, so a "?" inside a substituted value is taken
            // by the next parameter. For example, "Order ? of ?" with values 5 and 9 gives "Order
            // 5 of 9". Parameters left over once no "?" remains are never evaluated, and unfilled
            // "?" marks stay in the text.
            if ((questionMarkIndex = message.indexOf("?")) != -1) {
                propertyElement.setEventSource(eventSource);
                value = propertyElement.getValue();
                if (value == null) value = "";
                message.replace(questionMarkIndex, questionMarkIndex+1, value); 
            }
        }
        
        applicationContext.alert(message.toString());
        return true;
    }
    
    public void loadXML(Element element) {
        originalMessage = element.getAttribute("message");
        
        NodeList propertyStatementNodes = element.getElementsByTagName("get-property");
        Node node;
        PropertyElement propertyElement;
        
        for (int i = 0; i < propertyStatementNodes.getLength(); i++) { 
            node = propertyStatementNodes.item(i);
            if (node instanceof Element) {
                propertyElement = new PropertyElement();
                // Each property takes the application context that is current at load time.
                propertyElement.setApplicationContext(applicationContext);
                propertyElement.load((Element) node);
                parameterList.add(propertyElement);
            }
        }
    }
}
