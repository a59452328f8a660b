/*
 * Builds destinations in code: a chat-survey usecase that carries its title as meta, and a copy of
 * an API destination whose path gets one more segment.
 */
package com.ixvoza.android.action;

import com.ixvoza.android.pojo.ApiDestination;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;

public final class DestinationFactory {

    public static VFDestination chatSurveyDestination(VFGradient gradient, CharSequence title) {
        VFDestination destination = new VFDestination();
        destination.usecase = new UsecaseDestination();
        destination.usecase.type = UsecaseDestination.UsecaseDestinationType.chatsurvey;
        destination.usecase.addOrUpdateKeyValue("title", title.toString());
        destination.colors = gradient;
        return destination;

    }

    /**
     * Requires destination.api to be non-null. The tracking object is shared by reference, not
     * copied, and any usecase part is dropped. A path of /v3/bills with suffix 2 becomes
     * /v3/bills/2.
     */
    public static VFDestination copyWithPathSuffix(VFDestination destination, VFGradient gradient, String suffix) {
        VFDestination dest = new VFDestination();
        dest.tracking = destination.tracking;
        dest.api = new ApiDestination();
        dest.api.object = destination.api.object;
        dest.api.title = destination.api.title;
        dest.api.path = destination.api.path + "/" + suffix;
        dest.colors = gradient;
        return dest;
    }

}
