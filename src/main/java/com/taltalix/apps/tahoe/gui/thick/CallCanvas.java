/*
 * Builds a block or grid from program XML merged with per-instance XML, attaches its rich-client
 * view to the current form and shows it in a modal dialog; setCallCanvasBlock shows an already
 * built block in the same dialog. setCurrentForm and setContext must be called before either entry
 * point, since both read currentForm and context. The block shown is kept in
 * commonDialogRichClientBlock. windowOpened focuses it and can run a query through the data
 * handler. closingEvents removes it from the form and returns focus to the form's root block.
 */
package com.taltalix.apps.tahoe.gui.thick;

import com.taltalix.apps.tahoe.gui.Block;
import com.taltalix.apps.tahoe.gui.ComponentFactory;
import com.taltalix.apps.tahoe.gui.D2KGrid;
import com.taltalix.apps.tahoe.gui.DataSourceFactory;
import com.taltalix.apps.tahoe.gui.Form;
import com.taltalix.apps.tahoe.gui.SingleViewRecordBlock;
import com.taltalix.apps.tahoe.gui.thick.event.D2KBlockLevelEventConstants;
import com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;
import com.taltalix.apps.tahoe.swing.renderer.RichClientRendererContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.common.config.ConfigTable;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public class CallCanvas implements WindowListener{
	protected IRichClientForm currentForm = null;
	ApplicationContext context = null;
	protected RichClientBlock commonDialogRichClientBlock = null;

	/**
	 * Created with the instance and never replaced; both entry points add their content and this
	 * listener to it, and closingEvents hides it.
	 */
	JDialog d = new JDialog();

	Form form = null;
	JPanel statusToolBarPanel = null;

	/**
	 * Read only in windowOpened, so setExecuteQuery must be called before the dialog is shown; the
	 * modal setVisible does not return until the dialog closes.
	 */
	private boolean executeQuery = false;

	/**
	 * Grid mode is chosen when the program directory holds '<blockName>-grid.xml', and blockName
	 * then gains the '-grid' suffix. For example, 'ORDERS' becomes 'ORDERS-grid', and its
	 * single-record block is named 'ORDERS', the text before the first hyphen. The context must
	 * carry 'config', 'renderercontext' and 'current.richclient.datahandler'. Returns only after
	 * the modal dialog closes.
	 */
	public void callCanvasItem(String blockName, String formname) {
		form = (Form)currentForm.getRoot();
		// The stream serves only as an existence test for the program grid file; it is never read.
		InputStream in = ResourceUtils.getStream("/forms/Programs/" + form.getProgramCode() + "/" + blockName + "-grid.xml");

		if(in != null) {
			blockName = blockName+"-grid";
		}

		ConfigTable configTable = (ConfigTable) context.getAttribute("config");
		RichClientRendererContext rendererContext = (RichClientRendererContext) context.getAttribute("renderercontext");
		// Both factories are initialized from config before any block or grid is built.
		ComponentFactory.initialize(configTable.getProperties("gui/gui"));
		DataSourceFactory.initialize(configTable.getProperties("gui/componentdatasource"));

		// Instance files are found by the form's identifier and program files by its program code.
		String instanceDirectory = "/forms/Instances/" + currentForm.getIdentifier();

		String programDirectory = "/forms/Programs/" + form.getProgramCode();

		if(blockName.endsWith("-grid")) {
			//Code regarding grid definition begins here

			D2KGrid instanceGrid = new D2KGrid();
			instanceGrid.setParentComponent(form);
			instanceGrid.setApplicationContext(context);
			instanceGrid.setMode(1);
			instanceGrid.setAttribute("name", blockName);
			instanceGrid.setAttribute("id", blockName);
			instanceGrid.setDataSourceEnabled(false);

			SingleViewRecordBlock instanceSingleViewRecordBlock = new SingleViewRecordBlock();
			instanceSingleViewRecordBlock.setParentComponent(form);
			instanceSingleViewRecordBlock.setApplicationContext(context);
			instanceSingleViewRecordBlock.setMode(1);
			instanceSingleViewRecordBlock.setAttribute("name", blockName.substring(0, blockName.indexOf("-")));
			instanceSingleViewRecordBlock.setAttribute("id", instanceSingleViewRecordBlock.getAttribute("name"));
			instanceSingleViewRecordBlock.setDataSourceEnabled(false);

			// Instance overrides load only when the instance grid file exists. Even then, the
			// unsuffixed instance block file is read only when it exists as well.
			if(ResourceUtils.exists(instanceDirectory + "/" + blockName + ".xml")) {
				if(ResourceUtils.exists(instanceDirectory + "/" + blockName.substring(0, blockName.indexOf("-")) + ".xml")) {
					instanceSingleViewRecordBlock.load(XUtils.getRootElementFromResource(instanceDirectory + "/" + blockName.substring(0, blockName.indexOf("-")) + ".xml"), rendererContext);
				}
				instanceGrid.load(XUtils.getRootElementFromResource(instanceDirectory + "/" + blockName + ".xml"), rendererContext);
			}

			D2KGrid programGrid = new D2KGrid();
			programGrid.setParentComponent(form);
			programGrid.setApplicationContext(context);
			programGrid.setMode(1);
			programGrid.setAttribute("name", blockName);
			programGrid.setAttribute("id", blockName);
			// Unlike instanceGrid, this grid has its data source enabled; it is the one added to
			// the form and looked up below.
			programGrid.setDataSourceEnabled(true);

			SingleViewRecordBlock programSingleViewRecordBlock = new SingleViewRecordBlock();
			programSingleViewRecordBlock.setParentComponent(form);
			programSingleViewRecordBlock.setApplicationContext(context);
			programSingleViewRecordBlock.setMode(1);
			programSingleViewRecordBlock.setAttribute("name", blockName.substring(0, blockName.indexOf("-")));
			programSingleViewRecordBlock.setAttribute("id", blockName.substring(0, blockName.indexOf("-")));
			programSingleViewRecordBlock.setDataSourceEnabled(true);

			// The program grid element is the base that any instance settings are merged into
			// before loading.
			Element programGridConfigElement = XUtils.getRootElementFromResource(programDirectory + "/" + blockName + ".xml");

			if(ResourceUtils.exists(instanceDirectory + "/" + blockName + ".xml")) {
				Element instanceGridConfigElement = XUtils.getRootElementFromResource(instanceDirectory + "/" + blockName + ".xml");

				Element programGridConfigHeadersElement = (Element) programGridConfigElement.getElementsByTagName("headers").item(0);
				Element instanceGridConfigHeadersElement = (Element) instanceGridConfigElement.getElementsByTagName("headers").item(0);

				// The instance root is merged into the program root, then the first 'headers'
				// elements of both are merged with mergeChildren, passing 'title' and 'id'.
				XUtils.merge(programGridConfigElement, instanceGridConfigElement);
				XUtils.mergeChildren(programGridConfigHeadersElement, instanceGridConfigHeadersElement, "title", "id");
			}

			programGrid.load(programGridConfigElement, rendererContext);
			// On top of the DOM merge, the loaded instanceGrid is merged in at component level; it
			// stays empty when no instance grid file exists.
			programGrid.merge(instanceGrid);
			form.add(programGrid);

			programSingleViewRecordBlock.load(XUtils.getRootElementFromResource(programDirectory + "/" + blockName.substring(0, blockName.indexOf("-")) + ".xml"), rendererContext);
			programSingleViewRecordBlock.merge(instanceSingleViewRecordBlock);
			// The single-record block is linked at both the model level and the rich-client level,
			// before prepareD2KTable runs.
			programGrid.setSingleViewRecordBlock(programSingleViewRecordBlock);
			((RichClientD2KGrid)programGrid.getRichClientComponent()).setSingleViewRecord((D2KSingleViewRecord)programSingleViewRecordBlock.getRichClientComponent());

			programGrid.prepareD2KTable();

			// LOV info loads from the instance directory first. Those entries are copied into
			// instLovTable, then the program LOV info is loaded and mergeLov receives the instance
			// copy.
			programGrid.loadLovFieldsInfo(instanceDirectory, "instance");

			Hashtable<String, LovDetails> instLovTable = new Hashtable<String, LovDetails> ();
			instLovTable.putAll(programGrid.lovFieldDetails);

			programGrid.loadLovFieldsInfo(programDirectory, "program");
			programGrid.mergeLov(instLovTable);

			RichClientDataHandler rcDataHandler =  (RichClientDataHandler) context.getAttribute ("current.richclient.datahandler");
			// The grid's 'query' attribute comes from the data handler's inter-block instance,
			// looked up by the grid identifier.
			programGrid.setAttribute ("query", rcDataHandler.getInterBlockInstance().getQueryForBlock(programGrid.getIdentifier()));
		} else {
			//Code regarding block definition begins here
			ComponentFactory.initialize(configTable.getProperties("gui/gui"));

			// The block path mirrors the grid path without the single-record block: instBlock
			// loads only when the instance file exists, progBlock always loads the program file
			// and gets instBlock merged in.
			Block instBlock = new Block();
			instBlock.setParentComponent(form);
			instBlock.setApplicationContext(context);
			instBlock.setMode(1);
			instBlock.setAttribute("name", blockName);
			instBlock.setAttribute("id", blockName);
			instBlock.setDataSourceEnabled(false);

			if(ResourceUtils.exists(instanceDirectory + "/" + blockName + ".xml")) {
				System.out.println ("Form.loadBlock() - Loading block ["+blockName+"]");
				instBlock.load(XUtils.getRootElementFromResource(instanceDirectory + "/" + blockName + ".xml"), rendererContext);
			}

			Block progBlock = new Block();
			progBlock.setParentComponent(form);
			progBlock.setApplicationContext(context);
			progBlock.setMode(1);
			progBlock.setAttribute("name", blockName);
			progBlock.setAttribute("id", blockName);
			progBlock.setDataSourceEnabled(true);

			DataSourceFactory.initialize(configTable.getProperties("gui/componentdatasource"));

			System.out.println("CallCanvas.callCanvasItem()" + programDirectory + "/" + blockName);

			progBlock.load(XUtils.getRootElementFromResource(programDirectory + "/" + blockName + ".xml"), rendererContext);
			progBlock.merge(instBlock);

			form.add(progBlock);

			System.out.println ("Form.loadBlock() "+progBlock.getIdentifier()+" load-LovFields-Info -0- "+new Date());
			progBlock.loadLovFieldsInfo(instanceDirectory, "instance");

			Hashtable<String, LovDetails> instLovTable = new Hashtable<String, LovDetails> ();
			instLovTable.putAll(progBlock.lovFieldDetails);

			progBlock.loadLovFieldsInfo(programDirectory, "program");
			// Same LOV order as the grid path: instance entries are saved first, then program
			// entries are loaded and merged with them.
			progBlock.mergeLov(instLovTable);
			System.out.println ("Form.loadBlock() "+progBlock.getIdentifier()+" load-LovFields-Info -1- "+new Date());

			RichClientDataHandler rcDataHandler =  (RichClientDataHandler) context.getAttribute ("current.richclient.datahandler");
			progBlock.setAttribute ("query", rcDataHandler.getInterBlockInstance().getQueryForBlock(progBlock.getIdentifier()));
		}

		// Below code is common for both block and grid-definitions.
		System.out.println(" ----------------------0----------------CallCanvas.callCanvasItem() blockName" + blockName);
		// In grid mode blockName carries the '-grid' suffix here, so the lookup finds the grid
		// added above rather than its single-record block.
		Block commonDialogBlock = (Block) form.findByIdentifier(blockName);
		System.out.println(" ----------------------1----------------CallCanvas.callCanvasItem() commonDialogBlock" + commonDialogBlock);
		commonDialogRichClientBlock = (RichClientBlock) commonDialogBlock.getRichClientComponent();
		// The enumeration is used only for log output.
		Enumeration en  = commonDialogRichClientBlock.getComponents();

		while(en.hasMoreElements()) {
			System.out.println( "CallCanvas.callCanvasItem() Component names are"  +  ((IRichClientComponent) en.nextElement()).getIdentifier());

		}
		System.out.println(" ----------------------2----------------CallCanvas.callCanvasItem() commonDialogRichClientBlock" + commonDialogRichClientBlock.getIdentifier() + " Class Name: " + commonDialogRichClientBlock.getClass().getSimpleName());
		// closingEvents removes this block from the form again when the dialog closes.
		currentForm.add(commonDialogRichClientBlock);
		System.out.println(" ----------------------3----------------CallCanvas.callCanvasItem() ");

		Component component = commonDialogRichClientBlock.getComponent();


		// The context's data handler receives the block's key events.
		commonDialogRichClientBlock.addKeyListener((RichClientDataHandler) context.getAttribute("current.richclient.datahandler"));

		// The 1400x800 preferred size is larger than the 798x504 dialog, so the scroll pane shows
		// its bars.
		component.setPreferredSize(new Dimension(1400,800));
		JScrollPane childComponentscrollPane = new JScrollPane (ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		childComponentscrollPane.setPreferredSize(new Dimension (400,170));
		childComponentscrollPane.getViewport().setView(component);
		childComponentscrollPane.setBorder(null);
		childComponentscrollPane.setAutoscrolls(true);
		statusToolBarPanel = new JPanel();
		statusToolBarPanel.setLayout(new BorderLayout());
		d.setLayout(new BorderLayout());
		d.addWindowListener(this);
		d.setLocation(119,115);
		d.setSize(798, 504);
		d.add(childComponentscrollPane,BorderLayout.CENTER);
		d.setModal(true);
		// Modal: this blocks until the dialog closes, and windowOpened runs in the meantime.
		d.setVisible(true);
	}//End of callCanvasItem

	//Added for screen status
	private void createStatusBar() {
		// The panel is stored under 'callCanvas.status.panel', the key setStatus reads.
		// statusToolBarPanel must already exist, and it is only created in callCanvasItem.
		TahoeStatusPanel statusPanel = new TahoeStatusPanel();
		context.setAttribute("callCanvas.status.panel", statusPanel);
		statusPanel.setApplicationContext(context);
		statusToolBarPanel.add(statusPanel.getComponent(), BorderLayout.SOUTH);
	}

	public void setStatus(String status) {
		// Needs createStatusBar to have stored the panel in the context first.
		TahoeStatusPanel statusPanel = (TahoeStatusPanel) context.getAttribute("callCanvas.status.panel");
		statusPanel.setMessage(status);
	}

	//End of status Panel //
	public boolean isHavingGrid(String blockName) {
		// Checks the instance directory, whereas callCanvasItem picks grid mode from the program
		// directory.
		InputStream in = ResourceUtils.getStream("/forms/Instances/" + currentForm.getIdentifier() + "/" + blockName + "-grid.xml");
		if(in == null) {
			return false;
		}

		return true;
	}

	public void setCurrentForm(IRichClientForm currentForm) {
		this.currentForm = currentForm;
	}

	public void setContext(ApplicationContext context) {
		this.context = context;
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		closingEvents();
	}
	/**
	 * Removes the block from the form, hides the dialog, then gives focus back to the form's root
	 * block.
	 */
	private void closingEvents() {
		currentForm.remove(commonDialogRichClientBlock);
		d.setVisible(false);
		currentForm.getRootBlock().focus();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
		// The block is looked up by name on the form, which relies on callCanvasItem having added
		// it before the dialog opened, or on the block given to setCallCanvasBlock being there.
		IRichClientBlock blk = currentForm.findBlockByName(commonDialogRichClientBlock.getIdentifier());
		// Focus is set first; the query then runs through the data handler taken from the context.
		blk.focus();
		if (executeQuery) {
			RichClientDataHandler rcDataHandler =  (RichClientDataHandler) context.getAttribute ("current.richclient.datahandler");
			rcDataHandler.executeQuery();
		}
	}
	/**
	 * WHEN_NEW_BLOCK_INSTANCE is dispatched before the block is shown, and only if a dispatcher is
	 * registered. The block is kept as the dialog block, for windowOpened and closingEvents. The
	 * modal setVisible blocks until close.
	 */
	public void setCallCanvasBlock(IRichClientBlock block){
		commonDialogRichClientBlock = (RichClientBlock) block;
		EventDispatcher eventDispatcher = (com.taltalix.apps.tahoe.gui.thick.event.EventDispatcher) context.getAttribute("application.event.dispatcher");
		if (eventDispatcher != null) {
			eventDispatcher.blockEventOccurred(block, D2KBlockLevelEventConstants.WHEN_NEW_BLOCK_INSTANCE);
		}

		Component component = block.getComponent();
		// The component is sized to 940x590 and added directly, with no scroll pane, to the same
		// 798x504 dialog.
		component.setSize(940,590);

		d.addWindowListener(this);
		d.setLocation(119,115);
		d.setSize(798, 504);
		d.add(component);
		d.setModal(true);
		d.setVisible(true);
	}
	/**
	 * setVisible(false) does not fire windowClosing, so a close made in code calls closingEvents
	 * itself for the same cleanup.
	 */
	public void closeDialog(){
		d.setVisible(false);
		closingEvents();
	}

	/* Executes the query when the dialog window opens. */
	public void setExecuteQuery(boolean value) {
		executeQuery = value;
	}
}//End of CallCanvas
