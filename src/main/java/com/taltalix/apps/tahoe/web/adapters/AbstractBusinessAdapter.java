/*
 * Base for the request adapters. convertInput starts a fresh DOM document whose root is an empty
 * input element and returns that element under "input"; convertOutput passes the result through
 * unchanged. Subclasses add param elements below the input element, then replace the map entry
 * with the text from toString. sqlName vets the table and column names that subclasses splice into
 * SQL text.
 */
package com.taltalix.apps.tahoe.web.adapters;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.xerces.dom.DocumentImpl;
import org.dalrorel.util.XUtils;
import org.w3c.dom.Element;

public abstract class AbstractBusinessAdapter implements BusinessAdapter {
  public Map convertInput(HttpServletRequest request, IApplicationContext context) {    
    HashMap   paramMap =  new HashMap();
    DocumentImpl  doc =  new DocumentImpl();
    Element   tagInput =  doc.createElement("input");
    
    doc.appendChild(tagInput);
    paramMap.put("input", tagInput);
    
    return paramMap;
  }
  
  public Map convertOutput(Map output, HttpServletRequest request, IApplicationContext context) {
    return output;
  }  
  
  /**
   * The whole owning document is written, not just the element; on an IOException only the stack
   * trace is printed and a single space is returned.
   */
  public String toString(Element element) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    String out = " ";
    
    try {
      XUtils.save(element.getOwnerDocument(), bos);
      out = new String(bos.toByteArray());
    }
    catch(IOException ioe) {
      ioe.printStackTrace();
    }
    
    return out;
  }
  
  /**
   * The table or column name as given, once each of its dot-separated parts is a plain SQL name;
   * anything else is refused before it is put into a statement.
   */
  protected String sqlName(String name) {
    // Splitting with limit -1 keeps empty parts, so "EMP." and ".EMP" both contain an empty part
    // and are refused; null becomes one empty part and is refused as well.
    String[] parts = (name == null) ? new String[] {""} : name.split("\\.", -1);
    for(int p = 0; p < parts.length; p++) {
      String part = parts[p];
      // A part must start with a letter or underscore and may then hold letters, digits, '_', '$'
      // or '#'; "HR.EMP_1" passes, while "EMP;X" fails at ';'.
      boolean valid = part.length() > 0 && (Character.isLetter(part.charAt(0)) || part.charAt(0) == '_');
      for(int i = 1; valid && i < part.length(); i++) {
        char c = part.charAt(i);
        valid = Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '#';
      }
      if(!valid) {
        throw new RuntimeException("[" + getClass().getSimpleName() + ".convertInput()] Invalid name {" + name + "}");
      }
    }
    return name;
  }
}
