package org.dalrorel.common.application;

/**
 * Predicate on names; dumpAttributes uses one to choose which attributes to write.
 */
public interface INameFilter {
	public boolean accept(String name);
}
