/*
 * Pairs an int status with a String entity. The no-arg constructor leaves them at 0 and null, and
 * the two-argument constructor sets both at once.
 */
package com.teltenex.zhichun.model;

public class Result {
	private int status;
	private String entity;
	
	public Result(){}
	public Result(int status,String entity){
		this.status = status;
		this.entity = entity;
	}

	public int getStatus() {
		return status;
	}

	public String getEntity() {
		return entity;
	}



	public void setStatus(int status) {
		this.status = status;
	}

	public void setEntity(String entity) {
		this.entity = entity;
	}
	
	
}
