/*
 * Shows one label and one name field per subscriber of a billing customer, and saves the entered
 * names to the store. Names can be typed, or filled in from the device contacts once READ_CONTACTS
 * is granted. Views are rebuilt in showSubscribers, and later methods find each field only by its
 * position in mContainer. For that reason, the layout (a kept header at index 0, then a label and
 * a field per subscriber, in list order) must match the subscribers list. Saving, with or without
 * every name filled, opens AddAvatarActivity and passes on the return-to-settings flag from this
 * screen's intent.
 */
package com.ixvoza.android.ui.login.billingcustomerpicker;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.contacts.ContactsLoader;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.BillingCustomer;
import com.ixvoza.android.pojo.Contact;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.pojo.Subscriber;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.SnackbarHelper;

import java.util.List;

import javax.inject.Inject;

public class AddProductLabelsActivity extends BaseActivity implements ContactsLoader.ContactsListener {
    @BindView(R.id.add_product_labels_scrollview)
    ScrollView mScrollView;

    @BindView(R.id.add_product_labels_container)
    LinearLayout mContainer;

    @BindView(R.id.add_product_labels_save_button)
    View mSaveButton;

    @BindView(R.id.add_product_labels_search_button)
    View mSearchNames;

    @BindView(R.id.add_product_labels_message)
    FontTextView mMessage;

    @BindView(R.id.add_product_labels_subtitle)
    FontTextView mSubtitle;

    @Inject
    com.google.gson.Gson gson;
    @Inject
    LocalizationManager localizer;
    @Inject
    VodafoneApiService networkHelper;
    @Inject
    BillingCustomerStore billingCustomerRepository;
    @Inject
    ContactsLoader contactsLoader;
    @Inject
    AnalyticsTracker tracker;

    /**
     * Set in showSubscribers; index i here matches the label and field at container positions 1 +
     * 2i and 2 + 2i.
     */
    private List<Subscriber> subscribers;
    private BillingCustomer billingCustomer;

    public static Intent createIntent(Context context, BillingCustomer billingCustomer, boolean returnToSettingsFlag) {
        Intent intent = new Intent(context, AddProductLabelsActivity.class);
        intent.putExtra("com.ixvoza.android.productlabels.billingcustomer", billingCustomer);
        intent.putExtra("com.ixvoza.android.productlabels.returntosettings", returnToSettingsFlag);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_product_labels);

        AppComponentHolder.getComponent().inject(this);

        setTitle(localizer.getHtml("general.login.add_contacts.screen_title"));
    }

    /**
     * The rows are rebuilt on every resume from the customer in the intent, using the display
     * names it carries.
     */
    @Override
    protected void onResume() {
        super.onResume();

        billingCustomer = getIntent().getParcelableExtra("com.ixvoza.android.productlabels.billingcustomer");
        showSubscribers(billingCustomer.subscribers);
    }

    @OnClick(R.id.add_product_labels_search_button)
    void searchNames() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestContactsPermission();
        }
    }

    /**
     * Only a complete set of names saves and continues directly; otherwise a dialog lets the user
     * continue anyway or go back.
     */
    @OnClick(R.id.add_product_labels_save_button)
    void saveButtonClicked() {
        if (allNamesEntered()) {
            saveDisplayNames();

            tracker.trackAction("behavior:all_names", new Kvp[0]);

            startActivity(AddAvatarActivity.createIntent(this, billingCustomer, getIntent().getBooleanExtra("com.ixvoza.android.productlabels.returntosettings", false)));
        } else {
            showEmptyNamesDialog();
        }
    }

    /**
     * Stops at the first empty field and scrolls to it, so only the first gap gets focus.
     */
    private boolean allNamesEntered() {
        boolean allSet = true;

        // Container children: a header, then a label and an input field per subscriber.
        for (int i = 0; i < subscribers.size(); i++) {
            // For example, subscriber i = 1 has its label at child 3 and its field at child 4.
            View parent = mContainer.getChildAt(1 + i * 2);
            FontEditText editText = (FontEditText) mContainer.getChildAt(2 + i * 2);

            if (TextUtils.isEmpty(editText.getText().toString())) {
                allSet = false;
                scrollToField(parent, editText);
                break;
            }
        }

        return allSet;
    }

    private void scrollToField(View view, EditText editText) {
        // The label's top is relative to the container, so the container's own top is added to get
        // the offset inside the scroll view.
        mScrollView.scrollTo(0, view.getTop() + mContainer.getTop());
        editText.requestFocus();
    }

    /**
     * Names are read from the fields by position and written into the subscriber objects, and the
     * whole list is then stored. An empty field becomes an empty display name.
     */
    private void saveDisplayNames() {
        for (int i = 0; i < subscribers.size(); i++) {
            String displayName = ((FontEditText) mContainer.getChildAt(2 + i * 2)).getText().toString();

            if (TextUtils.isEmpty(displayName)) {
                subscribers.get(i).displayName = "";
            } else {
                subscribers.get(i).displayName = displayName;
            }
        }

        billingCustomerRepository.setSubscribers(billingCustomer, subscribers);
    }

    private void showEmptyNamesDialog() {
        tracker.trackPage("geen_namen_ingevoerd", "inloggen", new Kvp[]{Kvp.personalisePageLvl2()});

        // The positive button saves whatever was typed, blanks included, and continues to the
        // avatar screen. The negative button only closes the dialog so the user can keep typing.
        new AlertDialog.Builder(this)
                .setTitle(localizer.getHtml("general.login.add_contacts.empty_popup.title"))
                .setMessage(localizer.getHtml("general.login.add_contacts.empty_popup.text"))
                .setPositiveButton(localizer.getHtml("general.login.add_contacts.empty_popup.continue_button"),
                        (dialog, which) -> {
                            saveDisplayNames();

                            tracker.trackAction("behavior:continue_without_names", new Kvp[0]);

                            startActivity(AddAvatarActivity.createIntent(this, billingCustomer, getIntent().getBooleanExtra("com.ixvoza.android.productlabels.returntosettings", false)));

                            dialog.cancel();
                        })
                .setNegativeButton(localizer.getHtml("general.login.add_contacts.empty_popup.cancel_button"),
                        (dialog, which) -> {
                            tracker.trackAction("behavior:add_names", new Kvp[0]);
                            dialog.cancel();
                        })
                .create().show();
    }

    private void showSubscribers(List<Subscriber> subscribers) {
        this.subscribers = subscribers;

        // Removes every child except index 0. When only the header is present the count is 0 and
        // nothing is removed.
        mContainer.removeViews(1, mContainer.getChildCount() - 1);

        updateIntroText(subscribers.size());

        for (Subscriber subscriber : this.subscribers) {
            FontTextView label = new FontTextView(AddProductLabelsActivity.this, null, R.style.Bold);

            label.setText(subscriber.label);
            mContainer.addView(label);

            FontEditText editText = (FontEditText) getLayoutInflater().inflate(R.layout.add_product_labels_input, mContainer, false);
            editText.setHint(localizer.getHtml("general.login.add_contacs.prefill"));
            // A stored name is prefilled with the cursor at its end; otherwise only the hint
            // shows.
            if (!TextUtils.isEmpty(subscriber.displayName)) {
                editText.setText(subscriber.displayName);
                editText.setSelection(subscriber.displayName.length());
            }
            mContainer.addView(editText);
        }
    }

    private void updateIntroText(int numberOfSubscribers) {
        // With two or more subscribers the multi-contact texts are used. One subscriber, or none,
        // uses the single-profile texts. The contacts search button is made visible only with
        // several subscribers on API 23 or later.
        if (numberOfSubscribers > 1) {
            tracker.trackPage("personaliseren_contacten", "inloggen", new Kvp[]{Kvp.personalisePageLvl2()});

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mSearchNames.setVisibility(View.VISIBLE);

                mMessage.setText(localizer.getHtml("general.login.add_contacts.intro_text"));
            } else {
                mMessage.setText(localizer.getHtml("general.login.add_contacts.intro_text.android"));
            }

            mSubtitle.setText(localizer.getHtml("general.login.add_contacts.subtitle"));
        } else {
            tracker.trackPage("personaliseren_profielnaam", "inloggen", new Kvp[]{Kvp.personalisePageLvl2()});

            mMessage.setText(localizer.getHtml("general.login.add_one_contact.intro_text"));
            mSubtitle.setText(localizer.getHtml("general.login.add_one_contact.subtitle"));
        }
    }

    /**
     * Uses request code 2, which the permission callback matches. A prior refusal shows an
     * explanatory snackbar instead of the system dialog.
     */
    private void requestContactsPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this, Manifest.permission.READ_CONTACTS)) {
            buildContactsPermissionSnackbar().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 2) {
            // Contacts load only when every requested permission was granted. Otherwise a snackbar
            // is shown through SnackbarHelper's settings variant.
            if (SnackbarHelper.isAllGranted(grantResults)) {
                loadContacts();
            } else {
                buildContactsDeniedSnackbar().show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Snackbar buildContactsPermissionSnackbar() {
        return SnackbarHelper.showPermissionSnackbar(this, rootLayout,
                localizer.getHtml("general.error_message.login.add_contacts.no_permission.android"), 2,
                new String[]{Manifest.permission.READ_CONTACTS});
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Snackbar buildContactsDeniedSnackbar() {
        return SnackbarHelper.showSettingsSnackbar(this, rootLayout, localizer,
                localizer.getHtml("general.error_message.login.add_contacts.no_permission"));
    }

    /**
     * The spinner stays visible until the loader calls onContactsLoaded.
     */
    private void loadContacts() {
        setSpinnerVisible(true);
        contactsLoader.startLoading(1002, null, this, this);
    }

    @Override
    public void onContactsLoaded(List<Contact> contacts) {
        fillNamesFromContacts(contacts);
        setSpinnerVisible(false);
    }

    private void fillNamesFromContacts(List<Contact> contacts) {
        // Checks every contact against every subscriber, so a later matching contact overwrites an
        // earlier one, and overwrites anything already typed.
        for (int i = 0; i < subscribers.size(); i++) {
            for (int j = 0; j < contacts.size(); j++) {
                // Match contacts on the last eight digits of the subscriber's number.
                int limit = subscribers.get(i).msisdn.length();
                // For example, msisdn "0600001234" has length 10, so substring(2, 10) gives
                // "00001234". Any contact number ending in those digits matches. The substring
                // needs an msisdn of at least eight characters.
                if (contacts.get(j).number.endsWith(subscribers.get(i).msisdn.substring(limit - 8, limit))) {
                    FontEditText editText = (FontEditText) mContainer.getChildAt(2 + i * 2);
                    editText.setText(contacts.get(j).name);
                    editText.setSelection(contacts.get(j).name.length());
                }
            }
        }
    }
}
