/*
 * Toolbar whose buttons come from an XML definition under /config/toolbar/ and whose action
 * commands become integer message codes sent to registered ToolBarListeners. The toolbar listens
 * to its own buttons: actionPerformed maps each known command to one code, and notifyListeners
 * passes that code to each listener in registration order. The "query" and "duplicate" commands
 * read the data handler and the current form from the application context, so
 * setApplicationContext must be called before either is used.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.ToolBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JComponent;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.xml.sax.SAXException;

	public class RichClientToolBar extends ToolBar implements ActionListener
	{
		protected boolean enteredQueryMode = true;
		protected String actionCommand;
		
		/**
		 * Listeners in registration order, without duplicates; a null listener is ignored.
		 */
		protected Vector<ToolBarListener> toolBarListeners;
		protected ApplicationContext applicationContext = null;
		
		String toolBarName = null;
		
		/**
		 * Loads /config/toolbar/<name>.xml. A failure to load the file propagates to the caller,
		 * while failures in the listener and focus setup are only printed.
		 */
		public RichClientToolBar(String toolBarFileName)throws Exception
		{
				super(ResourceUtils.getStream("/config/toolbar/"+toolBarFileName+".xml"));
				toolBarListeners = new Vector();
				try{
				addActionListener(this);
				disableFocusTraversalKeys();
				disableVerifyInputWhenFocusTarget();
				}
				catch(Exception e){
					e.printStackTrace();
				}
		}
		public RichClientToolBar() throws IOException, SAXException
		{
			super(ResourceUtils.getStream("/config/toolbar/richclienttoolbar.xml"));
			toolBarListeners = new Vector();
			addActionListener(this);
			disableFocusTraversalKeys();
			disableVerifyInputWhenFocusTarget();
		}
		/**
		 * With traversal keys disabled, Tab and Shift-Tab reach each button as key events instead
		 * of moving focus.
		 */
		private void disableFocusTraversalKeys()
		{
			for (int i = 0; i < this.getComponentCount(); i++)
			{
				this.getComponent(i).setFocusTraversalKeysEnabled(false);
			}
		}
		/**
		 * Lets toolbar buttons take focus without first running the InputVerifier of the focused
		 * field. The cast requires every child to be a JComponent.
		 */
		private void disableVerifyInputWhenFocusTarget()
		{
			this.setVerifyInputWhenFocusTarget(false);
			for (int i = 0; i < this.getComponentCount(); i++)
			{
				((JComponent)this.getComponent(i)).setVerifyInputWhenFocusTarget(false);
			}
		}
		public void addToolBarListener(ToolBarListener listener)
		{
			if (listener != null)
			{
				if (!toolBarListeners.contains(listener))
				{
					toolBarListeners.addElement(listener);
				}
			}
		}
		
		public void removeToolBarListener(ToolBarListener listener)
		{
			if (listener != null)
			{
				if (toolBarListeners.contains(listener))
				{
					toolBarListeners.remove(listener);
				}
			}
		}
		public void resetListeners()
		{
			toolBarListeners.removeAllElements();
		}
		/**
		 * Commands not listed here are ignored; the last command received is kept in
		 * actionCommand.
		 */
		public void actionPerformed(ActionEvent ae) 
		{
			actionCommand = ae.getActionCommand();
			if (actionCommand.equals("firstrec"))
			{
				notifyListeners(1005,null);
			} 
			else if (actionCommand.equals("prevpage"))
			{
				notifyListeners(1001,null);
			} 
			else if (actionCommand.equals("prevrec"))
			{
				notifyListeners(1004,null);
			} 
			else if (actionCommand.equals("nextrec"))
			{
				notifyListeners(1003,null);
			} 
			else if (actionCommand.equals("nextpage"))
			{
				notifyListeners(1002,null);
			} 
			else if (actionCommand.equals("lastrec"))
			{
				notifyListeners(1006,null);
			} 
			else if (actionCommand.equals("query"))
			{
				// Expects a RichClientDataHandler stored under "current.richclient.datahandler".
				RichClientDataHandler dataHandler = (RichClientDataHandler)applicationContext.getAttribute("current.richclient.datahandler");
				String modeStatus = dataHandler.getModStatus();
				System.out.println("RichClientToolBar.actionPerformed() modeStatus :>>>>>>>>>>>>>>>>>>>.. "+modeStatus);
				
				// A mode of "query" or "insert" sends 1100, "enterquery" sends 1101, and any other
				// mode, including null, sends 1099.
				if("query".equals(modeStatus) || "insert".equals(modeStatus))
				{
						notifyListeners(1100,null);
				}
				else if("enterquery".equals(modeStatus))
				{
						notifyListeners(1101,null);
				}
				else
				{
						notifyListeners(1099,null);
				}	
			} 
			else if (actionCommand.equals("insert"))
			{
				notifyListeners(1103,null);
			}
			else if (actionCommand.equals("save"))
			{
				notifyListeners(1102,null);
			}
			else if (actionCommand.equals("duplicate"))
			{
				// After listeners handle the duplicate, focus moves to the root block of the
				// current form.
				notifyListeners(1104,null);
				
				IRichClientForm form = (IRichClientForm)applicationContext.getAttribute("current.form");
				form.getRootBlock().focus();
				
			}
			else if (actionCommand.equals("delete"))
			{
				notifyListeners(1105,null);
			}
			else if (actionCommand.equals("CallForm"))
					{
						System.out.println("Button pressed");
						notifyListeners(1107,null);
					}
			else if(actionCommand.equals("alert")){
				notifyListeners(1108,null);
			}
			else if (actionCommand.equals("sysvar")){
				notifyListeners(1109,null);
			}
			
			else if (actionCommand.equals("Testing")){
					notifyListeners(1304,null);
			}
			else if (actionCommand.equals("Default")){
				notifyListeners(1303,null);
			}
			else if (actionCommand.equals("keys"))
			{
				notifyListeners(1201,null);
			}
			else if ("lov".equals(actionCommand))
			{
				notifyListeners(1301,null);
			}
			else if ("editor".equals(actionCommand))
			{
				notifyListeners(1302,null);
			}
			else if (actionCommand.equals("exit"))
			{
				System.out.println("RichClientToolBar.actionPerformed()") ;
				notifyListeners(1106,null);
			}
			else if (actionCommand.equals("toggle"))
			{
				notifyListeners(1202,null);
			}
		}
		/**
		 * Listeners are called one after another on the caller's thread; every call made from
		 * actionPerformed passes a null argument.
		 */
		protected void notifyListeners(int msg, Object[] arg)
		{
			for (ToolBarListener listener: toolBarListeners)
			{
				listener.notify(msg, arg);
			}
		}
		public ApplicationContext getApplicationContext()
		{
			return applicationContext;
		}
		public void setApplicationContext(ApplicationContext applicationContext)
		{
			this.applicationContext = applicationContext;
		}
		
		public String getToolBarName() {
			return toolBarName;
		}
		public void setToolBarName(String toolBarName) {
			this.toolBarName = toolBarName;
		}
	}
