/*
 * Toolbar for a list-of-values table that enables or disables its direct child components by the
 * table's QUERY_MODE when built. It turns four paging action commands into numeric event codes
 * sent to the registered listeners with no payload.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import com.taltalix.apps.tahoe.gui.thick.RichClientToolBar;
import com.taltalix.apps.tahoe.gui.thick.ToolBarListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import org.dalrorel.common.application.ApplicationContext;

public class LovToolBar extends RichClientToolBar {

    private LovTable lovTable = null;

    public LovToolBar(ApplicationContext context, LovTable lovTable) throws Exception {
        super("lovtoolbar");
        setFloatable(false);
        super.setApplicationContext(context);
        this.lovTable = lovTable;
        // In query mode every child present after the superclass constructor is disabled, so those
        // controls fire no actions.
        if (lovTable.QUERY_MODE) {
            enableToolBar(false);
        } else {
            enableToolBar(true);
        }
    }

    @Override
    public void addToolBarListener(ToolBarListener listener) {
        if (listener != null) {
            // A listener already registered is not added twice, so it is notified once per event;
            // null listeners are dropped.
            if (!toolBarListeners.contains(listener)) {
                toolBarListeners.addElement(listener);
            }
        }
    }

    public void enableToolBar(boolean flag) {
        enableChildren(this, flag);
    }

    /**
     * Only direct children are set; components nested inside a child container keep their own
     * enabled state.
     */
    private void enableChildren(Container container, boolean isEnabled) {
        // Enable or disable Components in a Container

        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            components[i].setEnabled(isEnabled);
        }
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // The command is kept in the inherited field before dispatch; commands other than the four
        // below send nothing.
        actionCommand = ae.getActionCommand();
        if (actionCommand.equals("firstpage")) {
            notifyListeners(1005, null);
        } else if (actionCommand.equals("prevpage")) {
            notifyListeners(1001, null);
        } else if (actionCommand.equals("nextpage")) {
            notifyListeners(1002, null);
        } else if (actionCommand.equals("lastpage")) {
            notifyListeners(1006, null);
        }
    }
}
