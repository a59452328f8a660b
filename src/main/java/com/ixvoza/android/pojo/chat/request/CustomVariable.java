/*
 * Holds a list of name-value custom variables, starting empty.
 */
package com.ixvoza.android.pojo.chat.request;

import java.util.ArrayList;
import java.util.List;

public class CustomVariable {
    public List<NameValue> customVariable = new ArrayList<>();
}
