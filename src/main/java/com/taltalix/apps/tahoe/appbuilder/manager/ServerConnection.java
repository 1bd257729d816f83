/*
 * A server connection stored as properties, with the home directory kept as a File that
 * setAttribute refreshes whenever server.home changes. getServerInstance asks the default
 * ServerFactory for a Server of the configured server.type.
 */
package com.taltalix.apps.tahoe.appbuilder.manager;

import com.taltalix.apps.tahoe.appbuilder.manager.deploy.Server;
import com.taltalix.apps.tahoe.appbuilder.manager.deploy.ServerFactory;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

import org.dalrorel.util.DProperties;

public class ServerConnection extends DProperties implements IServerConnection
{
	protected File homeDirectory = null;


	public ServerConnection(String path, String name)
	{
		super(path);
		// The constructor's name goes under 'name', which the error messages use, while getName
		// reads 'instance.name'.
		this.setAttribute("name", name);

		// Check to see if the home directory has been set; if so, store it for future calls
		if (this.containsKey("server.home"))
			homeDirectory = new File(this.getAttribute("server.home"));

	}

	public ServerConnection(String path, String name, Properties properties)
	{
		this(path, name);
		Enumeration keys = properties.keys();
		String key = null;

		while (keys.hasMoreElements())
		{
			key = (String) keys.nextElement();
			// Going through setAttribute keeps homeDirectory in step when the copied properties
			// include server.home.
			this.setAttribute(key, properties.getProperty(key));
		}
	}


	public String getName()
	{
		return this.getAttribute("instance.name");
	}


	public File getHomeDirectory()
	{
		return homeDirectory;
	}


	public boolean delete()
	{
		return false;
	}


	public Server getServerInstance()
	{
		ServerFactory serverFactory = ServerFactory.getDefaultInstance();

		if (serverFactory == null)
			throw new RuntimeException("No server factory available.");

		String type = this.getAttribute("server.type");

		// A missing factory and a missing server.type both fail with RuntimeException before any
		// server is requested.
		if (type == null)
			throw new RuntimeException("Server type is null for server " + this.getAttribute("name"));

		return serverFactory.getServer(type, this);
	}


	public String toString()
	{
		return this.getName();
	}


	public void setAttribute(String key, String value)
	{
		this.setProperty(key, value);

		if ("server.home".equals(key))
			homeDirectory = new File(this.getProperty("server.home"));
	}


	public String getAttribute(String key)
	{
		return this.getProperty(key);
	}


}
