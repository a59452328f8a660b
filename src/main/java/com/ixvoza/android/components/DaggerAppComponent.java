package com.ixvoza.android.components;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Resources;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountManagerFactory;
import com.ixvoza.android.components.account.AccountModule;
import com.ixvoza.android.components.account.AccountPreferences;
import com.ixvoza.android.components.account.AccountPreferencesFactory;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.account.AccountSessionFactory;
import com.ixvoza.android.components.account.AccountStoreFactory;
import com.ixvoza.android.components.account.BillingCustomerStore;
import com.ixvoza.android.components.authentication.AuthenticatorService;
import com.ixvoza.android.components.authentication.AuthenticatorServiceInjector;
import com.ixvoza.android.components.chat.ChatClientFactory;
import com.ixvoza.android.components.chat.ChatEndpoints;
import com.ixvoza.android.components.chat.ChatEndpointsFactory;
import com.ixvoza.android.components.chat.ChatModule;
import com.ixvoza.android.components.chat.ChatPresenter;
import com.ixvoza.android.components.chat.ChatPresenterFactory;
import com.ixvoza.android.components.chat.ChatPresenterInjector;
import com.ixvoza.android.components.chat.ChatSession;
import com.ixvoza.android.components.chat.ChatSessionInjector;
import com.ixvoza.android.components.chat.EventDispatcher;
import com.ixvoza.android.components.chat.EventDispatcherFactory;
import com.ixvoza.android.components.contacts.ContactsLoader;
import com.ixvoza.android.components.contacts.ContactsLoaderFactory;
import com.ixvoza.android.components.contacts.ContactsLoaderModule;
import com.ixvoza.android.components.injection.AppModule;
import com.ixvoza.android.components.injection.ContextFactory;
import com.ixvoza.android.components.injection.DashboardPresenterFactory;
import com.ixvoza.android.components.injection.PushServiceFactory;
import com.ixvoza.android.components.injection.ResourcesFactory;
import com.ixvoza.android.components.injection.SessionStoreFactory;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.inbox.InboxManagerFactory;
import com.ixvoza.android.components.inbox.InboxModule;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.helper.LocalizationModule;
import com.ixvoza.android.components.helper.LocalizationModuleFactory;
import com.ixvoza.android.components.signin.SignInHandlerFactory;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;
import com.ixvoza.android.components.networkerror.SignInHandler;
import com.ixvoza.android.components.push.PushRegistrar;
import com.ixvoza.android.components.registration.AppPreferences;
import com.ixvoza.android.components.signin.SignInModule;
import com.ixvoza.android.components.signin.SignInStorageFactory;
import com.ixvoza.android.components.storage.AnalyticsModule;
import com.ixvoza.android.components.storage.AnalyticsModuleFirebaseFactory;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.components.storage.AnalyticsTrackerFactory;
import com.ixvoza.android.components.network.ApiClient;
import com.ixvoza.android.components.network.ApiErrorConverterFactory;
import com.ixvoza.android.components.network.ApiClientFactory;
import com.ixvoza.android.components.network.ApiServiceFactory;
import com.ixvoza.android.components.network.AuthClientFactory;
import com.ixvoza.android.components.network.ChainingInterceptor;
import com.ixvoza.android.components.network.CookieJarFactory;
import com.ixvoza.android.components.network.DefaultClientFactory;
import com.ixvoza.android.components.network.DownloadInterceptor;
import com.ixvoza.android.components.network.FallbackApiClientFactory;
import com.ixvoza.android.components.network.FallbackApiErrorConverterFactory;
import com.ixvoza.android.components.network.FallbackApiServiceFactory;
import com.ixvoza.android.components.network.FallbackRetrofitFactory;
import com.ixvoza.android.components.network.GsonFactory;
import com.ixvoza.android.components.network.HeaderClientFactory;
import com.ixvoza.android.components.network.HeaderInterceptorFactory;
import com.ixvoza.android.components.network.LivePersonApiFactory;
import com.ixvoza.android.components.network.LivePersonRetrofitFactory;
import com.ixvoza.android.components.network.NetworkModule;
import com.ixvoza.android.components.network.NotificationCallInjector;
import com.ixvoza.android.components.network.NotificationFilteringCall;
import com.ixvoza.android.components.network.RetrofitFactory;
import com.ixvoza.android.components.network.TokenAuthInterceptor;
import com.ixvoza.android.components.network.TokenInterceptorFactory;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.network.api.ApiService;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitorFactory;
import com.ixvoza.android.components.network.connectionManager.ConnectionMonitor_Factory;
import com.ixvoza.android.components.network.connectionManager.NetworkChangedReceiver;
import com.ixvoza.android.components.network.connectionManager.ReceiverInjector;
import com.ixvoza.android.messaging.DeeplinkResolver;
import com.ixvoza.android.messaging.DeeplinkResolverInjector;
import com.ixvoza.android.deeplink.request.BaseApiRequestInjector;
import com.ixvoza.android.ibmpush.actions.NotificationAction;
import com.ixvoza.android.ibmpush.actions.NotificationActionInjector;
import com.ixvoza.android.ibmpush.actions.UrlAction;
import com.ixvoza.android.ibmpush.actions.UrlActionInjector;
import com.ixvoza.android.ibmpush.inbox.InboxActivity;
import com.ixvoza.android.ibmpush.inbox.InboxActivityInjector;
import com.ixvoza.android.ibmpush.inbox.MessageDisplayActivity;
import com.ixvoza.android.ibmpush.inbox.MessageDisplayActivityInjector;
import com.ixvoza.android.pojo.response.ApiErrorResponse;
import com.ixvoza.android.ui.BaseActivityInjector;
import com.ixvoza.android.ui.bills.PdfDownloadActivity;
import com.ixvoza.android.ui.bills.PdfDownloadActivityInjector;
import com.ixvoza.android.ui.bundles.ConfirmationActionActivity;
import com.ixvoza.android.ui.bundles.ConfirmationActionActivityInjector;
import com.ixvoza.android.ui.bundles.ConfirmationActivity;
import com.ixvoza.android.ui.bundles.ConfirmationActivityInjector;
import com.ixvoza.android.ui.bundles.ContainerUpdateActivity;
import com.ixvoza.android.ui.bundles.ContainerUpdateActivityInjector;
import com.ixvoza.android.ui.bundles.GenericPostActivity;
import com.ixvoza.android.ui.bundles.GenericPostActivityInjector;
import com.ixvoza.android.ui.chatbot.ChatBotActivity;
import com.ixvoza.android.ui.chatbot.ChatBotConversationController;
import com.ixvoza.android.ui.chatbot.ChatBotConversationControllerInjector;
import com.ixvoza.android.ui.chatbot.views.ChatbotOptionView;
import com.ixvoza.android.ui.chatbot.views.ChatbotOptionViewInjector;
import com.ixvoza.android.ui.chatsurvey.ChatSurveyActivity;
import com.ixvoza.android.ui.chatsurvey.components.SurveyTextArea;
import com.ixvoza.android.ui.chatsurvey.components.SurveyTextAreaInjector;
import com.ixvoza.android.ui.dashboard.AnimationLoader;
import com.ixvoza.android.ui.dashboard.DashboardActivity;
import com.ixvoza.android.ui.dashboard.DashboardInjector;
import com.ixvoza.android.ui.detailview.DetailViewActivity;
import com.ixvoza.android.ui.detailview.DetailViewActivityInjector;
import com.ixvoza.android.ui.detailview.family.FamilyBundleView;
import com.ixvoza.android.ui.detailview.family.FamilyBundleViewInjector;
import com.ixvoza.android.ui.detailview.family.FamilyDataSettingsActivity;
import com.ixvoza.android.ui.detailview.family.FamilyDataSettingsInjector;
import com.ixvoza.android.ui.detailview.family.FamilyMemberSetupView;
import com.ixvoza.android.ui.detailview.family.FamilyMemberSetupViewInjector;
import com.ixvoza.android.ui.detailview.filter.FormActivity;
import com.ixvoza.android.ui.detailview.filter.FormActivityInjector;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailPagerAdapter;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailPagerAdapterInjector;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewActivity;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewActivityInjector;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewLayout;
import com.ixvoza.android.ui.detailview.tabdetail.TabDetailViewLayoutInjector;
import com.ixvoza.android.ui.donation.DonationActivity;
import com.ixvoza.android.ui.donation.DonationActivityInjector;
import com.ixvoza.android.ui.donation.DonationDownloader;
import com.ixvoza.android.ui.donation.DonationDownloaderInjector;
import com.ixvoza.android.ui.donation.DonationMsisdnRequest;
import com.ixvoza.android.ui.donation.DonationResultActivity;
import com.ixvoza.android.ui.donation.DonationResultActivityInjector;
import com.ixvoza.android.ui.donation.DonationTermsActivity;
import com.ixvoza.android.ui.donation.DonationTermsActivityInjector;
import com.ixvoza.android.ui.external.ApiDestinationActivity;
import com.ixvoza.android.ui.login.ConfirmEmailActivity;
import com.ixvoza.android.ui.login.ConfirmEmailInjector;
import com.ixvoza.android.ui.login.LoginActivity;
import com.ixvoza.android.ui.login.MigrationActivity;
import com.ixvoza.android.ui.login.MigrationActivityInjector;
import com.ixvoza.android.ui.login.QrCodeScanActivity;
import com.ixvoza.android.ui.login.QrCodeScanActivityInjector;
import com.ixvoza.android.ui.login.SignInActivityInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginCookieSettingsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginCookieSettingsInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginPushSettingsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginPushSettingsInjector;
import com.ixvoza.android.ui.login.forgotpassword.ForgotPasswordActivity;
import com.ixvoza.android.ui.login.forgotpassword.ForgotPasswordInjector;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordEmailActivity;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordEmailInjector;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordRecoverActivity;
import com.ixvoza.android.ui.login.forgotpassword.OnlinePasswordRecoverInjector;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivity;
import com.ixvoza.android.ui.login.switchaccount.SwitchAccountActivityInjector;
import com.ixvoza.android.ui.maps.MaintenanceMapActivity;
import com.ixvoza.android.ui.maps.MaintenanceMapInjector;
import com.ixvoza.android.ui.maps.MapsBaseActivityInjector;
import com.ixvoza.android.ui.maps.MapsSearchSuggestionsAdapter;
import com.ixvoza.android.ui.maps.OverlayMapActivity;
import com.ixvoza.android.ui.maps.OverlayMapActivityInjector;
import com.ixvoza.android.ui.maps.SearchSuggestionsInjector;
import com.ixvoza.android.ui.maps.StoreLocatorActivity;
import com.ixvoza.android.ui.maps.StoreLocatorInjector;
import com.ixvoza.android.ui.notifications.NotificationContainer;
import com.ixvoza.android.ui.notifications.NotificationContainerInjector;
import com.ixvoza.android.ui.notifications.NotificationPagerAdapter;
import com.ixvoza.android.ui.notifications.NotificationPagerAdapterInjector;
import com.ixvoza.android.ui.notifications.NotificationPermissionActivity;
import com.ixvoza.android.ui.onboarding.OnboardingActivity;
import com.ixvoza.android.ui.onboarding.OnboardingPage;
import com.ixvoza.android.ui.onboarding.OnboardingPageInjector;
import com.ixvoza.android.ui.profile.ChangeSubscriptionNameActivity;
import com.ixvoza.android.ui.profile.ChangeSubscriptionNameInjector;
import com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessActivity;
import com.ixvoza.android.ui.registration.account.ChangeUsernameConfirmActivity;
import com.ixvoza.android.ui.registration.account.ChangeUsernameConfirmInjector;
import com.ixvoza.android.ui.registration.account.CredentialsRegistrationActivity;
import com.ixvoza.android.ui.registration.account.ExistingAccountRegistrationActivity;
import com.ixvoza.android.ui.registration.account.ExistingAccountRegistrationInjector;
import com.ixvoza.android.ui.registration.account.IntroRegistrationActivity;
import com.ixvoza.android.ui.registration.account.InviteRegistrationActivity;
import com.ixvoza.android.ui.registration.account.MSISDNRegistrationActivity;
import com.ixvoza.android.ui.registration.account.MsisdnResolveRequest;
import com.ixvoza.android.ui.registration.account.PinValidationRegistrationActivity;
import com.ixvoza.android.ui.registration.account.SelectAccountActivity;
import com.ixvoza.android.ui.registration.account.SelectAccountInjector;
import com.ixvoza.android.ui.registration.account.VerifyRegistrationActivity;
import com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessActivity;
import com.ixvoza.android.ui.registration.common.EmailConfirmationSendActivity;
import com.ixvoza.android.ui.registration.common.RegistrationSuccessActivity;
import com.ixvoza.android.ui.registration.product.AddFixedProductActivity;
import com.ixvoza.android.ui.registration.product.AddFixedProductInjector;
import com.ixvoza.android.ui.registration.product.AddMobileProductActivity;
import com.ixvoza.android.ui.registration.product.AddMobileProductBearerCheckActivity;
import com.ixvoza.android.ui.registration.product.AddMobileProductBearerCheckInjector;
import com.ixvoza.android.ui.registration.product.AddMobileProductInjector;
import com.ixvoza.android.ui.registration.product.AddProductActivity;
import com.ixvoza.android.ui.registration.product.AddProductInjector;
import com.ixvoza.android.ui.registration.product.PinValidationProductActivity;
import com.ixvoza.android.ui.registration.product.PinValidationProductInjector;
import com.ixvoza.android.ui.registration.product.ProductMsisdnResolveRequest;
import com.ixvoza.android.ui.roaming.RoamingCountriesActivity;
import com.ixvoza.android.ui.roaming.RoamingCountriesActivityInjector;
import com.ixvoza.android.ui.screen.ScreenActivity;
import com.ixvoza.android.ui.screen.ScreenActivityInjector;
import com.ixvoza.android.ui.screen.ScreenViewLayout;
import com.ixvoza.android.ui.screen.ScreenViewLayoutInjector;
import com.ixvoza.android.ui.settings.AccountSettingsActivity;
import com.ixvoza.android.ui.settings.AccountSettingsInjector;
import com.ixvoza.android.ui.settings.ChangePasswordActivity;
import com.ixvoza.android.ui.settings.ChangePasswordInjector;
import com.ixvoza.android.ui.settings.CookieSettingsActivity;
import com.ixvoza.android.ui.settings.CookieSettingsInjector;
import com.ixvoza.android.ui.settings.DefaultBillingCustomerActivity;
import com.ixvoza.android.ui.settings.DefaultBillingCustomerInjector;
import com.ixvoza.android.ui.settings.GetSsoSessionsDestinationActivity;
import com.ixvoza.android.ui.settings.GetSsoSessionsDestinationInjector;
import com.ixvoza.android.ui.settings.PushSettingsActivity;
import com.ixvoza.android.ui.settings.PushSettingsInjector;
import com.ixvoza.android.ui.settings.SettingsActivity;
import com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivity;
import com.ixvoza.android.ui.splash.SplashActivity;
import com.ixvoza.android.ui.splash.SplashActivityInjector;
import com.ixvoza.android.ui.splash.SplashDependencyInjector;
import com.ixvoza.android.ui.splash.SplashIntentRouter;
import com.ixvoza.android.ui.support.ChatActivity;
import com.ixvoza.android.ui.support.ChatActivityInjector;
import com.ixvoza.android.ui.support.OnlineSupportPickerActivity;
import com.ixvoza.android.ui.support.OnlineSupportPickerInjector;
import com.ixvoza.android.ui.support.SupportHeader;
import com.ixvoza.android.ui.support.SupportHeaderInjector;
import com.ixvoza.android.ui.support.LorroviaFeedbackActivity;
import com.ixvoza.android.ui.support.LorroviaFeedbackInjector;
import com.ixvoza.android.ui.survey.SurveyActivity;
import com.ixvoza.android.ui.tabarray.TabArrayActivity;
import com.ixvoza.android.ui.tabarray.TabArrayActivityInjector;
import com.ixvoza.android.ui.tabarray.TabPagerAdapter;
import com.ixvoza.android.ui.tabarray.TabPagerAdapterInjector;
import com.ixvoza.android.ui.tabarray.TabSelectorView;
import com.ixvoza.android.ui.tabarray.TabSelectorViewInjector;
import com.ixvoza.android.ui.views.FontButton;
import com.ixvoza.android.ui.views.FontButtonBinder;
import com.ixvoza.android.ui.views.FontCheckBox;
import com.ixvoza.android.ui.views.FontCheckBoxBinder;
import com.ixvoza.android.ui.views.FontEditText;
import com.ixvoza.android.ui.views.FontEditTextBinder;
import com.ixvoza.android.ui.views.FontImageButton;
import com.ixvoza.android.ui.views.FontImageButtonBinder;
import com.ixvoza.android.ui.views.FontImageSwitch;
import com.ixvoza.android.ui.views.FontImageSwitchBinder;
import com.ixvoza.android.ui.views.FontPasswordEditText;
import com.ixvoza.android.ui.views.FontPasswordEditTextBinder;
import com.ixvoza.android.ui.views.FontSwitch;
import com.ixvoza.android.ui.views.FontSwitchBinder;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.ui.views.FontTextViewBinder;
import com.ixvoza.android.ui.views.OnlineSupportItemView;
import com.ixvoza.android.ui.views.OnlineSupportItemViewBinder;
import com.ixvoza.android.ui.views.PasswordStrengthIndicator;
import com.ixvoza.android.ui.views.PasswordStrengthIndicatorBinder;
import com.ixvoza.android.ui.views.SkeletonView;
import com.ixvoza.android.ui.views.SkeletonViewBinder;
import com.ixvoza.android.ui.views.pretzel.Pretzel;
import com.ixvoza.android.ui.views.pretzel.PretzelBinder;
import com.ixvoza.android.ui.web.BaseWebActivityInjector;
import com.ixvoza.android.ui.web.HybridWebActivity;
import com.ixvoza.android.ui.web.HybridWebActivityInjector;
import com.ixvoza.android.ui.web.PortalWebActivity;
import com.ixvoza.android.ui.web.PortalWebActivityInjector;
import com.ixvoza.android.ui.web.WebActivity;
import com.ixvoza.android.ui.web.WebActivityInjector;
import com.ixvoza.android.ui.whatsnew.WhatsNewActivity;
import com.ixvoza.android.ui.whatsnew.WhatsNewActivityInjector;
import com.ixvoza.android.ui.whatsnew.WhatsNewPage;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Application-wide injector behind AppComponent. Each inject overload fills the fields of one type
 * from the shared providers and returns nothing. Java picks the overload from the static type of
 * the argument. So an object whose declared type is a class listed here gets exactly that class's
 * fields, whatever its runtime subclass is.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> gsonProvider;

  private Provider<DownloadInterceptor> tokenInterceptorProvider;

  private Provider<AccountManager> accountManagerProvider;

  /**
   * Holds the AccountSession. It is built from the AccountManager and then read by most
   * account-related factories and screens.
   */
  private Provider<AccountSession> accountStoreProvider;

  /**
   * Holds the BillingCustomerStore built by AccountStoreFactory.
   */
  private Provider<BillingCustomerStore> tokenStoreProvider;

  /**
   * Holds the AccountPreferences built by AccountPreferencesFactory.
   */
  private Provider<AccountPreferences> sessionManagerProvider;

  private Provider<ChainingInterceptor> headerProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<VodafoneApiService> apiServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  private Provider<ApiClient> networkClientProvider;

  private Provider<LocalizationManager> preferencesProvider;

  private Provider<SignInHandler> analyticsProvider;

  /**
   * Holds the TokenAuthInterceptor that goes into the auth client.
   */
  private Provider<TokenAuthInterceptor> cacheInterceptorProvider;

  private Provider<OkHttpClient> authOkHttpClientProvider;

  private Provider<Retrofit> authRetrofitProvider;

  private Provider<VodafoneApiService> authApiServiceProvider;

  private Provider<Converter<ResponseBody, ApiErrorResponse>> authErrorConverterProvider;

  private Provider<ApiClient> authNetworkClientProvider;

  private Provider<AppPreferences> localeProvider;

  private Provider<Context> contextProvider;

  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  /**
   * Holds the AnalyticsTracker. Nearly every screen injects it as its database field.
   */
  private Provider<AnalyticsTracker> databaseProvider;

  /**
   * Holds the InboxManager, injected under the name keyValueStore.
   */
  private Provider<InboxManager> keyValueStoreProvider;

  private Provider<ChatEndpoints> dataStoreProvider;

  private Provider<ChatPresenter> userSettingsProvider;

  private Provider<EventDispatcher> userPreferencesProvider;

  private Provider<ChatSession> userSessionProvider;

  private Provider<ContactsLoader> notificationChannelProvider;

  private Provider<PushRegistrar> pushRegistrarProvider;

  private Provider<NetworkErrorViewDataMapper> cacheProvider;

  private Provider<Resources> resourcesProvider;

  private Provider<AnimationLoader> dashboardRouterProvider;

  private Provider<ConnectionMonitor> connectivityMonitorProvider;

  private Provider<OkHttpClient> loggingClientProvider;

  private Provider<Retrofit> pushRetrofitProvider;

  /**
   * Holds the ApiService built on the third, LivePerson client.
   */
  private Provider<ApiService> pushApiProvider;

  /**
   * Private, so a component can only come from builder().build(). That path makes sure every
   * module field is non-null before initialize reads it.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Assigns every provider field, in dependency order. Each factory receives the value its input
   * fields hold at the moment it is called. So a field must be assigned on an earlier line than
   * any factory that takes it. If a line is moved above one of its inputs, that factory is handed
   * a null provider, and the failure only shows when get() is first called. Every provider is
   * wrapped in DoubleCheck, so each dependency is built at most once per component, on its first
   * get(). Concurrent first calls from several threads still end up sharing one instance.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
    // Holds the DownloadInterceptor produced by CookieJarFactory. This one instance goes into the
    // auth client and is also handed to DonationDownloader as its download tracker, so both see
    // the same object.
    this.tokenInterceptorProvider = DoubleCheck.provider(CookieJarFactory.create(builder.networkModule));
    this.accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(builder.authModule));
    this.accountStoreProvider = DoubleCheck.provider(AccountSessionFactory.create(builder.authModule, accountManagerProvider));
    this.tokenStoreProvider = DoubleCheck.provider(AccountStoreFactory.create(builder.authModule, accountManagerProvider, accountStoreProvider));
    this.sessionManagerProvider = DoubleCheck.provider(AccountPreferencesFactory.create(builder.authModule, accountManagerProvider, accountStoreProvider));
    // The header interceptor reads the account session, the billing customer store and the account
    // preferences, so all three must be assigned above this line. Within this component it is
    // passed only to okHttpClientProvider. The auth client and the LivePerson client are not given
    // it.
    this.headerProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(builder.networkModule, accountStoreProvider, tokenStoreProvider, sessionManagerProvider));
    // First HTTP stack: header client, then Retrofit, then service and error converter, then
    // ApiClient. The error converter is built from the same Retrofit instance as the service, so
    // the two share its configuration.
    this.okHttpClientProvider = DoubleCheck.provider(HeaderClientFactory.create(builder.networkModule, headerProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, gsonProvider, okHttpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.networkModule, retrofitProvider));
    this.errorConverterProvider = DoubleCheck.provider(ApiErrorConverterFactory.create(builder.networkModule, retrofitProvider));
    this.networkClientProvider = DoubleCheck.provider(ApiClientFactory.create(builder.networkModule, apiServiceProvider, errorConverterProvider));
    // The LocalizationManager is built on the ApiClient of the header stack. Almost every inject
    // helper below reads it, some of them twice, and all of those reads get this one instance.
    this.preferencesProvider = DoubleCheck.provider(LocalizationModuleFactory.create(builder.localizationModule, networkClientProvider));
    // The SignInHandler is stored as analyticsProvider. It takes the account session, the
    // LocalizationManager, the shared Gson and the header-stack service. SwitchAccountActivity and
    // SplashIntentRouter receive it through methods named injectAnalyticsTracker.
    this.analyticsProvider = DoubleCheck.provider(SignInHandlerFactory.create(builder.signInModule, accountStoreProvider, preferencesProvider, gsonProvider, apiServiceProvider));
    // The token interceptor takes apiServiceProvider, which is the service from the header client,
    // not authApiServiceProvider. The auth client below is built from this interceptor, so the
    // auth service cannot be an input here. It is only assigned three lines further down and would
    // arrive as null. It would also form a loop: auth client, then interceptor, then auth service,
    // then auth client again. The SignInHandler from the line above is an input too, so that line
    // must stay above this one.
    this.cacheInterceptorProvider = DoubleCheck.provider(TokenInterceptorFactory.create(builder.networkModule, accountStoreProvider, tokenStoreProvider, sessionManagerProvider, apiServiceProvider, analyticsProvider));
    // The auth client is built from two things: the DownloadInterceptor assigned near the top and
    // the token interceptor from the line above. It is not given headerProvider. Everything
    // reached through authApiServiceProvider or authNetworkClientProvider travels through this
    // client.
    this.authOkHttpClientProvider = DoubleCheck.provider(AuthClientFactory.create(builder.networkModule, tokenInterceptorProvider, cacheInterceptorProvider));
    // Second stack. It mirrors the first but runs on the auth client. FallbackRetrofitFactory gets
    // the same Gson instance as the header Retrofit, so JSON mapping is set up from one object in
    // both stacks.
    this.authRetrofitProvider = DoubleCheck.provider(FallbackRetrofitFactory.create(builder.networkModule, gsonProvider, authOkHttpClientProvider));
    this.authApiServiceProvider = DoubleCheck.provider(FallbackApiServiceFactory.create(builder.networkModule, authRetrofitProvider));
    // Like the header stack, this error converter comes from the same Retrofit instance as its
    // service.
    this.authErrorConverterProvider = DoubleCheck.provider(FallbackApiErrorConverterFactory.create(builder.networkModule, authRetrofitProvider));
    this.authNetworkClientProvider = DoubleCheck.provider(FallbackApiClientFactory.create(builder.networkModule, authApiServiceProvider, authErrorConverterProvider));
    // The AppPreferences value, stored as localeProvider, comes from appModule, which build()
    // requires. No other module supplies it.
    this.localeProvider = DoubleCheck.provider(SessionStoreFactory.create(builder.appModule));
    // The Context also comes from appModule. FirebaseAnalytics and Resources are both derived from
    // this single Context instance, so they must be assigned after it.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.firebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsModuleFirebaseFactory.create(builder.analyticsModule, contextProvider));
    // The AnalyticsTracker is stored as databaseProvider. It needs the three account stores, the
    // auth service and FirebaseAnalytics. So it must come after both network stacks and after
    // firebaseAnalyticsProvider.
    this.databaseProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.analyticsModule, tokenStoreProvider, sessionManagerProvider, accountStoreProvider, authApiServiceProvider, firebaseAnalyticsProvider));
    this.keyValueStoreProvider = DoubleCheck.provider(InboxManagerFactory.create(builder.inboxModule));
    // Chat graph. ChatEndpoints feeds the ChatPresenter built by ChatClientFactory, and that
    // presenter plus the EventDispatcher feed the ChatSession built by ChatPresenterFactory. The
    // field names and types differ here: userSettingsProvider holds the ChatPresenter,
    // userPreferencesProvider the EventDispatcher, and userSessionProvider the ChatSession.
    this.dataStoreProvider = DoubleCheck.provider(ChatEndpointsFactory.create(builder.sessionModule));
    this.userSettingsProvider = DoubleCheck.provider(ChatClientFactory.create(builder.sessionModule, dataStoreProvider));
    this.userPreferencesProvider = DoubleCheck.provider(EventDispatcherFactory.create(builder.sessionModule));
    this.userSessionProvider = DoubleCheck.provider(ChatPresenterFactory.create(builder.sessionModule, userSettingsProvider, userPreferencesProvider));
    this.notificationChannelProvider = DoubleCheck.provider(ContactsLoaderFactory.create(builder.contactsLoaderModule));
    // The PushRegistrar is built from the auth service, the AppPreferences and the account
    // session. Both push settings screens and the dashboard receive this same instance.
    this.pushRegistrarProvider = DoubleCheck.provider(PushServiceFactory.create(builder.appModule, authApiServiceProvider, localeProvider, accountStoreProvider));
    // The NetworkErrorViewDataMapper, stored as cacheProvider, comes from SignInStorageFactory.
    // Its only input is the LocalizationManager.
    this.cacheProvider = DoubleCheck.provider(SignInStorageFactory.create(builder.signInModule, preferencesProvider));
    this.resourcesProvider = DoubleCheck.provider(ResourcesFactory.create(builder.appModule, contextProvider));
    // The AnimationLoader, stored as dashboardRouterProvider, uses the auth service and Resources,
    // so resourcesProvider must already be assigned. Only DashboardActivity reads it.
    this.dashboardRouterProvider = DoubleCheck.provider(DashboardPresenterFactory.create(builder.appModule, authApiServiceProvider, resourcesProvider));
    // The ConnectionMonitor comes from ConnectionMonitor_Factory applied to the builder's
    // connectivityModule, which is itself a ConnectionMonitorFactory instance. Every screen and
    // receiver that injects it shares one monitor.
    this.connectivityMonitorProvider = DoubleCheck.provider(ConnectionMonitor_Factory.create(builder.connectivityModule));
    // Third stack. DefaultClientFactory gets only the network module and none of the interceptor
    // providers held here. The Retrofit from LivePersonRetrofitFactory still shares the Gson
    // instance. Only ChatSurveyActivity and ChatPresenter read the resulting ApiService.
    this.loggingClientProvider = DoubleCheck.provider(DefaultClientFactory.create(builder.networkModule));
    this.pushRetrofitProvider = DoubleCheck.provider(LivePersonRetrofitFactory.create(builder.networkModule, gsonProvider, loggingClientProvider));
    this.pushApiProvider = DoubleCheck.provider(LivePersonApiFactory.create(builder.networkModule, pushRetrofitProvider));
  }

  /**
   * Every public overload passes its argument to a private helper. The helper sets fields in place
   * and returns the same object, and that return value is not used here.
   */
  @Override
  public void inject(SplashActivity baseActivity) {
    injectSplashActivity(baseActivity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(QrCodeScanActivity activity) {
    injectQrCodeScanActivity(activity);
  }

  @Override
  public void inject(ForgotPasswordActivity activity) {
    injectForgotPasswordActivity(activity);
  }

  @Override
  public void inject(OnlinePasswordRecoverActivity activity) {
    injectOnlinePasswordRecoverActivity(activity);
  }

  @Override
  public void inject(ConfirmEmailActivity activity) {
    injectConfirmEmailActivity(activity);
  }

  @Override
  public void inject(MigrationActivity baseActivity) {
    injectMigrationActivity(baseActivity);
  }

  @Override
  public void inject(ExistingAccountRegistrationActivity baseActivity) {
    injectExistingAccountRegistrationActivity(baseActivity);
  }

  @Override
  public void inject(OnlinePasswordEmailActivity activity) {
    injectOnlinePasswordEmailActivity(activity);
  }

  @Override
  public void inject(BillingCustomerPickerActivity activity) {
    injectBillingCustomerPickerActivity(activity);
  }

  @Override
  public void inject(AddProductLabelsActivity activity) {
    injectAddProductLabelsActivity(activity);
  }

  @Override
  public void inject(AddAvatarActivity activity) {
    injectAddAvatarActivity(activity);
  }

  @Override
  public void inject(LoginCookieSettingsActivity activity) {
    injectLoginCookieSettingsActivity(activity);
  }

  @Override
  public void inject(LoginPushSettingsActivity activity) {
    injectLoginPushSettingsActivity(activity);
  }

  @Override
  public void inject(SwitchAccountActivity activity) {
    injectSwitchAccountActivity(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  @Override
  public void inject(AccountSettingsActivity activity) {
    injectAccountSettingsActivity(activity);
  }

  @Override
  public void inject(PushSettingsActivity activity) {
    injectPushSettingsActivity(activity);
  }

  @Override
  public void inject(ChangePasswordActivity baseActivity) {
    injectChangePasswordActivity(baseActivity);
  }

  @Override
  public void inject(DefaultBillingCustomerActivity activity) {
    injectDefaultBillingCustomerActivity(activity);
  }

  @Override
  public void inject(CookieSettingsActivity baseActivity) {
    injectCookieSettingsActivity(baseActivity);
  }

  @Override
  public void inject(DashboardActivity activity) {
    injectDashboardActivity(activity);
  }

  @Override
  public void inject(ScreenActivity baseActivity) {
    injectScreenActivity(baseActivity);
  }

  @Override
  public void inject(TabArrayActivity activity) {
    injectTabArrayActivity(activity);
  }

  @Override
  public void inject(DetailViewActivity activity) {
    injectDetailViewActivity(activity);
  }

  @Override
  public void inject(TabDetailViewActivity activity) {
    injectTabDetailViewActivity(activity);
  }

  @Override
  public void inject(FormActivity activity) {
    injectFormActivity(activity);
  }

  @Override
  public void inject(FamilyDataSettingsActivity baseActivity) {
    injectFamilyDataSettingsActivity(baseActivity);
  }

  @Override
  public void inject(ChatActivity activity) {
    injectChatActivity(activity);
  }

  @Override
  public void inject(StoreLocatorActivity activity) {
    injectStoreLocatorActivity(activity);
  }

  @Override
  public void inject(WebActivity activity) {
    injectWebActivity(activity);
  }

  @Override
  public void inject(HybridWebActivity activity) {
    injectHybridWebActivity(activity);
  }

  @Override
  public void inject(PortalWebActivity activity) {
    injectPortalWebActivity(activity);
  }

  @Override
  public void inject(OverlayMapActivity activity) {
    injectOverlayMapActivity(activity);
  }

  @Override
  public void inject(MaintenanceMapActivity activity) {
    injectMaintenanceMapActivity(activity);
  }

  @Override
  public void inject(ConfirmationActionActivity activity) {
    injectConfirmationActionActivity(activity);
  }

  @Override
  public void inject(ChangeSubscriptionNameActivity activity) {
    injectChangeSubscriptionNameActivity(activity);
  }

  @Override
  public void inject(RoamingCountriesActivity activity) {
    injectRoamingCountriesActivity(activity);
  }

  @Override
  public void inject(ChatBotActivity baseActivity) {
    injectChatBotActivity(baseActivity);
  }

  @Override
  public void inject(ApiDestinationActivity activity) {
    injectApiDestinationActivity(activity);
  }

  @Override
  public void inject(GetSsoSessionsDestinationActivity activity) {
    injectGetSsoSessionsDestinationActivity(activity);
  }

  @Override
  public void inject(WhatsNewActivity activity) {
    injectWhatsNewActivity(activity);
  }

  @Override
  public void inject(DonationActivity activity) {
    injectDonationActivity(activity);
  }

  @Override
  public void inject(DonationTermsActivity activity) {
    injectDonationTermsActivity(activity);
  }

  @Override
  public void inject(DonationResultActivity activity) {
    injectDonationResultActivity(activity);
  }

  @Override
  public void inject(InboxActivity activity) {
    injectInboxActivity(activity);
  }

  @Override
  public void inject(IntroRegistrationActivity activity) {
    injectIntroRegistrationActivity(activity);
  }

  @Override
  public void inject(MSISDNRegistrationActivity activity) {
    injectMSISDNRegistrationActivity(activity);
  }

  @Override
  public void inject(PinValidationProductActivity activity) {
    injectPinValidationProductActivity(activity);
  }

  @Override
  public void inject(PinValidationRegistrationActivity activity) {
    injectPinValidationRegistrationActivity(activity);
  }

  @Override
  public void inject(VerifyRegistrationActivity activity) {
    injectVerifyRegistrationActivity(activity);
  }

  @Override
  public void inject(CredentialsRegistrationActivity activity) {
    injectCredentialsRegistrationActivity(activity);
  }

  @Override
  public void inject(ChangedCredentialsSuccessActivity activity) {
    injectChangedCredentialsSuccessActivity(activity);
  }

  @Override
  public void inject(AddProductActivity activity) {
    injectAddProductActivity(activity);
  }

  @Override
  public void inject(AddMobileProductActivity baseActivity) {
    injectAddMobileProductActivity(baseActivity);
  }

  @Override
  public void inject(RegistrationSuccessActivity baseActivity) {
    injectRegistrationSuccessActivity(baseActivity);
  }

  @Override
  public void inject(ChangeUsernameConfirmActivity activity) {
    injectChangeUsernameConfirmActivity(activity);
  }

  @Override
  public void inject(AddFixedProductActivity activity) {
    injectAddFixedProductActivity(activity);
  }

  @Override
  public void inject(AddMobileProductBearerCheckActivity activity) {
    injectAddMobileProductBearerCheckActivity(activity);
  }

  @Override
  public void inject(EmailConfirmationSendActivity activity) {
    injectEmailConfirmationSendActivity(activity);
  }

  @Override
  public void inject(AccountRegistrationSuccessActivity baseActivity) {
    injectAccountRegistrationSuccessActivity(baseActivity);
  }

  @Override
  public void inject(ChangeUsernameActivity activity) {
    injectChangeUsernameActivity(activity);
  }

  @Override
  public void inject(InviteRegistrationActivity activity) {
    injectInviteRegistrationActivity(activity);
  }

  @Override
  public void inject(PdfDownloadActivity activity) {
    injectPdfDownloadActivity(activity);
  }

  @Override
  public void inject(ConfirmationActivity activity) {
    injectConfirmationActivity(activity);
  }

  @Override
  public void inject(ContainerUpdateActivity baseActivity) {
    injectContainerUpdateActivity(baseActivity);
  }

  @Override
  public void inject(LorroviaFeedbackActivity activity) {
    injectLorroviaFeedbackActivity(activity);
  }

  @Override
  public void inject(SelectAccountActivity baseActivity) {
    injectSelectAccountActivity(baseActivity);
  }

  @Override
  public void inject(OnlineSupportPickerActivity activity) {
    injectOnlineSupportPickerActivity(activity);
  }

  @Override
  public void inject(GenericPostActivity activity) {
    injectGenericPostActivity(activity);
  }

  @Override
  public void inject(ChatSurveyActivity activity) {
    injectChatSurveyActivity(activity);
  }

  @Override
  public void inject(OnboardingActivity activity) {
    injectOnboardingActivity(activity);
  }

  @Override
  public void inject(OnboardingPage baseFragment) {
    injectOnboardingPage(baseFragment);
  }

  @Override
  public void inject(SurveyActivity baseActivity) {
    injectSurveyActivity(baseActivity);
  }

  @Override
  public void inject(NotificationPermissionActivity activity) {
    injectNotificationPermissionActivity(activity);
  }

  /**
   * The helper is named injectUserSession, matching the field that holds ChatSession instances.
   */
  @Override
  public void inject(ChatSession chatSession) {
    injectUserSession(chatSession);
  }

  @Override
  public void inject(ChatPresenter chatPresenter) {
    injectChatPresenter(chatPresenter);
  }

  /**
   * The helper called here is injectChatBotContract.
   */
  @Override
  public void inject(ChatBotConversationController chatBotContract) {
    injectChatBotContract(chatBotContract);
  }

  @Override
  public void inject(AuthenticatorService authenticatorService) {
    injectAuthenticatorService(authenticatorService);
  }

  @Override
  public void inject(FontButton fontButton) {
    injectFontButton(fontButton);
  }

  @Override
  public void inject(FontTextView fontTextView) {
    injectFontTextView(fontTextView);
  }

  @Override
  public void inject(FontEditText fontEditText) {
    injectFontEditText(fontEditText);
  }

  @Override
  public void inject(FontImageButton fontImageButton) {
    injectFontImageButton(fontImageButton);
  }

  @Override
  public void inject(FontPasswordEditText fontPasswordEditText) {
    injectFontPasswordEditText(fontPasswordEditText);
  }

  @Override
  public void inject(FontImageSwitch fontImageSwitch) {
    injectFontImageSwitch(fontImageSwitch);
  }

  @Override
  public void inject(FontSwitch fontSwitch) {
    injectFontSwitch(fontSwitch);
  }

  @Override
  public void inject(FontCheckBox fontCheckBox) {
    injectFontCheckBox(fontCheckBox);
  }

  @Override
  public void inject(ScreenViewLayout layout) {
    injectScreenViewLayout(layout);
  }

  @Override
  public void inject(TabSelectorView tabSelector) {
    injectTabSelectorView(tabSelector);
  }

  @Override
  public void inject(TabPagerAdapter adapter) {
    injectTabPagerAdapter(adapter);
  }

  @Override
  public void inject(TabDetailViewLayout layout) {
    injectTabDetailViewLayout(layout);
  }

  /**
   * The helper called here is injectNotificationItem.
   */
  @Override
  public void inject(NotificationPagerAdapter adapter) {
    injectNotificationItem(adapter);
  }

  @Override
  public void inject(NotificationContainer container) {
    injectNotificationContainer(container);
  }

  @Override
  public void inject(Pretzel pretzel) {
    injectPretzel(pretzel);
  }

  @Override
  public void inject(ChatbotOptionView chatbotOptionView) {
    injectChatbotOptionView(chatbotOptionView);
  }

  @Override
  public void inject(SupportHeader supportHeader) {
    injectSupportHeader(supportHeader);
  }

  @Override
  public void inject(WhatsNewPage whatsNewPage) {
  }

  @Override
  public void inject(SkeletonView skeletonView) {
    injectSkeletonView(skeletonView);
  }

  @Override
  public void inject(OnlineSupportItemView onlineSupportItem) {
    injectOnlineSupportItemView(onlineSupportItem);
  }

  @Override
  public void inject(SurveyTextArea surveyTextArea) {
    injectSurveyTextArea(surveyTextArea);
  }

  @Override
  public void inject(PasswordStrengthIndicator indicatorView) {
    injectPasswordStrengthIndicator(indicatorView);
  }

  @Override
  public void inject(FamilyBundleView fragment) {
    injectFamilyBundleView(fragment);
  }

  @Override
  public void inject(FamilyMemberSetupView view) {
    injectFamilyMemberSetupView(view);
  }

  /**
   * The helper called here is injectRequestHandler.
   */
  @Override
  public void inject(NotificationFilteringCall requestHandler) {
    injectRequestHandler(requestHandler);
  }

  /**
   * The helper called here is injectSplashState.
   */
  @Override
  public void inject(SplashIntentRouter splashState) {
    injectSplashState(splashState);
  }

  @Override
  public void inject(DonationDownloader item) {
    injectDonationDownloader(item);
  }

  /**
   * The helper called here is injectDonationItem.
   */
  @Override
  public void inject(DonationMsisdnRequest item) {
    injectDonationItem(item);
  }

  /**
   * The helper called here is injectAccountRegistrationItem.
   */
  @Override
  public void inject(MsisdnResolveRequest item) {
    injectAccountRegistrationItem(item);
  }

  /**
   * The helper called here is injectProductItem.
   */
  @Override
  public void inject(ProductMsisdnResolveRequest item) {
    injectProductItem(item);
  }

  /**
   * The helper called here is injectAppItem.
   */
  @Override
  public void inject(DeeplinkResolver appItem) {
    injectAppItem(appItem);
  }

  @Override
  public void inject(MapsSearchSuggestionsAdapter adapter) {
    injectMapsSearchSuggestionsAdapter(adapter);
  }

  @Override
  public void inject(TabDetailPagerAdapter adapter) {
    injectTabDetailPagerAdapter(adapter);
  }

  @Override
  public void inject(NetworkChangedReceiver receiver) {
    injectNetworkChangedReceiver(receiver);
  }

  @Override
  public void inject(UrlAction urlAction) {
    injectUrlAction(urlAction);
  }

  @Override
  public void inject(NotificationAction notificationAction) {
    injectNotificationAction(notificationAction);
  }

  @Override
  public void inject(MessageDisplayActivity activity) {
    injectMessageDisplayActivity(activity);
  }

  /**
   * SplashActivity gets no BaseActivityInjector call, so its base-class user session and
   * preferences fields are not set here. It receives the auth client, Gson, LocalizationManager,
   * account session, billing store, AppPreferences, tracker and InboxManager directly.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    SplashActivityInjector.injectGson(instance, gsonProvider.get());
    SplashActivityInjector.injectPreferences(instance, preferencesProvider.get());
    SplashActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    SplashActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    SplashActivityInjector.injectLocale(instance, localeProvider.get());
    SplashActivityInjector.injectDatabase(instance, databaseProvider.get());
    SplashActivityInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    return instance;
  }

  /**
   * Base-class fields are set first, then the sign-in fields.
   * BaseActivityInjector.injectPreferences and SignInActivityInjector.injectPreferences both
   * receive the one LocalizationManager, because the provider is DoubleCheck-wrapped. The same
   * holds wherever a helper below reads one provider twice.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    SignInActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    SignInActivityInjector.injectGson(instance, gsonProvider.get());
    SignInActivityInjector.injectDatabase(instance, databaseProvider.get());
    SignInActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    SignInActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    SignInActivityInjector.injectPreferences(instance, preferencesProvider.get());
    SignInActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SignInActivityInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    SignInActivityInjector.injectLocale(instance, localeProvider.get());
    return instance;
  }

  private QrCodeScanActivity injectQrCodeScanActivity(QrCodeScanActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    QrCodeScanActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    QrCodeScanActivityInjector.injectPreferences(instance, preferencesProvider.get());
    QrCodeScanActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    QrCodeScanActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ForgotPasswordInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    ForgotPasswordInjector.injectGson(instance, gsonProvider.get());
    ForgotPasswordInjector.injectPreferences(instance, preferencesProvider.get());
    ForgotPasswordInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private OnlinePasswordRecoverActivity injectOnlinePasswordRecoverActivity(
      OnlinePasswordRecoverActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    OnlinePasswordRecoverInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    OnlinePasswordRecoverInjector.injectGson(instance, gsonProvider.get());
    OnlinePasswordRecoverInjector.injectPreferences(instance, preferencesProvider.get());
    OnlinePasswordRecoverInjector.injectDatabase(instance, databaseProvider.get());
    OnlinePasswordRecoverInjector.injectAccountStore(instance, accountStoreProvider.get());
    OnlinePasswordRecoverInjector.injectTokenStore(instance, tokenStoreProvider.get());
    OnlinePasswordRecoverInjector.injectSessionManager(instance, sessionManagerProvider.get());
    OnlinePasswordRecoverInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    OnlinePasswordRecoverInjector.injectLocale(instance, localeProvider.get());
    return instance;
  }

  private ConfirmEmailActivity injectConfirmEmailActivity(ConfirmEmailActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ConfirmEmailInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ConfirmEmailInjector.injectGson(instance, gsonProvider.get());
    ConfirmEmailInjector.injectPreferences(instance, preferencesProvider.get());
    ConfirmEmailInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private MigrationActivity injectMigrationActivity(MigrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MigrationActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MigrationActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private ExistingAccountRegistrationActivity injectExistingAccountRegistrationActivity(
      ExistingAccountRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ExistingAccountRegistrationInjector.injectPreferences(instance, preferencesProvider.get());
    ExistingAccountRegistrationInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private OnlinePasswordEmailActivity injectOnlinePasswordEmailActivity(
      OnlinePasswordEmailActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    OnlinePasswordEmailInjector.injectPreferences(instance, preferencesProvider.get());
    OnlinePasswordEmailInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private BillingCustomerPickerActivity injectBillingCustomerPickerActivity(
      BillingCustomerPickerActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    BillingCustomerPickerInjector.injectPreferences(instance, preferencesProvider.get());
    BillingCustomerPickerInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BillingCustomerPickerInjector.injectAccountStore(instance, accountStoreProvider.get());
    BillingCustomerPickerInjector.injectTokenStore(instance, tokenStoreProvider.get());
    BillingCustomerPickerInjector.injectSessionManager(instance, sessionManagerProvider.get());
    BillingCustomerPickerInjector.injectDatabase(instance, databaseProvider.get());
    BillingCustomerPickerInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    return instance;
  }

  private AddProductLabelsActivity injectAddProductLabelsActivity(
      AddProductLabelsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    AddProductLabelsInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    AddProductLabelsInjector.injectGson(instance, gsonProvider.get());
    AddProductLabelsInjector.injectPreferences(instance, preferencesProvider.get());
    AddProductLabelsInjector.injectTokenStore(instance, tokenStoreProvider.get());
    // The ContactsLoader, stored as notificationChannelProvider, is read only by this screen.
    AddProductLabelsInjector.injectNotificationChannel(instance, notificationChannelProvider.get());
    AddProductLabelsInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private AddAvatarActivity injectAddAvatarActivity(AddAvatarActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    AddAvatarInjector.injectPreferences(instance, preferencesProvider.get());
    AddAvatarInjector.injectAccountStore(instance, accountStoreProvider.get());
    AddAvatarInjector.injectTokenStore(instance, tokenStoreProvider.get());
    AddAvatarInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AddAvatarInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private LoginCookieSettingsActivity injectLoginCookieSettingsActivity(
      LoginCookieSettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    LoginCookieSettingsInjector.injectPreferences(instance, preferencesProvider.get());
    LoginCookieSettingsInjector.injectSessionManager(instance, sessionManagerProvider.get());
    LoginCookieSettingsInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Shares the one PushRegistrar with PushSettingsActivity and DashboardActivity, so registration
   * state set in any of them is held by the same object.
   */
  private LoginPushSettingsActivity injectLoginPushSettingsActivity(
      LoginPushSettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    LoginPushSettingsInjector.injectPreferences(instance, preferencesProvider.get());
    LoginPushSettingsInjector.injectTokenStore(instance, tokenStoreProvider.get());
    LoginPushSettingsInjector.injectSessionManager(instance, sessionManagerProvider.get());
    LoginPushSettingsInjector.injectPushRegistrar(instance, pushRegistrarProvider.get());
    LoginPushSettingsInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * This is the only activity besides the splash router that gets the SignInHandler, here through
   * injectAnalyticsTracker.
   */
  private SwitchAccountActivity injectSwitchAccountActivity(SwitchAccountActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    SwitchAccountActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    SwitchAccountActivityInjector.injectGson(instance, gsonProvider.get());
    SwitchAccountActivityInjector.injectPreferences(instance, preferencesProvider.get());
    SwitchAccountActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    SwitchAccountActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    SwitchAccountActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SwitchAccountActivityInjector.injectDatabase(instance, databaseProvider.get());
    SwitchAccountActivityInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    SwitchAccountActivityInjector.injectAnalyticsTracker(instance, analyticsProvider.get());
    SwitchAccountActivityInjector.injectLocale(instance, localeProvider.get());
    return instance;
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    return instance;
  }

  private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    AccountSettingsInjector.injectPreferences(instance, preferencesProvider.get());
    AccountSettingsInjector.injectTokenStore(instance, tokenStoreProvider.get());
    AccountSettingsInjector.injectAccountStore(instance, accountStoreProvider.get());
    AccountSettingsInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The push settings screen gets both the auth service and the PushRegistrar. The registrar was
   * itself built on that same auth service.
   */
  private PushSettingsActivity injectPushSettingsActivity(PushSettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    PushSettingsInjector.injectPreferences(instance, preferencesProvider.get());
    PushSettingsInjector.injectSessionManager(instance, sessionManagerProvider.get());
    PushSettingsInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    PushSettingsInjector.injectPushRegistrar(instance, pushRegistrarProvider.get());
    PushSettingsInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ChangePasswordInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ChangePasswordInjector.injectGson(instance, gsonProvider.get());
    ChangePasswordInjector.injectPreferences(instance, preferencesProvider.get());
    ChangePasswordInjector.injectAccountStore(instance, accountStoreProvider.get());
    ChangePasswordInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private DefaultBillingCustomerActivity injectDefaultBillingCustomerActivity(
      DefaultBillingCustomerActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DefaultBillingCustomerInjector.injectTokenStore(instance, tokenStoreProvider.get());
    DefaultBillingCustomerInjector.injectPreferences(instance, preferencesProvider.get());
    DefaultBillingCustomerInjector.injectAccountStore(instance, accountStoreProvider.get());
    DefaultBillingCustomerInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private CookieSettingsActivity injectCookieSettingsActivity(CookieSettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    CookieSettingsInjector.injectPreferences(instance, preferencesProvider.get());
    CookieSettingsInjector.injectSessionManager(instance, sessionManagerProvider.get());
    CookieSettingsInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The dashboard is the only consumer of the AnimationLoader. It also shares the
   * NetworkErrorViewDataMapper with the screen, tab and detail views, and the PushRegistrar with
   * both push settings screens.
   */
  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DashboardInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    DashboardInjector.injectGson(instance, gsonProvider.get());
    DashboardInjector.injectAccountStore(instance, accountStoreProvider.get());
    DashboardInjector.injectSessionManager(instance, sessionManagerProvider.get());
    DashboardInjector.injectTokenStore(instance, tokenStoreProvider.get());
    DashboardInjector.injectNetworkErrorViewDataMapper(instance, cacheProvider.get());
    DashboardInjector.injectDashboardRouter(instance, dashboardRouterProvider.get());
    DashboardInjector.injectPreferences(instance, preferencesProvider.get());
    DashboardInjector.injectDatabase(instance, databaseProvider.get());
    DashboardInjector.injectPushRegistrar(instance, pushRegistrarProvider.get());
    DashboardInjector.injectLocale(instance, localeProvider.get());
    return instance;
  }

  private ScreenActivity injectScreenActivity(ScreenActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ScreenActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ScreenActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ScreenActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ScreenActivityInjector.injectNetworkErrorViewDataMapper(instance, cacheProvider.get());
    ScreenActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private TabArrayActivity injectTabArrayActivity(TabArrayActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    TabArrayActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    TabArrayActivityInjector.injectGson(instance, gsonProvider.get());
    TabArrayActivityInjector.injectPreferences(instance, preferencesProvider.get());
    TabArrayActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    TabArrayActivityInjector.injectNetworkErrorViewDataMapper(instance, cacheProvider.get());
    TabArrayActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private DetailViewActivity injectDetailViewActivity(DetailViewActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DetailViewActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    DetailViewActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    DetailViewActivityInjector.injectGson(instance, gsonProvider.get());
    DetailViewActivityInjector.injectNetworkErrorViewDataMapper(instance, cacheProvider.get());
    DetailViewActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DetailViewActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private TabDetailViewActivity injectTabDetailViewActivity(TabDetailViewActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    TabDetailViewActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    TabDetailViewActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    TabDetailViewActivityInjector.injectGson(instance, gsonProvider.get());
    TabDetailViewActivityInjector.injectPreferences(instance, preferencesProvider.get());
    TabDetailViewActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private FormActivity injectFormActivity(FormActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    FormActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    FormActivityInjector.injectDatabase(instance, databaseProvider.get());
    FormActivityInjector.injectGson(instance, gsonProvider.get());
    FormActivityInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private FamilyDataSettingsActivity injectFamilyDataSettingsActivity(
      FamilyDataSettingsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    FamilyDataSettingsInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    FamilyDataSettingsInjector.injectDatabase(instance, databaseProvider.get());
    FamilyDataSettingsInjector.injectGson(instance, gsonProvider.get());
    FamilyDataSettingsInjector.injectPreferences(instance, preferencesProvider.get());
    FamilyDataSettingsInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  /**
   * userSessionProvider.get() is called twice, once for the base field and once for the chat
   * field. Both fields receive the same ChatSession.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ChatActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    ChatActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ChatActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ChatActivityInjector.injectUserSession(instance, userSessionProvider.get());
    ChatActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The maps screens share the MapsBaseActivityInjector fields: the auth service, Gson, tracker
   * and billing store. StoreLocator adds only the auth client.
   */
  private StoreLocatorActivity injectStoreLocatorActivity(StoreLocatorActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MapsBaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MapsBaseActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    MapsBaseActivityInjector.injectGson(instance, gsonProvider.get());
    MapsBaseActivityInjector.injectDatabase(instance, databaseProvider.get());
    MapsBaseActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    StoreLocatorInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    return instance;
  }

  /**
   * Web screens first get the BaseWebActivityInjector fields: the billing store, tracker and
   * LocalizationManager. The plain WebActivity adds only the account session.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWebActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    BaseWebActivityInjector.injectDatabase(instance, databaseProvider.get());
    BaseWebActivityInjector.injectPreferences(instance, preferencesProvider.get());
    WebActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  /**
   * The tracker is injected twice, through BaseWebActivityInjector and through
   * HybridWebActivityInjector. Both calls pass the same AnalyticsTracker. This screen also gets
   * the account preferences, which the other web screens do not.
   */
  private HybridWebActivity injectHybridWebActivity(HybridWebActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWebActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    BaseWebActivityInjector.injectDatabase(instance, databaseProvider.get());
    BaseWebActivityInjector.injectPreferences(instance, preferencesProvider.get());
    HybridWebActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    HybridWebActivityInjector.injectGson(instance, gsonProvider.get());
    HybridWebActivityInjector.injectDatabase(instance, databaseProvider.get());
    HybridWebActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    HybridWebActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * Portal web gets the base web fields plus the auth client, Gson and account session.
   */
  private PortalWebActivity injectPortalWebActivity(PortalWebActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    BaseWebActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    BaseWebActivityInjector.injectDatabase(instance, databaseProvider.get());
    BaseWebActivityInjector.injectPreferences(instance, preferencesProvider.get());
    PortalWebActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    PortalWebActivityInjector.injectGson(instance, gsonProvider.get());
    PortalWebActivityInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  /**
   * Same maps base as the store locator. It adds the auth client and a second Gson field that
   * holds the same shared Gson.
   */
  private OverlayMapActivity injectOverlayMapActivity(OverlayMapActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MapsBaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MapsBaseActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    MapsBaseActivityInjector.injectGson(instance, gsonProvider.get());
    MapsBaseActivityInjector.injectDatabase(instance, databaseProvider.get());
    MapsBaseActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    OverlayMapActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    OverlayMapActivityInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Same maps base. It adds the auth client and a second Gson field, both taken from the shared
   * providers.
   */
  private MaintenanceMapActivity injectMaintenanceMapActivity(MaintenanceMapActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MapsBaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MapsBaseActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    MapsBaseActivityInjector.injectGson(instance, gsonProvider.get());
    MapsBaseActivityInjector.injectDatabase(instance, databaseProvider.get());
    MapsBaseActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    MaintenanceMapInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    MaintenanceMapInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  private ConfirmationActionActivity injectConfirmationActionActivity(
      ConfirmationActionActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ConfirmationActionActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ConfirmationActionActivityInjector.injectGson(instance, gsonProvider.get());
    ConfirmationActionActivityInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private ChangeSubscriptionNameActivity injectChangeSubscriptionNameActivity(
      ChangeSubscriptionNameActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ChangeSubscriptionNameInjector.injectPreferences(instance, preferencesProvider.get());
    ChangeSubscriptionNameInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ChangeSubscriptionNameInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private RoamingCountriesActivity injectRoamingCountriesActivity(
      RoamingCountriesActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    RoamingCountriesActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    RoamingCountriesActivityInjector.injectPreferences(instance, preferencesProvider.get());
    RoamingCountriesActivityInjector.injectGson(instance, gsonProvider.get());
    RoamingCountriesActivityInjector.injectDatabase(instance, databaseProvider.get());
    RoamingCountriesActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  private ChatBotActivity injectChatBotActivity(ChatBotActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.injectTokenStore(instance, tokenStoreProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  /**
   * No BaseActivityInjector call is made, so the base user session and preferences fields stay
   * unset here. It receives the auth client, Gson, LocalizationManager and tracker.
   */
  private ApiDestinationActivity injectApiDestinationActivity(ApiDestinationActivity instance) {
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * No BaseActivityInjector call and no tracker. Only the auth client, Gson and
   * LocalizationManager are set.
   */
  private GetSsoSessionsDestinationActivity injectGetSsoSessionsDestinationActivity(
      GetSsoSessionsDestinationActivity instance) {
    GetSsoSessionsDestinationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    GetSsoSessionsDestinationInjector.injectGson(instance, gsonProvider.get());
    GetSsoSessionsDestinationInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private WhatsNewActivity injectWhatsNewActivity(WhatsNewActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    WhatsNewActivityInjector.injectPreferences(instance, preferencesProvider.get());
    WhatsNewActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private DonationActivity injectDonationActivity(DonationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DonationActivityInjector.injectDatabase(instance, databaseProvider.get());
    DonationActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    // The donation screen reads the shared ConnectionMonitor, the same one the network-change
    // receiver is given.
    DonationActivityInjector.injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    DonationActivityInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private DonationTermsActivity injectDonationTermsActivity(DonationTermsActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DonationTermsActivityInjector.injectGson(instance, gsonProvider.get());
    DonationTermsActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DonationTermsActivityInjector.injectDatabase(instance, databaseProvider.get());
    DonationTermsActivityInjector.injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    return instance;
  }

  private DonationResultActivity injectDonationResultActivity(DonationResultActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DonationResultActivityInjector.injectPreferences(instance, preferencesProvider.get());
    DonationResultActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    DonationResultActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private InboxActivity injectInboxActivity(InboxActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    InboxActivityInjector.injectPreferences(instance, preferencesProvider.get());
    InboxActivityInjector.injectDatabase(instance, databaseProvider.get());
    InboxActivityInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    return instance;
  }

  private IntroRegistrationActivity injectIntroRegistrationActivity(
      IntroRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.IntroRegistrationInjector.injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    com.ixvoza.android.ui.registration.account.IntroRegistrationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.IntroRegistrationInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private MSISDNRegistrationActivity injectMSISDNRegistrationActivity(
      MSISDNRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The product PIN screen fills the shared PIN validation fields first, then its own account
   * session and tracker. Both injectDatabase calls receive the same AnalyticsTracker.
   */
  private PinValidationProductActivity injectPinValidationProductActivity(
      PinValidationProductActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectGson(instance, gsonProvider.get());
    PinValidationProductInjector.injectAccountStore(instance, accountStoreProvider.get());
    PinValidationProductInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Receives only the shared PIN validation fields. Unlike the product variant, it gets no account
   * session.
   */
  private PinValidationRegistrationActivity injectPinValidationRegistrationActivity(
      PinValidationRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  private VerifyRegistrationActivity injectVerifyRegistrationActivity(
      VerifyRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private CredentialsRegistrationActivity injectCredentialsRegistrationActivity(
      CredentialsRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectAccountStore(instance, accountStoreProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private ChangedCredentialsSuccessActivity injectChangedCredentialsSuccessActivity(
      ChangedCredentialsSuccessActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectAccountStore(instance, accountStoreProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private AddProductActivity injectAddProductActivity(AddProductActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    AddProductInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    AddProductInjector.injectPreferences(instance, preferencesProvider.get());
    AddProductInjector.injectDatabase(instance, databaseProvider.get());
    AddProductInjector.injectGson(instance, gsonProvider.get());
    AddProductInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  private AddMobileProductActivity injectAddMobileProductActivity(
      AddMobileProductActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    AddMobileProductInjector.injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    AddMobileProductInjector.injectPreferences(instance, preferencesProvider.get());
    AddMobileProductInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    AddMobileProductInjector.injectGson(instance, gsonProvider.get());
    AddMobileProductInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private RegistrationSuccessActivity injectRegistrationSuccessActivity(
      RegistrationSuccessActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.RegistrationSuccessInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.RegistrationSuccessInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private ChangeUsernameConfirmActivity injectChangeUsernameConfirmActivity(
      ChangeUsernameConfirmActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ChangeUsernameConfirmInjector.injectPreferences(instance, preferencesProvider.get());
    ChangeUsernameConfirmInjector.injectAccountStore(instance, accountStoreProvider.get());
    ChangeUsernameConfirmInjector.injectGson(instance, gsonProvider.get());
    ChangeUsernameConfirmInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    ChangeUsernameConfirmInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private AddFixedProductActivity injectAddFixedProductActivity(AddFixedProductActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    AddFixedProductInjector.injectPreferences(instance, preferencesProvider.get());
    AddFixedProductInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    AddFixedProductInjector.injectDatabase(instance, databaseProvider.get());
    AddFixedProductInjector.injectAccountStore(instance, accountStoreProvider.get());
    AddFixedProductInjector.injectTokenStore(instance, tokenStoreProvider.get());
    AddFixedProductInjector.injectSessionManager(instance, sessionManagerProvider.get());
    AddFixedProductInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * No BaseActivityInjector call is made, so the base fields stay unset here. It receives the auth
   * client, LocalizationManager, Gson and account session.
   */
  private AddMobileProductBearerCheckActivity injectAddMobileProductBearerCheckActivity(
      AddMobileProductBearerCheckActivity instance) {
    AddMobileProductBearerCheckInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    AddMobileProductBearerCheckInjector.injectPreferences(instance, preferencesProvider.get());
    AddMobileProductBearerCheckInjector.injectGson(instance, gsonProvider.get());
    AddMobileProductBearerCheckInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  private EmailConfirmationSendActivity injectEmailConfirmationSendActivity(
      EmailConfirmationSendActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.EmailConfirmationSendInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.common.EmailConfirmationSendInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private AccountRegistrationSuccessActivity injectAccountRegistrationSuccessActivity(
      AccountRegistrationSuccessActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectAccountStore(instance, accountStoreProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private ChangeUsernameActivity injectChangeUsernameActivity(ChangeUsernameActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private InviteRegistrationActivity injectInviteRegistrationActivity(
      InviteRegistrationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.injectAccountStore(instance, accountStoreProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Only the auth client and LocalizationManager are set. There is no BaseActivityInjector call.
   */
  private PdfDownloadActivity injectPdfDownloadActivity(PdfDownloadActivity instance) {
    PdfDownloadActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    PdfDownloadActivityInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private ConfirmationActivity injectConfirmationActivity(ConfirmationActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    ConfirmationActivityInjector.injectGson(instance, gsonProvider.get());
    ConfirmationActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Only the auth client, Gson and LocalizationManager are set. There is no BaseActivityInjector
   * call.
   */
  private ContainerUpdateActivity injectContainerUpdateActivity(ContainerUpdateActivity instance) {
    ContainerUpdateActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ContainerUpdateActivityInjector.injectGson(instance, gsonProvider.get());
    ContainerUpdateActivityInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private LorroviaFeedbackActivity injectLorroviaFeedbackActivity(LorroviaFeedbackActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    LorroviaFeedbackInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private SelectAccountActivity injectSelectAccountActivity(SelectAccountActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    SelectAccountInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    SelectAccountInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    SelectAccountInjector.injectGson(instance, gsonProvider.get());
    SelectAccountInjector.injectPreferences(instance, preferencesProvider.get());
    SelectAccountInjector.injectAccountStore(instance, accountStoreProvider.get());
    SelectAccountInjector.injectTokenStore(instance, tokenStoreProvider.get());
    SelectAccountInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SelectAccountInjector.injectDatabase(instance, databaseProvider.get());
    SelectAccountInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    return instance;
  }

  private OnlineSupportPickerActivity injectOnlineSupportPickerActivity(
      OnlineSupportPickerActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    OnlineSupportPickerInjector.injectPreferences(instance, preferencesProvider.get());
    OnlineSupportPickerInjector.injectTokenStore(instance, tokenStoreProvider.get());
    OnlineSupportPickerInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private GenericPostActivity injectGenericPostActivity(GenericPostActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    GenericPostActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    GenericPostActivityInjector.injectGson(instance, gsonProvider.get());
    GenericPostActivityInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The chat survey combines the push API from the third stack with the ChatEndpoints. The
   * ChatEndpoints is the same instance that went into building the ChatPresenter.
   */
  private ChatSurveyActivity injectChatSurveyActivity(ChatSurveyActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.chatsurvey.ChatSurveyInjector.injectPushApi(instance, pushApiProvider.get());
    com.ixvoza.android.ui.chatsurvey.ChatSurveyInjector.injectChatEndpoints(instance, dataStoreProvider.get());
    com.ixvoza.android.ui.chatsurvey.ChatSurveyInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectTokenStore(instance, tokenStoreProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectLocale(instance, localeProvider.get());
    return instance;
  }

  /**
   * Fragments of this type get only the LocalizationManager.
   */
  private OnboardingPage injectOnboardingPage(OnboardingPage instance) {
    OnboardingPageInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private SurveyActivity injectSurveyActivity(SurveyActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.survey.SurveyActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    return instance;
  }

  private NotificationPermissionActivity injectNotificationPermissionActivity(
      NotificationPermissionActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    com.ixvoza.android.ui.notifications.NotificationPermissionActivityInjector.injectSessionManager(instance, sessionManagerProvider.get());
    com.ixvoza.android.ui.notifications.NotificationPermissionActivityInjector.injectDatabase(instance, databaseProvider.get());
    com.ixvoza.android.ui.notifications.NotificationPermissionActivityInjector.injectLocale(instance, localeProvider.get());
    return instance;
  }

  /**
   * Called for ChatSession objects passed to inject(ChatSession). It fills their billing store,
   * LocalizationManager and tracker.
   */
  private ChatSession injectUserSession(ChatSession instance) {
    ChatSessionInjector.injectTokenStore(instance, tokenStoreProvider.get());
    ChatSessionInjector.injectPreferences(instance, preferencesProvider.get());
    ChatSessionInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The push API comes from the third stack, built from DefaultClientFactory. Its calls therefore
   * do not pass through the header interceptor or the token interceptor held in this component.
   */
  private ChatPresenter injectChatPresenter(ChatPresenter instance) {
    ChatPresenterInjector.injectPushApi(instance, pushApiProvider.get());
    ChatPresenterInjector.injectPreferences(instance, preferencesProvider.get());
    ChatPresenterInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  private ChatBotConversationController injectChatBotContract(ChatBotConversationController instance) {
    ChatBotConversationControllerInjector.injectDatabase(instance, databaseProvider.get());
    ChatBotConversationControllerInjector.injectPreferences(instance, preferencesProvider.get());
    ChatBotConversationControllerInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ChatBotConversationControllerInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  /**
   * The authenticator service receives only the account session.
   */
  private AuthenticatorService injectAuthenticatorService(AuthenticatorService instance) {
    AuthenticatorServiceInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  /**
   * Most font views get only the LocalizationManager.
   */
  private FontButton injectFontButton(FontButton instance) {
    FontButtonBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * FontTextViewBinder.bind is overloaded, and Java picks the version from the argument type. One
   * call receives the LocalizationManager and the other the AnalyticsTracker.
   */
  private FontTextView injectFontTextView(FontTextView instance) {
    FontTextViewBinder.bind(instance, preferencesProvider.get());
    FontTextViewBinder.bind(instance, databaseProvider.get());
    return instance;
  }

  private FontEditText injectFontEditText(FontEditText instance) {
    FontEditTextBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  private FontImageButton injectFontImageButton(FontImageButton instance) {
    FontImageButtonBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  private FontPasswordEditText injectFontPasswordEditText(FontPasswordEditText instance) {
    FontPasswordEditTextBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  private FontImageSwitch injectFontImageSwitch(FontImageSwitch instance) {
    FontImageSwitchBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  private FontSwitch injectFontSwitch(FontSwitch instance) {
    FontSwitchBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * Two bind overloads as well, one taking the LocalizationManager and one the AnalyticsTracker.
   */
  private FontCheckBox injectFontCheckBox(FontCheckBox instance) {
    FontCheckBoxBinder.bind(instance, preferencesProvider.get());
    FontCheckBoxBinder.bind(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The screen layout view gets the NetworkErrorViewDataMapper too, the same instance given to the
   * screen, tab and detail activities.
   */
  private ScreenViewLayout injectScreenViewLayout(ScreenViewLayout instance) {
    ScreenViewLayoutInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    ScreenViewLayoutInjector.injectGson(instance, gsonProvider.get());
    ScreenViewLayoutInjector.injectDatabase(instance, databaseProvider.get());
    ScreenViewLayoutInjector.injectPreferences(instance, preferencesProvider.get());
    ScreenViewLayoutInjector.injectNetworkErrorViewDataMapper(instance, cacheProvider.get());
    ScreenViewLayoutInjector.injectAccountStore(instance, accountStoreProvider.get());
    ScreenViewLayoutInjector.injectTokenStore(instance, tokenStoreProvider.get());
    return instance;
  }

  private TabSelectorView injectTabSelectorView(TabSelectorView instance) {
    TabSelectorViewInjector.injectTokenStore(instance, tokenStoreProvider.get());
    TabSelectorViewInjector.injectPreferences(instance, preferencesProvider.get());
    TabSelectorViewInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private TabPagerAdapter injectTabPagerAdapter(TabPagerAdapter instance) {
    TabPagerAdapterInjector.injectTokenStore(instance, tokenStoreProvider.get());
    TabPagerAdapterInjector.injectPreferences(instance, preferencesProvider.get());
    TabPagerAdapterInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  private TabDetailViewLayout injectTabDetailViewLayout(TabDetailViewLayout instance) {
    TabDetailViewLayoutInjector.injectDatabase(instance, databaseProvider.get());
    TabDetailViewLayoutInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    TabDetailViewLayoutInjector.injectPreferences(instance, preferencesProvider.get());
    TabDetailViewLayoutInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  private NotificationPagerAdapter injectNotificationItem(NotificationPagerAdapter instance) {
    NotificationPagerAdapterInjector.injectTokenStore(instance, tokenStoreProvider.get());
    NotificationPagerAdapterInjector.injectDatabase(instance, databaseProvider.get());
    NotificationPagerAdapterInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    return instance;
  }

  private NotificationContainer injectNotificationContainer(NotificationContainer instance) {
    NotificationContainerInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    return instance;
  }

  /**
   * The pretzel view gets only the AnalyticsTracker.
   */
  private Pretzel injectPretzel(Pretzel instance) {
    PretzelBinder.bind(instance, databaseProvider.get());
    return instance;
  }

  private ChatbotOptionView injectChatbotOptionView(ChatbotOptionView instance) {
    ChatbotOptionViewInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The support header gets the account session and the ChatSession.
   */
  private SupportHeader injectSupportHeader(SupportHeader instance) {
    SupportHeaderInjector.injectAccountStore(instance, accountStoreProvider.get());
    SupportHeaderInjector.injectUserSession(instance, userSessionProvider.get());
    return instance;
  }

  private SkeletonView injectSkeletonView(SkeletonView instance) {
    SkeletonViewBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  private OnlineSupportItemView injectOnlineSupportItemView(OnlineSupportItemView instance) {
    OnlineSupportItemViewBinder.bind(instance, preferencesProvider.get());
    return instance;
  }

  private SurveyTextArea injectSurveyTextArea(SurveyTextArea instance) {
    SurveyTextAreaInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The strength indicator is bound to the auth service rather than to the LocalizationManager
   * used by the other views.
   */
  private PasswordStrengthIndicator injectPasswordStrengthIndicator(
      PasswordStrengthIndicator instance) {
    PasswordStrengthIndicatorBinder.bind(instance, authApiServiceProvider.get());
    return instance;
  }

  private FamilyBundleView injectFamilyBundleView(FamilyBundleView instance) {
    FamilyBundleViewInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private FamilyMemberSetupView injectFamilyMemberSetupView(FamilyMemberSetupView instance) {
    FamilyMemberSetupViewInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * This call type receives the account preferences and the account session, and nothing from the
   * network stacks.
   */
  private NotificationFilteringCall injectRequestHandler(NotificationFilteringCall instance) {
    NotificationCallInjector.injectSessionManager(instance, sessionManagerProvider.get());
    NotificationCallInjector.injectAccountStore(instance, accountStoreProvider.get());
    return instance;
  }

  /**
   * The splash router gets the widest set of dependencies in this class. That set includes the
   * SignInHandler, passed as its analytics tracker, and the InboxManager.
   */
  private SplashIntentRouter injectSplashState(SplashIntentRouter instance) {
    SplashDependencyInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    SplashDependencyInjector.injectGson(instance, gsonProvider.get());
    SplashDependencyInjector.injectPreferences(instance, preferencesProvider.get());
    SplashDependencyInjector.injectAccountStore(instance, accountStoreProvider.get());
    SplashDependencyInjector.injectTokenStore(instance, tokenStoreProvider.get());
    SplashDependencyInjector.injectSessionManager(instance, sessionManagerProvider.get());
    SplashDependencyInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    SplashDependencyInjector.injectAnalyticsTracker(instance, analyticsProvider.get());
    SplashDependencyInjector.injectLocale(instance, localeProvider.get());
    SplashDependencyInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * The download tracker is the same DownloadInterceptor instance that sits inside the auth
   * client. Anything this downloader records on it is therefore visible to that client's
   * interceptor, and the reverse also holds.
   */
  private DonationDownloader injectDonationDownloader(DonationDownloader instance) {
    DonationDownloaderInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    DonationDownloaderInjector.injectDownloadTracker(instance, tokenInterceptorProvider.get());
    return instance;
  }

  /**
   * The three MSISDN request types share BaseApiRequestInjector. Each gets both the auth service
   * and the auth ApiClient, and both of those sit on the same auth client.
   */
  private DonationMsisdnRequest injectDonationItem(DonationMsisdnRequest instance) {
    BaseApiRequestInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BaseApiRequestInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    BaseApiRequestInjector.injectGson(instance, gsonProvider.get());
    BaseApiRequestInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private MsisdnResolveRequest injectAccountRegistrationItem(MsisdnResolveRequest instance) {
    BaseApiRequestInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BaseApiRequestInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    BaseApiRequestInjector.injectGson(instance, gsonProvider.get());
    BaseApiRequestInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private ProductMsisdnResolveRequest injectProductItem(ProductMsisdnResolveRequest instance) {
    BaseApiRequestInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BaseApiRequestInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    BaseApiRequestInjector.injectGson(instance, gsonProvider.get());
    BaseApiRequestInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The deeplink resolver gets the auth client, Gson, both account stores, the LocalizationManager
   * and the tracker. It is not given the auth service.
   */
  private DeeplinkResolver injectAppItem(DeeplinkResolver instance) {
    DeeplinkResolverInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    DeeplinkResolverInjector.injectGson(instance, gsonProvider.get());
    DeeplinkResolverInjector.injectAccountStore(instance, accountStoreProvider.get());
    DeeplinkResolverInjector.injectTokenStore(instance, tokenStoreProvider.get());
    DeeplinkResolverInjector.injectPreferences(instance, preferencesProvider.get());
    DeeplinkResolverInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  private MapsSearchSuggestionsAdapter injectMapsSearchSuggestionsAdapter(
      MapsSearchSuggestionsAdapter instance) {
    SearchSuggestionsInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  private TabDetailPagerAdapter injectTabDetailPagerAdapter(TabDetailPagerAdapter instance) {
    TabDetailPagerAdapterInjector.injectTokenStore(instance, tokenStoreProvider.get());
    TabDetailPagerAdapterInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * The receiver gets the same ConnectionMonitor that the donation and registration screens read.
   */
  private NetworkChangedReceiver injectNetworkChangedReceiver(NetworkChangedReceiver instance) {
    ReceiverInjector.injectConnectivityMonitor(instance, connectivityMonitorProvider.get());
    return instance;
  }

  private UrlAction injectUrlAction(UrlAction instance) {
    UrlActionInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Notification actions get the tracker and the InboxManager. URL actions get only the tracker.
   */
  private NotificationAction injectNotificationAction(NotificationAction instance) {
    NotificationActionInjector.injectDatabase(instance, databaseProvider.get());
    NotificationActionInjector.injectKeyValueStore(instance, keyValueStoreProvider.get());
    return instance;
  }

  private MessageDisplayActivity injectMessageDisplayActivity(MessageDisplayActivity instance) {
    BaseActivityInjector.injectUserSession(instance, userSessionProvider.get());
    BaseActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MessageDisplayActivityInjector.injectPreferences(instance, preferencesProvider.get());
    MessageDisplayActivityInjector.injectDatabase(instance, databaseProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component is made. Any setter may be skipped except
   * setAppModule. Setters return the builder so calls can be chained.
   */
  public static final class AppComponentBuilder {
    private AccountModule authModule;

    private NetworkModule networkModule;

    private AppModule appModule;

    private AnalyticsModule analyticsModule;

    private ContactsLoaderModule contactsLoaderModule;

    private LocalizationModule localizationModule;

    private SignInModule signInModule;

    /**
     * Typed as ConnectionMonitorFactory, yet passed to ConnectionMonitor_Factory.create as a
     * module. When it is unset, build() creates one with the no-argument constructor.
     */
    private ConnectionMonitorFactory connectivityModule;

    private InboxModule inboxModule;

    private ChatModule sessionModule;

    private AppComponentBuilder() {
    }

    /**
     * Fills every unset module with a new default instance, except appModule. appModule has no
     * default, so build() throws IllegalStateException naming AppModule when setAppModule was not
     * called first. Each call returns a new component with its own DoubleCheck providers. Calling
     * build() twice therefore gives two of every shared object: two OkHttpClients per stack, six
     * in all across the three stacks. Defaults written here stay in the builder fields, so a
     * second build() reuses the same module instances.
     */
    public AppComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (authModule == null) {
        this.authModule = new AccountModule();
      }
      if (localizationModule == null) {
        this.localizationModule = new LocalizationModule();
      }
      if (signInModule == null) {
        this.signInModule = new SignInModule();
      }
      // This is the only module without a default. Context, Resources, AppPreferences, the
      // PushRegistrar and the AnimationLoader all depend on it.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (inboxModule == null) {
        this.inboxModule = new InboxModule();
      }
      if (sessionModule == null) {
        this.sessionModule = new ChatModule();
      }
      if (contactsLoaderModule == null) {
        this.contactsLoaderModule = new ContactsLoaderModule();
      }
      if (connectivityModule == null) {
        this.connectivityModule = new ConnectionMonitorFactory();
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      // A null module is rejected here at once with NullPointerException. It is not silently
      // replaced by a default in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder setNetworkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponentBuilder setLocalizationModule(LocalizationModule localizationModule) {
      this.localizationModule = Preconditions.checkNotNull(localizationModule);
      return this;
    }

    public AppComponentBuilder setAuthModule(AccountModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public AppComponentBuilder setContactsLoaderModule(ContactsLoaderModule contactsLoaderModule) {
      this.contactsLoaderModule = Preconditions.checkNotNull(contactsLoaderModule);
      return this;
    }

    public AppComponentBuilder setAnalyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public AppComponentBuilder setSessionModule(ChatModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    public AppComponentBuilder setConnectivityModule(ConnectionMonitorFactory connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    public AppComponentBuilder setInboxModule(InboxModule inboxModule) {
      this.inboxModule = Preconditions.checkNotNull(inboxModule);
      return this;
    }

    public AppComponentBuilder setSignInModule(SignInModule signInModule) {
      this.signInModule = Preconditions.checkNotNull(signInModule);
      return this;
    }
  }
}
