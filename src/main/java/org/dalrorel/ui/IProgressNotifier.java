/*
 * Callback interface for a task's progress: start, status text, a double percentage, finish and
 * cancellation.
 */
package org.dalrorel.ui;

public interface IProgressNotifier {
	
	public void started();
	
	public void setStatus(String message);
	
	public void setPercentage(double dPercentage);
	
	public void finished();
	
	public void cancelled();
}
