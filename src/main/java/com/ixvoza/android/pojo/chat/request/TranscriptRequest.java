/*
 * Request body carrying only the email address for a transcript.
 */
package com.ixvoza.android.pojo.chat.request;

public class TranscriptRequest {

    public String email;

    public TranscriptRequest(String email){
        this.email = email;
    }
}
