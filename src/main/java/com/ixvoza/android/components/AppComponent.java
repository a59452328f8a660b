/*
 * Declares every class that can have its fields filled from the application's object graph: each
 * inject overload takes one concrete type, and the generated implementation that
 * AppComponentHolder builds fills that object's members when the object passes itself in. Callers
 * reach it through AppComponentHolder.getComponent(), so the holder's init must have run before
 * any listed type calls inject. Overloads are matched at compile time by the argument's static
 * type, so a class without its own entry either fails to compile or is handled by the entry of its
 * nearest listed supertype.
 */
package com.ixvoza.android.components;

import com.ixvoza.android.components.authentication.AuthenticatorService;
import com.ixvoza.android.components.chat.ChatPresenter;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.components.network.NotificationFilteringCall;
import com.ixvoza.android.components.network.connectionManager.NetworkChangedReceiver;
import com.ixvoza.android.ibmpush.actions.NotificationAction;
import com.ixvoza.android.ibmpush.actions.UrlAction;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.ibmpush.inbox.MessageDisplayActivity;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.ui.bills.PdfDownloadActivity;
import com.ixvoza.android.ui.bundles.ConfirmationActionActivity;
import com.ixvoza.android.ui.bundles.ConfirmationActivity;
import com.ixvoza.android.ui.bundles.ContainerUpdateActivity;
import com.ixvoza.android.ui.bundles.GenericPostActivity;
import com.ixvoza.android.ui.chatbot.ChatBotActivity;
import com.ixvoza.android.ui.chatbot.ChatBotConversationController;
import com.ixvoza.android.ui.chatbot.views.ChatbotOptionView;
import com.ixvoza.android.ui.chatsurvey.ChatSurveyActivity;
import com.ixvoza.android.ui.chatsurvey.components.SurveyTextArea;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.ixvoza.android.ui.detailview.DetailViewActivity;
import com.ixvoza.android.ui.detailview.family.FamilyBundleView;
import com.ixvoza.android.ui.detailview.family.FamilyDataSettingsActivity;
import com.ixvoza.android.ui.detailview.family.FamilyMemberSetupView;
import com.ixvoza.android.ui.detailview.filter.FormActivity;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailPagerAdapter;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewActivity;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewLayout;
import com.ixvoza.android.ui.donation.DonationActivity;
import com.ixvoza.android.ui.donation.DonationDownloader;
import com.ixvoza.android.ui.donation.DonationMsisdnRequest;
import com.ixvoza.android.ui.donation.DonationResultActivity;
import com.ixvoza.android.ui.donation.DonationTermsActivity;
import com.ixvoza.android.ui.external.ApiDestinationActivity;
import com.ixvoza.android.ui.login.ConfirmEmailActivity;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.login.MigrationActivity;
import com.ixvoza.android.ui.login.QrCodeScanActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginCookieSettingsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginPushSettingsActivity;
import com.ixvoza.android.ui.login.forgotpassword.ForgotPasswordActivity;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordEmailActivity;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordRecoverActivity;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivity;
import com.ixvoza.android.ui.maps.MaintenanceMapActivity;
import com.ixvoza.android.ui.maps.MapsSearchSuggestionsAdapter;
import com.ixvoza.android.ui.maps.OverlayMapActivity;
import com.ixvoza.android.ui.maps.StoreLocatorActivity;
import com.ixvoza.android.ui.notifications.NotificationContainer;
import com.ixvoza.android.ui.notifications.NotificationPagerAdapter;
import com.ixvoza.android.ui.notifications.NotificationPermissionActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.onboarding.OnboardingPage;
import com.ixvoza.android.ui.profile.ChangeSubscriptionNameActivity;
import com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessActivity;
import com.ixvoza.android.ui.registration.account.ChangeUsernameConfirmActivity;
import com.ixvoza.android.ui.registration.account.CredentialsRegistrationActivity;
import com.ixvoza.android.ui.registration.account.ExistingAccountRegistrationActivity;
import com.ixvoza.android.ui.registration.account.IntroRegistrationActivity;
import com.ixvoza.android.ui.registration.account.InviteRegistrationActivity;
import com.ixvoza.android.ui.registration.account.MSISDNRegistrationActivity;
import com.ixvoza.android.ui.registration.account.MsisdnResolveRequest;
import com.ixvoza.android.ui.registration.account.PinValidationRegistrationActivity;
import com.ixvoza.android.ui.registration.account.SelectAccountActivity;
import com.ixvoza.android.ui.registration.account.VerifyRegistrationActivity;
import com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.registration.common.RegistrationSuccessActivity;
import com.ixvoza.android.ui.registration.product.AddFixedProductActivity;
import com.ixvoza.android.ui.registration.product.AddMobileProductActivity;
import com.ixvoza.android.ui.registration.product.AddMobileProductBearerCheckActivity;
import com.ixvoza.android.ui.registration.product.AddProductActivity;
import com.ixvoza.android.ui.registration.product.PinValidationProductActivity;
import com.ixvoza.android.ui.roaming.RoamingCountriesActivity;
import com.ixvoza.android.ui.screen.ScreenActivity;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.ui.settings.AccountSettingsActivity;
import com.ixvoza.android.ui.settings.ChangePasswordActivity;
import com.ixvoza.android.ui.settings.CookieSettingsActivity;
import com.ixvoza.android.ui.settings.DefaultBillingCustomerActivity;
import com.ixvoza.android.ui.settings.GetSsoSessionsDestinationActivity;
import com.ixvoza.android.ui.settings.PushSettingsActivity;
import com.ixvoza.android.ui.settings.SettingsActivity;
import com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivity;
import com.ixvoza.android.ui.splash.SplashActivity;
import com.ixvoza.android.ui.splash.SplashIntentRouter;
import com.ixvoza.android.ui.support.ChatActivity;
import com.ixvoza.android.ui.support.OnlineSupportPickerActivity;
import com.ixvoza.android.ui.support.SupportHeader;
import com.ixvoza.android.ui.support.LorroviaFeedbackActivity;
import com.ixvoza.android.ui.survey.SurveyActivity;
import com.ixvoza.android.ui.tabarray.TabArrayActivity;
import com.ixvoza.android.ui.tabarray.TabPagerAdapter;
import com.ixvoza.android.ui.tabarray.TabSelectorView;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontCheckBox;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontImageButton;
import com.ixvoza.android.ui.views.FontImageSwitch;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontSwitch;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.OnlineSupportItemView;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.ui.views.pretzel.Pretzel;
import com.ixvoza.android.ui.web.HybridWebActivity;
import com.ixvoza.android.ui.web.PortalWebActivity;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.ui.whatsnew.WhatsNewActivity;
import com.ixvoza.android.ui.whatsnew.WhatsNewPage;

/**
 * Every method here returns void and takes exactly one parameter, so the component hands out no
 * objects directly; dependencies reach the app only through the members of the listed targets.
 */
public interface AppComponent {

    void inject(DeeplinkResolver target);

    void inject(AuthenticatorService target);

    /**
     * ChatPresenter and ChatSession are separate entries, so each gets its own members
     * injected. Removing one while its class still calls inject either stops compiling or falls
     * back to a supertype overload.
     */
    void inject(ChatPresenter target);

    void inject(ChatSession target);

    /**
     * Network-layer classes draw on the same graph as the screens, built once in
     * AppComponentHolder; a receiver that runs before init would get null from getComponent and
     * fail when it calls inject.
     */
    void inject(NotificationFilteringCall target);

    void inject(NetworkChangedReceiver target);

    /**
     * NotificationAction and UrlAction each have a separate entry; a caller holding only a
     * reference of some shared supertype that is not listed here could not use either overload
     * without a cast, because the choice is made at compile time.
     */
    void inject(NotificationAction target);

    void inject(UrlAction target);

    void inject(InboxActivity target);

    void inject(MessageDisplayActivity target);

    void inject(PdfDownloadActivity target);

    void inject(ConfirmationActionActivity target);

    void inject(ConfirmationActivity target);

    void inject(ContainerUpdateActivity target);

    void inject(GenericPostActivity target);

    void inject(ChatBotActivity target);

    void inject(ChatBotConversationController target);

    /**
     * Views and adapters are injected the same way as activities; each one that calls inject needs
     * an entry for its exact type or a listed supertype, or the call does not compile.
     */
    void inject(ChatbotOptionView target);

    void inject(ChatSurveyActivity target);

    void inject(SurveyTextArea target);

    void inject(DashboardActivity target);

    void inject(DetailViewActivity target);

    void inject(FamilyBundleView target);

    void inject(FamilyDataSettingsActivity target);

    void inject(FamilyMemberSetupView target);

    void inject(FormActivity target);

    void inject(TabDetailViewActivity target);

    void inject(TabDetailViewLayout target);

    /**
     * Pager adapters such as this one are injected like screens; one created before
     * AppComponentHolder.init runs would get null from getComponent and throw a
     * NullPointerException on inject.
     */
    void inject(TabDetailPagerAdapter target);

    void inject(DonationActivity target);

    void inject(DonationResultActivity target);

    void inject(DonationTermsActivity target);

    /**
     * DonationDownloader and DonationMsisdnRequest are plain classes rather than screens; because
     * getComponent returns one static instance, what they receive comes from the same component
     * the donation screens use.
     */
    void inject(DonationDownloader target);

    void inject(DonationMsisdnRequest target);

    void inject(ApiDestinationActivity target);

    void inject(ConfirmEmailActivity target);

    /**
     * The login, registration and settings flows below list each step screen separately; a new
     * step screen that calls inject without its own entry binds to a listed supertype's overload
     * if one exists, leaving the fields it declares itself unset.
     */
    void inject(LoginActivity target);

    void inject(MigrationActivity target);

    void inject(QrCodeScanActivity target);

    void inject(AddAvatarActivity target);

    void inject(AddProductLabelsActivity target);

    void inject(BillingCustomerPickerActivity target);

    void inject(LoginCookieSettingsActivity target);

    void inject(LoginPushSettingsActivity target);

    void inject(ForgotPasswordActivity target);

    void inject(OnlinePasswordEmailActivity target);

    void inject(OnlinePasswordRecoverActivity target);

    void inject(SwitchAccountActivity target);

    void inject(MaintenanceMapActivity target);

    void inject(MapsSearchSuggestionsAdapter target);

    void inject(OverlayMapActivity target);

    void inject(StoreLocatorActivity target);

    void inject(NotificationContainer target);

    void inject(NotificationPermissionActivity target);

    void inject(NotificationPagerAdapter target);

    void inject(OnboardingActivity target);

    void inject(OnboardingPage target);

    void inject(ChangeSubscriptionNameActivity target);

    void inject(AccountRegistrationSuccessActivity target);

    void inject(ChangeUsernameConfirmActivity target);

    void inject(CredentialsRegistrationActivity target);

    void inject(ExistingAccountRegistrationActivity target);

    void inject(IntroRegistrationActivity target);

    void inject(InviteRegistrationActivity target);

    void inject(MSISDNRegistrationActivity target);

    void inject(PinValidationRegistrationActivity target);

    void inject(SelectAccountActivity target);

    void inject(VerifyRegistrationActivity target);

    /**
     * The MsisdnResolveRequest of registration.account and that of registration.product are
     * distinct types, and each needs its own entry.
     */
    void inject(MsisdnResolveRequest target);

    void inject(ChangedCredentialsSuccessActivity target);

    void inject(EmailConfirmationSendActivity target);

    void inject(RegistrationSuccessActivity target);

    void inject(AddFixedProductActivity target);

    void inject(AddMobileProductActivity target);

    void inject(AddMobileProductBearerCheckActivity target);

    void inject(AddProductActivity target);

    void inject(PinValidationProductActivity target);

    /**
     * Written with its full name because the simple name MsisdnResolveRequest is already imported
     * from registration.account, and Java does not allow two single-type imports with the same
     * simple name; both overloads coexist because their parameter types differ.
     */
    void inject(com.ixvoza.android.ui.registration.product.MsisdnResolveRequest target);

    void inject(RoamingCountriesActivity target);

    void inject(ScreenActivity target);

    void inject(ScreenViewLayout target);

    void inject(AccountSettingsActivity target);

    void inject(ChangePasswordActivity target);

    void inject(CookieSettingsActivity target);

    void inject(DefaultBillingCustomerActivity target);

    void inject(GetSsoSessionsDestinationActivity target);

    void inject(PushSettingsActivity target);

    void inject(SettingsActivity target);

    void inject(ChangeUsernameActivity target);

    void inject(SplashActivity target);

    /**
     * SplashIntentRouter is injected separately from SplashActivity, so the router's own fields
     * are filled on its inject call rather than through the activity's.
     */
    void inject(SplashIntentRouter target);

    void inject(ChatActivity target);

    void inject(OnlineSupportPickerActivity target);

    void inject(SupportHeader target);

    void inject(LorroviaFeedbackActivity target);

    void inject(SurveyActivity target);

    void inject(TabArrayActivity target);

    void inject(TabSelectorView target);

    void inject(TabPagerAdapter target);

    /**
     * Each Font widget has a separate entry although they form one family; an overload for a
     * shared supertype would fill only that supertype's fields, so a widget that declares its own
     * injected field needs a dedicated entry like these.
     */
    void inject(FontButton target);

    void inject(FontCheckBox target);

    void inject(FontEditText target);

    void inject(FontImageButton target);

    void inject(FontImageSwitch target);

    void inject(FontPasswordEditText target);

    void inject(FontSwitch target);

    void inject(FontTextView target);

    void inject(OnlineSupportItemView target);

    void inject(PasswordStrengthIndicator target);

    void inject(SkeletonView target);

    void inject(Pretzel target);

    /**
     * The three web activities each have an entry; even if one extends another, each needs its own
     * overload for the fields it adds to be filled.
     */
    void inject(HybridWebActivity target);

    void inject(PortalWebActivity target);

    void inject(WebActivity target);

    void inject(WhatsNewActivity target);

    /**
     * Adding a target means adding an overload here; the generated component picks it up on the
     * next build, and the target still has to call inject itself with the component from
     * AppComponentHolder.
     */
    void inject(WhatsNewPage target);

}
