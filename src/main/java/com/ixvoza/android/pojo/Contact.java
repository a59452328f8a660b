package com.ixvoza.android.pojo;

/**
 * A phone contact: its display name and one of its numbers.
 */
public class Contact {

    public String name;
    public String number;

    public Contact(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
