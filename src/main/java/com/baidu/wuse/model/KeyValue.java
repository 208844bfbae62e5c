package com.baidu.wuse.model;

public final class KeyValue {
	public String key = "";
	public String value = "";
	
	public KeyValue(String iKey, String iValue) {
		// Null arguments replace the empty-string defaults with null.
		key = iKey;
		value = iValue;
	}
}
