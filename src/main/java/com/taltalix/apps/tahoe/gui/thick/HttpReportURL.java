/*
 * Assembles an HTTP report URL from a configuration element. load copies the element's attributes
 * and collects name and text pairs from nested parameter elements. addParams and removeParam
 * adjust those pairs afterwards, and getURL joins host, port, path and the URL-encoded parameter
 * values into one string.
 */
package com.taltalix.apps.tahoe.gui.thick;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import org.dalrorel.util.SortedHashtable;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Builds a report URL from host, port and path attributes and a set of parameters.
 */
public class HttpReportURL {
	
	protected SortedHashtable attributes = new SortedHashtable();
	protected SortedHashtable parameters = new SortedHashtable();

    protected void loadAttributes(Element element) {
        NamedNodeMap map = element.getAttributes();
        for (int i=0; i < map.getLength(); i++) {
            Attr attr = (Attr) map.item(i);
            attributes.put(attr.getName(), attr.getValue());
        }
    }
	
	public void load(Element httpUrlConfig)
	{
		Element root = httpUrlConfig;
		loadAttributes(root);
		// getElementsByTagName matches descendants at any depth, not just direct children.
		NodeList pNodes= root.getElementsByTagName("parameters");
		for(int i=0;i<pNodes.getLength();i++)
		{
			Element nodeElement=(Element)pNodes.item(i);
			NodeList parameterList=nodeElement.getElementsByTagName("parameter");
			System.out.println("length "+parameterList.getLength());
			for(int j=0;j<parameterList.getLength();j++)
			{
				Element parameter=(Element)parameterList.item(j);
				// A repeated parameter name overwrites the earlier value here, whereas addParams
				// refuses a duplicate.
				parameters.put(parameter.getAttribute("name"), parameter.getTextContent());
			}
		}
	}

	public void addParams(String name, String value)
	{
		// A duplicate name only prints a message, and the existing value is kept.
		if(parameters.containsKey(name))
			System.out.println("Keys cannot be duplicated");
		else
			parameters.put(name, value);
	}
	
	public void removeParam(String name)
	{
		if(parameters.containsKey(name))
			parameters.remove(name);
		else
			System.out.println("Param not present in the list");
	}
	
	public String getURL()
	{
		String finalURL = null;
		StringBuilder urlString = new StringBuilder();
		// A missing host, port or path is concatenated as the text "null".
		urlString.append("http://"+attributes.get("host"));
		urlString.append(":"+attributes.get("port"));
		urlString.append("/"+attributes.get("path"));
		urlString.append("?");
		Enumeration<String> paramKeys = parameters.keys();
		int paramCount = 0;
		while(paramKeys.hasMoreElements()){
			String key = paramKeys.nextElement();
			// Only values are encoded, not keys. For example, parameters a=1 and b="x y" produce
			// "a=1&b=x+y", and a null value becomes "null".
			String paramNameValuePair = key+"="+encodeValue(String.valueOf(parameters.get(key)));
			urlString.append(paramNameValuePair);
			// An ampersand follows every pair except the last. With no parameters, the URL ends in
			// a bare "?".
			if(paramCount<parameters.size()-1)
			{urlString.append("&"); paramCount++;}
		}
		
		finalURL = urlString.toString();
		return finalURL;
	}

	private static String encodeValue(String value)
	{
		try {
			// UTF-8 is a charset that every Java platform must support, so the wrapped exception
			// is not expected in practice.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
	
	
}
