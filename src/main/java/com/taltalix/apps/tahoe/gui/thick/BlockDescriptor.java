/*
 * Describes a data block as a table of named attributes that is filled from an XML element and
 * written back to one. Each typed getter and setter reads or writes one fixed key, such as name,
 * query, table or order-by. The getters cast without checking, so a value of another type under
 * that key fails with a ClassCastException. load passes the element's attributes to
 * XUtils.transferAttributes. It then collects the child and parent names from the element's
 * column-link elements into two lists, stored under the keys childlink and parentlink.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BlockDescriptor {
    /**
     * Values are mostly Strings, but the two column-link lists live here too. A Hashtable rejects
     * null keys and values, so passing null to any setter throws a NullPointerException.
     */
    protected Hashtable<String,Object> attributes = new Hashtable<String,Object>();

    public String getDisplayName() {
        return (String) getAttribute( "display-name");
    }
    public void setDisplayName( String displayName ) {
    
        setAttribute( "display-name", displayName );
    }
    public String getName() {
        return (String) getAttribute( "name");
    }
    public void setName( String name ) {
    
        setAttribute( "name", name );
    }
    public String getParent() {
        return (String) getAttribute( "parent");
    }
    public void setParent( String parent ) {
    
        setAttribute( "parent", parent );
    }
    public String getQuery() {
        return (String) getAttribute( "query");
    }
    public void setQuery( String query ) {
    
        setAttribute( "query", query );
    }
         
  	public void setAttribute(String name,Object value) {	  		
  		attributes.put (name,value);
  	}
  	public Object getAttribute(String name) {
  		return attributes.get (name);
  	}
   
    public void load( Element element )
    {
        XUtils.transferAttributes( element, attributes );
        //collect the non-empty child and parent names of each column-link element
        NodeList childLink = element.getElementsByTagName("column-link");
        ArrayList childList = new ArrayList();
        ArrayList parentList = new ArrayList();

		
		// Blank or missing attributes are tested after trimming and skipped, but kept values are
		// stored untrimmed. The two lists therefore need not match in length or align by index: a
		// link with only child="A" adds A to the child list and nothing to the parent list.
		for(int i =0;i<childLink.getLength();i++)
		{
			Element childElement = (Element)childLink.item(i);
			 if(!"".equals((childElement.getAttribute("child")).trim()))
				childList.add(childElement.getAttribute("child"));
			 if(!"".equals((childElement.getAttribute("parent")).trim()))
				parentList.add(childElement.getAttribute("parent"));
			 				
			}
        // Each call to load replaces both lists instead of appending to lists from an earlier
        // load.
        setParentList(parentList);
        setChildList(childList);
    }     
    /**
     * Stores the string-valued attributes on the element
     */
   
  	protected void storeAttributes(Element element)
	{
	  for (Enumeration enumae = attributes.keys (); enumae.hasMoreElements ();)    	      	
  	  {
	  	String key = (String)enumae.nextElement ();
  	  	// The instanceof test keeps the childlink and parentlink lists out of the XML; only String
  	  	// values become attributes.
  	  	if( getAttribute (key) instanceof String )
  	  		element.setAttribute( key , (String)getAttribute (key) );
  	  } 
	}
   /**
    * Stores attributes
    */
  
	public Element store(Element parent)
	{
		storeAttributes( parent );
		return parent;
	}   
  
    /**
     * Returns null until load or setChildList has stored a list under childlink.
     */
    public List getChildList(){
    	return (List) getAttribute ("childlink");
    }
  
    public List getParentList(){
    	return (List) getAttribute ("parentlink");
    }
  
    public void setParentList(List list){
    	setAttribute ("parentlink",list);
    }
  
    public void setChildList(List list){
    	setAttribute ("childlink",list);
    }
    
    public String getDfltWhere(){
    	return (String) getAttribute ("dflt-where");
    }
  
    public void setDfltWhere(String whereCond){
    	setAttribute ("dflt-where",whereCond);
    }
   
    public void setTableName(String tableName){
    	setAttribute ("table",tableName);
    }
   
    public String getTableName(){
    	return (String) getAttribute ("table");
    }
  
    public void setSeqNo(String seqNO){
    	setAttribute ("sequence-no",seqNO);
    }
   
    public String getSeqNo(){
    	return (String) getAttribute ("sequence-no");
    }
  
    public void setOnRequest(String onReq){
    	setAttribute ("on-request",onReq);
    }
   
    public String getOnRequest(){
    	return (String) getAttribute ("on-request");
    }
  
    public String getOrderBy(){
    	return (String) getAttribute ("order-by");
    }
   
    public void setOrderBy(String whereCond){
    	setAttribute ("order-by",whereCond);
    }
 
}
