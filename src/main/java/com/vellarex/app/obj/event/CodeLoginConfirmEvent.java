/*
 * Event that carries one result string from its sender to subscribers.
 */
package com.vellarex.app.obj.event;

public class CodeLoginConfirmEvent {
	
	public String result;
	
	public CodeLoginConfirmEvent(String result) {
		this.result = result;
	}
}
