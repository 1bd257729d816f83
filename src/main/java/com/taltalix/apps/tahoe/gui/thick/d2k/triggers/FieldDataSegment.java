/*
 * Fills a field segment's value from the live form. The block name comes from the parent segment's
 * "name" attribute. Control blocks are read through the form's control-block variables. Other
 * blocks are read through the named component, using a grid's current row or a "-grid" single-view
 * record when needed. A ButtonGroup stored in the context under the field's name takes precedence
 * over the component, and each value found is marked with status "U".
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientD2KGrid;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;
import com.taltalix.apps.tahoe.gui.thick.components.RichClientRadioButton;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class FieldDataSegment extends DataSegment {

    public void prepare0(RichClientEvent event) {

        String blockName = this.getParentSegment().getAttribute("name");

        if (blockName != null) {

            // Determine type of block
            if (TriggerUtils.isControlBlock(blockName)) {

                // A missing variable becomes "", so a control-block field always ends up with a
                // value.
                String value = this.currentForm
                        .getControlBlockFieldVariableValue(blockName, getAttribute("name"), "value");
                if(value==null) {
                	value = "";
                }
                setAttribute("value", value);
                setAttribute("status", "U");
            } else {

                IRichClientBlock block = this.currentForm.findBlockByName(blockName);

                // If a grid, obtain the current block
                if (block instanceof RichClientD2KGrid) {
                    // For a grid, the field is read from its current row block.
                    block = ((RichClientD2KGrid)block).getCurrentBlock();
                }

                //For tabular block view use blockName+-grid for finding bloack.
                if(block ==null) {
                	// For example, if block "ORDERS" is not found, the lookup falls back to
                	// "ORDERS-grid" and uses its single-view record.
                	block =this.currentForm.findBlockByName(blockName+"-grid");
                	if(block!=null) {
                		block= ((RichClientD2KGrid)block).getSingleViewRecord();
                	}
                }

                if (block != null) {
                    // Expect a component to be available.
                    IRichClientComponent component = block.findComponentByName(getAttribute("name"));
                    // When the context holds a ButtonGroup under the field name, the selected
                    // button's value is used instead of the component's value.
                    Object buttonGroup = this.context.getAttribute(getAttribute("name"));
                    if ( buttonGroup != null && buttonGroup instanceof ButtonGroup) {
                            JRadioButton rButton = RichClientRadioButton.getSelection((ButtonGroup)buttonGroup);
                            setAttribute("value", ((IRichClientField)rButton).getValue());
                            setAttribute("status", "U");
                    } else
                    if (component!=null) {
                        String value = component.getValue();

                        if (value!= null) {
                            setAttribute("value", value);
                            setAttribute("status", "U");
                        } else {
                            // A null component value leaves "value" and "status" as they were
                            // loaded.
                            System.out.println("FieldDataSegment.prepare() - value in field [" + getAttribute("name") + "] is null");
                        }
                     } else {
                         System.out.println("FieldDataSegment.prepare() - Unable to find component by name [" + getAttribute("name") + "]");
                     }
                 } else {
                     System.out.println("FieldDataSegment.prepare() - Unable to find block by name [" + blockName + "]");
                }
            }
        }
    }

    public String getName() {
         return "field";
     }

    /**
     * A nested "property" tag maps to "field-property", so field properties get their own
     * registered segment. "lov" and any other tag pass through unchanged.
     */
    protected String getInternalNameForSegment(String name) {

        // Property segments inside a field map to the field-property segment.
        if ("property".equals(name)) {
            return "field-property";
        }

        if ("lov".equals(name)) {
             return "lov";
         }

         return super.getInternalNameForSegment(name);
     }

}
