/*
 * Builds and holds the application's shared object graph, and hands its objects to screens, views,
 * services and request objects on demand. AppComponentBuilder collects up to ten module instances,
 * build() fills in defaults for all of them but AppModule, and the private constructor runs
 * initialize once, which wraps every factory in a DoubleCheck provider so each object is made
 * lazily and at most once per component. The inject overloads forward to private helpers, and
 * those helpers call static injector and binder methods with values pulled from the provider
 * fields. Three separate Retrofit stacks are wired here, all sharing one Gson, and the account
 * stores feed the interceptors as well as the screens. initialize must assign each provider field
 * before any later factory that takes it, because the field is read at that moment.
 */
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
import com.ixvoza.android.ui.chatbot.ChatBotInjector;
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
import com.ixvoza.android.ui.login.billingcustomerpicker.AddAvatarActivityInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.AddProductLabelsActivityInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.BillingCustomerPickerActivityInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginCookieSettingsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginCookieSettingsActivityInjector;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginPushSettingsActivity;
import com.ixvoza.android.ui.login.billingcustomerpicker.LoginPushSettingsActivityInjector;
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
import com.ixvoza.android.ui.maps.StoreLocatorActivityInjector;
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
 * Every shared object lives in an instance field of this class, not in a static, so its lifetime
 * is that of the component. Two components built from builders therefore hold two independent sets
 * of objects. The class is final and its constructor is private, so the only way to get one is
 * builder() followed by build().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Single Gson for the whole graph. All three Retrofit factories and the SignInHandler factory
   * take it, and so does every helper that calls a setGson or injectGson method. A change to how
   * it is built therefore reaches network parsing and those screens at once.
   */
  private Provider<Gson> gsonProvider;

  /**
   * Built by CookieJarFactory from networkModule alone, although its type is DownloadInterceptor.
   * It has two readers, the auth OkHttpClient factory and the DonationDownloader helper, and both
   * get the same instance.
   */
  private Provider<DownloadInterceptor> downloadInterceptorProvider;

  /**
   * Android AccountManager supplied by the account module. No inject helper calls get() on it. It
   * is only passed to the AccountSession, BillingCustomerStore and AccountPreferences factories,
   * so it must be assigned before those three.
   */
  private Provider<AccountManager> accountManagerProvider;

  /**
   * AccountSession built from the AccountManager. It is the most widely shared account object: it
   * feeds both interceptors, the SignInHandler, the AnalyticsTracker and the PushRegistrar. Many
   * screens receive it under setter names such as injectPushTracker, setConfigStore or setLogger,
   * so find its readers by the provider field, not by the setter name.
   */
  private Provider<AccountSession> accountSessionProvider;

  /**
   * BillingCustomerStore built from the AccountManager and the AccountSession. Together with the
   * session and AccountPreferences, it forms the trio of account stores passed to the header
   * interceptor, the token interceptor and the AnalyticsTracker.
   */
  private Provider<BillingCustomerStore> billingCustomerStoreProvider;

  /**
   * AccountPreferences built from the same two inputs as the billing store. Both factories are
   * given the same accountSessionProvider, and its get() returns one AccountSession per component.
   */
  private Provider<AccountPreferences> accountPreferencesProvider;

  /**
   * Interceptor for the first OkHttpClient only; no other provider or helper reads it. It takes
   * the three account stores, so it cannot be created before they are assigned.
   */
  private Provider<ChainingInterceptor> headerInterceptorProvider;

  /**
   * Client of the first Retrofit stack, built by HeaderClientFactory with the header interceptor
   * as its only provider input. Only retrofitProvider reads it.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Retrofit of the first stack, combining the shared Gson with the header client. The first-stack
   * service and its error converter are both taken from this one Retrofit, so they always belong
   * to the same stack.
   */
  private Provider<Retrofit> retrofitProvider;

  /**
   * First-stack service. No inject helper reads it; it goes only into the SignInHandler and token
   * interceptor factories. authApiServiceProvider has the same declared type but comes from a
   * different Retrofit and client, so using one field in place of the other changes which client a
   * call goes through.
   */
  private Provider<VodafoneApiService> apiServiceProvider;

  /**
   * Converts an error ResponseBody into ApiErrorResponse using the first-stack Retrofit. It is
   * paired with apiServiceProvider inside the first-stack ApiClient.
   */
  private Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  /**
   * First-stack ApiClient. Its only reader is the LocalizationManager factory, so the whole first
   * stack has to be assigned before localizationManagerProvider.
   */
  private Provider<ApiClient> networkClientProvider;

  /**
   * LocalizationManager, the most often injected value. Most activity helpers pass it twice, once
   * through BaseActivityInjector.injectErrorHandler and once through a subclass setter. Every Font
   * view binder also receives it. Both calls inside one helper return the same cached object.
   */
  private Provider<LocalizationManager> localizationManagerProvider;

  private Provider<SignInHandler> signInHandlerProvider;

  /**
   * Interceptor of the auth client. It takes the three account stores, the first-stack service and
   * the SignInHandler, and only authOkHttpClientProvider reads it.
   */
  private Provider<TokenAuthInterceptor> tokenAuthInterceptorProvider;

  /**
   * Client of the second, auth stack. Only authRetrofitProvider reads it.
   */
  private Provider<OkHttpClient> authOkHttpClientProvider;

  /**
   * Retrofit of the auth stack, made by FallbackRetrofitFactory from the shared Gson and the auth
   * client. Both authApiServiceProvider and authErrorConverterProvider are taken from it.
   */
  private Provider<Retrofit> authRetrofitProvider;

  /**
   * Auth-stack service. Screens that take a service object rather than an ApiClient receive this
   * one, for example LoginActivity, ForgotPasswordActivity and the three maps activities. It also
   * feeds the AnalyticsTracker, PushRegistrar and AnimationLoader factories.
   */
  private Provider<VodafoneApiService> authApiServiceProvider;

  /**
   * Error converter built from the auth Retrofit. Its only reader is the auth ApiClient factory.
   */
  private Provider<Converter<ResponseBody, ApiErrorResponse>> authErrorConverterProvider;

  /**
   * Auth-stack ApiClient, the network value most screens and views receive. It is passed under
   * many setter names, such as setNetworkClient, setSsoService, injectApiService or
   * injectSignInService.
   */
  private Provider<ApiClient> authNetworkClientProvider;

  /**
   * Readers include SplashActivity, LoginActivity, OnlinePasswordRecoverActivity,
   * SwitchAccountActivity, DashboardActivity, OnboardingActivity, NotificationPermissionActivity,
   * SplashIntentRouter and the PushRegistrar factory.
   */
  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * Android Context from the app module. Only the FirebaseAnalytics and Resources factories read
   * it.
   */
  private Provider<Context> contextProvider;

  /**
   * FirebaseAnalytics built from the analytics module and the Context. Its single reader is the
   * AnalyticsTracker factory; no helper here passes FirebaseAnalytics directly.
   */
  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  /**
   * Holds the AnalyticsTracker. Nearly every screen injects it.
   */
  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Holds the InboxManager.
   */
  private Provider<InboxManager> inboxManagerProvider;

  /**
   * Chat endpoints from the chat module. Besides feeding the ChatPresenter factory, it is handed
   * to ChatSurveyActivity through setStrings.
   */
  private Provider<ChatEndpoints> chatEndpointsProvider;

  /**
   * Holds a ChatPresenter, built by ChatClientFactory. Its only reader is the ChatSession factory;
   * no inject helper calls get() on it.
   */
  private Provider<ChatPresenter> chatClientProvider;

  /**
   * EventDispatcher from the chat module, read only by the ChatSession factory.
   */
  private Provider<EventDispatcher> eventDispatcherProvider;

  /**
   * ChatSession that activities receive as their message bus through
   * BaseActivityInjector.injectMessageBus. ChatActivity also gets it as its chat controller, and
   * SupportHeader gets it as well.
   */
  private Provider<ChatSession> chatSessionProvider;

  private Provider<ContactsLoader> contactsLoaderProvider;

  /**
   * PushRegistrar, which needs the auth service, AppPreferences and the AccountSession. Three
   * screens receive it: LoginPushSettingsActivity, PushSettingsActivity and DashboardActivity.
   */
  private Provider<PushRegistrar> pushRegistrarProvider;

  /**
   * Read by DashboardActivity, ScreenActivity, TabArrayActivity, DetailViewActivity and
   * ScreenViewLayout.
   */
  private Provider<NetworkErrorViewDataMapper> networkErrorViewDataMapperProvider;

  /**
   * Android Resources from the app module and the Context. Its only reader is the AnimationLoader
   * factory.
   */
  private Provider<Resources> resourcesProvider;

  private Provider<AnimationLoader> animationLoaderProvider;

  /**
   * ConnectionMonitor made by ConnectionMonitor_Factory from a module object whose class is
   * ConnectionMonitorFactory. DonationActivity, DonationTermsActivity, IntroRegistrationActivity,
   * AddMobileProductActivity and NetworkChangedReceiver all get this same instance.
   */
  private Provider<ConnectionMonitor> connectivityMonitorProvider;

  /**
   * Client of the third Retrofit stack, made by DefaultClientFactory from networkModule alone.
   * Unlike the other two clients, it is given no interceptor or account provider.
   */
  private Provider<OkHttpClient> livePersonClientProvider;

  /**
   * Retrofit of the third stack, pairing the shared Gson with that plain client.
   */
  private Provider<Retrofit> livePersonRetrofitProvider;

  /**
   * Third-stack service, typed ApiService rather than the service type of the other two stacks.
   * Only ChatSurveyActivity and ChatPresenter receive it.
   */
  private Provider<ApiService> livePersonApiProvider;

  /**
   * Only build() calls this, after it has filled in every default module, so each module field
   * that initialize reads is non-null by then.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  /**
   * Returns a new builder with every module field null; nothing is shared between builders.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Wires the 38 provider fields in dependency order. Each factory's create call receives the
   * provider fields as they stand at that moment, so a field passed before its own assignment
   * would be handed in as null. DoubleCheck defers calling a factory until the first get() on its
   * wrapper. It then caches the result and returns that same object on every later get(), even
   * from several threads, which makes each field a singleton for this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Assigned first because all three Retrofit factories and the SignInHandler factory take it.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.networkModule));
    // Must be in place before the auth client factory reads it further down; nothing else in
    // initialize uses it.
    this.downloadInterceptorProvider = DoubleCheck.provider(CookieJarFactory.create(builder.networkModule));
    // Account chain: the AccountManager comes first because the session, billing store and
    // preferences factories each take accountManagerProvider. The billing store and preferences
    // also take the session, so the session has to sit between them.
    this.accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(builder.authModule));
    this.accountSessionProvider = DoubleCheck.provider(AccountSessionFactory.create(builder.authModule, accountManagerProvider));
    this.billingCustomerStoreProvider = DoubleCheck.provider(AccountStoreFactory.create(builder.authModule, accountManagerProvider, accountSessionProvider));
    this.accountPreferencesProvider = DoubleCheck.provider(AccountPreferencesFactory.create(builder.authModule, accountManagerProvider, accountSessionProvider));
    // The header interceptor needs all three account stores, so it comes after them.
    this.headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptorFactory.create(builder.networkModule, accountSessionProvider, billingCustomerStoreProvider, accountPreferencesProvider));
    // First stack, built in the order client, Retrofit, service, error converter, ApiClient; each
    // step reads the field assigned just before it.
    this.okHttpClientProvider = DoubleCheck.provider(HeaderClientFactory.create(builder.networkModule, headerInterceptorProvider));
    this.retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(builder.networkModule, gsonProvider, okHttpClientProvider));
    this.apiServiceProvider = DoubleCheck.provider(ApiServiceFactory.create(builder.networkModule, retrofitProvider));
    this.errorConverterProvider = DoubleCheck.provider(ApiErrorConverterFactory.create(builder.networkModule, retrofitProvider));
    this.networkClientProvider = DoubleCheck.provider(ApiClientFactory.create(builder.networkModule, apiServiceProvider, errorConverterProvider));
    // The LocalizationManager depends on the first-stack ApiClient, so the first stack must be
    // complete at this point. The SignInHandler and error mapper factories, and every helper that
    // reads localization, rely on this field.
    this.localizationManagerProvider = DoubleCheck.provider(LocalizationModuleFactory.create(builder.localizationModule, networkClientProvider));
    // The SignInHandler is stored as signInHandlerProvider. It takes the account session, the
    // LocalizationManager, the shared Gson and the header-stack service. SwitchAccountActivity and
    // SplashIntentRouter receive it through methods named injectAnalyticsTracker.
    this.signInHandlerProvider = DoubleCheck.provider(SignInHandlerFactory.create(builder.signInModule, accountSessionProvider, localizationManagerProvider, gsonProvider, apiServiceProvider));
    // The token interceptor takes apiServiceProvider from the first stack. authApiServiceProvider
    // is still null here, and it is built from a client that includes this very interceptor, so it
    // could not be passed in its place.
    this.tokenAuthInterceptorProvider = DoubleCheck.provider(TokenInterceptorFactory.create(builder.networkModule, accountSessionProvider, billingCustomerStoreProvider, accountPreferencesProvider, apiServiceProvider, signInHandlerProvider));
    // The auth client is built from two things: the DownloadInterceptor assigned near the top and
    // the token interceptor from the line above. It is not given headerInterceptorProvider. Everything
    // reached through authApiServiceProvider or authNetworkClientProvider travels through this
    // client.
    this.authOkHttpClientProvider = DoubleCheck.provider(AuthClientFactory.create(builder.networkModule, downloadInterceptorProvider, tokenAuthInterceptorProvider));
    // Auth stack, in the same client, Retrofit, service, converter, ApiClient order as the first
    // stack, but made through the Fallback factories.
    this.authRetrofitProvider = DoubleCheck.provider(FallbackRetrofitFactory.create(builder.networkModule, gsonProvider, authOkHttpClientProvider));
    this.authApiServiceProvider = DoubleCheck.provider(FallbackApiServiceFactory.create(builder.networkModule, authRetrofitProvider));
    this.authErrorConverterProvider = DoubleCheck.provider(FallbackApiErrorConverterFactory.create(builder.networkModule, authRetrofitProvider));
    this.authNetworkClientProvider = DoubleCheck.provider(FallbackApiClientFactory.create(builder.networkModule, authApiServiceProvider, authErrorConverterProvider));
    // The AppPreferences value, stored as appPreferencesProvider, comes from appModule, which build()
    // requires. No other module supplies it.
    this.appPreferencesProvider = DoubleCheck.provider(SessionStoreFactory.create(builder.appModule));
    // Context is assigned before the FirebaseAnalytics and Resources factories that read it.
    this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.firebaseAnalyticsProvider = DoubleCheck.provider(AnalyticsModuleFirebaseFactory.create(builder.analyticsModule, contextProvider));
    // The AnalyticsTracker is stored as analyticsTrackerProvider. It needs the three account stores, the
    // auth service and FirebaseAnalytics. So it must come after both network stacks and after
    // firebaseAnalyticsProvider.
    this.analyticsTrackerProvider = DoubleCheck.provider(AnalyticsTrackerFactory.create(builder.analyticsModule, billingCustomerStoreProvider, accountPreferencesProvider, accountSessionProvider, authApiServiceProvider, firebaseAnalyticsProvider));
    // InboxManager takes only its module and no other provider, so no dependency fixes its
    // position.
    this.inboxManagerProvider = DoubleCheck.provider(InboxManagerFactory.create(builder.inboxModule));
    // Chat graph. ChatEndpoints feeds the ChatPresenter built by ChatClientFactory, and that
    // presenter plus the EventDispatcher feed the ChatSession built by ChatPresenterFactory.
    this.chatEndpointsProvider = DoubleCheck.provider(ChatEndpointsFactory.create(builder.sessionModule));
    this.chatClientProvider = DoubleCheck.provider(ChatClientFactory.create(builder.sessionModule, chatEndpointsProvider));
    this.eventDispatcherProvider = DoubleCheck.provider(EventDispatcherFactory.create(builder.sessionModule));
    this.chatSessionProvider = DoubleCheck.provider(ChatPresenterFactory.create(builder.sessionModule, chatClientProvider, eventDispatcherProvider));
    // ContactsLoader takes only its module.
    this.contactsLoaderProvider = DoubleCheck.provider(ContactsLoaderFactory.create(builder.contactsLoaderModule));
    // PushRegistrar reads authApiServiceProvider and appPreferencesProvider, both assigned above.
    // Moving this line before either of them would pass null.
    this.pushRegistrarProvider = DoubleCheck.provider(PushServiceFactory.create(builder.appModule, authApiServiceProvider, appPreferencesProvider, accountSessionProvider));
    // The NetworkErrorViewDataMapper, stored as networkErrorViewDataMapperProvider, comes from SignInStorageFactory.
    // Its only input is the LocalizationManager.
    this.networkErrorViewDataMapperProvider = DoubleCheck.provider(SignInStorageFactory.create(builder.signInModule, localizationManagerProvider));
    // Resources must follow the Context assignment and come before the AnimationLoader factory,
    // which reads it.
    this.resourcesProvider = DoubleCheck.provider(ResourcesFactory.create(builder.appModule, contextProvider));
    // The AnimationLoader, stored as animationLoaderProvider, uses the auth service and Resources,
    // so resourcesProvider must already be assigned. Only DashboardActivity reads it.
    this.animationLoaderProvider = DoubleCheck.provider(DashboardPresenterFactory.create(builder.appModule, authApiServiceProvider, resourcesProvider));
    // The argument is the ConnectionMonitorFactory object kept in the builder's connectivityModule
    // field; ConnectionMonitor_Factory is the provider factory it is passed to.
    this.connectivityMonitorProvider = DoubleCheck.provider(ConnectionMonitor_Factory.create(builder.connectivityModule));
    // Third stack: its client factory is passed no provider at all, and the stack shares only
    // gsonProvider with the other two.
    this.livePersonClientProvider = DoubleCheck.provider(DefaultClientFactory.create(builder.networkModule));
    this.livePersonRetrofitProvider = DoubleCheck.provider(LivePersonRetrofitFactory.create(builder.networkModule, gsonProvider, livePersonClientProvider));
    this.livePersonApiProvider = DoubleCheck.provider(LivePersonApiFactory.create(builder.networkModule, livePersonRetrofitProvider));
  }

  /**
   * Each public inject override forwards to a private helper and ignores the instance the helper
   * returns. The object passed in was constructed elsewhere; the helper only hands it values
   * pulled from the provider fields, and any provider not yet requested creates its object on that
   * first get().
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
   * The helper is named injectUserSession.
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
   * Routes to injectChatBotContract.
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
   * Routes to injectNotificationItem.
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
   * Routes to injectRequestHandler.
   */
  @Override
  public void inject(NotificationFilteringCall requestHandler) {
    injectRequestHandler(requestHandler);
  }

  /**
   * Routes to injectSplashState, a separate helper from the one for SplashActivity.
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
   * Routes to injectDonationItem.
   */
  @Override
  public void inject(DonationMsisdnRequest item) {
    injectDonationItem(item);
  }

  /**
   * Routes to injectAccountRegistrationItem for the imported MsisdnResolveRequest.
   */
  @Override
  public void inject(MsisdnResolveRequest item) {
    injectAccountRegistrationItem(item);
  }

  /**
   * Written fully qualified because its simple name clashes with the imported
   * MsisdnResolveRequest; routes to injectProductItem.
   */
  @Override
  public void inject(com.ixvoza.android.ui.registration.product.MsisdnResolveRequest item) {
    injectProductItem(item);
  }

  /**
   * Routes to injectAppItem.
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
   * Splash screen setup. Unlike most activity helpers, it makes no BaseActivityInjector calls, so
   * it gets no message bus and no error handler. Its eight values include the auth ApiClient, the
   * AccountSession through injectPushTracker, the BillingCustomerStore through
   * injectAnimationTracker and the InboxManager, so match each value by the provider it reads, not
   * by the setter name.
   */
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivityInjector.injectNetworkComponent(instance, authNetworkClientProvider.get());
    SplashActivityInjector.injectGson(instance, gsonProvider.get());
    SplashActivityInjector.injectConfigRepository(instance, localizationManagerProvider.get());
    SplashActivityInjector.injectPushTracker(instance, accountSessionProvider.get());
    SplashActivityInjector.injectAnimationTracker(instance, billingCustomerStoreProvider.get());
    SplashActivityInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    SplashActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    SplashActivityInjector.injectInboxManager(instance, inboxManagerProvider.get());
    return instance;
  }

  /**
   * Login screen. The two base calls run before the subclass setters, the same order used by every
   * helper here that has them. It receives the auth service rather than the auth ApiClient. The
   * three account stores, the InboxManager and AppPreferences arrive through setSessionManager,
   * setAccountStore, setAccountManager, setAccountCounter and setFeatureFlags.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    SignInActivityInjector.setSignInService(instance, authApiServiceProvider.get());
    SignInActivityInjector.setGson(instance, gsonProvider.get());
    SignInActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    SignInActivityInjector.setSessionManager(instance, accountSessionProvider.get());
    SignInActivityInjector.setAccountStore(instance, billingCustomerStoreProvider.get());
    SignInActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    SignInActivityInjector.setAccountManager(instance, accountPreferencesProvider.get());
    SignInActivityInjector.setAccountCounter(instance, inboxManagerProvider.get());
    SignInActivityInjector.setFeatureFlags(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * QR scan screen. setSsoService is given the auth ApiClient, not a service object.
   */
  private QrCodeScanActivity injectQrCodeScanActivity(QrCodeScanActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    QrCodeScanActivityInjector.setSsoService(instance, authNetworkClientProvider.get());
    QrCodeScanActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    QrCodeScanActivityInjector.setSessionManager(instance, accountSessionProvider.get());
    QrCodeScanActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Forgot-password screen. Its network value is the auth service, alongside Gson, localization
   * and the tracker.
   */
  private ForgotPasswordActivity injectForgotPasswordActivity(ForgotPasswordActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ForgotPasswordInjector.setAuthService(instance, authApiServiceProvider.get());
    ForgotPasswordInjector.setGson(instance, gsonProvider.get());
    ForgotPasswordInjector.setTextProvider(instance, localizationManagerProvider.get());
    ForgotPasswordInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Password recovery screen, one of the widest helpers: after the base pair it takes nine values.
   * These include all three account stores, the InboxManager through setAttemptCounter and
   * AppPreferences through setPreferenceStore.
   */
  private OnlinePasswordRecoverActivity injectOnlinePasswordRecoverActivity(
      OnlinePasswordRecoverActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    OnlinePasswordRecoverInjector.setAuthService(instance, authApiServiceProvider.get());
    OnlinePasswordRecoverInjector.setGson(instance, gsonProvider.get());
    OnlinePasswordRecoverInjector.setTextProvider(instance, localizationManagerProvider.get());
    OnlinePasswordRecoverInjector.setTracker(instance, analyticsTrackerProvider.get());
    OnlinePasswordRecoverInjector.setCredentialStore(instance, accountSessionProvider.get());
    OnlinePasswordRecoverInjector.setSmartLockClient(instance, billingCustomerStoreProvider.get());
    OnlinePasswordRecoverInjector.setLoginHelper(instance, accountPreferencesProvider.get());
    OnlinePasswordRecoverInjector.setAttemptCounter(instance, inboxManagerProvider.get());
    OnlinePasswordRecoverInjector.setPreferenceStore(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Email confirmation screen; the auth ApiClient goes in through setSsoService, as in the QR scan
   * helper.
   */
  private ConfirmEmailActivity injectConfirmEmailActivity(ConfirmEmailActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ConfirmEmailInjector.setSsoService(instance, authNetworkClientProvider.get());
    ConfirmEmailInjector.setGson(instance, gsonProvider.get());
    ConfirmEmailInjector.setStringProvider(instance, localizationManagerProvider.get());
    ConfirmEmailInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Migration screen needs only localization and the tracker beyond the base pair.
   */
  private MigrationActivity injectMigrationActivity(MigrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    MigrationActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    MigrationActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Existing-account registration gets localization and analytics after the base pair.
   */
  private ExistingAccountRegistrationActivity injectExistingAccountRegistrationActivity(
      ExistingAccountRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ExistingAccountRegistrationInjector.injectStringProvider(instance, localizationManagerProvider.get());
    ExistingAccountRegistrationInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Same two values as the migration helper, set through OnlinePasswordEmailInjector.
   */
  private OnlinePasswordEmailActivity injectOnlinePasswordEmailActivity(
      OnlinePasswordEmailActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    OnlinePasswordEmailInjector.setTextProvider(instance, localizationManagerProvider.get());
    OnlinePasswordEmailInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Billing customer picker. After the base pair it gets seven values: localization, the auth
   * service, the three account stores under injectNavigator, injectRouter and injectPreferences,
   * the tracker and the InboxManager.
   */
  private BillingCustomerPickerActivity injectBillingCustomerPickerActivity(
      BillingCustomerPickerActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    BillingCustomerPickerActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    BillingCustomerPickerActivityInjector.injectApiService(instance, authApiServiceProvider.get());
    BillingCustomerPickerActivityInjector.injectNavigator(instance, accountSessionProvider.get());
    BillingCustomerPickerActivityInjector.injectRouter(instance, billingCustomerStoreProvider.get());
    BillingCustomerPickerActivityInjector.injectPreferences(instance, accountPreferencesProvider.get());
    BillingCustomerPickerActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    BillingCustomerPickerActivityInjector.injectInboxManager(instance, inboxManagerProvider.get());
    return instance;
  }

  /**
   * Product labels screen. Besides Gson and localization, it gets the auth service and the
   * BillingCustomerStore through injectRouter.
   */
  private AddProductLabelsActivity injectAddProductLabelsActivity(
      AddProductLabelsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    AddProductLabelsActivityInjector.injectApiService(instance, authApiServiceProvider.get());
    AddProductLabelsActivityInjector.injectGson(instance, gsonProvider.get());
    AddProductLabelsActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    AddProductLabelsActivityInjector.injectRouter(instance, billingCustomerStoreProvider.get());
    // The ContactsLoader, stored as contactsLoaderProvider, is read only by this screen.
    AddProductLabelsActivityInjector.injectContactsLoader(instance, contactsLoaderProvider.get());
    AddProductLabelsActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Avatar screen. The three account stores arrive under injectNavigator, injectRouter and
   * injectPreferences, the same setter names the picker helper uses for them.
   */
  private AddAvatarActivity injectAddAvatarActivity(AddAvatarActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    AddAvatarActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    AddAvatarActivityInjector.injectNavigator(instance, accountSessionProvider.get());
    AddAvatarActivityInjector.injectRouter(instance, billingCustomerStoreProvider.get());
    AddAvatarActivityInjector.injectPreferences(instance, accountPreferencesProvider.get());
    AddAvatarActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Cookie settings inside the login flow; AccountPreferences is its only account store.
   */
  private LoginCookieSettingsActivity injectLoginCookieSettingsActivity(
      LoginCookieSettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    LoginCookieSettingsActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    LoginCookieSettingsActivityInjector.injectPreferences(instance, accountPreferencesProvider.get());
    LoginCookieSettingsActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Push settings inside the login flow. Like PushSettingsActivity it gets the PushRegistrar, plus
   * the BillingCustomerStore and AccountPreferences.
   */
  private LoginPushSettingsActivity injectLoginPushSettingsActivity(
      LoginPushSettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    LoginPushSettingsActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    LoginPushSettingsActivityInjector.injectRouter(instance, billingCustomerStoreProvider.get());
    LoginPushSettingsActivityInjector.injectPreferences(instance, accountPreferencesProvider.get());
    LoginPushSettingsActivityInjector.injectPushRegistrar(instance, pushRegistrarProvider.get());
    LoginPushSettingsActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Account switch screen, with ten setters after the base pair; match them by provider, not by
   * name. injectPreferences gets the LocalizationManager, injectAccountStore the AccountSession,
   * injectTokenStore the BillingCustomerStore, injectSessionManager the AccountPreferences,
   * injectDatabase the AnalyticsTracker, injectKeyValueStore the InboxManager and injectLocale the
   * AppPreferences.
   */
  private SwitchAccountActivity injectSwitchAccountActivity(SwitchAccountActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    SwitchAccountActivityInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    SwitchAccountActivityInjector.injectGson(instance, gsonProvider.get());
    SwitchAccountActivityInjector.injectPreferences(instance, localizationManagerProvider.get());
    SwitchAccountActivityInjector.injectAccountStore(instance, accountSessionProvider.get());
    SwitchAccountActivityInjector.injectTokenStore(instance, billingCustomerStoreProvider.get());
    SwitchAccountActivityInjector.injectSessionManager(instance, accountPreferencesProvider.get());
    SwitchAccountActivityInjector.injectDatabase(instance, analyticsTrackerProvider.get());
    SwitchAccountActivityInjector.injectKeyValueStore(instance, inboxManagerProvider.get());
    SwitchAccountActivityInjector.injectAnalyticsTracker(instance, signInHandlerProvider.get());
    SwitchAccountActivityInjector.injectLocale(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Settings screen. SettingsActivityInjector is written fully qualified because it is not
   * imported. Its network value is the auth ApiClient.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.setGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.setAccountProvider(instance, accountSessionProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.setBillingCustomerRepository(instance, billingCustomerStoreProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.settings.SettingsActivityInjector.setNetworkService(instance, authNetworkClientProvider.get());
    return instance;
  }

  /**
   * Account settings: localization, the billing store, the session and the tracker.
   */
  private AccountSettingsActivity injectAccountSettingsActivity(AccountSettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    AccountSettingsInjector.setStringProvider(instance, localizationManagerProvider.get());
    AccountSettingsInjector.setBillingCustomerRepository(instance, billingCustomerStoreProvider.get());
    AccountSettingsInjector.setAccountProvider(instance, accountSessionProvider.get());
    AccountSettingsInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Push settings takes both the auth service through setPushNetworkClient and the PushRegistrar
   * through setPushService, plus AccountPreferences as its config repository.
   */
  private PushSettingsActivity injectPushSettingsActivity(PushSettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    PushSettingsInjector.setStringProvider(instance, localizationManagerProvider.get());
    PushSettingsInjector.setConfigRepository(instance, accountPreferencesProvider.get());
    PushSettingsInjector.setPushNetworkClient(instance, authApiServiceProvider.get());
    PushSettingsInjector.setPushService(instance, pushRegistrarProvider.get());
    PushSettingsInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Change password screen; it uses the auth ApiClient and the AccountSession.
   */
  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ChangePasswordInjector.setNetworkService(instance, authNetworkClientProvider.get());
    ChangePasswordInjector.setGson(instance, gsonProvider.get());
    ChangePasswordInjector.setStringProvider(instance, localizationManagerProvider.get());
    ChangePasswordInjector.setAccountProvider(instance, accountSessionProvider.get());
    ChangePasswordInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Default billing customer screen: billing store, localization, session and tracker.
   */
  private DefaultBillingCustomerActivity injectDefaultBillingCustomerActivity(
      DefaultBillingCustomerActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    DefaultBillingCustomerInjector.setBillingCustomerRepository(instance, billingCustomerStoreProvider.get());
    DefaultBillingCustomerInjector.setStringProvider(instance, localizationManagerProvider.get());
    DefaultBillingCustomerInjector.setAccountProvider(instance, accountSessionProvider.get());
    DefaultBillingCustomerInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Cookie settings outside the login flow; AccountPreferences goes in through
   * setConfigRepository.
   */
  private CookieSettingsActivity injectCookieSettingsActivity(CookieSettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    CookieSettingsInjector.setStringProvider(instance, localizationManagerProvider.get());
    CookieSettingsInjector.setConfigRepository(instance, accountPreferencesProvider.get());
    CookieSettingsInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Dashboard, the widest activity helper, with eleven setters after the base pair. Besides the
   * network, Gson and account values, it receives the error mapper, the AnimationLoader, the
   * PushRegistrar, and AppPreferences through setNotificationPermissionManager.
   */
  private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    DashboardInjector.setNetworkService(instance, authNetworkClientProvider.get());
    DashboardInjector.setGson(instance, gsonProvider.get());
    DashboardInjector.setConfigStore(instance, accountSessionProvider.get());
    DashboardInjector.setAccountPreferences(instance, accountPreferencesProvider.get());
    DashboardInjector.setPreferenceStore(instance, billingCustomerStoreProvider.get());
    DashboardInjector.setErrorMapper(instance, networkErrorViewDataMapperProvider.get());
    DashboardInjector.setAnimationLoader(instance, animationLoaderProvider.get());
    DashboardInjector.setStringResolver(instance, localizationManagerProvider.get());
    DashboardInjector.setAnalytics(instance, analyticsTrackerProvider.get());
    DashboardInjector.setPushManager(instance, pushRegistrarProvider.get());
    DashboardInjector.setNotificationPermissionManager(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Generic screen host. It gets the auth ApiClient through injectApiService, the
   * BillingCustomerStore through injectSessionProvider, and the error mapper.
   */
  private ScreenActivity injectScreenActivity(ScreenActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ScreenActivityInjector.injectApiService(instance, authNetworkClientProvider.get());
    ScreenActivityInjector.injectStringResolver(instance, localizationManagerProvider.get());
    ScreenActivityInjector.injectSessionProvider(instance, billingCustomerStoreProvider.get());
    ScreenActivityInjector.injectErrorMapper(instance, networkErrorViewDataMapperProvider.get());
    ScreenActivityInjector.injectTrackingManager(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Tab array host: auth ApiClient, Gson, localization, billing store, error mapper and tracker.
   */
  private TabArrayActivity injectTabArrayActivity(TabArrayActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    TabArrayActivityInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    TabArrayActivityInjector.injectGson(instance, gsonProvider.get());
    TabArrayActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    TabArrayActivityInjector.injectAccountStore(instance, billingCustomerStoreProvider.get());
    TabArrayActivityInjector.injectErrorMapper(instance, networkErrorViewDataMapperProvider.get());
    TabArrayActivityInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Detail view. injectPreferences receives the LocalizationManager, injectDatabase the
   * AnalyticsTracker and injectTokenStore the billing store.
   */
  private DetailViewActivity injectDetailViewActivity(DetailViewActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    DetailViewActivityInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    DetailViewActivityInjector.injectTokenStore(instance, billingCustomerStoreProvider.get());
    DetailViewActivityInjector.injectGson(instance, gsonProvider.get());
    DetailViewActivityInjector.injectNetworkErrorViewDataMapper(instance, networkErrorViewDataMapperProvider.get());
    DetailViewActivityInjector.injectPreferences(instance, localizationManagerProvider.get());
    DetailViewActivityInjector.injectDatabase(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Tab detail view; the billing store is passed through setAppConfig.
   */
  private TabDetailViewActivity injectTabDetailViewActivity(TabDetailViewActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    TabDetailViewActivityInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    TabDetailViewActivityInjector.setAppConfig(instance, billingCustomerStoreProvider.get());
    TabDetailViewActivityInjector.setGson(instance, gsonProvider.get());
    TabDetailViewActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    TabDetailViewActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Form screen: auth ApiClient, tracker, Gson and localization, with no account store.
   */
  private FormActivity injectFormActivity(FormActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    FormActivityInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    FormActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    FormActivityInjector.setGson(instance, gsonProvider.get());
    FormActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Family data settings; the billing store arrives through setConfig.
   */
  private FamilyDataSettingsActivity injectFamilyDataSettingsActivity(
      FamilyDataSettingsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    FamilyDataSettingsInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    FamilyDataSettingsInjector.setTracker(instance, analyticsTrackerProvider.get());
    FamilyDataSettingsInjector.setGson(instance, gsonProvider.get());
    FamilyDataSettingsInjector.setStringProvider(instance, localizationManagerProvider.get());
    FamilyDataSettingsInjector.setConfig(instance, billingCustomerStoreProvider.get());
    return instance;
  }

  /**
   * chatSessionProvider.get() is called twice, once for the base field and once for the chat
   * field. Both fields receive the same ChatSession.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ChatActivityInjector.injectAccountSession(instance, accountSessionProvider.get());
    ChatActivityInjector.injectBillingCustomerProvider(instance, billingCustomerStoreProvider.get());
    ChatActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    ChatActivityInjector.injectChatController(instance, chatSessionProvider.get());
    ChatActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Store locator. The five MapsBaseActivityInjector calls are repeated unchanged in the overlay
   * and maintenance map helpers, and each helper then adds its own setters. Here the subclass adds
   * only the auth ApiClient, so this screen holds both the auth service and the auth ApiClient.
   */
  private StoreLocatorActivity injectStoreLocatorActivity(StoreLocatorActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    MapsBaseActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    MapsBaseActivityInjector.setApiClient(instance, authApiServiceProvider.get());
    MapsBaseActivityInjector.setGson(instance, gsonProvider.get());
    MapsBaseActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    MapsBaseActivityInjector.setConfigProvider(instance, billingCustomerStoreProvider.get());
    StoreLocatorActivityInjector.setNetworkService(instance, authNetworkClientProvider.get());
    return instance;
  }

  /**
   * Plain web screen. It runs the three BaseWebActivityInjector setters shared with the hybrid and
   * portal helpers, then passes the AccountSession through setWebConfig.
   */
  private WebActivity injectWebActivity(WebActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    BaseWebActivityInjector.setSessionManager(instance, billingCustomerStoreProvider.get());
    BaseWebActivityInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BaseWebActivityInjector.setStrings(instance, localizationManagerProvider.get());
    WebActivityInjector.setWebConfig(instance, accountSessionProvider.get());
    return instance;
  }

  /**
   * Hybrid web screen. The AnalyticsTracker is passed twice, through the base and the subclass
   * injector, and both get() calls return the same cached object.
   */
  private HybridWebActivity injectHybridWebActivity(HybridWebActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    BaseWebActivityInjector.setSessionManager(instance, billingCustomerStoreProvider.get());
    BaseWebActivityInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BaseWebActivityInjector.setStrings(instance, localizationManagerProvider.get());
    HybridWebActivityInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    HybridWebActivityInjector.setGson(instance, gsonProvider.get());
    HybridWebActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    HybridWebActivityInjector.setSettings(instance, accountSessionProvider.get());
    HybridWebActivityInjector.setPreferences(instance, accountPreferencesProvider.get());
    return instance;
  }

  /**
   * Portal web screen; the AccountSession goes in through setAccountManager.
   */
  private PortalWebActivity injectPortalWebActivity(PortalWebActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    BaseWebActivityInjector.setSessionManager(instance, billingCustomerStoreProvider.get());
    BaseWebActivityInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    BaseWebActivityInjector.setStrings(instance, localizationManagerProvider.get());
    PortalWebActivityInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    PortalWebActivityInjector.setGson(instance, gsonProvider.get());
    PortalWebActivityInjector.setAccountManager(instance, accountSessionProvider.get());
    return instance;
  }

  /**
   * Overlay map. Gson is passed twice, once by the shared maps setters and once by its own
   * injector, and both calls receive the same instance.
   */
  private OverlayMapActivity injectOverlayMapActivity(OverlayMapActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    MapsBaseActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    MapsBaseActivityInjector.setApiClient(instance, authApiServiceProvider.get());
    MapsBaseActivityInjector.setGson(instance, gsonProvider.get());
    MapsBaseActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    MapsBaseActivityInjector.setConfigProvider(instance, billingCustomerStoreProvider.get());
    OverlayMapActivityInjector.setNetworkService(instance, authNetworkClientProvider.get());
    OverlayMapActivityInjector.setGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Maintenance map, wired the same way as the overlay map helper.
   */
  private MaintenanceMapActivity injectMaintenanceMapActivity(MaintenanceMapActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    MapsBaseActivityInjector.setStringProvider(instance, localizationManagerProvider.get());
    MapsBaseActivityInjector.setApiClient(instance, authApiServiceProvider.get());
    MapsBaseActivityInjector.setGson(instance, gsonProvider.get());
    MapsBaseActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    MapsBaseActivityInjector.setConfigProvider(instance, billingCustomerStoreProvider.get());
    MaintenanceMapInjector.setNetworkService(instance, authNetworkClientProvider.get());
    MaintenanceMapInjector.setGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Confirmation action: auth ApiClient, Gson and localization only.
   */
  private ConfirmationActionActivity injectConfirmationActionActivity(
      ConfirmationActionActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ConfirmationActionActivityInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    ConfirmationActionActivityInjector.injectGson(instance, gsonProvider.get());
    ConfirmationActionActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Subscription rename: the billing store through setSessionManager, plus localization and the
   * tracker.
   */
  private ChangeSubscriptionNameActivity injectChangeSubscriptionNameActivity(
      ChangeSubscriptionNameActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ChangeSubscriptionNameInjector.setStringProvider(instance, localizationManagerProvider.get());
    ChangeSubscriptionNameInjector.setSessionManager(instance, billingCustomerStoreProvider.get());
    ChangeSubscriptionNameInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Roaming countries; the billing store goes in as injectUserSession.
   */
  private RoamingCountriesActivity injectRoamingCountriesActivity(
      RoamingCountriesActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    RoamingCountriesActivityInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    RoamingCountriesActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    RoamingCountriesActivityInjector.injectGson(instance, gsonProvider.get());
    RoamingCountriesActivityInjector.injectTracker(instance, analyticsTrackerProvider.get());
    RoamingCountriesActivityInjector.injectUserSession(instance, billingCustomerStoreProvider.get());
    return instance;
  }

  /**
   * Chat bot screen. These are setters on the same ChatBotInjector class that the conversation
   * controller helper calls through inject-prefixed methods. Here it gets the billing store, the
   * auth ApiClient, the tracker and AccountPreferences.
   */
  private ChatBotActivity injectChatBotActivity(ChatBotActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.setOptInTracker(instance, billingCustomerStoreProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.setTrackingHelper(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.chatbot.ChatBotInjector.setOptInPreferences(instance, accountPreferencesProvider.get());
    return instance;
  }

  /**
   * External API destination. It has no base calls, so only its own four setters run.
   */
  private ApiDestinationActivity injectApiDestinationActivity(ApiDestinationActivity instance) {
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.setApiRequestService(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.setGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.setTextProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.external.ApiDestinationActivityInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * SSO sessions destination: no base calls and no tracker, three values in all.
   */
  private GetSsoSessionsDestinationActivity injectGetSsoSessionsDestinationActivity(
      GetSsoSessionsDestinationActivity instance) {
    GetSsoSessionsDestinationInjector.setNetworkService(instance, authNetworkClientProvider.get());
    GetSsoSessionsDestinationInjector.setGson(instance, gsonProvider.get());
    GetSsoSessionsDestinationInjector.setStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * What's-new screen; setSettings receives the LocalizationManager.
   */
  private WhatsNewActivity injectWhatsNewActivity(WhatsNewActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    WhatsNewActivityInjector.setSettings(instance, localizationManagerProvider.get());
    WhatsNewActivityInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Donation screen: gets the auth service and the ConnectionMonitor.
   */
  private DonationActivity injectDonationActivity(DonationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    DonationActivityInjector.injectTracker(instance, analyticsTrackerProvider.get());
    DonationActivityInjector.injectApiService(instance, authApiServiceProvider.get());
    DonationActivityInjector.injectConnectionManager(instance, connectivityMonitorProvider.get());
    DonationActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Donation terms: Gson, localization, tracker and the ConnectionMonitor, with no network
   * service.
   */
  private DonationTermsActivity injectDonationTermsActivity(DonationTermsActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    DonationTermsActivityInjector.setGson(instance, gsonProvider.get());
    DonationTermsActivityInjector.setStrings(instance, localizationManagerProvider.get());
    DonationTermsActivityInjector.setAnalyticsTracker(instance, analyticsTrackerProvider.get());
    DonationTermsActivityInjector.setConnectionManager(instance, connectivityMonitorProvider.get());
    return instance;
  }

  /**
   * Donation result. Here injectConnectionManager is passed the auth ApiClient, while the other
   * two donation helpers pass the ConnectionMonitor to their connection-manager setters.
   */
  private DonationResultActivity injectDonationResultActivity(DonationResultActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    DonationResultActivityInjector.injectStrings(instance, localizationManagerProvider.get());
    DonationResultActivityInjector.injectConnectionManager(instance, authNetworkClientProvider.get());
    DonationResultActivityInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Inbox screen; the InboxManager goes in through its push-controller setter.
   */
  private InboxActivity injectInboxActivity(InboxActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    InboxActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    InboxActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    InboxActivityInjector.injectIbmPushController(instance, inboxManagerProvider.get());
    return instance;
  }

  /**
   * Intro registration, one of four activity helpers that read the ConnectionMonitor.
   */
  private IntroRegistrationActivity injectIntroRegistrationActivity(
      IntroRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.IntroRegistrationInjector.setConnectionManager(instance, connectivityMonitorProvider.get());
    com.ixvoza.android.ui.registration.account.IntroRegistrationInjector.setHelper(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.IntroRegistrationInjector.setAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * MSISDN registration: auth ApiClient, localization through setHelper, Gson and analytics.
   */
  private MSISDNRegistrationActivity injectMSISDNRegistrationActivity(
      MSISDNRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.setHelper(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.setGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.MsisdnRegistrationInjector.setAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Product PIN validation. The four PinValidationInjector calls shared with the registration
   * variant come first. The product injector then adds the AccountSession and passes the tracker a
   * second time, so the same tracker reaches two setters.
   */
  private PinValidationProductActivity injectPinValidationProductActivity(
      PinValidationProductActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectGson(instance, gsonProvider.get());
    PinValidationProductInjector.injectSession(instance, accountSessionProvider.get());
    PinValidationProductInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Registration PIN validation runs only the four shared PinValidationInjector calls after the
   * base pair.
   */
  private PinValidationRegistrationActivity injectPinValidationRegistrationActivity(
      PinValidationRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.PinValidationInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Registration verify gets the same four values as the MSISDN registration helper.
   */
  private VerifyRegistrationActivity injectVerifyRegistrationActivity(
      VerifyRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.setHelper(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.setGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.VerifyRegistrationInjector.setAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Credentials registration. The auth ApiClient is passed as injectSignInService and the
   * AccountSession as injectAccountRepository.
   */
  private CredentialsRegistrationActivity injectCredentialsRegistrationActivity(
      CredentialsRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectSignInService(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectAccountRepository(instance, accountSessionProvider.get());
    com.ixvoza.android.ui.registration.account.CredentialsRegistrationInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Changed-credentials success: auth ApiClient, localization, session, Gson and analytics.
   */
  private ChangedCredentialsSuccessActivity injectChangedCredentialsSuccessActivity(
      ChangedCredentialsSuccessActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectHelper(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectAccountSession(instance, accountSessionProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.common.ChangedCredentialsSuccessInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Add product: the auth ApiClient through injectNetworkManager, plus the AccountSession.
   */
  private AddProductActivity injectAddProductActivity(AddProductActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    AddProductInjector.injectNetworkManager(instance, authNetworkClientProvider.get());
    AddProductInjector.injectStringResolver(instance, localizationManagerProvider.get());
    AddProductInjector.injectTracker(instance, analyticsTrackerProvider.get());
    AddProductInjector.injectGson(instance, gsonProvider.get());
    AddProductInjector.injectSession(instance, accountSessionProvider.get());
    return instance;
  }

  /**
   * Add mobile product. The auth ApiClient goes in as injectMsisdnService, alongside the
   * ConnectionMonitor.
   */
  private AddMobileProductActivity injectAddMobileProductActivity(
      AddMobileProductActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    AddMobileProductInjector.injectConnectionManager(instance, connectivityMonitorProvider.get());
    AddMobileProductInjector.injectStringResolver(instance, localizationManagerProvider.get());
    AddMobileProductInjector.injectMsisdnService(instance, authNetworkClientProvider.get());
    AddMobileProductInjector.injectGson(instance, gsonProvider.get());
    AddMobileProductInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Registration success: localization and analytics only.
   */
  private RegistrationSuccessActivity injectRegistrationSuccessActivity(
      RegistrationSuccessActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.RegistrationSuccessInjector.injectStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.RegistrationSuccessInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Username change confirm: the auth service, not the ApiClient, plus the AccountSession.
   */
  private ChangeUsernameConfirmActivity injectChangeUsernameConfirmActivity(
      ChangeUsernameConfirmActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ChangeUsernameConfirmInjector.injectStringProvider(instance, localizationManagerProvider.get());
    ChangeUsernameConfirmInjector.injectAccountRepository(instance, accountSessionProvider.get());
    ChangeUsernameConfirmInjector.injectGson(instance, gsonProvider.get());
    ChangeUsernameConfirmInjector.injectAuthService(instance, authApiServiceProvider.get());
    ChangeUsernameConfirmInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Add fixed product. It gets seven values, including all three account stores under
   * injectSession, injectUserInfo and injectHandler.
   */
  private AddFixedProductActivity injectAddFixedProductActivity(AddFixedProductActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    AddFixedProductInjector.injectStringResolver(instance, localizationManagerProvider.get());
    AddFixedProductInjector.injectNetworkManager(instance, authNetworkClientProvider.get());
    AddFixedProductInjector.injectTracker(instance, analyticsTrackerProvider.get());
    AddFixedProductInjector.injectSession(instance, accountSessionProvider.get());
    AddFixedProductInjector.injectUserInfo(instance, billingCustomerStoreProvider.get());
    AddFixedProductInjector.injectHandler(instance, accountPreferencesProvider.get());
    AddFixedProductInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Bearer check: no base calls, and four values including the AccountSession.
   */
  private AddMobileProductBearerCheckActivity injectAddMobileProductBearerCheckActivity(
      AddMobileProductBearerCheckActivity instance) {
    AddMobileProductBearerCheckInjector.injectNetworkManager(instance, authNetworkClientProvider.get());
    AddMobileProductBearerCheckInjector.injectStringResolver(instance, localizationManagerProvider.get());
    AddMobileProductBearerCheckInjector.injectGson(instance, gsonProvider.get());
    AddMobileProductBearerCheckInjector.injectSession(instance, accountSessionProvider.get());
    return instance;
  }

  /**
   * Email confirmation sent: localization through injectHelper, and analytics.
   */
  private EmailConfirmationSendActivity injectEmailConfirmationSendActivity(
      EmailConfirmationSendActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.EmailConfirmationSendInjector.injectHelper(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.common.EmailConfirmationSendInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Account registration success: the auth ApiClient as injectSignInService, plus the
   * AccountSession and Gson.
   */
  private AccountRegistrationSuccessActivity injectAccountRegistrationSuccessActivity(
      AccountRegistrationSuccessActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectSignInService(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectAccountRepository(instance, accountSessionProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.registration.account.AccountRegistrationSuccessInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Username change: auth ApiClient, Gson, localization and analytics.
   */
  private ChangeUsernameActivity injectChangeUsernameActivity(ChangeUsernameActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectApiClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectGson(instance, gsonProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.settings.changelogin.ChangeUsernameActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Invite registration; the AccountSession is passed through setLogger.
   */
  private InviteRegistrationActivity injectInviteRegistrationActivity(
      InviteRegistrationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.setHelper(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.setLogger(instance, accountSessionProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.setAnalytics(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.registration.account.InviteRegistrationInjector.setGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * PDF download: no base calls, just the auth ApiClient and localization.
   */
  private PdfDownloadActivity injectPdfDownloadActivity(PdfDownloadActivity instance) {
    PdfDownloadActivityInjector.setNetworkService(instance, authNetworkClientProvider.get());
    PdfDownloadActivityInjector.setLocalizer(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Confirmation screen: beyond the base pair, only Gson and the tracker.
   */
  private ConfirmationActivity injectConfirmationActivity(ConfirmationActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    ConfirmationActivityInjector.injectGson(instance, gsonProvider.get());
    ConfirmationActivityInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Container update: no base calls, and it gets the auth ApiClient, Gson and localization.
   */
  private ContainerUpdateActivity injectContainerUpdateActivity(ContainerUpdateActivity instance) {
    ContainerUpdateActivityInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    ContainerUpdateActivityInjector.injectGson(instance, gsonProvider.get());
    ContainerUpdateActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Feedback screen: localization is its only value beyond the base pair.
   */
  private LorroviaFeedbackActivity injectLorroviaFeedbackActivity(LorroviaFeedbackActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    LorroviaFeedbackInjector.injectLocalizer(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Account selection, with nine setters after the base pair. It receives both the auth service
   * and the auth ApiClient, all three account stores under setLogger, setRequestFactory and
   * setCallbackHandler, and the InboxManager.
   */
  private SelectAccountActivity injectSelectAccountActivity(SelectAccountActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    SelectAccountInjector.setApiClient(instance, authApiServiceProvider.get());
    SelectAccountInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    SelectAccountInjector.setGson(instance, gsonProvider.get());
    SelectAccountInjector.setHelper(instance, localizationManagerProvider.get());
    SelectAccountInjector.setLogger(instance, accountSessionProvider.get());
    SelectAccountInjector.setRequestFactory(instance, billingCustomerStoreProvider.get());
    SelectAccountInjector.setCallbackHandler(instance, accountPreferencesProvider.get());
    SelectAccountInjector.setAnalytics(instance, analyticsTrackerProvider.get());
    SelectAccountInjector.setInboxManager(instance, inboxManagerProvider.get());
    return instance;
  }

  /**
   * Online support picker: localization, billing store and tracker.
   */
  private OnlineSupportPickerActivity injectOnlineSupportPickerActivity(
      OnlineSupportPickerActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    OnlineSupportPickerInjector.injectLocalizer(instance, localizationManagerProvider.get());
    OnlineSupportPickerInjector.injectCustomerProvider(instance, billingCustomerStoreProvider.get());
    OnlineSupportPickerInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Generic POST screen: auth ApiClient, Gson and localization.
   */
  private GenericPostActivity injectGenericPostActivity(GenericPostActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    GenericPostActivityInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    GenericPostActivityInjector.injectGson(instance, gsonProvider.get());
    GenericPostActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Chat survey, one of the two readers of the third-stack API. It receives the ChatEndpoints
   * through setStrings, and no auth-stack value is passed.
   */
  private ChatSurveyActivity injectChatSurveyActivity(ChatSurveyActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.chatsurvey.ChatSurveyInjector.setApiService(instance, livePersonApiProvider.get());
    com.ixvoza.android.ui.chatsurvey.ChatSurveyInjector.setStrings(instance, chatEndpointsProvider.get());
    com.ixvoza.android.ui.chatsurvey.ChatSurveyInjector.setHelper(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Onboarding. AccountPreferences goes in as injectNotificationManager, the billing store as
   * injectCustomerManager and AppPreferences as injectSessionManager.
   */
  private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectStringProvider(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectAnalytics(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectNotificationManager(instance, accountPreferencesProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectCustomerManager(instance, billingCustomerStoreProvider.get());
    com.ixvoza.android.ui.onboarding.OnboardingActivityInjector.injectSessionManager(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Onboarding page, a fragment: no base calls, only the LocalizationManager.
   */
  private OnboardingPage injectOnboardingPage(OnboardingPage instance) {
    OnboardingPageInjector.injectStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Survey screen: AccountPreferences is its only value beyond the base pair.
   */
  private SurveyActivity injectSurveyActivity(SurveyActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.survey.SurveyActivityInjector.injectAccountSettings(instance, accountPreferencesProvider.get());
    return instance;
  }

  /**
   * Notification permission: AccountPreferences through injectHelper, the tracker, and
   * AppPreferences through injectPrompt.
   */
  private NotificationPermissionActivity injectNotificationPermissionActivity(
      NotificationPermissionActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    com.ixvoza.android.ui.notifications.NotificationPermissionActivityInjector.injectHelper(instance, accountPreferencesProvider.get());
    com.ixvoza.android.ui.notifications.NotificationPermissionActivityInjector.injectTracker(instance, analyticsTrackerProvider.get());
    com.ixvoza.android.ui.notifications.NotificationPermissionActivityInjector.injectPrompt(instance, appPreferencesProvider.get());
    return instance;
  }

  /**
   * Member injection for a ChatSession passed in: billing store, localization and tracker.
   * initialize does not call it.
   */
  private ChatSession injectUserSession(ChatSession instance) {
    ChatSessionInjector.injectBillingManager(instance, billingCustomerStoreProvider.get());
    ChatSessionInjector.injectLocalizationManager(instance, localizationManagerProvider.get());
    ChatSessionInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Member injection for a ChatPresenter passed in: the third-stack API, localization and the
   * billing store.
   */
  private ChatPresenter injectChatPresenter(ChatPresenter instance) {
    ChatPresenterInjector.injectChatApi(instance, livePersonApiProvider.get());
    ChatPresenterInjector.injectMessageCatalog(instance, localizationManagerProvider.get());
    ChatPresenterInjector.injectCustomerStore(instance, billingCustomerStoreProvider.get());
    return instance;
  }

  /**
   * Conversation controller: tracker, localization, auth ApiClient and billing store, through
   * inject-prefixed methods of ChatBotInjector.
   */
  private ChatBotConversationController injectChatBotContract(ChatBotConversationController instance) {
    ChatBotInjector.injectOptionsTracker(instance, analyticsTrackerProvider.get());
    ChatBotInjector.injectMessageHelper(instance, localizationManagerProvider.get());
    ChatBotInjector.injectNetworkClient(instance, authNetworkClientProvider.get());
    ChatBotInjector.injectOptInTracker(instance, billingCustomerStoreProvider.get());
    return instance;
  }

  /**
   * The authenticator service gets only the AccountSession.
   */
  private AuthenticatorService injectAuthenticatorService(AuthenticatorService instance) {
    AuthenticatorServiceInjector.injectAccountProvider(instance, accountSessionProvider.get());
    return instance;
  }

  /**
   * Font views are filled through static bind methods on their Binder classes. Each call takes the
   * view and one value, and the overload is picked by the type of that value.
   */
  private FontButton injectFontButton(FontButton instance) {
    FontButtonBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Two bind calls: the first passes the LocalizationManager and the second the AnalyticsTracker,
   * and they resolve to different overloads of FontTextViewBinder.bind.
   */
  private FontTextView injectFontTextView(FontTextView instance) {
    FontTextViewBinder.bind(instance, localizationManagerProvider.get());
    FontTextViewBinder.bind(instance, analyticsTrackerProvider.get());
    return instance;
  }

  private FontEditText injectFontEditText(FontEditText instance) {
    FontEditTextBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  private FontImageButton injectFontImageButton(FontImageButton instance) {
    FontImageButtonBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  private FontPasswordEditText injectFontPasswordEditText(FontPasswordEditText instance) {
    FontPasswordEditTextBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  private FontImageSwitch injectFontImageSwitch(FontImageSwitch instance) {
    FontImageSwitchBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  private FontSwitch injectFontSwitch(FontSwitch instance) {
    FontSwitchBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Like FontTextView, the check box binds both localization and the tracker.
   */
  private FontCheckBox injectFontCheckBox(FontCheckBox instance) {
    FontCheckBoxBinder.bind(instance, localizationManagerProvider.get());
    FontCheckBoxBinder.bind(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Screen layout view with seven values: the auth ApiClient, Gson, the tracker through
   * setActionHandler, localization, the error mapper, the AccountSession through
   * setSubscriberProvider and the billing store through setCustomerProvider.
   */
  private ScreenViewLayout injectScreenViewLayout(ScreenViewLayout instance) {
    ScreenViewLayoutInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    ScreenViewLayoutInjector.setGson(instance, gsonProvider.get());
    ScreenViewLayoutInjector.setActionHandler(instance, analyticsTrackerProvider.get());
    ScreenViewLayoutInjector.setStringResolver(instance, localizationManagerProvider.get());
    ScreenViewLayoutInjector.setErrorMapper(instance, networkErrorViewDataMapperProvider.get());
    ScreenViewLayoutInjector.setSubscriberProvider(instance, accountSessionProvider.get());
    ScreenViewLayoutInjector.setCustomerProvider(instance, billingCustomerStoreProvider.get());
    return instance;
  }

  /**
   * Tab selector: billing store, localization and tracker.
   */
  private TabSelectorView injectTabSelectorView(TabSelectorView instance) {
    TabSelectorViewInjector.injectAccountStore(instance, billingCustomerStoreProvider.get());
    TabSelectorViewInjector.injectStringProvider(instance, localizationManagerProvider.get());
    TabSelectorViewInjector.injectTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Tab pager: billing store, localization and Gson.
   */
  private TabPagerAdapter injectTabPagerAdapter(TabPagerAdapter instance) {
    TabPagerAdapterInjector.injectAccountStore(instance, billingCustomerStoreProvider.get());
    TabPagerAdapterInjector.injectStringProvider(instance, localizationManagerProvider.get());
    TabPagerAdapterInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Tab detail layout: tracker, auth ApiClient, localization and Gson.
   */
  private TabDetailViewLayout injectTabDetailViewLayout(TabDetailViewLayout instance) {
    TabDetailViewLayoutInjector.setTracker(instance, analyticsTrackerProvider.get());
    TabDetailViewLayoutInjector.setNetworkClient(instance, authNetworkClientProvider.get());
    TabDetailViewLayoutInjector.setStringProvider(instance, localizationManagerProvider.get());
    TabDetailViewLayoutInjector.setGson(instance, gsonProvider.get());
    return instance;
  }

  /**
   * Notification pager: the billing store through setPresenter, plus the tracker and the auth
   * ApiClient.
   */
  private NotificationPagerAdapter injectNotificationItem(NotificationPagerAdapter instance) {
    NotificationPagerAdapterInjector.setPresenter(instance, billingCustomerStoreProvider.get());
    NotificationPagerAdapterInjector.setTracker(instance, analyticsTrackerProvider.get());
    NotificationPagerAdapterInjector.setNetwork(instance, authNetworkClientProvider.get());
    return instance;
  }

  /**
   * The notification container needs only the auth ApiClient.
   */
  private NotificationContainer injectNotificationContainer(NotificationContainer instance) {
    NotificationContainerInjector.injectNetwork(instance, authNetworkClientProvider.get());
    return instance;
  }

  /**
   * Pretzel gets only the tracker.
   */
  private Pretzel injectPretzel(Pretzel instance) {
    PretzelBinder.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * The chatbot option view gets only the tracker.
   */
  private ChatbotOptionView injectChatbotOptionView(ChatbotOptionView instance) {
    ChatbotOptionViewInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Support header: the AccountSession and the shared ChatSession, the same object activities
   * receive as their message bus.
   */
  private SupportHeader injectSupportHeader(SupportHeader instance) {
    SupportHeaderInjector.injectAccountSession(instance, accountSessionProvider.get());
    SupportHeaderInjector.injectChatSession(instance, chatSessionProvider.get());
    return instance;
  }

  /**
   * Skeleton view binds only localization.
   */
  private SkeletonView injectSkeletonView(SkeletonView instance) {
    SkeletonViewBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Online support item view binds only localization.
   */
  private OnlineSupportItemView injectOnlineSupportItemView(OnlineSupportItemView instance) {
    OnlineSupportItemViewBinder.bind(instance, localizationManagerProvider.get());
    return instance;
  }

  private SurveyTextArea injectSurveyTextArea(SurveyTextArea instance) {
    SurveyTextAreaInjector.setStringResolver(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Unlike the other binders, which take localization, the password strength indicator is bound to
   * the auth service.
   */
  private PasswordStrengthIndicator injectPasswordStrengthIndicator(
      PasswordStrengthIndicator instance) {
    PasswordStrengthIndicatorBinder.bind(instance, authApiServiceProvider.get());
    return instance;
  }

  /**
   * Family bundle view gets only localization.
   */
  private FamilyBundleView injectFamilyBundleView(FamilyBundleView instance) {
    FamilyBundleViewInjector.setStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Family member setup view gets only localization.
   */
  private FamilyMemberSetupView injectFamilyMemberSetupView(FamilyMemberSetupView instance) {
    FamilyMemberSetupViewInjector.setStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * NotificationFilteringCall gets AccountPreferences through setSurveyStore and the
   * AccountSession through setSettingsStore.
   */
  private NotificationFilteringCall injectRequestHandler(NotificationFilteringCall instance) {
    NotificationCallInjector.setSurveyStore(instance, accountPreferencesProvider.get());
    NotificationCallInjector.setSettingsStore(instance, accountSessionProvider.get());
    return instance;
  }

  /**
   * Splash routing object with ten setters: the auth service, Gson, localization, the three
   * account stores, the InboxManager through setCustomerCounter, the SignInHandler through
   * setErrorHandler, AppPreferences through setOnboardingStore, and the tracker. Unlike
   * SplashActivity, it takes the auth service rather than the auth ApiClient.
   */
  private SplashIntentRouter injectSplashState(SplashIntentRouter instance) {
    SplashDependencyInjector.setApiService(instance, authApiServiceProvider.get());
    SplashDependencyInjector.setGson(instance, gsonProvider.get());
    SplashDependencyInjector.setStringProvider(instance, localizationManagerProvider.get());
    SplashDependencyInjector.setAccountManager(instance, accountSessionProvider.get());
    SplashDependencyInjector.setBillingCustomers(instance, billingCustomerStoreProvider.get());
    SplashDependencyInjector.setPushSettings(instance, accountPreferencesProvider.get());
    SplashDependencyInjector.setCustomerCounter(instance, inboxManagerProvider.get());
    SplashDependencyInjector.setErrorHandler(instance, signInHandlerProvider.get());
    SplashDependencyInjector.setOnboardingStore(instance, appPreferencesProvider.get());
    SplashDependencyInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Donation downloader: the auth service, and the interceptor from CookieJarFactory through
   * injectDownloadTracker. It is the only inject helper that reads downloadInterceptorProvider.
   */
  private DonationDownloader injectDonationDownloader(DonationDownloader instance) {
    DonationDownloaderInjector.injectApiService(instance, authApiServiceProvider.get());
    DonationDownloaderInjector.injectDownloadTracker(instance, downloadInterceptorProvider.get());
    return instance;
  }

  /**
   * Three request types, this one and the two MsisdnResolveRequest classes, get the same four
   * BaseApiRequestInjector calls. These pass the auth service, the auth ApiClient, Gson and,
   * through injectPreferences, the LocalizationManager.
   */
  private DonationMsisdnRequest injectDonationItem(DonationMsisdnRequest instance) {
    BaseApiRequestInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BaseApiRequestInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    BaseApiRequestInjector.injectGson(instance, gsonProvider.get());
    BaseApiRequestInjector.injectPreferences(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * For the imported, account-registration MsisdnResolveRequest.
   */
  private MsisdnResolveRequest injectAccountRegistrationItem(MsisdnResolveRequest instance) {
    BaseApiRequestInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BaseApiRequestInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    BaseApiRequestInjector.injectGson(instance, gsonProvider.get());
    BaseApiRequestInjector.injectPreferences(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * For the product-package MsisdnResolveRequest, written fully qualified because its simple name
   * clashes with the imported class.
   */
  private com.ixvoza.android.ui.registration.product.MsisdnResolveRequest injectProductItem(com.ixvoza.android.ui.registration.product.MsisdnResolveRequest instance) {
    BaseApiRequestInjector.injectAuthApiService(instance, authApiServiceProvider.get());
    BaseApiRequestInjector.injectAuthNetworkClient(instance, authNetworkClientProvider.get());
    BaseApiRequestInjector.injectGson(instance, gsonProvider.get());
    BaseApiRequestInjector.injectPreferences(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Deeplink resolver, with six values, including the AccountSession as setAccountHelper and the
   * billing store as setUserProvider.
   */
  private DeeplinkResolver injectAppItem(DeeplinkResolver instance) {
    DeeplinkResolverInjector.setApi(instance, authNetworkClientProvider.get());
    DeeplinkResolverInjector.setGson(instance, gsonProvider.get());
    DeeplinkResolverInjector.setAccountHelper(instance, accountSessionProvider.get());
    DeeplinkResolverInjector.setUserProvider(instance, billingCustomerStoreProvider.get());
    DeeplinkResolverInjector.setResourceProvider(instance, localizationManagerProvider.get());
    DeeplinkResolverInjector.setTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * The maps search suggestions adapter gets only localization.
   */
  private MapsSearchSuggestionsAdapter injectMapsSearchSuggestionsAdapter(
      MapsSearchSuggestionsAdapter instance) {
    SearchSuggestionsInjector.setStringProvider(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * Tab detail pager: the billing store as injectTokenStore and localization as injectPreferences.
   */
  private TabDetailPagerAdapter injectTabDetailPagerAdapter(TabDetailPagerAdapter instance) {
    TabDetailPagerAdapterInjector.injectTokenStore(instance, billingCustomerStoreProvider.get());
    TabDetailPagerAdapterInjector.injectPreferences(instance, localizationManagerProvider.get());
    return instance;
  }

  /**
   * The network change receiver gets the shared ConnectionMonitor, the same instance the
   * connectivity-aware activities hold.
   */
  private NetworkChangedReceiver injectNetworkChangedReceiver(NetworkChangedReceiver instance) {
    ReceiverInjector.injectMonitor(instance, connectivityMonitorProvider.get());
    return instance;
  }

  /**
   * The URL action gets only the tracker.
   */
  private UrlAction injectUrlAction(UrlAction instance) {
    UrlActionInjector.injectTrack(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Notification action: the tracker and the InboxManager.
   */
  private NotificationAction injectNotificationAction(NotificationAction instance) {
    NotificationActionInjector.injectTrack(instance, analyticsTrackerProvider.get());
    NotificationActionInjector.injectIbmPushController(instance, inboxManagerProvider.get());
    return instance;
  }

  /**
   * Message display activity: the base pair, then localization and the tracker.
   */
  private MessageDisplayActivity injectMessageDisplayActivity(MessageDisplayActivity instance) {
    BaseActivityInjector.injectMessageBus(instance, chatSessionProvider.get());
    BaseActivityInjector.injectErrorHandler(instance, localizationManagerProvider.get());
    MessageDisplayActivityInjector.injectLocalizer(instance, localizationManagerProvider.get());
    MessageDisplayActivityInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * Collects module instances before the component is made. Any setter may be skipped except
   * appModule. Setters return the builder so calls can be chained.
   */
  public static final class AppComponentBuilder {
    /**
     * Account module. Its public setter is accountModule(), and build() replaces null with a new
     * AccountModule.
     */
    private AccountModule authModule;

    /**
     * Network module. It feeds 17 of the 38 providers: every provider in the three network stacks,
     * plus Gson and the CookieJarFactory interceptor.
     */
    private NetworkModule networkModule;

    /**
     * App module, the only module with no default. It feeds AppPreferences, Context,
     * PushRegistrar, Resources and AnimationLoader.
     */
    private AppModule appModule;

    /**
     * Analytics module, the source of FirebaseAnalytics and the AnalyticsTracker.
     */
    private AnalyticsModule analyticsModule;

    private ContactsLoaderModule contactsLoaderModule;

    private LocalizationModule localizationModule;

    /**
     * Sign-in module; it supplies both the SignInHandler and the NetworkErrorViewDataMapper.
     */
    private SignInModule signInModule;

    /**
     * Holds a ConnectionMonitorFactory object used as a module; it is set by
     * connectionMonitorFactory().
     */
    private ConnectionMonitorFactory connectivityModule;

    private InboxModule inboxModule;

    /**
     * Chat module, set by chatModule(); it supplies the four chat providers.
     */
    private ChatModule sessionModule;

    /**
     * Private, so builder() is the only way to get a builder.
     */
    private AppComponentBuilder() {
    }

    /**
     * Fills every unset module with a new default instance, except appModule. appModule has no
     * default, so build() throws IllegalStateException naming AppModule when appModule was not
     * called first. Each call returns a new component with its own DoubleCheck providers. Calling
     * build() twice therefore gives two of every shared object: two OkHttpClients per stack, six
     * in all across the three stacks. Defaults written here stay in the builder fields, so a
     * second build() reuses the same module instances.
     */
    public AppComponent build() {
      // Checks run from top to bottom. If appModule was never set, the four defaults before its
      // check (network, account, localization, sign-in) are already stored when the exception is
      // thrown, while the five after it stay null. A later appModule(...) followed by build()
      // keeps those four and creates the other five.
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
      if (appModule == null) {
        // The message is the canonical class name of AppModule followed by the words must be set.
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
      // The builder itself is passed in. initialize reads each module field once while creating
      // the factories, so replacing a module on this builder afterwards affects only components
      // built later.
      return new DaggerAppComponent(this);
    }

    /**
     * Setters reject null through Dagger's Preconditions.checkNotNull, which throws
     * NullPointerException, so a module field is null only when its setter was never called. A
     * repeated call replaces the earlier module and returns the same builder.
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public AppComponentBuilder localizationModule(LocalizationModule localizationModule) {
      this.localizationModule = Preconditions.checkNotNull(localizationModule);
      return this;
    }

    /**
     * Named accountModule, but it writes the authModule field.
     */
    public AppComponentBuilder accountModule(AccountModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public AppComponentBuilder contactsLoaderModule(ContactsLoaderModule contactsLoaderModule) {
      this.contactsLoaderModule = Preconditions.checkNotNull(contactsLoaderModule);
      return this;
    }

    public AppComponentBuilder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Writes the sessionModule field.
     */
    public AppComponentBuilder chatModule(ChatModule sessionModule) {
      this.sessionModule = Preconditions.checkNotNull(sessionModule);
      return this;
    }

    /**
     * Stores the ConnectionMonitorFactory instance in connectivityModule.
     */
    public AppComponentBuilder connectionMonitorFactory(ConnectionMonitorFactory connectivityModule) {
      this.connectivityModule = Preconditions.checkNotNull(connectivityModule);
      return this;
    }

    public AppComponentBuilder inboxModule(InboxModule inboxModule) {
      this.inboxModule = Preconditions.checkNotNull(inboxModule);
      return this;
    }

    public AppComponentBuilder signInModule(SignInModule signInModule) {
      this.signInModule = Preconditions.checkNotNull(signInModule);
      return this;
    }
  }
}
