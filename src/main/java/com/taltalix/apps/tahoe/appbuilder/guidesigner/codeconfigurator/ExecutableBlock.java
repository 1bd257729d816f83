/*
 * Holds an ordered list of code-configurator statements parsed from an XML element and runs them
 * in that order. loadXML maps each child element name to a statement class, hands it an operand
 * repository and the application context, lets it load itself and appends it. execute later walks
 * the list and passes the block's event source and context to most statements before running them.
 * The block is itself an operand repository, but its statements use it only when no outer
 * repository was set. A block given an outer repository, as ForStatement does for its body,
 * therefore shares that repository with its statements.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.util.Enumeration;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 
 * A block of statements loaded from XML and executed in order.
 * Also serves as an operand repository for its statements.
 *
 */
public class ExecutableBlock implements IOperandRepository{
	/**
	 * Operands registered with this block, keyed by each operand's variable name.
	 */
	SortedHashtable operands = new SortedHashtable();
	/**
	 * Statements in load order; execute runs them by index in this same order.
	 */
	Vector execStatements = new Vector();
	protected IRichClientComponent eventSource = null;
	protected ApplicationContext applicationContext = null;
	protected IOperandRepository operandRepository = null;
    static int count = 0;
    /**
     * count is shared by all blocks, and identifier takes its value before the constructor
     * increments it. The first block created therefore gets 0, the next 1, and so on.
     */
    int identifier = count;
    
    public ExecutableBlock() {
    	super();
    	count++;
    }

    public void loadXML(Element element){
    	//loads all the statements present in a executable block.
    	//the loaded statements are inserted into Vector execStatements

    	NodeList allNodes = element.getChildNodes();
    	Element child = null;
    	try{
	    	// Only element children are dispatched; text and comment nodes, and elements with
	    	// unrecognised names, are skipped without error.
	    	for(int i=0;i<allNodes.getLength();i++){
	    		
	    		if(allNodes.item(i) instanceof Element){
	    			child = (Element) allNodes.item(i);
	    			child.getFirstChild();
	    			String nodeName = child.getNodeName();
	    					    			
	    			//get the type of the statement, and load


    				//1. Assignment Statement
	    			if(nodeName.equals("assignment"))
		    		{
			    		// Each statement gets its repository and context before loadXML because it
			    		// may pass them on while loading, as ForStatement does when it builds its
			    		// nested execution block.
			    		AssignStatement assignStatement = new AssignStatement();

			    		//set the operand repository to this block, if none is set
			    		assignStatement.setOperandRepository(operandRepository != null ? operandRepository : this);
			    		assignStatement.setApplicationContext(this.applicationContext);

			    		assignStatement.loadXML(child);
			    		execStatements.add(assignStatement);
		    		}
	    			
	    			
	    			//2. Expression triggers with node name as expression
		    		else if(nodeName.equals("expression"))
		    		{
		    			// Expressions receive no repository or context; they evaluate through
		    			// their own interpreter adapter.
		    			Expression expStatement = new Expression();
		    			expStatement.loadXML(child);
		    			execStatements.add(expStatement);
		    		}
		    		
	    			
	    			
	    			//3. ConditionStatement
		    		else if(nodeName.equals("if"))
		    		{
			    		ConditionStatement conditionStatement = new ConditionStatement();
			    		conditionStatement.setOperandRepository(operandRepository != null ? operandRepository : this);
			    		conditionStatement.setApplicationContext(applicationContext);
			    		conditionStatement.loadXML(child);
			    		execStatements.add(conditionStatement);
		    		}
		    		
		    		
		    		
		    		//4. ActionStatement
		    		else if(nodeName.equals("action"))
		    		{
		    			ActionStatement actionStmt = null;
		    			
		    			if( "DBProcedure".equals(child.getAttribute("action-type")) ){
		    				actionStmt = new DBProcedureActionStatement();
		    			}else if ( "DBCursor".equals(child.getAttribute("action-type")) ){
		    				actionStmt = new DBCursorActionStatement();
	    				}else if ( "DBFunction".equals(child.getAttribute("action-type")) ){
		    				actionStmt = new DBFunctionActionStatement();
	    				}else if ( "DBDelete".equals(child.getAttribute("action-type")) ){
		    				actionStmt = new DBDeleteActionStatement();
	    				}else{
	    					// This exception is caught by the handler at the end of loadXML, so an
	    					// unknown action-type stops loading. Statements already added stay in
	    					// the list, and later children are never read.
	    					throw new RuntimeException("action-type should be one of (DBProcedure,DBCursor,DBFunction,DBDelete).");
	    				}
		    			
			    		actionStmt.setOperandRepository(operandRepository != null ? operandRepository : this);
			    		actionStmt.setApplicationContext(this.applicationContext);
			    		actionStmt.loadXML((Element) child);
			    		execStatements.add(actionStmt);
		    		}
		    		
		    		
		    		
		    		
	    			//5. SetProperty Statement
		    		else if("set-property".equals(nodeName))
		    		{
		    			SetPropertyStatement setPropertyStatement = new SetPropertyStatement();
		    			setPropertyStatement.setApplicationContext(this.applicationContext);
		    			setPropertyStatement.setOperandRepository(operandRepository != null ? operandRepository : this);
			    		setPropertyStatement.loadXML((Element) child);
			    		execStatements.add(setPropertyStatement);
		    		}
		    		
		    		
		    		
	    			//6. Set Focus Statement
		    		else if("set-focus".equals(nodeName))
		    		{
		    			SetFocusStatement setFocusStatement = new SetFocusStatement();
		    			setFocusStatement.setApplicationContext(this.applicationContext);
		    			setFocusStatement.setOperandRepository(operandRepository != null ? operandRepository : this);
			    		setFocusStatement.loadXML((Element) child);
			    		execStatements.add(setFocusStatement);
		    		}
		    		


	    			//7. Alert Statement
		    		else if("alert".equals(nodeName))
		    		{
		    			AlertStatement alertStatement = new AlertStatement();
		    			alertStatement.setOperandRepository(operandRepository != null ? operandRepository : this);
			    		alertStatement.setApplicationContext(this.applicationContext);
			    		alertStatement.loadXML((Element) child);
			    		execStatements.add(alertStatement);
		    		}
		    		
		    		
		    		else if("show-error".equals(nodeName))
		    		{
		    			ShowErrorStatement errorStatement = new ShowErrorStatement();
		    			errorStatement.setOperandRepository(operandRepository != null ? operandRepository : this);
		    			// No application context is set here; execute supplies it, together with
		    			// the event source, before running the statement.
		    			errorStatement.loadXML((Element) child);
			    		execStatements.add(errorStatement);
		    		}
		    		
		    		
	    			//8. For, While and Switch Statements
		    		else if("for".equals(nodeName) || "while".equals(nodeName) || "switch".equals(nodeName))
		    		{
		    			// The cast on WhileStatement gives the nested conditional expression a
		    			// common Statement type.
		    			Statement statement = "for".equals(nodeName) ? new ForStatement()
		    					: "while".equals(nodeName) ? (Statement) new WhileStatement() : new SwitchStatement();
		    			statement.setOperandRepository(operandRepository != null ? operandRepository : this);
		    			statement.setApplicationContext(this.applicationContext);
		    			statement.loadXML(child);
		    			execStatements.add(statement);
		    		}
		    		
	    		}
	    		
	    	}//end of for
    	}//end of try
		catch(Exception exc){
			// Any failure while loading is printed and ends the loop, leaving the block partially
			// filled.
			exc.printStackTrace();
		}
		
	}

	public void add(Statement statement){
		execStatements.add(statement);
	}

	public boolean execute(){
		
		// Each entry runs inside its own try, so a failing statement is printed and the next one
		// still runs; execute returns true whatever happened.
		for(int i=0;i<execStatements.size();i++)
		{
			try{
				Object tmp = execStatements.get(i);
				// Dispatch tests substrings of the runtime class name, so any class whose name
				// contains the tested text takes that branch.
				if(tmp.getClass().getName().indexOf("ConditionStatement") >= 0)
				{
					 ((Statement)tmp).setEventSource(eventSource);
					 ((Statement)tmp).setApplicationContext(applicationContext);
				}
				
				//string entries containing "Close" are skipped
				if(tmp.getClass().getName().indexOf("String") < 0 || ((String)tmp).indexOf("Close") < 0)
				{
					if(tmp.getClass().getName().indexOf("LoopStatement") >= 0)
					{
						((LoopStatement)tmp).execute();
						
					}
					
					// A DBProcedureActionStatement or ShowErrorStatement runs once, here, with the
					// block's event source and context; the branches below are for the others.
					if(tmp.getClass().getName().indexOf("DBProcedureActionStatement") >= 0)
					{
						 ((Statement)tmp).setEventSource(eventSource);
						 ((Statement)tmp).setApplicationContext(applicationContext);
						 ((Statement)tmp).execute();
					}
					
					else if(tmp.getClass().getName().indexOf("ShowErrorStatement") >= 0)
					{
						 ((Statement)tmp).setEventSource(eventSource);
						 ((Statement)tmp).setApplicationContext(applicationContext);
						 ((Statement)tmp).execute();
					}
					
					// Everything else that is not an Expression is cast to Statement.
					else if(tmp.getClass().getName().indexOf("Expression") >= 0)
					{
						((Expression)tmp).execute();
					}
					else
					{
						 ((Statement)tmp).setEventSource(eventSource);
						 ((Statement)tmp).setApplicationContext(applicationContext);
						((Statement)tmp).execute();
					}
					
				}
			}
			catch(Exception exc){
				exc.printStackTrace();
			}
		}
		
		return true;
	}

	public ApplicationContext getApplicationContext() {
		return applicationContext;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public IRichClientComponent getEventSource() {
		return eventSource;
	}

	public void setEventSource(IRichClientComponent eventSource) {
		this.eventSource = eventSource;
	}
	/**
	 * @return Returns the execStatements.
	 */
	public Enumeration getStatements() {
		// The enumeration walks the same vector that execute uses, in load order.
		return execStatements.elements();
	}

	@Override
	public String toString() {
		// Delegates to Vector.toString, which lists each statement's own toString inside brackets,
		// for example [x = y+1].
		return execStatements.toString();
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.IOperandRepository#deregister(java.lang.String)
	 */
	public void deregister(String key) {
		// Removal is by key, but register stores under the operand's variable name. Removal and
		// lookup therefore match an entry only when the key equals that variable name.
		operands.remove(key);
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.IOperandRepository#lookup(java.lang.String)
	 */
	public Operand lookup(String key) {
		return (Operand) operands.get(key);
	}

	/* (non-Javadoc)
	 * @see com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.IOperandRepository#register(java.lang.String, com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.Operand)
	 */
	public void register(String key, Operand operand) {
		// A null key or operand is ignored. The key is only checked, and the entry is stored under
		// operand.getVariableName(), replacing any operand with the same variable name.
		if(key != null && operand != null){
			this.operands.put(operand.getVariableName(), operand);
		}

	}
	/**
	 * @return Returns the operandRepository.
	 */
	public IOperandRepository getOperandRepository() {
		return operandRepository;
	}
	/**
	 * @param operandRepository The operandRepository to set.
	 */
	public void setOperandRepository(IOperandRepository operandRepository) {
		// Set this before loadXML: statements created while loading take this repository, or the
		// block itself when it is null.
		this.operandRepository = operandRepository;
	}

	/**
	 * Returns the unique identifer for this ExecutableBlock.
	 */
	public String getIdentifier() {
		return Integer.toString(identifier);
	}
}
