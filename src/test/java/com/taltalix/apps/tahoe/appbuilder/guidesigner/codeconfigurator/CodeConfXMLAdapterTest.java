package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator.functions.FunctionStatementFactory;
import com.taltalix.apps.tahoe.business.server.BusinessServer;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.Event;
import com.taltalix.apps.tahoe.appbuilder.manager.AppBuilderDriver;
import com.taltalix.apps.tahoe.gui.thick.AppletBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientTextComponent;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.DiskConfigTable;
import org.eclipse.jetty.server.Server;
import org.junit.Test;

/**
 * The code runtime as an event of the rich client runs it: the event's executable block, loaded by
 * CodeConfXMLAdapter with the functions of config/codeconfigurator/functions, executed in order.
 */
public class CodeConfXMLAdapterTest {

	/** The event of the statements as the rich client loads it; its context's attributes are the map's. */
	static Event event(String statements, IRichClientComponent source, Map<String, Object> attributes) throws Exception {
		Event event = new Event();
		event.setMode(1);
		event.setApplicationContext((ApplicationContext) Proxy.newProxyInstance(CodeConfXMLAdapterTest.class.getClassLoader(),
			new Class[] { ApplicationContext.class }, (proxy, method, args) -> "getAttribute".equals(method.getName()) ? attributes.get(args[0]) : null));
		event.setEventSource(source);
		String code = "<event name=\"onClick\"><executable-block>" + statements + "</executable-block></event>";
		event._load(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(code.getBytes())).getDocumentElement());
		return event;
	}

	@Test
	public void executesTheStatementsOfAnEvent() throws Exception {
		FunctionStatementFactory.initialize(new DiskConfigTable("config").getProperties("codeconfigurator/functions"));
		RichClientTextComponent source = new RichClientTextComponent();
		source.setValue("-42");
		Event event = event("<assignment><operand>ccAmount</operand><type>String</type><value><get-property/></value></assignment>"
			+ "<expression><operand>ccDoubled</operand><value>Math.abs(Integer.parseInt(ccAmount))*2</value></expression>"
			+ "<if><condition>ccDoubled &gt; 50</condition><execution-block>"
			+ "<assignment><operand>ccSize</operand><type>String</type><value>large</value></assignment></execution-block></if>"
			+ "<if><condition>ccDoubled &lt; 50</condition><execution-block>"
			+ "<assignment><operand>ccSize</operand><type>String</type><value>small</value></assignment></execution-block></if>"
			+ "<assignment><operand>ccCode</operand><type>String</type><value><nvl substitute=\"0\">N1</nvl></value></assignment>"
			+ "<assignment><operand>ccDigits</operand><type>String</type><value><strcat string2=\"!\"><substr pos=\"1\"><trim>"
			+ "<get-property/></trim></substr></strcat></value></assignment>", source, new HashMap<String, Object>());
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

	/**
	 * Functions on plain input: substr's count is a length, nvl replaces a missing value, and an
	 * indented element inside a function or an assignment value is the input, not the whitespace.
	 */
	@Test
	public void appliesFunctionsToTheirInput() throws Exception {
		FunctionStatementFactory.initialize(new DiskConfigTable("config").getProperties("codeconfigurator/functions"));
		RichClientTextComponent source = new RichClientTextComponent();
		source.setValue("field");
		Event event = event("<assignment><operand>ccPart</operand><type>String</type><value><substr pos=\"1\" count=\"2\">ABCDE</substr></value></assignment>"
			+ "<assignment><operand>ccMissing</operand><type>String</type><value><nvl substitute=\"none\"><get-property name=\"missing\"/></nvl></value></assignment>"
			+ "<assignment><operand>ccTrimmed</operand><type>String</type><value><trim>\n  <get-property/>\n</trim></value></assignment>"
			+ "<assignment><operand>ccIndented</operand><type>String</type><value>\n  <get-property/>\n</value></assignment>",
			source, new HashMap<String, Object>());
		event.getCodeExecutor().execute();

		InterpreterAdapter interpreter = new InterpreterAdapter();
		assertEquals("BC", interpreter.getVariableFromInterpreter("ccPart"));
		assertEquals("none", interpreter.getVariableFromInterpreter("ccMissing"));
		assertEquals("field", interpreter.getVariableFromInterpreter("ccTrimmed"));
		assertEquals("field", interpreter.getVariableFromInterpreter("ccIndented"));
	}

	@Test(expected = FileNotFoundException.class)
	public void openingAMissingFileReportsIt() throws Exception {
		new XMLHandler().openXMLFile(new File("no-such-folder", "CodeConfigTest.xml"));
	}

	/** A message with more $ markers than values keeps the markers past the values. */
	@Test
	public void leavesAnErrorMarkerWithoutAValue() {
		assertEquals("Code 1 in F costs $3", new ShowErrorStatement().prepareErrorMessage("Code $1 in $2 costs $3", new String[] { "1", "F" }));
	}

	@Test
	public void runsForWhileAndSwitch() throws Exception {
		Event event = event("<expression><operand>ccRuns</operand><value>0</value></expression>"
			+ "<for><init-value>0</init-value><condition>ccI &lt; 3</condition><incrementor>++</incrementor><execution-block>"
			+ "<expression><operand>ccRuns</operand><value>ccRuns+1</value></expression>"
			+ "<assignment><operand>ccInFor</operand><type>String</type><value>yes</value></assignment></execution-block></for>"
			+ "<expression><operand>ccDown</operand><value>0</value></expression>"
			+ "<for><init-value>3</init-value><condition>ccJ &gt; 0</condition><incrementor>--</incrementor><execution-block>"
			+ "<expression><operand>ccDown</operand><value>ccDown+1</value></expression></execution-block></for>"
			+ "<while><condition><operand>ccMore</operand><value>ccRuns &lt; 5</value></condition><execution-block>"
			+ "<expression><operand>ccRuns</operand><value>ccRuns+1</value></expression></execution-block></while>"
			+ "<switch><condition><operand>ccKey</operand><value>ccRuns % 2</value></condition>"
			+ "<case value=\"0\"><assignment><operand>ccParity</operand><type>String</type><value>even</value></assignment></case>"
			+ "<case value=\"1\"><assignment><operand>ccParity</operand><type>String</type><value>odd</value></assignment></case>"
			+ "<default><assignment><operand>ccDefault</operand><type>String</type><value>ran</value></assignment></default>"
			+ "</switch>", new RichClientTextComponent(), new HashMap<String, Object>());
		event.getCodeExecutor().execute();

		InterpreterAdapter interpreter = new InterpreterAdapter();
		// three passes of the for, then the while up to 5
		assertEquals(5, interpreter.getVariableFromInterpreter("ccRuns"));
		assertEquals("yes", interpreter.getVariableFromInterpreter("ccInFor"));
		// a counting-down for runs once for each of 3, 2 and 1
		assertEquals(3, interpreter.getVariableFromInterpreter("ccDown"));
		assertEquals("odd", interpreter.getVariableFromInterpreter("ccParity"));
		// the default block runs after the matching case
		assertEquals("ran", interpreter.getVariableFromInterpreter("ccDefault"));
	}

	/** A condition whose right side names a variable compares that variable's value. */
	@Test(timeout = 30000)
	public void comparesTwoVariables() throws Exception {
		Event event = event("<expression><operand>ccLen</operand><value>7</value></expression>"
			+ "<expression><operand>ccLimit</operand><value>3</value></expression>"
			+ "<expression><operand>ccSteps</operand><value>0</value></expression>"
			+ "<if><condition>ccLen &gt; ccLimit</condition><execution-block>"
			+ "<assignment><operand>ccLong</operand><type>String</type><value>yes</value></assignment></execution-block></if>"
			+ "<for><init-value>0</init-value><condition>ccI &lt; ccLimit</condition><incrementor>++</incrementor><execution-block>"
			+ "<expression><operand>ccSteps</operand><value>ccSteps+1</value></expression></execution-block></for>",
			new RichClientTextComponent(), new HashMap<String, Object>());
		event.getCodeExecutor().execute();

		InterpreterAdapter interpreter = new InterpreterAdapter();
		assertEquals("yes", interpreter.getVariableFromInterpreter("ccLong"));
		assertEquals(3, interpreter.getVariableFromInterpreter("ccSteps"));
	}

	/**
	 * A set-property sets the field; an error statement shows the message of its code from the
	 * login application's error repository in a box, which waits for OK.
	 */
	@Test
	public void setsAPropertyAndShowsAnError() throws Exception {
		RichClientTextComponent source = new RichClientTextComponent();
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("$GLOBAL$.M_LOGIN_APP_CODE", "01");
		Event event = event("<set-property value=\"checked\"/><show-error error-code=\"1001\"/>", source, attributes);
		Thread run = new Thread(() -> event.getCodeExecutor().execute());
		run.start();
		JDialog box = AppBuilderDriver.dialog("Warning-1001");
		assertEquals("checked", source.getValue());
		assertEquals("Agent ERR1 may not be changed here.", AppBuilderDriver.find(box, JOptionPane.class, null).getMessage());
		AppBuilderDriver.press(box, "OK");
		// shown once: the statement ends with its box
		run.join(10000);
		assertFalse(run.isAlive());
	}

	/**
	 * A business-component statement as the rich client runs it: the procedure call goes through
	 * the desktop's AppletBusinessService to the business-service stand-in, and its OUT value
	 * lands in the interpreter variable the parameter names.
	 */
	@Test
	public void callsAProcedureThroughTheBusinessService() throws Exception {
		Server server = BusinessServer.start(0);
		try {
			final Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put("current.business.service", new AppletBusinessService());
			attributes.put("applet.codebase.url", "http://localhost:" + BusinessServer.getPort(server));
			attributes.put("$SESSION$.client-id", "code-runtime-test");
			// the OUT parameter's variable is read for the request too, so the event declares it first
			Event event = event("<assignment><operand>ccMatches</operand><type>String</type><value>false</value></assignment>"
				+ "<assignment><operand>ccHolds</operand><type>String</type><value>N</value></assignment>"
				+ "<action action-type=\"DBProcedure\" proc-name=\"PROC_ENCRYPT_N_COMPARE\">"
				+ "<parameter name=\"user\" type=\"IN\" source=\"CONSTANT\" field=\"ADMIN\"/>"
				+ "<parameter name=\"password\" type=\"IN\" source=\"CONSTANT\" field=\"ADMIN\"/>"
				+ "<parameter name=\"result\" type=\"OUT\" source=\"INTERPRETER\" field=\"ccMatches\"/></action>"
				+ "<action action-type=\"DBFunction\" proc-name=\"EVAL_EXPRESSION\">"
				+ "<parameter name=\"expression\" type=\"IN\" source=\"CONSTANT\" field=\"2 &gt; 1\"/>"
				+ "<parameter name=\"result\" type=\"OUT\" source=\"INTERPRETER\" field=\"ccHolds\"/></action>",
				new RichClientTextComponent(), attributes);
			event.getCodeExecutor().execute();

			assertEquals("true", new InterpreterAdapter().getVariableFromInterpreter("ccMatches"));
			// a DBFunction goes the procedure's way
			assertEquals("Y", new InterpreterAdapter().getVariableFromInterpreter("ccHolds"));
		} finally {
			server.stop();
			// the web client the server starts sets up the component factory for the JVM: it starts empty again
			java.lang.reflect.Field instance = ComponentFactory.class.getDeclaredField("defaultInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}
}
