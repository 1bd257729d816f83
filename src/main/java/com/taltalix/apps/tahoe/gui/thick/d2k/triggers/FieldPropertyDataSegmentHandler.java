/*
 * Writes one field property back into the form for a changed property segment. It walks up from
 * the property segment to the field and block segments. For a control block, it first stores the
 * value as a control-block variable, then switches to the field's button block, and stops if there
 * is none. A missing form, block or component throws a RuntimeException instead of being logged.
 * Only status "C" writes, either as the component value or as a named attribute.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FieldPropertyDataSegmentHandler extends PropertyDataSegmentHandler {

    protected int process0(RichClientEvent event, IDataSegment dataSegment) {

        String attributeName = dataSegment.getAttribute("name");
        //for 2 levels down in dataSegment structure
        IDataSegment fieldDataSegment = dataSegment.getParentSegment();
        String fieldName = fieldDataSegment.getAttribute("name");
        System.out.println("\n\n The Order is"
        		+ fieldName
        		+ "attributeName is"+attributeName
        		+ "attributeValue"+dataSegment.getAttribute("value"));
        IDataSegment blockDataSegment = fieldDataSegment.getParentSegment();
        String blockName = blockDataSegment.getAttribute("name");
        // Block and component lookups use the event's form, while control-block variables go
        // through currentForm, which DataSegmentHandler.process sets.
        IRichClientForm richClientForm = event.getCurrentForm();
        IRichClientComponent component =  null;

        if(richClientForm==null) {
            throw new RuntimeException("RichClientForm object is not available with event.");
        }
        if (TriggerUtils.isControlBlock(blockName)) {

            this.currentForm.setControlBlockFieldVariableValue(blockName
                    , fieldName
                    , attributeName
                    , dataSegment.getAttribute("value"));

            //Look up the button block for the control block field.
            String key = fieldName+"-"+blockName;
            System.out.println("FieldPropertyDataSegmentHandler.process0() Key :> "+key);
            // The key is the field then the block, for example "SAVE-CTRL".
            blockName = this.currentForm.getButtonBlockName(key);
            System.out.println("FieldPropertyDataSegmentHandler.process0() blockNAME :>"+blockName );
        }

        // A null or blank block name, whether from the button lookup or from the block segment,
        // ends processing here with CONTINUE.
        if(blockName == null || "".equals(blockName.trim())) {

             return CONTINUE;
        }


        IRichClientBlock  richClientBlock = richClientForm.findBlockByName(blockName);

        if(richClientBlock == null) {
            // When this handler runs as a child in DataSegmentHandler.process, that loop catches
            // the exception, prints it and moves on to the next sibling.
            throw new RuntimeException("RichClientBlock object by name ["
                    + blockName
                    + "] is not available in the form");
        }

        if( !blockName.equals("") && !fieldName.equals("")) {
            component = richClientBlock.findComponentByName(fieldName);

            if(component == null) {
                throw new RuntimeException("Component by name ["
                        + fieldName
                        + "] not available in block ["
                        + blockName
                        + "].");
            }
        }

        if(attributeName == null) {
            System.out.println("FieldPropertyDataSegmentHandler.process0() - Unable to set attribute since its value is null.");
        }

        String attributeValue = dataSegment.getAttribute("value");
        // A null value is written as "" rather than being skipped.
        if(attributeValue ==  null) {
            System.out.println("FieldPropertyDataSegmentHandler.process0() - Attribute ["
                               + attributeName
                               + "] has value as null. Defaulting it to [\"\"]");
            attributeValue = "";
        }

        if("C".equals(dataSegment.getAttribute("status"))) {
           // A property named "VALUE" in any case sets the component's value. Any other name, such
           // as "enabled", becomes a component attribute.
           if( "VALUE".equalsIgnoreCase(attributeName)) {
               component.setValue(attributeValue);
           } else{
             component.setAttribute(attributeName,attributeValue);
           }
       }

        return CONTINUE;
    }

}
