package com.taltalix.apps.tahoe.appbuilder.guidesigner.codeconfigurator;

/**
 * The operand-repository interface will provide the
 * functionality of registering and deregistering operands.
 * 
 */

public interface IOperandRepository{
	/**
	 * Registers an operand into this operand repository.
	 * @param key is the key that the operand will be registered against.
	 * @param operand the operand to be registered
	 */
	public void register(String key, Operand operand);
	/**
	 * Deregisters the operand registered against the given key.
	 * @param key the key of the operand to deregister.
	 */
	public void deregister(String key);
	/**
	 * Looks up the operand registered against the given key.
	 */
	public Operand lookup(String key);
	/**
	 * Returns the unique identifier for this operand repository.
	 */
	public String getIdentifier();
}
