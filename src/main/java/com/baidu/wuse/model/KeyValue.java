/*
 * A string pair; the constructor overwrites the empty defaults, even with null.
 */
package com.baidu.wuse.model;

public final class KeyValue {
	public String key = "";
	public String value = "";
	
	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
