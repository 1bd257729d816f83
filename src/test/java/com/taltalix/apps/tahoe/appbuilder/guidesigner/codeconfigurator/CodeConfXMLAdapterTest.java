package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import static org.junit.Assert.assertEquals;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions.FunctionStatementFactory;
import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.gui.thick.RichClientTextComponent;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Proxy;

import javax.xml.parsers.DocumentBuilderFactory;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.DiskConfigTable;
import org.junit.Test;

/**
 * The code runtime as an event of the rich client runs it: the event's executable block, loaded by
 * CodeConfXMLAdapter with the functions of config/codeconfigurator/functions, executed in order.
 */
public class CodeConfXMLAdapterTest {

	@Test
	public void executesTheStatementsOfAnEvent() throws Exception {
		FunctionStatementFactory.initialize(new DiskConfigTable("config").getProperties("codeconfigurator/functions"));
		RichClientTextComponent source = new RichClientTextComponent();
		source.setValue("-42");
		String code = "<event name=\"onBlur\"><executable-block>"
			+ "<assignment><operand>ccAmount</operand><type>String</type><value><get-property/></value></assignment>"
			+ "<expression><operand>ccDoubled</operand><value>Math.abs(Integer.parseInt(ccAmount))*2</value></expression>"
			+ "<if><condition>ccDoubled &gt; 50</condition><execution-block>"
			+ "<assignment><operand>ccSize</operand><type>String</type><value>large</value></assignment></execution-block></if>"
			+ "<if><condition>ccDoubled &lt; 50</condition><execution-block>"
			+ "<assignment><operand>ccSize</operand><type>String</type><value>small</value></assignment></execution-block></if>"
			+ "<assignment><operand>ccCode</operand><type>String</type><value><nvl substitute=\"0\">N1</nvl></value></assignment>"
			+ "<assignment><operand>ccDigits</operand><type>String</type><value><strcat string2=\"!\"><substr pos=\"1\"><trim>"
			+ "<get-property/></trim></substr></strcat></value></assignment>"
			+ "</executable-block></event>";
		Event event = new Event();
		event.setMode(1);
		event.setApplicationContext((ApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ApplicationContext.class }, (proxy, method, args) -> null));
		event.setEventSource(source);
		event._load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(code.getBytes())).getDocumentElement());
		event.getCodeExecutor().execute();

		InterpreterAdapter interpreter = new InterpreterAdapter();
		assertEquals("-42", interpreter.getVariableFromInterpreter("ccAmount"));
		assertEquals(84, interpreter.getVariableFromInterpreter("ccDoubled"));
		assertEquals("large", interpreter.getVariableFromInterpreter("ccSize"));
		assertEquals("N1", interpreter.getVariableFromInterpreter("ccCode"));
		assertEquals("42!", interpreter.getVariableFromInterpreter("ccDigits"));
		// the next run of the event reads the field again
		source.setValue(" -7 ");
		event.getCodeExecutor().execute();
		assertEquals("7!", interpreter.getVariableFromInterpreter("ccDigits"));
	}

	@Test
	public void runsForWhileAndSwitch() throws Exception {
		String code = "<event name=\"onClick\"><executable-block>"
			+ "<expression><operand>ccRuns</operand><value>0</value></expression>"
			+ "<for><init-value>0</init-value><condition>ccI &lt; 3</condition><incrementor>++</incrementor><execution-block>"
			+ "<expression><operand>ccRuns</operand><value>ccRuns+1</value></expression>"
			+ "<assignment><operand>ccInFor</operand><type>String</type><value>yes</value></assignment></execution-block></for>"
			+ "<while><condition><operand>ccMore</operand><value>ccRuns &lt; 5</value></condition><execution-block>"
			+ "<expression><operand>ccRuns</operand><value>ccRuns+1</value></expression></execution-block></while>"
			+ "<switch><condition><operand>ccKey</operand><value>ccRuns % 2</value></condition>"
			+ "<case value=\"0\"><assignment><operand>ccParity</operand><type>String</type><value>even</value></assignment></case>"
			+ "<case value=\"1\"><assignment><operand>ccParity</operand><type>String</type><value>odd</value></assignment></case>"
			+ "<default><assignment><operand>ccDefault</operand><type>String</type><value>ran</value></assignment></default>"
			+ "</switch></executable-block></event>";
		Event event = new Event();
		event.setMode(1);
		event.setApplicationContext((ApplicationContext) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { ApplicationContext.class }, (proxy, method, args) -> null));
		event.setEventSource(new RichClientTextComponent());
		event._load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(code.getBytes())).getDocumentElement());
		event.getCodeExecutor().execute();

		InterpreterAdapter interpreter = new InterpreterAdapter();
		// three passes of the for, then the while up to 5
		assertEquals(5, interpreter.getVariableFromInterpreter("ccRuns"));
		assertEquals("yes", interpreter.getVariableFromInterpreter("ccInFor"));
		assertEquals("odd", interpreter.getVariableFromInterpreter("ccParity"));
		// the default block runs after the matching case
		assertEquals("ran", interpreter.getVariableFromInterpreter("ccDefault"));
	}
}
