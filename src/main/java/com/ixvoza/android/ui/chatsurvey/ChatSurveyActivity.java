/*
 * Screen that fetches a chat exit survey, builds one view per question, and posts the answers
 * back. loadSurvey and onSubmitClicked start Retrofit calls whose callbacks clear the call field
 * on a response. A cancelled call is left in its field, so onStop can cancel both requests and
 * onStart can send them again. A successful load fills questionViews, which buildSubmitObject
 * reads to collect the answers. A successful submit closes the screen. A failed load shows an
 * error view, with a retry only for connection errors, and a failed submit shows a toast.
 */
package com.ixvoza.android.ui.chatsurvey;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.chat.ChatEndpoints;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.api.ApiService;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.VFGradient;
import com.ixvoza.android.pojo.chat.survey.ChatSurvey;
import com.ixvoza.android.pojo.chat.survey.ChatSurveyObject;
import com.ixvoza.android.pojo.chat.survey.ChatSurveyQuestion;
import com.ixvoza.android.pojo.chat.survey.submit.ChatSubmitSurvey;
import com.ixvoza.android.pojo.chat.survey.submit.ChatSubmitSurveyObject;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.chatsurvey.components.SurveyComponent;
import com.ixvoza.android.ui.chatsurvey.components.SurveyRadioGroup;
import com.ixvoza.android.ui.chatsurvey.components.SurveyTextArea;
import com.ixvoza.android.ui.detailview.DetailViewLayout;
import com.ixvoza.android.ui.views.FontTextView;
import com.ixvoza.android.util.ColorUtils;
import com.ixvoza.android.util.NetUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ChatSurveyActivity extends BaseActivity {
    ApiService apiService;
    ChatEndpoints strings;
    LocalizationManager helper;

    @BindView(R.id.chat_survey_content) LinearLayout content;
    @BindView(R.id.chat_survey_title) FontTextView title;
    @BindView(R.id.chat_survey_view_layout) LinearLayout questionLayout;
    @BindView(R.id.chat_survey_error_view) DetailViewLayout errorView;

    private Call<ChatSurveyObject> surveyCall;
    private Call<Void> submitCall;
    private List<SurveyComponent> questionViews;

    private ChatSurvey survey;

    private final retrofit2.Callback<ChatSurveyObject> surveyCallback = new retrofit2.Callback<ChatSurveyObject>() {
        @Override
        public void onResponse(Call<ChatSurveyObject> call, Response<ChatSurveyObject> response) {
            // Clearing the field marks the request as finished, so onStart will not send it again.
            surveyCall = null;
            onSurveyResponse(response);
        }

        @Override
        public void onFailure(Call<ChatSurveyObject> call, Throwable t) {
            // A cancellation from onStop or loadSurvey leaves surveyCall in place, so onStart can
            // see it is cancelled and reload it.
            if (call.isCanceled()) {
                return;
            }
            surveyCall = null;
            showError(t);
        }
    };

    private final retrofit2.Callback<Void> submitCallback = new retrofit2.Callback<Void>() {
        @Override
        public void onResponse(Call<Void> call, Response<Void> response) {
            submitCall = null;
            onSubmitResponse(response);
        }

        @Override
        public void onFailure(Call<Void> call, Throwable t) {
            // The cancelled submit stays in submitCall, so onStart can clone and resend it.
            if (call.isCanceled()) {
                return;
            }
            submitCall = null;
            showSubmitError();
        }
    };

    /**
     * The two extras are read back in onCreate for the screen title and its colour gradient.
     */
    public static Intent createIntent(Context context, VFDestination destination) {
        Intent intent = new Intent(context, ChatSurveyActivity.class);
        intent.putExtra("com.ixvoza.android.ui.support.title", destination.usecase.getValueForKey("title"));
        intent.putExtra("com.ixvoza.android.ui.support.colors", destination.colors);
        return new Intent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_survey);
        // Injection through ChatSurveyInjector fills apiService, strings and helper, which
        // loadSurvey needs just below.
        AppComponentHolder.getComponent().inject(this);

        gradient = getIntent().getParcelableExtra("com.ixvoza.android.ui.support.colors");
        ColorUtils.applyColors(this, gradient);
        setTitle(getIntent().getStringExtra("com.ixvoza.android.ui.support.title"));

        loadSurvey();
    }

    @OnClick(R.id.chat_survey_submit_button) void onSubmitClicked() {
        // Cancelling the earlier submit makes its callback return early, so only the newest
        // request can finish or fail the screen.
        if (submitCall != null) {
            submitCall.cancel();
        }

        setSpinnerVisible(true);
        // Requires a survey already shown, because buildSubmitObject reads survey.id and
        // questionViews.
        submitCall = apiService.submitSurvey(strings.getUrl("exit-survey"), 1, buildSubmitObject());
        submitCall.enqueue(submitCallback);
    }

    /**
     * A survey or submit request that was cancelled by onStop is sent again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The survey is reloaded through loadSurvey, which builds a new call and shows the spinner
        // again.
        if (surveyCall != null && surveyCall.isCanceled()) {
            loadSurvey();
        }

        if (submitCall != null && submitCall.isCanceled()) {
            // A Retrofit call can be enqueued only once, so the cancelled call is cloned to send
            // the same request again.
            submitCall = submitCall.clone();
            submitCall.enqueue(submitCallback);
        }
    }

    @Override
    protected void onStop() {
        if (surveyCall != null) {
            surveyCall.cancel();
        }

        if (submitCall != null) {
            submitCall.cancel();
        }

        super.onStop();
    }

    /**
     * Only views that implement SurveyComponent were added to questionViews, so placeholder views
     * for unsupported types add no question.
     */
    private ChatSubmitSurveyObject buildSubmitObject() {
        ChatSubmitSurvey survey = new ChatSubmitSurvey(this.survey.id);
        for (SurveyComponent view : questionViews) {
            survey.addQuestion(view.getSurveyQuestion());
        }

        return new ChatSubmitSurveyObject(survey);
    }

    final void loadSurvey() {
        if (surveyCall != null) {
            surveyCall.cancel();
        }

        setSpinnerVisible(true);
        surveyCall = apiService.getSurvey(strings.getUrl("exit-survey"), 1);
        surveyCall.enqueue(surveyCallback);
    }

    private void showSurvey(ChatSurvey survey) {
        title.setText(survey.header);
        // The list is rebuilt for each survey shown; question views are appended to questionLayout
        // in the order of survey.questions.question.
        questionViews = new ArrayList<>();

        for (ChatSurveyQuestion question : survey.questions.question) {
            View view = createQuestionView(question);
            bindQuestion(question, view);
            questionLayout.addView(view);
        }
    }

    private void bindQuestion(ChatSurveyQuestion question, View view) {
        if (view instanceof SurveyComponent) {
            SurveyComponent component = (SurveyComponent) view;
            component.bindQuestion(question);
            questionViews.add(component);
        }
    }

    private View createQuestionView(ChatSurveyQuestion question) {
        View view;
        // An unknown type reads as null, which the switch would throw on.
        if (question.type == null) {
            return new View(this);
        }

        // Both radio types share SurveyRadioGroup, and any other type gets an empty View that
        // bindQuestion skips.
        switch (question.type) {
            case radioButton:
            case radioButtonSides:
                view = new SurveyRadioGroup(this);
                break;
            case textArea:
                view = new SurveyTextArea(this);
                break;
            default:
                view = new View(this);
        }

        return view;
    }

    private void onSurveyResponse(Response<ChatSurveyObject> response) {
        ChatSurveyObject object = response.body();
        // A 2xx status with an empty body or no survey counts as a failure, and showError(null)
        // then shows the generic message.
        if (response.isSuccessful() && object != null && object.survey != null) {
            setSpinnerVisible(false);
            content.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            survey = object.survey;
            showSurvey(survey);
        } else {
            showError(null);
        }
    }

    private void onSubmitResponse(Response<Void> response) {
        // On failure the screen stays open with its answers, so the user can submit again.
        if (response.isSuccessful()) {
            finish();
        } else {
            showSubmitError();
        }
    }

    private void showError(Throwable t) {
        setSpinnerVisible(false);
        errorView.setVisibility(View.VISIBLE);

        // Only connection errors get a retry listener that calls loadSurvey; other errors,
        // including a null throwable, show the server-error text with no retry.
        if (t != null && NetUtils.isConnectionError(t)) {
            errorView.showMessage(
                    helper.getHtml("general.error_message.dashboard.no_connection.title"),
                    helper.getDashboardNoConnectionText(),
                    SurveyRetryListener.create(this)
            );
        } else {
            errorView.showMessage(
                    helper.getHtml("general.error_message.dashboard.http_500.title"),
                    helper.getDashboardHttp500Text(),
                    null
            );
        }
    }

    private void showSubmitError() {
        setSpinnerVisible(false);
        showToast(helper.getHtml("general.survey.submit_error"), R.drawable.icon_toast_warning);
    }
}
