/*
 * Wraps one socket message as an int type and a body held as a String, which is not parsed here.
 * The class is Serializable with a fixed id, and its no-arg constructor leaves type at 0 and the
 * string null.
 */
package com.teltenex.zhichun.model;

import java.io.Serializable;

public class SocketMessage implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int type;
	private String messageJsonString;

	public SocketMessage() {
	}

	public SocketMessage(int type, String messageJsonString) {
		this.type = type;
		this.messageJsonString = messageJsonString;
	}

	public String getMessageJsonString() {
		return messageJsonString;
	}

	public int getType() {
		return type;
	}

	public void setMessageJsonString(String messageJsonString) {
		this.messageJsonString = messageJsonString;
	}

	public void setType(int type) {
		this.type = type;
	}

}
