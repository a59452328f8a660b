/*
 * Pairs a navigation destination with a list of per-object error details.
 */
package com.ixvoza.android.pojo.response;

import com.ixvoza.android.pojo.VFDestination;

import java.util.List;

public class AsyncDestination {
    public VFDestination destination;
    public List<ErrorDetails> errorDetails;
}
