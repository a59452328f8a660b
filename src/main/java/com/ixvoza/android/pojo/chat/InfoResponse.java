/*
 * Top-level wrapper whose info field holds the Info payload.
 */
package com.ixvoza.android.pojo.chat;

public class InfoResponse {
    public Info info;
}
