/*
 * Runs a three-step modal wizard that attaches validators to a GUI event, chooses actions for each
 * validator, and edits the parameters of each action. Step0 brings the event's Validation list
 * into line with the validator names chosen in the accumulator. Step1 shows those validators in a
 * tree and edits their actions through an ActionAccumulator loaded from the current program's
 * business.xml. Step2 shows validators with their actions and opens an ActionParameter panel per
 * action. The steps share validatorTable, actionAccumulator, actionParameter, savedNode and the
 * "procedure.name" context attribute, and finish() saves the last edited action before adding the
 * event to the component.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner;

import com.taltalix.apps.tahoe.appbuilder.manager.IProgram;
import com.taltalix.apps.tahoe.appbuilder.manager.business.AbstractBusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBean;
import com.taltalix.apps.tahoe.appbuilder.manager.business.BusinessBeanBuilder;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Param;
import com.taltalix.apps.tahoe.appbuilder.manager.business.Task;
import com.taltalix.apps.tahoe.gui.Action;
import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.IComponent;
import com.taltalix.apps.tahoe.gui.Validation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.freixas.jwizard.JWizardDialog;
import org.freixas.jwizard.JWizardPanel;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.ds.impl.tree.ParentNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeImpl;
import org.dalrorel.ds.impl.tree.TreeNodeSetImpl;
import org.dalrorel.ds.models.tree.TreeNode;
import org.dalrorel.ds.models.tree.TreeNodeSet;
import org.dalrorel.ui.Tree;
import org.w3c.dom.Element;

public class ValidatorWizard extends JWizardDialog{	
		protected Accumulator accumulator=null;
		/**
		 * Action editor for the validator last selected in Step1; a new one replaces it on every
		 * selection, after the old one's choices are written back.
		 */
		ActionAccumulator actionAccumulator=null;
		/**
		 * Maps a validator name to the Hashtable returned by saveValidatorAction, so revisiting a
		 * validator in Step1 restores its edited lists instead of rebuilding them.
		 */
		Hashtable validatorTable=new Hashtable();
		protected IComponent component=null;
		protected Vector<AccumulatorListener> accumulatorListeners=new Vector<AccumulatorListener>();
		/**
		 * Source of the "current.program" used to locate business.xml, and carrier of
		 * "procedure.name" between loading an action's parameters and saving them.
		 */
		ApplicationContext applicationContext=null;
		protected Event event=null;
		protected Block block=null;
		/**
		 * Parameter panel of the action shown in Step2; saveActionParameter and finish write from
		 * it into the action that savedNode points to.
		 */
		ActionParameter actionParameter=null;
		/**
		 * Tree node of the action last shown in Step2; its parent's text is the validator name, so
		 * both names are needed to find the Action again.
		 */
		DefaultMutableTreeNode savedNode=null;

	/**
	 * Creates a new <code>ValidatorWizard</code> instance and shows it as a modal dialog.
	 *
	 */
	public ValidatorWizard(ApplicationContext applicationContext,Accumulator accumulator,IComponent component,Event event,Block block) {
		this.applicationContext=applicationContext;
		this.component=component;
		this.event=event;
		setModal(true);
		setTitle("Register Validators..");
		if(component==null)
		{
			System.out.println("current Component :is null ");
		}
			
		// The panels are added in the order that the step numbers 0, 1 and 2 in their setBackStep
		// and setNextStep calls refer to.
		addWizardPanel(new Step0(accumulator,component,applicationContext,event));
		addWizardPanel(new Step1(accumulator,component,applicationContext,event));
		addWizardPanel(new Step2(applicationContext,event,block));
		disableCancelAtEnd();
		pack();
		
		// The dialog is modal, so this call blocks and the constructor returns only once the
		// wizard has been finished or cancelled.
		setVisible(true);

	}
	public IComponent getComponent()
	{
		return component;
	}
	public void  setEvent(Event event)
	{
		this.event=event;
		
	}
	public Event getEvent()
	{
		return event;
		
	}
	public void setFormComponent(Block block)
	{
		this.block=block;
	}
	public Block getFormComponent()
	{
		return this.block;
	}
	public void setComponent(IComponent component) {
		
		this.component=component;
		
	}

	public Accumulator getAccumulator() {
		
		return accumulator;
	}

	public void setAccumulator(Accumulator accumulator) {
		this.accumulator=accumulator;
		
	}
	
	
	/**
	 * Step2 saves an action's parameters only when another action is selected, so the action shown
	 * last is saved here; the event is then added to the component whether or not any action was
	 * edited.
	 */
	protected void finish() {
		super.finish();
		  // store the parameters of the action that was edited last
		  if(savedNode!=null){
			  Validation validation=event.findByName(savedNode.getParent().toString());
			  Action action=validation.findByName(savedNode.toString());
			  // "procedure.name" is set by getActionParameters when the business definition of an
			  // action is read, or from the action's own procName when it already has parameters.
			  action.setAttribute("procName", applicationContext.getAttribute("procedure.name"));
			  action.setAttribute("actiontype","DBProc");
			  actionParameter.saveParameter(action);
		  }
		  component.addEvent(event);
	}

	/**
	 * Only an OK answer closes the wizard; any other answer leaves it open on the current step.
	 */
	protected void cancel() {
	  int response = JOptionPane.showConfirmDialog(this,
					    "Cancel the installation of WebService Wizard",
					    "Cancel Installation",
					    JOptionPane.OK_CANCEL_OPTION);
	  if (response == JOptionPane.OK_OPTION)
	    super.cancel();
	}

	/**
	 * Wraps the shared accumulator panel; being the first step, its back step is -1.
	 */
	private class Step0 extends JWizardPanel {
		
		Accumulator accumulator=null;
		IComponent component=null;
		Event event=null;

		
		public Step0(Accumulator accumulator,IComponent component,ApplicationContext applicationContext,Event event) {
			this.event=event;
			this.accumulator=accumulator;
			this.component=component;
			
			setStepTitle("<html><font size=3>Select Validators for Event : "+this.accumulator.currentActionCommand+"</font></html>");
			this.accumulator.setLayout(new BorderLayout());
			this.add(this.accumulator);
			setBackStep(-1);
			setNextStep(1);
			
		}
		
		/**
		 * Takes one of two paths. If the event already has validators, it adds and removes
		 * Validations by name to match the selection. Otherwise it adds one Validation per
		 * selected pair with type "server". Validators added on the first path get no type
		 * attribute.
		 */
		protected void next()
		{
			System.out.println("Event  :>> "+event);
			if(this.accumulator!=null)
			{
				System.out.println("name of the component and event" +this.accumulator.currentActionCommand +" "+component);
				
				// the event already has validators: add the newly selected ones or remove the deselected ones
				if(event.getValidatorsName().hasMoreElements())
				{
					System.out.println("Event Object has Already Some Objects>>>");
					Vector<String> eventV=new Vector<String>();
					Vector<String> selectedL=new Vector<String>();
					// The selected list holds KeyValuePair entries; only their values are compared
					// with validator names.
					for (int i=0;i<this.accumulator.getSelectedList().size();i++)
					{
						selectedL.add(((KeyValuePair)this.accumulator.getSelectedList().get(i)).getValue());
					}
					// The elements are Validation objects, as the cast below shows, so their names
					// are read with getName.
					Enumeration en=event.getValidatorsName();
					
					while (en.hasMoreElements())
					{
						Validation v=(Validation)en.nextElement();
						eventV.add(v.getName());
					}
					// Selected names that are missing are added and names no longer selected
					// are removed. For example, existing {A, B} and selected {A, B, C} adds C,
					// while existing {A, B} and selected {A} removes B.
					if (!eventV.containsAll(selectedL))
					{
						for(int i=0;i<selectedL.size();i++)
						{
							String value=selectedL.get(i);
							System.out.println("Validation Name in accumulator"+value);
							if(!eventV.contains(value))
							{
								Validation v=new Validation();
								v.setName(value);
								event.add(v);
							}
							
						
							
						}
					}
					
					if (!selectedL.containsAll(eventV))
					{
						for(int i=0;i<eventV.size();i++)
						{
							String remValue=eventV.get(i);
							
								if(!selectedL.contains(remValue))
								{
									event.removeByName(remValue);
								}
								
							
						}
					}
					// The return keeps the first-time path below from adding the selection a
					// second time.
					super.next();
					return;
				}
				// The event has no validators yet, so every selected pair becomes a new
				// Validation.
				Vector validatorData=this.accumulator.getSelectedList();
				for(int k=0;k<validatorData.size();k++)
				{
					System.out.println("<<<Event Object does not have validators>>>");
					Validation validation=new Validation();
					validation.setName(((KeyValuePair)validatorData.get(k)).getValue());
					validation.setAttribute("type","server");
					event.add(validation);
				}
				
			
			}
			super.next();
		}
		
	}
	
	/**
	 * Second step: picks the actions of each validator chosen in Step0, showing validators in a
	 * tree on the left and the ActionAccumulator of the selected one on the right.
	 */
	private class Step1 extends JWizardPanel implements TreeSelectionListener {
		
		Accumulator accumulator=null;
		IComponent targetComponent=null;
		Vector<KeyValuePair> selectedValidators=null;
		Tree tree=null;
		IProgram currentProgram=null;
		IComponent component=null;
		JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		Event event=null;
		private Element root=null;
		
		public Step1(Accumulator accumulator,IComponent component,ApplicationContext applicationContext,Event event) {
			this.accumulator=accumulator;
			this.component=component;
			this.event=event;
			splitPane.setContinuousLayout(true);
			splitPane.setOneTouchExpandable(true);
			splitPane.setResizeWeight(.2);
			splitPane.setDividerLocation(50);
			splitPane.setPreferredSize(new Dimension(600, 250));
			setStepTitle("Select actions for selected Event :"+accumulator.currentActionCommand);		
			setBackStep(0);
		    setNextStep(2);
			}
		
		Vector validatorList=new Vector();
		
		@SuppressWarnings("unchecked") 
		public void makingVisible()
		{
			selectedValidators=this.accumulator.getSelectedList();
			if(!this.event.getValidatorsName().hasMoreElements())
			{
				for(int k=0;k<selectedValidators.size();k++)
				{
					Validation validation=new Validation();
					validation.setName(selectedValidators.get(k).getValue());
					this.event.add(validation);
				}
			}
			
			TreeNodeSet treeNodeSet=createTreeNodeSet(selectedValidators);
			tree = new Tree(treeNodeSet);
		    tree.build();
		    tree.addTreeSelectionListener(this);
		    splitPane.setLeftComponent(tree);
		    this.getContentPane().add(splitPane);
			
		}
		
		protected TreeNodeSet createTreeNodeSet(Vector<KeyValuePair> selectedValidators) {
		    // builds a tree with the current action command as root and the selected validators as children
		    TreeNodeSetImpl tree = null;
		    	
			ParentNodeImpl baseNode=new ParentNodeImpl(accumulator.currentActionCommand);
			baseNode.setAttribute("name", accumulator.currentActionCommand);
			tree=new TreeNodeSetImpl(baseNode);
			
		    for(int k=0;k<selectedValidators.size();k++)
		    {
		    	TreeNodeImpl treeNodeImpl=new TreeNodeImpl(selectedValidators.get(k).getValue());
		    	treeNodeImpl.setAttribute("name",selectedValidators.get(k).getValue());
		    	// Each child is linked to the root twice, by parent key and by addChild on the
		    	// root.
		    	treeNodeImpl.setParentKey(tree.root().identity());
		    	tree.addNode(treeNodeImpl);
		    	tree.root().addChild(treeNodeImpl);
		    
		    	
		    	
		    }
		    
		    return tree;
		  }
		/**
		 * Selecting the root does nothing. Any other node first writes back the previous
		 * validator's choices. It then fills a new ActionAccumulator from one of three sources:
		 * the cached lists in validatorTable, the validator's existing actions, or, when it has
		 * none, every business action with none selected.
		 */
		public void valueChanged(TreeSelectionEvent treeEvent) {
			Vector actionList=new Vector();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		    if (node.isRoot()) return;
		    System.out.println("Tree Value :>"+node);
		    
		    currentProgram=(IProgram)(applicationContext.getAttribute("current.program"));
			// business.xml is read again on every selection, from the folder the program names
			// "business"; each child of the loaded bean is cast to a business Action below.
			BusinessBeanBuilder beanBuilder=new BusinessBeanBuilder(currentProgram.findByName("business")+File.separator+"business.xml",currentProgram);
			BusinessBean businessBean=beanBuilder.load();
			AbstractBusinessBean absBusinessBeans[]=businessBean.getChildren();
			for(int i=0;i<absBusinessBeans.length;i++)
			{
				actionList.add((com.taltalix.apps.tahoe.appbuilder.manager.business.Action)(absBusinessBeans[i]));
			}
			// save the actions chosen for the previously selected validator
			if(actionAccumulator!=null && event.findByName(actionAccumulator.getValidatorName())!=null)
			{
				// The cache is stored before the Validation is updated, so returning to this
				// validator shows exactly what was chosen.
				validatorTable.put(actionAccumulator.getValidatorName(), actionAccumulator.saveValidatorAction());
				Validation validation=event.findByName(actionAccumulator.getValidatorName());
				// The "selected" entry holds KeyValuePair items whose values are action names.
				Vector selectedActionList=(Vector)actionAccumulator.saveValidatorAction().get("selected");
				Vector<String> selectedL=new Vector<String>();
				for (int i=0;i<selectedActionList.size();i++)
				{
					String s=((KeyValuePair)selectedActionList.get(i)).getValue();
					selectedL.add(s);
				}
				Vector<String> actions=new Vector<String>();
				Enumeration en=validation.getActionElements();
				while (en.hasMoreElements())
				{
					Action action=(Action)en.nextElement();
					actions.add(action.getName());
				}
				System.out.println("Edited ActionAccumulator Size:>>>"+selectedActionList.size());
				// Selected actions that are missing are added and actions no longer selected are
				// removed.
				if (!actions.containsAll(selectedL))
				{
					for(int j=0;j<selectedActionList.size();j++)
					{
						Action action=new Action();
						action.setName(((KeyValuePair)selectedActionList.get(j)).getValue());
						if(!actions.contains(action.getName()))
							validation.add(action);
					}
				}
				if (!selectedL.containsAll(actions))
				{
					for(int i=0;i<actions.size();i++)
					{
						String remValue=actions.get(i);
						if(!selectedL.contains(remValue))
							{
							validation.removeByName(remValue);
							}
							
						
					}
				}
				
			}
			actionAccumulator=new ActionAccumulator();
					
			// The cache takes priority over the Validation, since it holds the lists exactly as
			// they were last edited.
			if(validatorTable.containsKey(node.toString()))
			{
				
				actionAccumulator.populateActionData(null,node.toString(),(Hashtable)validatorTable.get(node.toString()));
			}
			else
			{
				
				Hashtable savedActions=null;
				// The node's name must match a Validation in the event; Step0 and makingVisible
				// add one for every selected validator.
				if(event.findByName(node.toString()).getActionElements().hasMoreElements()){
					System.out.println("Current Validation NAME and Actions :>>"+event.findByName(node.toString()).getActionElements());
					savedActions=new Hashtable();
					Validation  validation=event.findByName(node.toString());
			        Vector<KeyValuePair> selected= new Vector<KeyValuePair>();
			        Vector<KeyValuePair> totalAction=new Vector<KeyValuePair>();
			        // Every business action starts as available. For example, business actions {a,
			        // b, c} with b already on the validator end as available {a, c} and selected
			        // {b}.
			        for(int i=0;i<actionList.size();i++)
			        {
			        	KeyValuePair kv=new KeyValuePair();
			        	kv.setKey(actionList.get(i).toString());
			        	kv.setValue(actionList.get(i).toString());
			        	totalAction.add(kv);
			        }
			        Enumeration enumeration= (validation.getActionElements()); 
			        System.out.println("Actions in Validator :>>"+enumeration.toString());
			        for(Enumeration en=enumeration;en.hasMoreElements();)
			        {
			        	Action action=(Action)en.nextElement();
			        	System.out.println("ACTION NAME : >>"+action.getName());
			        	KeyValuePair kv=new KeyValuePair();
			        	kv.setKey(action.getName());
			        	kv.setValue(action.getName());
			        	selected.add(kv);
			        }
			        
			        // actions already selected are not offered as available
			        for(int i=0;i<selected.size();i++)
			        {
			        	KeyValuePair kvSelected=selected.get(i);
			        	kvSelected.getKey();
			        	String  valueSelected =kvSelected.getValue();
			        	
			        	for(int j=0;j<totalAction.size();j++)
			        	{
			        		KeyValuePair kvTotal=totalAction.get(j);
			        		kvTotal.getKey();
			        		String valueTotal=kvTotal.getValue();
			        	if(valueSelected.equals(valueTotal))
			        	{
			        		totalAction.remove(kvTotal);
			        	}
			        	}
			        
			        }
			        
			        savedActions.put("available", totalAction);
			        savedActions.put("selected", selected);
				
			        
					actionAccumulator.populateActionData(null,node.toString(),savedActions);
				}
				else{
					
					actionAccumulator.populateActionData(actionList,node.toString(),null);
				}
				
					
				

			}
			splitPane.setRightComponent(actionAccumulator);
			
			
		}
		
		/**
		 * Writes back the choices for the validator shown last in the same way as valueChanged
		 * does, because that one has not been saved by a later selection.
		 */
		protected void next()
		{
			
			if(actionAccumulator!=null && event.findByName(actionAccumulator.getValidatorName())!=null)
			{
				validatorTable.put(actionAccumulator.getValidatorName(), actionAccumulator.saveValidatorAction());
				Validation validation=event.findByName(actionAccumulator.getValidatorName());
				Vector selectedActionList=(Vector)actionAccumulator.saveValidatorAction().get("selected");
				Vector<String> selectedL=new Vector<String>();
				for (int i=0;i<selectedActionList.size();i++)
				{
					String s=((KeyValuePair)selectedActionList.get(i)).getValue();
					selectedL.add(s);
				}
				Vector<String> actions=new Vector<String>();
				Enumeration en=validation.getActionElements();
				while (en.hasMoreElements())
				{
					Action action=(Action)en.nextElement();
					actions.add(action.getName());
				}
				System.out.println("Edited ActionAccumulator Size:>>>"+selectedActionList.size());
				if (!actions.containsAll(selectedL))
				{
					for(int j=0;j<selectedActionList.size();j++)
					{
						Action action=new Action();
						action.setName(((KeyValuePair)selectedActionList.get(j)).getValue());
						if(!actions.contains(action.getName()))
							validation.add(action);
					}
				}
				if (!selectedL.containsAll(actions))
				{
					for(int i=0;i<actions.size();i++)
					{
						
						String remValue=actions.get(i);
						if(!selectedL.contains(remValue))
							{
							validation.removeByName(remValue);
							
							}
							
						
					}
				}
				
			}
			super.next();
		}
		
	}
	
	/**
	 * Last step: shows each validator with its actions and edits the parameters of the selected
	 * action; its next step is -1.
	 */
	private class Step2 extends JWizardPanel implements TreeSelectionListener{
		
		
		Event selectedEvent= null;
		Tree tree=null;
		JSplitPane splitPane=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		Event event=null;
		Block block=null;
		
		JScrollPane scrollPane=null;
		public Step2(ApplicationContext applicationContext,Event event,Block block) {
				
				this.event=event;
				this.block=block;
				splitPane.setContinuousLayout(true);
				splitPane.setOneTouchExpandable(true);
				splitPane.setResizeWeight(.2);
				splitPane.setDividerLocation(50);
				splitPane.setPreferredSize(new Dimension(600, 250));							
				setBackStep(1);
			    setNextStep(-1);
				
			}
		
		
		/**
		 * Rebuilds the tree from the event each time it runs, so it reflects the actions chosen in
		 * Step1.
		 */
		public void makingVisible()
		{
			selectedEvent=event;
			TreeNodeSet treeNodeSet=createTreeNodeSet(event);
			tree = new Tree(treeNodeSet);
		    tree.build();
		    tree.addTreeSelectionListener(this);
		    splitPane.setLeftComponent(tree);
		    this.getContentPane().add(splitPane);
			
		}
		
		/**
		 * A validator with actions becomes a parent node whose action nodes are linked to it by
		 * parent key; a validator without actions becomes a plain leaf under the root.
		 */
		protected TreeNodeSet createTreeNodeSet(Event event) {
		    // builds a tree of the event's validators, each with its actions as children
		    TreeNodeSetImpl tree = null;
			ParentNodeImpl baseNode=new ParentNodeImpl(event.getName());
			baseNode.setAttribute("name", event.getName());
			tree=new TreeNodeSetImpl(baseNode);
			
		    for(Enumeration en=event.getValidatorsName();en.hasMoreElements();)
		    {
		    	
		    	Validation validation=(Validation)en.nextElement();
		    	if(validation.getActionElements().hasMoreElements()){
		    		TreeNode validationNode=new ParentNodeImpl(validation.getName());
		    		((ParentNodeImpl)validationNode).setAttribute("name", validation.getName());
		    		((ParentNodeImpl)validationNode).setParentKey(tree.root().identity());
		    		tree.addNode(validationNode);
		    		for(Enumeration enu=validation.getActionElements();enu.hasMoreElements();)
		    		{
		    			Action action=(Action)enu.nextElement();
		    			TreeNode actionNode=new ParentNodeImpl(action.getName());
		    			((ParentNodeImpl)actionNode).setAttribute("name", action.getName());
		    		    ((ParentNodeImpl)actionNode).setParentKey(validationNode.identity());
		    		    tree.addNode(actionNode);
		    		
		    		}
		    		tree.root().addChild(validationNode);
		    		
		    		
		    	}
		    	else
		    	{
		    		TreeNodeImpl treeNodeImpl=new TreeNodeImpl(validation.getName());
			    	treeNodeImpl.setAttribute("name",validation.getName());
			    	treeNodeImpl.setParentKey(tree.root().identity());
			    	tree.addNode(treeNodeImpl);
			    	tree.root().addChild(treeNodeImpl);
			    
		    		
		    	}
		    	
		    }
		    
		    return tree;
		  }
		
		
		  /**
		   * Only leaf nodes open a panel; a node with children, such as a validator with actions,
		   * is ignored. It also returns when the parent's name matches no validator in the event.
		   */
		  public void valueChanged(TreeSelectionEvent treeEvent) {
			 
			  DefaultMutableTreeNode node=(DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			  if(node.getChildCount()>0) return;
			  scrollPane=new JScrollPane();
			  Validation validation=event.findByName(node.getParent().toString());
			  if(validation==null) return;
			  Action action=validation.findByName(node.toString());
			  
			  // keep the parameters of the action edited before this one
			  if(savedNode!=null)
			  {
				saveActionParameter();
			  }
			  // savedNode moves to this action only after the previous one is saved, so the next
			  // selection or finish saves this one.
			  savedNode=node;
			  
			  // An action that already has parameters supplies its own procName and values.
			  // Otherwise getActionParameters reads them from the business definition and sets
			  // "procedure.name" itself. Either way, the attribute holds this action's procedure
			  // when it is saved later.
			  if(action.getParamElements().hasMoreElements())
			  {
				  applicationContext.setAttribute("procedure.name", action.getAttribute("procName"));
				  actionParameter=new ActionParameter(block);
				  actionParameter.populateParamData(action);
				  scrollPane.getViewport().setView(actionParameter);
			  }
			  else
			  {
				  scrollPane.getViewport().setView(getActionParameterPanel(node.toString()));
			  }
			  splitPane.setRightComponent(scrollPane);
			 
		  }
		  /**
		   * The argument is the action name; the panel built here also becomes actionParameter,
		   * which the next save reads.
		   */
		  public JPanel getActionParameterPanel(String node)
		  {
			  
			  
			  actionParameter=new ActionParameter(ValidatorWizard.this.getActionParameters(node),block);
			  return actionParameter;
		  }
		  
		  /**
		   * Must run before actionParameter is replaced, since it saves whatever that panel holds
		   * into the action under savedNode.
		   */
		  public void saveActionParameter()
		  {
			  Validation validation=event.findByName(savedNode.getParent().toString());
			  Action action=validation.findByName(savedNode.toString());
			  action.setAttribute("procName", applicationContext.getAttribute("procedure.name"));
			  action.setAttribute("actiontype","DBProc");
			  actionParameter.saveParameter(action);
			  
		  }
		  
	  }

	  /**
	   * Loads business.xml again and looks up the business Action with this name. Its first child
	   * is taken as the Task: that Task's "value" attribute is stored as "procedure.name" and its
	   * params are returned. The action must exist and have a Task as its first child.
	   */
	  public Param[] getActionParameters(String actionName)
	  {
		  IProgram businessComponent=(IProgram)(applicationContext.getAttribute("current.program"));
		  BusinessBeanBuilder beanBuilder=new BusinessBeanBuilder(businessComponent.findByName("business")+File.separator+"business.xml",businessComponent);
		  BusinessBean businessBean=beanBuilder.load();
		  AbstractBusinessBean absBusinessBeans=businessBean.findChildByName(actionName);
		  AbstractBusinessBean task=((com.taltalix.apps.tahoe.appbuilder.manager.business.Action)absBusinessBeans).getChildAt(0);
		  applicationContext.setAttribute("procedure.name", task.getAttribute("value"));			  
		  Param[] params=((Task)task).getParams();
		  return params;
	  }
	}
