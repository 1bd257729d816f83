/*
 * Chooses one list-of-values definition from a table of candidate details and loads it from an XML
 * file in the resource repository. setLovDetails walks the candidates in sequence order and skips
 * frozen ones. It takes the first unconditional one outright, and for a conditional one it
 * evaluates the statement through the business service's DBProcedure call, keeping the first that
 * returns Y. The chosen code is held in lov_code, which getLovFromRepository reads, so it must be
 * set before each load. The application context and the current form, block and field must be set
 * first, since condition evaluation uses them.
 */
package com.taltalix.apps.tahoe.gui.thick.lov;

import com.taltalix.apps.tahoe.gui.thick.IBusinessService;
import com.taltalix.apps.tahoe.gui.thick.IRichClientBlock;
import com.taltalix.apps.tahoe.gui.thick.IRichClientForm;
import com.taltalix.apps.tahoe.gui.thick.components.IRichClientField;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.common.application.ApplicationContext;
import org.dalrorel.util.ResourceUtils;
import org.dalrorel.util.SortedHashtable;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FilterLov {
	private ListOfValues lov;
	private LovDetail lovDetail;
	

	/**
	 * Code of the chosen definition; it names the repository file, e.g. code 109 loads
	 * /forms/LOV-Repository/definitions/109.xml.
	 */
	private String lov_code;
	
	IRichClientField currentField;
	ApplicationContext applicationContext;
	IRichClientBlock currentBlock;
    IRichClientForm currentForm;
    /**
     * Looks up entries by keys 1 to size, so the table must hold contiguous Integer sequences
     * starting at 1. It stops at the first match; if none matches, lov keeps its earlier value
     * while lovDetail is left as the last entry examined. ld-frz-yn and ld-cond-yn must parse as
     * integers or parseInt throws NumberFormatException.
     */
    public void setLovDetails(LovDetails lovDetails){
    	SortedHashtable lovTable=lovDetails.getLovTable();

        for(int i= 0; i < lovTable.size(); i++){
    	 	lovDetail=(LovDetail)lovTable.get(i+1);
    	 
    	 	String frz_yn=lovDetail.getAttributeAsString("ld-frz-yn");
    	 	System.out.println("frz_yn : "+frz_yn);
    	 	// Only a frozen flag of 0 lets the entry be considered; any other number skips it.
    	 	if(Integer.parseInt(frz_yn)==0){
		    	 	int cond_yn= Integer.parseInt(lovDetail.getAttributeAsString("ld-cond-yn"));
		    	
		    	 	if(cond_yn==0){ //get Static Lov
		    	 		System.out.println(" In Static Lov");
		    	 		 getStaticLov(lovDetail);
		    	 		return;
		    	 	}else{
		    	 		lov_code=lovDetail.getAttributeAsString("ld-lov-code");
			    	 	String cond_stmt= lovDetail.getAttributeAsString("ld-cond-stmt");
			    	 	boolean cond_chk=validateConditionStmt(cond_stmt, lovDetail); //output contains a boolean value
			    	 	if(cond_chk){//get this lov
			    	 		lov =getLovFromRepository(lovDetail);
			    	 		return;
			    	 	}else{//try for other processing
			    	 		System.out.println("Condition false");
			    	 	}
		    	 	}
    	 	}
		 	
        }
    	 
    }
  private void getStaticLov(LovDetail lovDetail) {
	  lov_code=lovDetail.getAttributeAsString("ld-lov-code");
	  lov =getLovFromRepository(lovDetail);
	
}
  /**
   * The file is chosen by the lov_code field, not by the detail passed in; a missing resource
   * raises a RuntimeException naming the path, and a close failure is only printed.
   */
  private ListOfValues getLovFromRepository(LovDetail lovDetail){
	  ListOfValues lov=new ListOfValues();
	  String lovFilePath="/forms/LOV-Repository/definitions/"+lov_code+".xml";
	  InputStream in=ResourceUtils.getStream(lovFilePath);
	  if(in==null){
		  throw new RuntimeException("LOV file not found "+lovFilePath);
	  }
	  lov.load(in);
	  try{
		  in.close();
	  }catch(IOException e){
		  e.printStackTrace();
	  }
	  return lov;
  }
   /**
    * Runs the condition through the business service stored in the context and is true only when
    * the returned out1 parameter equals exactly Y, so lowercase y or N count as false.
    */
   private boolean validateConditionStmt(String cond_stmt, LovDetail lovDetail) {
	 IBusinessService businessService = (IBusinessService) applicationContext.getAttribute("current.business.service");
	 Map output=businessService.execute("DBProcedure", prepareValidateInput(cond_stmt, lovDetail), applicationContext);
	 Map out=processValidateOutput(output);
	     if(out.get("out1").equals("Y")){
	    	return true;
	     }else{
	    	 return false;
	     }
		
	}
   
    /**
     * Builds an input element holding a proc parameter for eval_expression, with an IN parameter
     * in1 carrying the expanded statement and an empty OUT parameter out1. It returns that element
     * serialized under the key input, along with the business service URL under the key service.
     * The client-id attribute comes from the session entry in the application context.
     */
    public Map prepareValidateInput(String cond_stmt, LovDetail lovDetail){
    		    String result=LovQueryUtil.processQuery(lovDetail, cond_stmt, applicationContext, currentForm, currentBlock, currentField);
    		    DocumentImpl doc = new DocumentImpl();
				Element inputElement = doc.createElement("input");
				inputElement.setAttribute("client-id", (String) applicationContext
						.getAttribute("$SESSION$.client-id"));
				Element procedureElement = doc.createElement("param");
				procedureElement.setAttribute("name", "proc");
				procedureElement.setAttribute("value", "eval_expression");
				procedureElement.setAttribute("isParent", "true");
				Element paramElement1 = doc.createElement("param");
				paramElement1.setAttribute("type", "IN");
				paramElement1.setAttribute("name", "in1");
				paramElement1.setAttribute("datatype", "STRING");
				// Only a leading "IF" keyword is stripped; other occurrences are kept.
				paramElement1.setAttribute("value", result.replaceFirst("^\\s*IF\\b", ""));
				procedureElement.appendChild(paramElement1);
				

				Element paramElement2 = doc.createElement("param");
				paramElement2.setAttribute("type", "OUT");
				paramElement2.setAttribute("name", "out1");
				paramElement2.setAttribute("datatype", "STRING");
				paramElement2.setAttribute("value", "");
				procedureElement.appendChild(paramElement2);

				
				inputElement.appendChild(procedureElement);

				Map<String, String> inputMap = new HashMap<String, String>();
				inputMap.put("input", toString(inputElement));
				inputMap.put("service", ResourceUtils.getSystemProperty("business.service.url"));
				System.out.println("input"+inputMap);
				return inputMap;
    }
    
    

    /**
     * Collects every param element anywhere in the returned XML into a name-to-value map; if a
     * name repeats, the later element wins.
     */
    public Map processValidateOutput(Map outputMap){
    	String output=(String) outputMap.get("output");

		Map<String, String> out = new HashMap<String, String>();
		Document doc = XUtils.getRootElementFromString(output)
				.getOwnerDocument();

		NodeList paramList = doc.getElementsByTagName("param");
		Element outputParamElement;
		for (int i = 0; i < paramList.getLength(); i++) {
			outputParamElement = (Element) paramList.item(i);

			out.put(outputParamElement.getAttribute("name"),outputParamElement.getAttribute("value"));
		}
        return out;
    }
    
    /**
     * Same serialization as in DynamicLov: platform default charset, and an empty string after a
     * printed IOException.
     */
    public String toString(Element inputElement) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String inputMapXMLString = "";
		try {
			XUtils.save(inputElement, out);
			inputMapXMLString = new String(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
		}

		return inputMapXMLString;
	}

	public ListOfValues getLov() {
		return lov;
	}
	public LovDetail getLovDetail(){
		return lovDetail;
	}

	public void setApplicationContext(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
	}

	public void setCurrentBlock(IRichClientBlock currentBlock) {
		this.currentBlock = currentBlock;
	}

	public void setCurrentField(IRichClientField currentField) {
		this.currentField = currentField;
	}

	public void setCurrentForm(IRichClientForm currentForm) {
		this.currentForm = currentForm;
	}
}
