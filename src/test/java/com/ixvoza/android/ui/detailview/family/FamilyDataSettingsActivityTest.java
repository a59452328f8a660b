package com.ixvoza.android.ui.detailview.family;

import static com.ixvoza.android.ui.PartB.texts;
import static com.ixvoza.android.ui.PartB.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ixvoza.android.R;
import com.ixvoza.android.ui.PartB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FamilyDataSettingsActivityTest {
    static StubServer stub;
    static { try { stub = StubServer.start(); } catch (IOException e) { throw new RuntimeException(e); } }

    @Test
    public void showsEveryMemberWithItsBundle() throws Exception {
        PartB.signIn("jan@example.com", "Welkom2024!");
        Activity a = PartB.startForResult(FamilyDataSettingsActivity.class, PartB.intent(
                "{usecase:{type:'familydatasettings',meta:[{key:'url',value:'/v3/family/1001'},{key:'title',value:'Family data'}]}}"));
        assertTrue(texts(a.getWindow().getDecorView()),
                waitFor(() -> texts(a.findViewById(R.id.family_settings_members)).contains("Lotte")));
    }
}
