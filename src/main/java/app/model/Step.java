/*
 * Serializable value object for one step. It holds text fields, integer counters and settings, a
 * list of LayoutHint children and a game type id, with plain accessors.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Step implements Serializable
{
	private Integer id;
	private String title, description;
	private List<LayoutHint> children;
	private Integer state, priority, count, offset, timeout;
	private String message;
	private int gameTypeId;

	/**
	 * count and offset start at 0, and state and timeout at -1. id, priority, title and
	 * description stay null, and children starts as an empty ArrayList.
	 */
	public Step()
	{
		this.count=this.offset=0;
		this.children=new ArrayList<LayoutHint>();
		this.message="";
		this.state=-1;
		this.timeout=-1;
	}
	
	/**
	 * Returns null until setId is called, so unboxing it to int before then throws a
	 * NullPointerException.
	 */
	public Integer getId() {
		return id;
	}
	
	public Integer getState() {
		return state;
	}


	public void setDescription(String description) {
		this.description = description;
	}



	public void setCount(Integer count) {
		this.count = count;
	}


	
	public void setMessage(String message) {
		this.message = message;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public void setTimeout(Integer timeout) {
		this.timeout = timeout;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public void setOffset(Integer offset) {
		this.offset = offset;
	}


	
	public void setTitle(String title) {
		this.title = title;
	}



	public void setState(Integer state) {
		this.state = state;
	}

	public int getGameTypeId() {
		return gameTypeId;
	}

	public void setGameTypeId(int gameTypeId) {
		this.gameTypeId = gameTypeId;
	}

	
}
