/*
 * Callbacks for delete, praise, answer and reply actions on notes; every one except onAnswer also
 * passes a locView value.
 */
package com.vellarex.app.interfaceo;

public interface OnSpaceNoteOptListener {
	public void onDelete(int locView, int id, int type);
	public void onPraise(int locView, int noteId);
	public void onAnswer(int noteId);
	public void onReply(int locView, int comentId);
}
