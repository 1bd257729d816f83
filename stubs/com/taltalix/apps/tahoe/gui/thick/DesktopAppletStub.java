package com.taltalix.apps.tahoe.gui.thick;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Stand-in for the browser that hosts TahoeDesktop as an applet: its AppletStub and
 * AppletContext when TahoeDesktop.main runs the applet in a frame. The code base is the URL
 * given; showDocument takes the URL of a page the applet opens (a web page, a report) and keeps
 * the last one, as there is no browser window to open it in.
 */
public class DesktopAppletStub implements AppletStub, AppletContext {

	URL codeBase;
	URL lastDocument;

	public DesktopAppletStub(URL codeBase) {
		this.codeBase = codeBase;
	}

	/** The last URL handed to showDocument, or null. */
	public URL getLastDocument() {
		return lastDocument;
	}

	public void showDocument(URL url) {
		showDocument(url, "_self");
	}

	public void showDocument(URL url, String target) {
		lastDocument = url;
		System.out.println("DesktopAppletStub.showDocument() [" + target + "] " + url);
	}

	public boolean isActive() {
		return true;
	}

	/**
	 * A browser returns the page URL instead.
	 */
	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	/**
	 * Always null; a browser returns the tag's param value.
	 */
	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return Collections.enumeration(Collections.<Applet>emptyList());
	}

	public void showStatus(String status) {
		System.out.println(status);
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return Collections.<String>emptyList().iterator();
	}
}
