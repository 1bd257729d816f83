/*
 * Parses an equality between two block.field references, such as A.X = B.Y, into left and right
 * BlockDotField sides; toString rebuilds the same text.
 */
package com.taltalix.apps.tahoe.appbuilder.manager.migrator;

public class BlockRelation {
	protected BlockDotField leftHandSide = null;
	protected BlockDotField rightHandSide = null;

	public BlockRelation(String blockRelation) {
		// The separator must be exactly space, equals, space; A.X=B.Y has no match and throws when
		// index 1 is read.
		String[] blockDotFields = blockRelation.split(" = ");
		leftHandSide = new BlockDotField(blockDotFields[0]);
		rightHandSide = new BlockDotField(blockDotFields[1]);
	}

	public BlockDotField getLeftHandSide() {
		return leftHandSide;
	}

	public void setLeftHandSide(BlockDotField leftHandSide) {
		this.leftHandSide = leftHandSide;
	}

	public BlockDotField getRightHandSide() {
		return rightHandSide;
	}

	public void setRightHandSide(BlockDotField rightHandSide) {
		this.rightHandSide = rightHandSide;
	}

	public String toString() {
		return leftHandSide + " = " + rightHandSide;
	}
}
