/*
 * Wraps a list of Message dialogs with a title, title colour and tracking code.
 */
package com.ixvoza.android.pojo;

import java.util.List;

public class MessageResponse
{
	public List<Message> dialogs;
	public String title;
	public String titleColor;
	public String trackingCode;
}
