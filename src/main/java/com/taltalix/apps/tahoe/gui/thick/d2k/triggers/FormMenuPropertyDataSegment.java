/*
 * Fills a menu property segment before a trigger fires by reading one menu entry's enabled state
 * from the context's standard menu tree. prepare0 reads menu-code and menu-parent-code from the
 * parent segment, so those attributes must already be set on it, as
 * FormMenuSelectedDataSegment.prepare0 does.
 */
package com.taltalix.apps.tahoe.gui.thick.d2k.triggers;

import com.taltalix.apps.tahoe.gui.thick.event.RichClientEvent;

import org.dalrorel.ds.models.tree.ParentNode;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;

public class FormMenuPropertyDataSegment extends PropertyDataSegment {

  // ***************************************************************************
  // *   Constructors
  // ***************************************************************************


  /**
   * Default constructor.
   */
  public FormMenuPropertyDataSegment() {
    super();
  }


  public void prepare0(RichClientEvent event) {
    String parentMenuCode = this.getParentSegment().getAttribute("menu-parent-code");
    String menuCode = this.getParentSegment().getAttribute("menu-code");
    TreeNodeSet standardMenu = this.context.getStandardMenu();
    // The parent code is looked up through the whole tree, but the child is searched only directly
    // under that parent. If the parent is not found, nothing is set and nothing is logged.
    ParentNode parent = (ParentNode) standardMenu.find(parentMenuCode);
    if (parent != null) {
      TreeNode tNode = parent.findChild(menuCode);
      if (tNode != null) {
        // An entry with no enabled attribute counts as enabled, so the string "true" is stored
        // under the attribute name enable.
        setAttribute("enable", ((tNode.getAttribute("enabled") != null) ? (String) tNode.getAttribute("enabled").getValue() : "true"));
      } else {
        System.out.println("FormMenuPropertyDataSegment.prepare0() -- TreeNode null for " + menuCode + " parent menu code = " + parentMenuCode);
      }
    }
  }



  /**
   * Returns the name of the trigger input data segment.
   *
   * @return String
   */
  public String getName() {
    return "property";
  }

  public String getInternalName() {
    return "form-menu-property";
  }

}
