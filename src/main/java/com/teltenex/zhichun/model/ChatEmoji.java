package com.teltenex.zhichun.model;

/** One emoji: its drawable's id, its code in text ("[微笑]") and the drawable's name. */
public class ChatEmoji {
	private int id;
	private String character;
	private String faceName;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getCharacter() { return character; }
	public void setCharacter(String character) { this.character = character; }
	public String getFaceName() { return faceName; }
	public void setFaceName(String faceName) { this.faceName = faceName; }
}
