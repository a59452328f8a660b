package com.ixvoza.android.pojo;

import android.net.Uri;
import android.text.TextUtils;

import com.c.a.a.b.a_2;
import com.ixvoza.android.pojo.gui.KeyValuePair;

import java.util.ArrayList;
import java.util.List;

public class DeepLink {

    public String originalUri;
    public ArrayList<String> usecasestack;
    public ArrayList<KeyValuePair> params;

    public DeepLink(String uri) {
        this.originalUri = uri;

        final Uri parsedUri = Uri.parse(uri);

        a_2.c("DeepLink uri", parsedUri.toString());

        // Query names come from a set, so a repeated name gives one pair holding its first value.
        final List<String> queryParametersNames = new ArrayList<>(parsedUri.getQueryParameterNames());
        final String path = parsedUri.getPath();

        usecasestack = new ArrayList<>();
        usecasestack.add(parsedUri.getHost());
        if (!TextUtils.isEmpty(path)) {
            usecasestack.addAll(parsedUri.getPathSegments());
        }


        params = new ArrayList<>();
        for (String name : queryParametersNames) {
            final String value = parsedUri.getQueryParameter(name);
            params.add(new KeyValuePair(name, value));
        }



    }


}
