/*
 * Holds a list of text lines, starting empty.
 */
package com.ixvoza.android.pojo.chat.request;

import java.util.ArrayList;

public class Line {
    public ArrayList<String> line = new ArrayList<>();
}
