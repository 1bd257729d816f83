/*
 * Writes a field segment's value back into the form, as the per-node step of
 * DataSegmentHandler.process. The block comes from the parent segment's "name" attribute. For a
 * control block, the value is first stored as a control-block variable, and then the field's
 * button block is looked up and updated. Grids resolve to their current row or to a "-grid"
 * single-view record, as in FieldDataSegment. The component is updated only when status is "C" and
 * a value is present. process0 always returns CONTINUE, so a field never aborts its siblings.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientRadioButton;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import java.util.Enumeration;

import javax.swing.ButtonGroup;

public class FieldDataSegmentHandler extends DataSegmentHandler {


    protected int process0(RichClientEvent event, IDataSegment dataSegment) {



        // Determine block on which to populate
        String blockName = dataSegment.getParentSegment().getAttribute("name");

        if (blockName != null) {

            if (TriggerUtils.isControlBlock(blockName)) {
                this.currentForm.setControlBlockFieldVariableValue(blockName
                        , dataSegment.getAttribute("name")
                        , "value"
                        , dataSegment.getAttribute("value"));
                //For a control block, look up the button block by field name and block name.
                String key = dataSegment.getAttribute("name")+"-"+blockName;
                            // The button block is keyed by field then block, so field "SAVE" in
                            // control block "CTRL" gives "SAVE-CTRL". If there is no button block,
                            // only the control variable is updated.
                            blockName = this.currentForm.getButtonBlockName(key);
                            if(blockName==null){
                            	return CONTINUE;
                            }
            }

             IRichClientBlock block = this.currentForm.findBlockByName(blockName);

            if (block instanceof RichClientD2KGrid) {
                block = ((RichClientD2KGrid)block).getCurrentBlock();
            }

          //For tabular block view use blockName+-grid for finding bloack.
            if(block==null) {
            	block = this.currentForm.findBlockByName(blockName+"-grid");
            	if(block!=null) {
            		block= ((RichClientD2KGrid)block).getSingleViewRecord();
            	}
            }

            if (block != null) {
                IRichClientComponent component = block.findComponentByName(dataSegment.getAttribute("name"));
                // A ButtonGroup stored in the context under the field name redirects the update to
                // a radio button's parent component.
                Object buttonGroup = this.context.getAttribute(dataSegment.getAttribute("name"));
                if ( buttonGroup != null && buttonGroup instanceof ButtonGroup) {
                        // Every button is deselected. The target becomes the parent of the last
                        // button whose "default-value" equals the segment value, or stays the
                        // named component if no button matches.
                        Enumeration components  = ((ButtonGroup)buttonGroup).getElements();
                        while(components.hasMoreElements()) {
                            RichClientRadioButton rButton = (RichClientRadioButton) components.nextElement();
                            if(dataSegment.getAttribute("value").equals(rButton.getAttribute("default-value"))) {
                                component = rButton.getParentComponent();
                            }
                            rButton.setSelected(false);
                        }
                }
                // Only changed ("C") segments with a value are written. prepare marks values it
                // reads as "U", so a segment that was prepared and left unchanged is skipped.
                if(component!= null && dataSegment.getAttribute("value") !=  null
                        && "C".equals(dataSegment.getAttribute("status"))) {
                    String value = dataSegment.getAttribute("value");

                    if( value == null )
                        value = "";

                    if ("C".equals(dataSegment.getAttribute("status"))) {
                        // The value is trimmed, so " 10 " is set as "10".
                        component.setValue(value.trim());

                        //Skip the dirty flag in enter-query mode and for triggers that must not set it.
                        String currentStatus = (String) this.context.getAttribute("current.modstatus");
                        System.out.println("FieldDataSegmentHandler.process0() Event Name :>"+event.getName());
                        // The dirty flag is set only for database fields, outside "enterquery"
                        // mode, and for events that TriggerUtils does not exclude.
                        if (component.isDataBaseField()&&!"enterquery".equals(currentStatus) && !TriggerUtils.shouldNotSetDirtyFlagForTrigger(event.getName())) {
                            System.out.println("FieldDataSegmentHandler.process0() setting dirty flag to component " + component.getIdentifier() + " to DIRTY");
                            component.setDirtyFlag(IRichClientComponent.DIRTY);
                        }

                    } else {
                        component.setValue(value.trim());
                    }

                } else {
                    System.out.println("FieldDataSegmentHandler.process0() - value in field ["
                            + dataSegment.getAttribute("name") + "] is null or unchanged.");
                }

            } else {
                   System.out.println("FieldDataSegmentHandler.process0() - Unable to find component by name ["
                           + dataSegment.getAttribute("name") + "]");
               }
           } else {
               System.out.println("FieldDataSegmentHandler.process0() - Unable to find block by name ["
                       + blockName + "]");
          }

        return CONTINUE;
    }

}
