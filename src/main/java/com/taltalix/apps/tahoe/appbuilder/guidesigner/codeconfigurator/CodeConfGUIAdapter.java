package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;

import java.util.Stack;
import java.util.Vector;

import org.dalrorel.common.application.ApplicationContext;
import org.w3c.dom.Element;

/**
 * Builds a list of statements line by line. blockTracker holds the open enclosing blocks, with the
 * method block always at the bottom.
 */
public class CodeConfGUIAdapter {
	Vector execStmts;
	Vector stmtTypes;
	Stack blockTracker;
	boolean ifBlockOpen;
	InterpreterAdapter myIntAdapterInstance;
    protected IRichClientComponent eventSource       = null;
	protected ApplicationContext applicationContext  = null;

	
	/**
	 * The first stored statement is always the method-level block, typed "method".
	 */
	public CodeConfGUIAdapter(){
		execStmts = new Vector();
		stmtTypes = new Vector();
		blockTracker = new Stack();
		ifBlockOpen = false;
		ExecutableBlock obj = new ExecutableBlock();
		execStmts.add(obj);
		stmtTypes.add("method");
		blockTracker.push(obj);
		myIntAdapterInstance = new InterpreterAdapter();
	}
	public Vector getExecStmts() {
		return execStmts;
	}
	public Vector getExecStmtTypes() {
		return stmtTypes;
	}
	// Only checks the top of the block stack and leaves it unchanged; obj is not attached to it.
	void addToTopObjExecBlockOfStack(Object obj) {
		if(blockTracker.isEmpty()) {
			System.out.println("The blockTracker stack is empty");
			return;
		}
		Object val = blockTracker.pop();
		if(val == null) {
			System.out.println("val is null");
			return;
		}
		blockTracker.push(val);
		
	}
	/**
	 * Assignment and Expression split the text at the first "=": for "x=y+1" the operand is "x"
	 * and the expression is "y+1". The text must contain "=".
	 */
	public void addStatement(String type, String stmt) {
		
		// For Expressions
		if(type.indexOf("Assignment")>=0) {
			Expression objExpr = new Expression();
			objExpr.setExpression(stmt.substring(stmt.indexOf("=")+1,stmt.length()));
			objExpr.setOperand(stmt.substring(0,stmt.indexOf("=")));
			
			addToTopObjExecBlockOfStack((Object)objExpr);
			
			// Now add the statement to the internal store.
			execStmts.add(objExpr);
			stmtTypes.add("Assignment");
		}else if(type.indexOf("Expression")>=0) {
			Expression objExp = new Expression();
			objExp.setOperand(stmt.substring(0,stmt.indexOf("=")));
			objExp.setExpression(stmt.substring(stmt.indexOf("=")+1));
			
			addToTopObjExecBlockOfStack((Object)objExp);
			
			// Now add the statement to the internal store.
			execStmts.add(objExp);
			stmtTypes.add("Expression");
		}else if(type.equals("Property")) {
			// "field.property=value", as the Set Property dialog writes it
			SetPropertyStatement objProp = new SetPropertyStatement();
			objProp.field = stmt.substring(0,stmt.indexOf("."));
			objProp.name = stmt.substring(stmt.indexOf(".")+1,stmt.indexOf("="));
			objProp.value = stmt.substring(stmt.indexOf("=")+1);
			addToTopObjExecBlockOfStack((Object)objProp);
			execStmts.add(objProp);
			stmtTypes.add("Property");
		}else if(type.equals("Error Code")) {
			// "Err=(code,var,...)": the statement takes the code; its message parameters are form
			// properties (get-property), which the screen's variables don't name.
			ShowErrorStatement objErr = new ShowErrorStatement();
			objErr.errorCode = stmt.substring(stmt.indexOf("(")+1).split("[,)]")[0];
			objErr.propertyData = new Vector();
			addToTopObjExecBlockOfStack((Object)objErr);
			execStmts.add(objErr);
			stmtTypes.add("Error Code");
		}
		
		// For For statement
		if(stmt.startsWith("for")) {
			ForStatement objFor = new ForStatement();
			
			stmt.substring(stmt.indexOf("=")+1,stmt.indexOf(";")).trim();
			objFor.setStartVal(stmt.substring(stmt.indexOf("=")+1,stmt.indexOf(";")).trim());
			ConditionStatement cond = new ConditionStatement();
			// The condition is the text between the first and last ";": for "for(i = 0;i < 5; i++)"
			// that is "i < 5".
			String condStmt = stmt.substring(stmt.indexOf(";")+1,stmt.lastIndexOf(";"));
			cond.parseCondition(condStmt);
			objFor.setCond(cond);
			String oper = stmt.substring(stmt.lastIndexOf(";")+1).trim();
			if(oper.indexOf("++") >= 0) {
				objFor.setIncrementor("++");
			}else if(oper.indexOf("--") >= 0) {
				objFor.setIncrementor("--");
			}					
			addToTopObjExecBlockOfStack((Object)objFor);
			blockTracker.push((Object)objFor);
			// Now add the statement to the internal store.
			execStmts.add(objFor);
			stmtTypes.add("For");
		} else if(stmt.startsWith("while")){
			WhileStatement objWhile = new WhileStatement();
			objWhile.setCondition(new Expression());
			objWhile.getCondition().setExpression(stmt.substring(stmt.indexOf("(")+1,stmt.indexOf(")")));
			objWhile.setStartLine(0);
			objWhile.setEndLine(1);
			// The start line is the index this while statement takes in execStmts.
			objWhile.setStartLine(execStmts.size());

			addToTopObjExecBlockOfStack((Object)objWhile);
			blockTracker.push((Object)objWhile);
			// Now add the statement to the internal store.
			execStmts.add(objWhile);
			stmtTypes.add("While");
			
		}else if (stmt.startsWith("switch")) {
			// "switch(var)": the switch runs the case whose value the variable holds
			SwitchStatement objSwitch = new SwitchStatement();
			objSwitch.condition = new Expression();
			objSwitch.condition.setOperand(stmt.substring(stmt.indexOf("(")+1,stmt.indexOf(")")));
			objSwitch.condition.setExpression(objSwitch.condition.getOperand());
			addToTopObjExecBlockOfStack((Object)objSwitch);
			blockTracker.push((Object)objSwitch);
			execStmts.add(objSwitch);
			stmtTypes.add("Switch");
		}else if (stmt.startsWith("case")) {
			// A case opens a block of its switch that its own "}" closes.
			blockTracker.push(stmt.substring(stmt.indexOf("(")+1,stmt.indexOf(")")));
			return;
		}else if (stmt.startsWith("if")) {
			
			ConditionGrpStatement objIf = new ConditionGrpStatement();
			ConditionStatement tmp = new ConditionStatement();
			tmp.parseCondition(stmt.substring(stmt.indexOf("(")+1,stmt.lastIndexOf(")")));
			addToTopObjExecBlockOfStack((Object)objIf);
			blockTracker.push((Object)objIf);
			ifBlockOpen = true;
			// Now add the statement to the internal store.
			objIf.addCondition(tmp);
			execStmts.add(objIf);
		}else if (stmt.startsWith("else")){
		
			ConditionStatement cond = new ConditionStatement();
			cond.parseCondition(stmt.substring(stmt.indexOf("(")+1,stmt.lastIndexOf(")")));
			Stack stk = new Stack();		
			Object myStmt = null;		
			while (!blockTracker.isEmpty()) {					
				myStmt = blockTracker.pop();
				if (myStmt.getClass().getName().indexOf("ConditionGrpStatement")>=0) {
					break;
				}		
				else {
					stk.push(myStmt);
				}	
			}
			// Add the new conditions to the conditionGrpStatement object; with no if open, the
			// popped blocks all go back as they were
			if(myStmt instanceof ConditionGrpStatement) {
				((ConditionGrpStatement)myStmt).addCondition(cond);
				blockTracker.push((Object)myStmt);
			}
			while(!stk.isEmpty()) {
				blockTracker.push(stk.pop());
			}
			addToTopObjExecBlockOfStack((Object)cond);
			blockTracker.push((Object)cond);
			return;
		}else if (type.equals("Close")) {
			Object obj = blockTracker.pop();
			if(obj.getClass().getName().indexOf("ConditionGrpStatement") >=0) {
				execStmts.add((ConditionGrpStatement)obj);
				stmtTypes.add("ConditionGroup");
			}
			execStmts.add("Close");
			stmtTypes.add("Close");
		}
	}

	public void addActionStatement(Element xmlFragment) {
		DBProcedureActionStatement actionStmt = new DBProcedureActionStatement();
		actionStmt.setApplicationContext(applicationContext);
		actionStmt.setEventSource(eventSource);
		actionStmt.loadXML(xmlFragment);
		addToTopObjExecBlockOfStack((Object)actionStmt);
		execStmts.add(actionStmt);
		stmtTypes.add("Action");
		
	}

	/**
	 * Removes by index from both execStmts and stmtTypes.
	 */
	public void removeStatement(int lineno){
		execStmts.remove(lineno);
		stmtTypes.remove(lineno);
	}
	public void updateStatement(int lineno,String type, Object stmt){
		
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
}
