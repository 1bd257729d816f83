/*
 * Abstract base for validators that run inside a servlet request: verify hands the input Hashtable
 * to initialize, which takes the request and response stored under "request" and "response". From
 * them it derives the writer, session, servlet context and the IApplicationContext kept as a
 * servlet-context attribute.
 */
package com.taltalix.apps.tahoe.gui;

import com.taltalix.apps.tahoe.common.IApplicationContext;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.dalrorel.tools.db.ConnectionClient;

public abstract class DefaultHttpValidator implements Validator, ConnectionClient
{
	protected HttpServletRequest 	request 		= null;
	protected HttpServletResponse	response		= null;
	protected ServletContext			application	= null;		
	protected HttpSession 			session 		= null;
	protected PrintWriter 			out 			= null;
	protected IApplicationContext	applicationContext = null;
	protected boolean 				initialized = false;
	
	protected void initialize(Hashtable inputValues)
	{
		this.request 			= (HttpServletRequest)	inputValues.get("request");
		this.response 			= (HttpServletResponse)	inputValues.get("response");
		try
		{
			// If getWriter fails, the exception is printed and out stays null while initialization
			// goes on.
			out = response.getWriter();
		}catch(IOException ioex)
		{
			ioex.printStackTrace();
		}
		this.session 			= request.getSession();

		application 			= session.getServletContext();
		applicationContext 	= (IApplicationContext) application.getAttribute("IApplicationContext");
		if (applicationContext == null)
		{
			// Thrown before initialized is set, so the flag stays false when the context attribute
			// is absent.
			throw new RuntimeException("ApplicationContext not available in ServletContext. Where to load the resources from?");
		}			
		initialized = true;
	}

	public void verify(Hashtable inputValues)
	{
		initialize(inputValues);
	}
	
/***********************************************************************************************************************/
	public void notify(int msg, Object arg)
	{
	}

	public long getId()
	{
		// Derived from the clock, so calls made in different milliseconds return different ids.
		return System.currentTimeMillis();
	}

}
