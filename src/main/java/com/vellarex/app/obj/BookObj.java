/*
 * Serializable pair of a book title and cover URL; toString labels the title as content.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

public class BookObj implements Serializable{

	private static final long serialVersionUID = 5086827401802611969L;
	
	public String title;
	public String coverUrl;
	
	public BookObj(){
		
	}
	
	public BookObj(String title, String coverUrl){
		this.title = title;
		this.coverUrl = coverUrl;
	}

	@Override
	public String toString() {
		return "{content:" + title +", coverUrl:" + coverUrl + "}";
	}
}
