/*
 * Toolbar that turns button action commands into numeric event codes and passes them, with
 * optional arguments, to its registered listeners through notifyListeners. Most commands map to a
 * fixed code. The query command picks its code from the mode of the risk block data handler held
 * in the application context, and the Back and Next commands send the pressed button as the only
 * argument. Commands not listed here produce no notification.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.thick.risk.RiskBlockDataHandler;

import java.awt.event.ActionEvent;

import org.dalrorel.common.application.ApplicationContext;

public class RiskBlockToolBar extends RichClientToolBar {

	/**
	 * The context set here is the one the "query" command later reads the data handler from.
	 */
	public RiskBlockToolBar(ApplicationContext context) throws Exception {
		super("riskblocktoolbar");
		setFloatable(false);
		super.setApplicationContext(context);
	}

	/**
	 * Null and already registered listeners are skipped, so each listener is notified at most once
	 * per event.
	 */
	public void addToolBarListener(ToolBarListener listener) {
		if (listener != null && !toolBarListeners.contains(listener)) {
			System.out.println("RiskBlockToolBar.addToolBarListener()"
					+ listener.getClass().getSimpleName());
			toolBarListeners.addElement(listener);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		actionCommand = ae.getActionCommand();
		if (actionCommand.equals("firstrec")) {
			notifyListeners(1005, null);
		} else if (actionCommand.equals("prevpage")) {
			notifyListeners(1001, null);
		} else if (actionCommand.equals("prevrec")) {
			notifyListeners(1004, null);
		} else if (actionCommand.equals("nextrec")) {
			notifyListeners(1003, null);
		} else if (actionCommand.equals("nextpage")) {
			notifyListeners(1002, null);
		} else if (actionCommand.equals("lastrec")) {
			notifyListeners(1006, null);
		} else if (actionCommand.equals("query")) {
			// The context must hold a RiskBlockDataHandler under this key when query is pressed.
			// The handler's mode gives 1100 for "query" or "insert", 1101 for "enterquery", and
			// 1099 for any other mode, null included.
			RiskBlockDataHandler dataHandler = (RiskBlockDataHandler) applicationContext
					.getAttribute("current.riskblock.datahandler");
			String modeStatus = dataHandler.getMode();
			if ("query".equals(modeStatus) || "insert".equals(modeStatus)) {
				notifyListeners(1100, null);
			} else if ("enterquery".equals(modeStatus)) {
				notifyListeners(1101, null);
			} else {
				notifyListeners(1099, null);
			}
		} else if (actionCommand.equals("insert")) {
			notifyListeners(1103, null);
		} else if (actionCommand.equals("save")) {
			notifyListeners(1102, null);
		} else if (actionCommand.equals("delete")) {
			notifyListeners(1105, null);
		} else if (actionCommand.equals("CallForm")) {
			System.out.println("Button pressed");
			notifyListeners(1107, null);
		} else if (actionCommand.equals("alert")) {
			notifyListeners(1108, null);
		}
		
		else if (actionCommand.equals("sysvar")) {
			notifyListeners(1109, null);
		}
		
		else if (actionCommand.equals("Testing")) {
			notifyListeners(1304, null);
		}
		
		else if (actionCommand.equals("Default")) {
			notifyListeners(1303, null);
		}
		 
		
		else if (actionCommand.equals("keys")) {
			notifyListeners(1201, null);
		}
		
		else if ("lov".equals(actionCommand)) {
			notifyListeners(1301, null);
		}
		else if ("editor".equals(actionCommand)) {
			notifyListeners(1302, null);
		}
		else if (actionCommand.equals("exit")) {
			notifyListeners(1106, null);
		}else if (actionCommand.equals("Back")) {
			 // The event source is wrapped as the single argument of the notification; the Next
			 // branch below does the same with its own code.
			 Object[] riskBack = new Object[] { ae.getSource() };
			 System.out.println("RiskBlockToolBar.actionPerformed() back "+riskBack[0].getClass().getSimpleName());
			 notifyListeners(1305, riskBack);
		} else if (actionCommand.equals("Next")) {
			 Object[] riskNext = new Object[] { ae.getSource() };
			 System.out.println("RiskBlockToolBar.actionPerformed() next "+riskNext[0].getClass().getSimpleName());
			 notifyListeners(1306, riskNext);
		}
	}
}
