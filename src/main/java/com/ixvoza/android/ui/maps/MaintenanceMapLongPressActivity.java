/*
 * Passes a subscription id back to the activity that started it. createIntent copies the
 * destination's id into an extra, and onCreate at once returns that id as a RESULT_OK result under
 * the key MaintenanceMapActivity reads, then finishes without showing anything.
 */
package com.ixvoza.android.ui.maps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.BaseActivity;

public class MaintenanceMapLongPressActivity extends BaseActivity {

    public static Intent createIntent(Context context, VFDestination destination){
        Intent intent = new Intent(context, MaintenanceMapLongPressActivity.class);
        intent.putExtra("com.ixvoza.android.ui.maps.subscriptionid", destination.usecase.getValueForKey("id"));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        // The id stays a string here; MaintenanceMapActivity parses it to an int.
        data.putExtra("com.ixvoza.android.map.subscription.id", getIntent().getStringExtra("com.ixvoza.android.ui.maps.subscriptionid"));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
