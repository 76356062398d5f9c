/*
 * Holds one list entry for the sensor-tag list: a node, a selected flag and the text shown for it.
 * AdapterListSensorTagConfig reads all three when it draws a row.
 */
package com.jaltario.setting.node.NodeGateway;

import com.jaltario.database.VSTNode;

public class SensorTagConfig {
	private VSTNode vstNode;	
	private boolean isActive;
	private String tagValue;
	
	public SensorTagConfig(VSTNode vstNode,boolean isActive,String value){
		setVstNode(vstNode);
		setActive(isActive);
		setTagValue(value);
	}

	/**
	 * Leaves tagValue null, so AdapterListSensorTagConfig displays the text "null" for this entry.
	 */
	public SensorTagConfig(VSTNode newNode, boolean b) {

		setVstNode(newNode);
		setActive(b);
	}

	public VSTNode getVstNode() {
		return vstNode;
	}

	public void setVstNode(VSTNode vstNode) {
		this.vstNode = vstNode;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getTagValue() {
		return tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}
	
	
}
