/*
 * Public-field envelope holding a success int, a msg string and a list of MessageNotify entries.
 */
package com.melsatix.alokiddy.model;

import java.util.List;

public class ResponseGetMessage {
	public int success;
	
	public String msg;
	
	public List<MessageNotify> data;
	
	
}
