/*
 * Maps a usecase destination's type to the intent for the screen or external app that handles it,
 * and decides whether a usecase carries the meta keys its type needs. DestinationNavigator calls
 * isValidUsecase through isActionable before wiring clicks, and buildIntent when building. It then
 * reads the instrumentation-id extra set here to name its screen timer. Validation and routing are
 * separate switches, so a type added to one must also be added to the other to be both accepted
 * and routed.
 */
package com.ixvoza.android.action;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.pojo.UsecaseDestination;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.ui.UnSupportedActivity;
import com.ixvoza.android.ui.bills.PdfDownloadActivity;
import com.ixvoza.android.ui.bundles.ConfirmationActionActivity;
import com.ixvoza.android.ui.bundles.ContainerUpdateActivity;
import com.ixvoza.android.ui.bundles.GenericPostActivity;
import com.ixvoza.android.ui.chatbot.ChatBotActivity;
import com.ixvoza.android.ui.chatsurvey.ChatSurveyActivity;
import com.ixvoza.android.ui.detailview.family.FamilyDataSettingsActivity;
import com.ixvoza.android.ui.detailview.filter.FormActivity;
import com.ixvoza.android.ui.donation.DonationTermsActivity;
import com.ixvoza.android.ui.external.ApiDestinationActivity;
import com.ixvoza.android.ui.login.QrCodeScanActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarActivity;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordRecoverActivity;
import com.ixvoza.android.ui.maps.MaintenanceMapActivity;
import com.ixvoza.android.ui.maps.MaintenanceMapLongPressActivity;
import com.ixvoza.android.ui.maps.OverlayMapActivity;
import com.ixvoza.android.ui.maps.StoreLocatorActivity;
import com.ixvoza.android.ui.profile.ChangeSubscriptionNameActivity;
import com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessActivity;
import com.ixvoza.android.ui.registration.account.CredentialsRegistrationActivity;
import com.ixvoza.android.ui.registration.account.ExistingAccountRegistrationActivity;
import com.ixvoza.android.ui.registration.account.InviteRegistrationActivity;
import com.ixvoza.android.ui.registration.account.PinValidationRegistrationActivity;
import com.ixvoza.android.ui.registration.account.SelectAccountActivity;
import com.ixvoza.android.ui.registration.account.VerifyRegistrationActivity;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.registration.product.AddMobileProductBearerCheckActivity;
import com.ixvoza.android.ui.registration.product.PinValidationProductActivity;
import com.ixvoza.android.ui.roaming.RoamingCountriesActivity;
import com.ixvoza.android.ui.settings.PushSettingsActivity;
import com.ixvoza.android.ui.settings.SettingsActivity;
import com.ixvoza.android.ui.support.ChatActivity;
import com.ixvoza.android.ui.support.OnlineSupportPickerActivity;
import com.ixvoza.android.ui.survey.SurveyActivity;
import com.ixvoza.android.ui.web.ExternalUrlIntents;
import com.ixvoza.android.ui.web.HybridWebActivity;
import com.ixvoza.android.ui.web.PortalWebActivity;
import com.ixvoza.android.ui.web.WebActivity;

import java.util.Locale;

import timber.log.Timber;

public final class UsecaseIntentFactory {

    /**
     * Extra key that some cases below put on the intent, holding the id the screen timer should
     * use. DestinationNavigator.buildIntent reads it back and falls back to the full meta URL when
     * it is absent.
     */
    static String instrumentationIdExtra = "EXTRA_INSTRUMENTATION_ID";

    /**
     * A null type goes straight to the unsupported screen and never reaches the switch.
     * showInWebview is the embedded flag from DestinationNavigator, and only the two hybrid web
     * view cases use it.
     */
    static Intent buildIntent(Context ctx, VFDestination destination, boolean showInWebview) {
        return destination.usecase.type == null ? UnSupportedActivity.createIntent(ctx, destination)
                : buildIntentForType(ctx, destination, showInWebview);
    }

    private static Intent buildIntentForType(Context context, VFDestination destination, boolean showInWebview) {
        // Created up front so that a type with no case, which reaches default, still yields the
        // unsupported screen rather than null.
        Intent intent = UnSupportedActivity.createIntent(context, destination);
        switch (destination.usecase.type) {
            case internalwebview:
                // Plain internal web view; unlike the signed and localmobiledatausage cases, it
                // adds no extra flag or query.
                intent = WebActivity.createDestinationIntent(context, destination);
                break;
            case signedinternalwebview:
                // The signed variant passes true as its extra flag.
                intent = WebActivity.createSignedDestinationIntent(context, destination, true);
                break;
            case hybridwebview:
                intent = HybridWebActivity.createIntent(context, destination, showInWebview);
                break;
            case hybridwebviewopenid:
                // Same as hybridwebview but with an extra true flag for the OpenID variant.
                intent = HybridWebActivity.createIntentWithOpenId(context, destination, showInWebview, true);
                break;
            case externalwebview:
                // The external view intent is built from the destination alone, without the
                // context.
                intent = ExternalUrlIntents.createViewIntent(destination);
                break;
            case localmobiledatausage:
                //Append the device brand as query parameter
                String url1 = destination.usecase.getFullMetaUrl();
                // The brand is lower-cased with the root locale. A manufacturer of "Samsung"
                // appends "?deviceBrand=samsung". The query is added with "?", so the meta URL
                // must not already have one.
                String deviceBrand = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
                url1 += "?deviceBrand=" + deviceBrand;
                intent = WebActivity
                        .createIntent(context, url1, destination.usecase.getValueForKey("title"), destination.colors);
                // The instrumentation id is the URL with the brand appended, so the screen timer
                // is named per brand rather than by the bare meta URL.
                intent.putExtra(instrumentationIdExtra, url1);
                break;
            case confirmationaction:
                intent = ConfirmationActionActivity.createIntent(context, destination);
                break;
            case downloadpdf:
                intent = PdfDownloadActivity.createIntent(context, destination);
                break;
            case call:
                intent = ExternalIntents.createCallIntent(context, destination);
                break;
            case supportchat:
                intent = ChatActivity.createIntent(context, destination);
                break;
            case changesubscriptionname:
                intent = ChangeSubscriptionNameActivity.createIntent(context, destination);
                break;
            case roamingcountries:
                intent = RoamingCountriesActivity.createIntent(context, destination);
                break;
            case portalurl:
                // The four portal types differ only in two flags. The first is true for the two
                // non-external types, and the second is true for the two OpenID types.
                intent = PortalWebActivity.createIntent(context, destination, true, false);
                break;
            case externalportalurl:
                intent = PortalWebActivity.createIntent(context, destination, false, false);
                break;
            case portalurlopenid:
                intent = PortalWebActivity.createIntent(context, destination, true, true);
                break;
            case externalportalurlopenid:
                intent = PortalWebActivity.createIntent(context, destination, false, true);
                break;
            case storelocator:
                intent = StoreLocatorActivity.createIntent(context, destination, StoreLocatorActivity.class);
                // Map and chatbot screens are timed under the activity's canonical class name
                // rather than a URL.
                intent.putExtra(instrumentationIdExtra, StoreLocatorActivity.class.getCanonicalName());
                break;
            case coveragemap:
            // coveragemap and fourgplanning fall through to the same overlay map screen and share
            // its instrumentation id.
            case fourgplanning:
                intent = OverlayMapActivity.createIntent(context, destination, OverlayMapActivity.class);
                intent.putExtra(instrumentationIdExtra, OverlayMapActivity.class.getCanonicalName());
                break;
            case maintenancemap:
                intent = MaintenanceMapActivity.createIntent(context, destination);
                intent.putExtra(instrumentationIdExtra, MaintenanceMapActivity.class.getCanonicalName());
                break;
            case externalapp:
                intent = ExternalIntents.createExternalAppIntent(context, destination);
                break;
            case startchatbot:
                intent = ChatBotActivity.createIntent(context, destination);
                intent.putExtra(instrumentationIdExtra, ChatBotActivity.class.getCanonicalName());
                break;
            case apidestination:
                // DestinationNavigator.isConfirmationLike gives this type the 1000 ms timeout.
                intent = ApiDestinationActivity.createIntent(context, destination);
                break;
            case mbdonation:
                intent = DonationTermsActivity.createIntent(context, destination);
                break;
            case form:
                intent = FormActivity.createIntent(context, destination);
                break;
            case productregistrationmobileconfirmsms:
                intent = PinValidationProductActivity.createIntent(context, destination);
                break;
            case registrationvalidatesms:
                intent = PinValidationRegistrationActivity.createIntent(context, destination);
                break;
            case productregistrationmobileaddviabearer:
                intent = AddMobileProductBearerCheckActivity.createIntent(context, destination);
                break;
            case productregistrationmobileaddtoaccountviainvite:
                intent = SelectAccountActivity.createIntent(context, destination);
                break;
            case registrationlinkedaccount:
                intent = ExistingAccountRegistrationActivity.createIntent(context, destination);
                break;
            case registrationmultictn:
                intent = VerifyRegistrationActivity.createIntentFromDestination(context, destination, true);
                break;
            case registrationcreateaccount:
                intent = CredentialsRegistrationActivity.createIntent(context, destination);
                break;
            case changeemailconfirm:
                // changeemailconfirm passes true, while registrationconfirm and
                // registrationsuccessful make the same call without the flag.
                intent = AccountRegistrationSuccessActivity.createIntent(context, destination, true);
                break;
            case registrationconfirm:
                intent = AccountRegistrationSuccessActivity.createIntent(context, destination);
                break;
            case registrationsuccessful:
                intent = AccountRegistrationSuccessActivity.createIntent(context, destination);
                break;
            case registrationviainvite:
                intent = InviteRegistrationActivity.createIntent(context, destination);
                break;
            case registrationconfirmationpending:
                intent = EmailConfirmationSendActivity.createIntent(context, destination);
                break;
            case passwordreset:
                intent = OnlinePasswordRecoverActivity.createIntent(context, destination);
                break;
            case containerupdate:
                intent = ContainerUpdateActivity.createIntent(context, destination);
                break;
            case qr:
                // qr and settingsnotifications build bare intents, so nothing from the
                // destination, colors included, reaches those screens.
                intent = new Intent(context, QrCodeScanActivity.class);
                break;
            case settings:
                intent = SettingsActivity.createIntent(context, destination);
                break;
            case settingsnotifications:
                intent = new Intent(context, PushSettingsActivity.class);
                break;
            case changeavatar:
                intent = AddAvatarActivity.createIntentFromDestination(context, destination);
                break;
            case maplongpress:
                intent = MaintenanceMapLongPressActivity.createIntent(context, destination);
                break;
            case onlinesupport:
                intent = OnlineSupportPickerActivity.createIntent(context, destination);
                break;
            case familydatasettings:
                intent = FamilyDataSettingsActivity.createIntent(context, destination);
                break;
            case reloadscreen:
                intent = GenericPostActivity.createIntent(context, destination);
                break;
            case chatsurvey:
                intent = ChatSurveyActivity.createIntent(context, destination);
                break;
            case survey:
                // SurveyActivity exposes its factory through a Kotlin companion object.
                intent = SurveyActivity.Companion.createIntent(context, destination);
                break;
            case ibminbox:
                // The inbox intent takes only the context; the destination is not passed on.
                intent = InboxActivity.createIntent(context);
                break;
            default:
                // Logs the type and keeps the unsupported-screen intent created at the top.
                Timber.w("Unknown destination type: %s", destination.usecase.type);
                break;
        }
        return intent;

    }


    /**
     * Builds a minimal destination with only the usecase type and url meta. Colors and tracking
     * stay unset, so DestinationNavigator.buildIntent fills in the caller's gradient and no screen
     * timer starts.
     */
    public static VFDestination externalWebDestination(String url) {
        VFDestination destination = new VFDestination();
        destination.usecase = new UsecaseDestination();
        destination.usecase.type = UsecaseDestination.UsecaseDestinationType.externalwebview;
        destination.usecase.addOrUpdateKeyValue("url", url);
        return destination;
    }

    static boolean isValidUsecase(UsecaseDestination usecaseDestination) {
        // The null checks run first because hasRequiredMeta switches on the type, and a switch on
        // a null enum throws a NullPointerException.
        return !(usecaseDestination == null || usecaseDestination.type == null) && hasRequiredMeta(usecaseDestination);
    }

    private static boolean hasRequiredMeta(UsecaseDestination usecaseDestination) {
        // Starts false, so any type without a case here, which reaches default, is rejected.
        boolean result = false;
        // chatsurvey, passwordreset and most registration types have no case here. isActionable is
        // therefore false for them, even though buildIntentForType has cases for them.
        switch (usecaseDestination.type) {
            case mbdonation:
            case localmobiledatausage:
            case internalwebview:
            case signedinternalwebview:
            case roamingcountries:
            case externalwebview:
            case downloadpdf:
            case hybridwebview:
            case hybridwebviewopenid:
            case confirmationaction:
            case form:
            case productregistrationmobileconfirmsms:
            case productregistrationmobileaddviabearer:
            case registrationcreateaccount:
            case containerupdate:
            case familydatasettings:
            case survey:
                // These web, form and registration types are validated only by the presence of a
                // url key.
                result = usecaseDestination.containsKey("url");
                break;
            case maplongpress:
                result = usecaseDestination.containsKey("id");
                break;
            case reloadscreen:
                result = usecaseDestination.containsKey("screenId");
                break;
            case apidestination:
            case storelocator:
                result = usecaseDestination.containsKey("path");
                break;
            case call:
                result = usecaseDestination.containsKey("number");
                break;
            case externalapp:
                result = usecaseDestination.containsKey("appUrl") && usecaseDestination.containsKey("storeUrl");
                break;
            case externalportalurl:
            case externalportalurlopenid:
            case portalurl:
            case portalurlopenid:
                // Both keys must be present; either one alone fails.
                result = usecaseDestination.containsKey("apiUrl") && usecaseDestination.containsKey("portalUrl");
                break;
            case changesubscriptionname:
                result = usecaseDestination.containsKey("subscriberId");
                break;
            case supportchat:
            case coveragemap:
            case fourgplanning:
            case maintenancemap:
            case startchatbot:
            case qr:
            case settings:
            case settingsnotifications:
            case onlinesupport:
            case ibminbox:
                // These types open without any required meta, so they always pass.
                result = true;
                break;
            case changeavatar:
                result = usecaseDestination.containsKey("billingCustomerId");
                break;
            default:
        }
        // Every rejection, including types with no case, logs the type and its meta as a string.
        if (!result) {
            Timber.w("Usecase '%s' contains invalid meta %s", usecaseDestination.type, usecaseDestination.getMetaAsString());
        }
        return result;
    }

}
