/*
 * A rel/href pair mapped by plain field names, unlike Link.
 */
package com.ixvoza.android.pojo.chat;

public class InfoLink {

    public String rel;
    public String href;

}
