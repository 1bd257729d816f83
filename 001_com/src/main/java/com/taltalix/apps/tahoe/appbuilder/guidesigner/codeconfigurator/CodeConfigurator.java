package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

public class CodeConfigurator {
	MethodExecutor execProc;
	/**
	 * Declared with a void return type, so this is a method and not a constructor. execProc stays
	 * null until it is called.
	 */
	public void CodeConfigurator() {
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
