package com.baidu.wuse.model;

/**
 * A plain holder; zip code and phone are kept as strings.
 */
public final class ShippingInfo {
	
	public String name;
	
	public String address;
	
	public String phone;
	
	public String city;
	
	public String zipCode;
	
	public String note;
}
