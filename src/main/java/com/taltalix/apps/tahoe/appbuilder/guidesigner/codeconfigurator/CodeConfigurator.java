/*
 * Creates and holds one MethodExecutor, returned by getExecutor; main only prints a greeting.
 */
package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

public class CodeConfigurator {
	MethodExecutor execProc;
	public CodeConfigurator() {
		execProc = new MethodExecutor();
	}
    	
    public MethodExecutor getExecutor()
    {
    	return this.execProc;
    }
    
	public static void main(String[] args) {
		System.out.println("Hello World!");
	}
}
