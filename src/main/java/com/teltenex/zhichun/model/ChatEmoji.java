package com.teltenex.zhichun.model;

/** One emoji: its drawable's id and its code in text ("[微笑]"). */
public class ChatEmoji {
	private int id;
	private String character;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getCharacter() { return character; }
	public void setCharacter(String character) { this.character = character; }
}
