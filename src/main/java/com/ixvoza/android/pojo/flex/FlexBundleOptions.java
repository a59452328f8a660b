/*
 * Collects the choices for configuring a bundle. It holds separate voice and data value lists,
 * ready-made mix and fixed bundle lists, whether a change is allowed along with its message, and a
 * list of question strings.
 */
package com.ixvoza.android.pojo.flex;

import java.util.List;

public class FlexBundleOptions {

    public List<FlexValueBundle> flexVoiceBundles;

    public List<FlexValueBundle> flexDataBundles;

    public List<FlexBundle> mixBundles;

    public boolean changeAllowed;

    public String changeMessage;

    public List<FlexBundle> fixedBundles;

    public List<String> passwordQuestions;
}
