/*
 * Writes a menu entry's enabled flag back into the context's standard menu tree when the property
 * segment is named enable (any case). Other property names are ignored, and the method returns
 * CONTINUE.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.RichClientUtils;
import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

public class FormMenuPropertyDataSegmentHandler extends PropertyDataSegmentHandler {


  public int process0(RichClientEvent evt, IDataSegment dataSegment) {
    TreeNodeSet standardMenu = this.context.getStandardMenu();
    if ("enable".equalsIgnoreCase(dataSegment.getAttribute("name"))) {
      String menuCode = dataSegment.getParentSegment().getAttribute("name");
      // Here the menu code comes from the parent's name attribute, and it is found anywhere in the
      // tree rather than under a parent entry.
      TreeNode tNode = (TreeNode) standardMenu.find(menuCode);
      tNode.setAttribute("enabled", RichClientUtils.getRealValueForAttributeValue(dataSegment.getAttribute("value")));
    }
    return CONTINUE;
  }

}
