package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.gui.renderer.IRendererContext;
import com.taltalix.apps.tahoe.gui.thick.IRichClientComponent;
import com.taltalix.apps.tahoe.gui.thick.RichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.lov.LovDetails;
import com.taltalix.apps.tahoe.gui.thick.lov.LovLocator;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.dalrorel.util.ResourceUtils;
import org.w3c.dom.Element;

/**
 * A block is a form-level container whose type name is "form"; it also holds LOV details per
 * field.
 */
public class Block extends TContainer
{  
	//contains all the LovDetails of the block
	public Hashtable<String,LovDetails> lovFieldDetails = new Hashtable<String,LovDetails>();	
    
	//generate 5 by 5 pixel grid on the design canvas
	public static final int cellSize = 5;
	
	public Block()
	{
		super();
		// Layout is null so child components keep the absolute positions set on the grid canvas.
		designTimeComponent = new DesignCanvas(cellSize);
		((JPanel ) designTimeComponent).setLayout(null);
		((JPanel ) designTimeComponent).setBorder(BorderFactory.createLineBorder(java.awt.Color.BLUE));
		designTimeComponent.setSize(100,100);
		richClientComponent = new RichClientBlock();
		richClientComponent.setRoot(this);	
	}
	
	public String getTypeName()
	{
		return "form"; 
	}
	
	// Loads Events and Attributes of the block
	public Element load(Element e, IRendererContext rendererContext)
	{
		Element temp = super.load(e, rendererContext);
		
		// Without a display name the identifier is used, so toString() never prints null for it.
		if(getAttribute("display-name")==null)
			setAttribute("display-name",getIdentifier());
		// Events are read from files after attributes load, because the folder depends on
		// "block-name".
		loadEvents();
	    return temp;
	}
	
	public void loadEvents(Element e){
		//block events are loaded by loadEvents() instead
	}
	
	public void _loadEventValidators(Element element) {
		//not used for blocks
	}
	
	//load all events of a block by looking into the path specified  
	protected void loadEvents()
	{
		//retrieve the form, then retrieve the block-Name to get the event files path
		Form form =(Form) getParentComponent();
		// a root block (the web renderers' page) has no form and no event folder
		if (form == null)
			return;
		String blockName = (String) getAttribute("block-name");
		if (blockName == null)
			blockName = getIdentifier();
		// A grid block shares its event folder with the plain block, e.g. "emp-grid" reads
		// "emp-EVENTS".
		if (blockName.endsWith("-grid")) 
		{
			blockName = blockName.substring(0, blockName.lastIndexOf("-grid"));
		}

		String eventFolder = form.getRootDirectory() + "/" + blockName + 
			"-EVENTS/BLOCK-LEVEL";
		
		Properties eventTypeProps = ResourceUtils.getProperties("d2ktriggers/event-types");
		// Throws if the "block" key is absent from the event-types resource.
		String [] eventTypes = eventTypeProps.getProperty("block").split(",");
		Properties eventList = new Properties();
		InputStream in = ResourceUtils.getStream(eventFolder + "/" + "event-list.properties");
		if (in != null) 
		{
			try
			{
				eventList.load(in);
				in.close();
			}catch(IOException e){e.printStackTrace();}
		}

		String eventFilePath = null;
		for (int i =0; i < eventTypes.length;i++) 
		{
			eventFilePath = eventFolder + "/" + eventTypes[i] + ".xml";
			if (eventList.containsKey(eventTypes[i])) 
			{
				loadEvent(eventFilePath);
			}

			// Numbered variants are read from 1 upward and stop at the first gap; with "x-1" and
			// "x-3" listed, "x-3" is never loaded.
			int j = 1 ;
			while (true) {
				eventFilePath = eventFolder + "/" + eventTypes[i] + "-" + j + ".xml";
				if (eventList.containsKey(eventTypes[i] + "-" + j)) 
				{
					loadEvent(eventFilePath);
					j++;
				} 
				else 
				{
					break;
				}
			}
		}
	}

	/*
	* This method returns the enumerator of all the 
	* LOV Fields present in the Block
	*/
	public Enumeration<String> getLovFieldNames()
	{
		return lovFieldDetails.keys();
	}

	/*
	* This method returns the LOV Details of a particular 	
	* LOV field present in the Block.
	*/
	public LovDetails getLovDetails(String lovField)
	{
		return lovFieldDetails.get(lovField);
	}
	
	/*
	* This method returns true if ther is a lov for a field
	* with the given name */
	
	public boolean containsLovField(String fieldName)
	{
		return lovFieldDetails.containsKey(fieldName);
	}

	/* This Method gets the information of all the LOV 
	* fields present in the LOV folder and stores the data related to the LOV
	* in the LOV fields Collection
	*/

	public void loadLovFieldsInfo(String rootDirectory,String loadType) 
	{

		Form form =(Form) getParentComponent();
		String lovFolder = rootDirectory + "/"+"Lov" + "/" + getAttribute("block-name");
		System.out.println ("LOV PATH [" + lovFolder + "]");
		// The suffix check runs on the whole path, so "-grid" is stripped only when it ends the
		// path; the later lookup still passes the unstripped block name.
		if (lovFolder.endsWith("-grid")) 
		{
			lovFolder = lovFolder.substring(0, lovFolder.lastIndexOf("-grid"));
		}

		Properties lovFieldsProp = new Properties();
		try
		{
			InputStream in = ResourceUtils.getStream(lovFolder + "/lov-fields.properties");
			if (in != null) 
			{
				lovFieldsProp.load(in);
				in.close();
			}
		}catch (IOException ex) { System.out.println(" Stream not Found");}

		// Property values, not keys, are the field names.
		Enumeration lovFields = lovFieldsProp.elements();
		LovLocator loc = null;
		String fieldName = null;

		while (lovFields.hasMoreElements()) 
		{
			fieldName = (String) lovFields.nextElement();

			loc = new LovLocator();
			loc.loadLovDetails(rootDirectory,form.getProgramCode(), form.getIdentifier(), (String) getAttribute("block-name"), fieldName,loadType);

			LovDetails lovDetails = loc.getLovDetails();

			lovFieldDetails.put(fieldName,lovDetails);
		}
	}	
	/*
	* This method gets the LovFields and its corresponding
	* LovName from the instance and puts it in the collection
	*/
	public void mergeLov(Hashtable<String,LovDetails> instlovFieldDetails)
	{
		System.out.println("instanceLovFieldDetails ---"+instlovFieldDetails);
		Enumeration<String> enu = instlovFieldDetails.keys();
		String instanceLovField = null;
		LovDetails instanceLovDetails = null;
		while(enu.hasMoreElements())
		{
			instanceLovField = enu.nextElement();
			instanceLovDetails = instlovFieldDetails.get(instanceLovField);
			// Instance entries override same-named entries already in this block.
			lovFieldDetails.put(instanceLovField,instanceLovDetails);
		}
		System.out.println("MERGED LOV TABLE ["+lovFieldDetails+"]");
	}
	/**
	* Prints: &gt;name&lt;( &gt;display name&lt; )
	* 
	* @return a human-readable String.
	*/
	public String toString(){
		return getAttribute("name") + "(" + getAttribute("display-name") + ")";
	}
	public String getSequenceNo(IRichClientComponent component){
		String compId = component.getIdentifier();
		String seqNo=(String)reverseSeqTable.get(compId);
		return seqNo;		 
	}
	public Map getSeqtable(){
		return sequenceTable;
	}
	public String getComponentsInSequence(int seqno){
		// Sequence numbers are stored as decimal strings, e.g. 3 looks up "3".
		String seqCompId =(String) sequenceTable.get(new Integer(seqno).toString());
		return seqCompId;
    }
	public Iterator getSortedComponentNames(){
		return getSortedSeqNoTable().values().iterator();
	}
	public IComponent copy(){
		Block block =  (Block)super.copy();
		// The copy shares this map, so LOV changes on either block show in both.
		block.lovFieldDetails = this.lovFieldDetails;
		return block;
	}
}
