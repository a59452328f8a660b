/*
 * Carries a single URL string for a use case.
 */
package com.ixvoza.android.pojo.flex;

public class OpenVestaUseCaseUrl {

    public String url;
}
