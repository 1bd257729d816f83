/*
 * Reads one property of a field from the live form. The segment sits two levels below the block:
 * its parent is the field segment and its grandparent is the block segment. Its own "name"
 * attribute names the property. Control blocks are read from the form's control-block variables,
 * other blocks from the component's attributes, and each value found gets status "U".
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

public class FieldPropertyDataSegment extends PropertyDataSegment {

     public void prepare0(RichClientEvent event) {

        // Requires both a parent and a grandparent segment.
        String blockName = getParentSegment().getParentSegment().getAttribute("name");
        String fieldName = getParentSegment().getAttribute("name");

        if (blockName != null) {

            // Determine type of block
            if (TriggerUtils.isControlBlock(blockName)) {

                String value = this.currentForm.getControlBlockFieldVariableValue(blockName
                        , fieldName
                        , getAttribute("name"));
                if(value==null) {
                	value = "";
                }
                setAttribute("value", value);
                setAttribute("status", "U");
              } else {

              // Unlike FieldDataSegment, this lookup tries no grid or "-grid" fallback, so the
              // block must be found under its exact name.
              IRichClientBlock block = this.currentForm.findBlockByName(blockName);

              if (block != null) {
                  String componentName = this.getParentSegment().getAttribute("name");
                  // Expect a component to be available.
                  IRichClientComponent component = block.findComponentByName(componentName);

                  if (component != null) {

                      // First try with the original case.
                      String name = getAttribute("name");
                      // For example, property "Enabled" is tried first as "Enabled" and then as
                      // "enabled".
                      String value = (String) component.getAttribute(name);

                      if (value == null) {
                          value = (String) component.getAttribute(name.toLowerCase());
                      }

                      if ( value != null) {
                          // Boolean spellings are normalized: "PROPERTY_TRUE" or "true" become
                          // "TRUE", and "PROPERTY_FALSE" or "false" become "FALSE". Any other
                          // value, including "True", is kept as it is.
                          if( (value!=null && "PROPERTY_TRUE".equals(value))
                                  || "true".equals(value) ) {
                              value = "TRUE";
                          }

                          if( (value!=null && "PROPERTY_FALSE".equals(value))
                                  || "false".equals(value) ) {
                              value = "FALSE";
                          }


                          setAttribute("value", value);
                          setAttribute("status", "U");
                      } else {
                          System.out.println("FieldPropertyDataSegment.prepare() - property by name ["
                                  + name + "] in component [" + componentName + "] is null");
                      }
                  } else {
                      System.out.println("FieldPropertyDataSegment.prepare() - Unable to find component by name ["
                           + getAttribute("name") + "]");
                    }
                } else {
                  System.out.println("FieldPropertyDataSegment.prepare() - Unable to find block by name ["
                          + blockName + "]");
                }
            }
        }
    }


    /**
     * XML tag used when storing this segment.
     */
    public String getName() {
         return "property";
     }

    /**
     * Registry key used for the factory and handler lookup. It matches what FieldDataSegment maps
     * the nested "property" tag to.
     */
    public String getInternalName() {
        return "field-property";
    }

}
