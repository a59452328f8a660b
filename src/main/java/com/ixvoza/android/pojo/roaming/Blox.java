/*
 * Holds an integer id, a name, text and a connected flag.
 */
package com.ixvoza.android.pojo.roaming;

public class Blox {
    public int     id;
    public String  name;
    public String  text;
    public boolean connected;
}
