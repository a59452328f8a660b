/*
 * Shows the inbox as a list and keeps an InboxQuery open only between onResume and onPause.
 * onResume opens the query, registers for inbox update broadcasts and asks InboxManager to load
 * messages. When that load finishes, whether it succeeds or fails, loadMessagesIfOpen reads the
 * query's cursor, drops expired entries, reverses the order and passes the list to InboxAdapter on
 * the UI thread. The adapter calls back through InboxAdapterListener for clicks, deletions and
 * count changes. queryOpen, checked under a lock on the activity, stops a late callback from
 * reading a closed query.
 */
package com.ixvoza.android.ibmpush.inbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ibm.mce.sdk.api.OperationCallback;
import com.ibm.mce.sdk.api.OperationResult;
import com.ibm.mce.sdk.plugin.inbox.RichContentJson;
import com.ibm.mce.sdk.plugin.inbox.RichContent;
import com.ibm.mce.sdk.plugin.inbox.InboxQuery;
import com.ixvoza.android.R;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.inbox.InboxManager;
import com.ixvoza.android.components.storage.AnalyticsTracker;
import com.ixvoza.android.pojo.Kvp;
import com.ixvoza.android.ui.BaseActivity;
import com.ixvoza.android.ui.splash.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class InboxActivity extends BaseActivity implements InboxAdapter.InboxAdapterListener {

  /**
   * Filled by InboxActivity_ViewBinding when ButterKnife.bind runs in onCreate.
   */
  @BindView(R.id.inbox_recyclerview) RecyclerView mRecyclerView;
  @BindView(R.id.inbox_emptyview) View mEmptyView;
  @BindDimen(R.dimen.inbox_itemspacing) int mItemSpacing;

  /**
   * ibmPushController, tracker and localizer are filled by the component injection in onCreate.
   */
  InboxManager ibmPushController;
  AnalyticsTracker tracker;

  LocalizationManager localizer;

  private InboxAdapter adapter;
  private InboxQuery inboxQuery;
  private LinearLayoutManager layoutManager;
  /**
   * Mirrors the adapter's delete mode and flips on each tap of the switch menu item.
   */
  private boolean deleteMode;

  /** The message count is reported only once per activity instance. */
  private boolean inboxReported = false;

  /** True between onResume and onPause, while inboxQuery is open. */
  private volatile boolean queryOpen;

  public static Intent createIntent(Context context) {
    return new Intent(context, InboxActivity.class);
  }

  /**
   * Reloads the list on each inbox update broadcast; it is registered only while the activity is
   * resumed.
   */
  private BroadcastReceiver updateReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          loadMessages();
        }
      };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_inbox);

    // Injection has to precede setTitle and trackAction, which use injected fields; binding has to
    // precede the RecyclerView setup below.
    AppComponentHolder.getComponent().inject(this);
    ButterKnife.bind(this);

    setTitle(localizer.getHtml("general.inbox.screen_title"));

    layoutManager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    adapter = new InboxAdapter(this);
    // Adds mItemSpacing on every side of each item, so neighbours are separated by twice the
    // spacing; for example, 8px per side gives a 16px gap.
    mRecyclerView.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top += mItemSpacing;
            outRect.bottom += mItemSpacing;
            outRect.left += mItemSpacing;
            outRect.right += mItemSpacing;
          }
        });
    mRecyclerView.setAdapter(adapter);

    tracker.trackAction("inboxOpened", new Kvp[0]);
  }

  @Override
  public void onBackPressed() {
    // When launched with this extra, back restarts the splash screen instead of returning to the
    // previous screen.
    if (getIntent().hasExtra("com.ixvoza.android.ui.splash.finish_on_back")) {
      showLoader();
    } else {
      super.onBackPressed();
    }
  }

  private void showLoader() {
    Intent intent = new Intent(this, SplashActivity.class);
    // NEW_TASK together with CLEAR_TASK removes every activity in the current task, leaving the
    // splash screen alone, and finish also ends this screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.inbox, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_switch_delete_mode) {
      deleteMode = !deleteMode;

      // The icon switches between done and edit to match the new mode.
      item.setIcon(deleteMode ? R.drawable.icon_done : R.drawable.icon_mode_edit);
      adapter.setDeleteMode(deleteMode, mRecyclerView, layoutManager);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // A new query is created on each resume because onPause closes the previous one.
    inboxQuery = InboxQuery.create(getApplicationContext());
    queryOpen = true;
    registerReceiver(updateReceiver, new IntentFilter("com.ibm.mce.sdk.plugin.inbox.UPDATE"));

    setSpinnerVisible(true);
    // Both outcomes read from the query, so a failed load still shows whatever the query returns.
    ibmPushController.loadMessages(new OperationCallback<List<RichContent>>() {
      @Override
      public void onSuccess(List<RichContent> inboxMessages, OperationResult operationResult) {
        handleMessages(inboxMessages, operationResult);
      }

      @Override
      public void onFailure(List<RichContent> inboxMessages, OperationResult operationResult) {
        handleFailure(inboxMessages, operationResult);
      }

      private void handleFailure(List<RichContent> richContentList, OperationResult result) {
        loadMessagesIfOpen();
      }

      private void handleMessages(List<RichContent> richContentList, OperationResult result) {
        loadMessagesIfOpen();
      }
    });
  }

  @Override
  protected void onPause() {
    // The receiver is removed before the query closes, so no broadcast reloads from a closed
    // query.
    unregisterReceiver(updateReceiver);
    // This lock is shared with loadMessagesIfOpen: a callback either finishes reading before the
    // close or sees queryOpen false and skips.
    synchronized (this) {
      queryOpen = false;
      inboxQuery.closeCursors();
      inboxQuery.close();
    }
    super.onPause();
  }

  private void loadMessagesIfOpen() {
    synchronized (this) {
      if (queryOpen) {
        loadMessages();
      }
    }
  }

  /**
   * Reads the whole cursor on the calling thread; only the adapter update and tracking are posted
   * to the UI thread.
   */
  private void loadMessages() {
    InboxQuery.MessagesCursor cursor = inboxQuery.getMessages();
    int count = cursor.getCount();
    // The capacity is the row count, an upper bound, since expired rows are skipped.
    final List<RichContent> messages = new ArrayList<>(count);
    for (int position = 0; position < count; position++) {
      cursor.moveToPosition(position);
      RichContent message = cursor.getRichContent();
      // Expired entries are left out of the list.
      if (!message.isExpired()) {
        messages.add(message);
      }
    }
    cursor.close();
    // Reversed after filtering, so rows A, B, C from the cursor appear as C, B, A.
    Collections.reverse(messages);
    runOnUiThread(
        new Runnable() {
          @Override
          public void run() {
            setSpinnerVisible(false);
            adapter.setMessages(messages);
            if (!inboxReported) {
              // The reported count is taken after expired messages are removed.
              tracker.trackPage(
                  "inboxMessages", "dashboard",
                  new Kvp[]{Kvp.create("messages", String.valueOf(messages.size()))});
              inboxReported = true;
            }
          }
        });
  }

  @Override
  public void onCountChanged(int count) {
    // Exactly one of the two views is visible; zero messages shows only the empty view.
    mRecyclerView.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    mEmptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
  }

  /**
   * Opens the message screen with a one-item JSON array, then deletes the message and tracks the
   * open; a JSONException skips both.
   */
  @Override
  public void onMessageClicked(RichContent item) {
    List<RichContent> items = Arrays.asList(item);
    try {
      startActivity(
          MessageDisplayActivity.createIntent(
              this, RichContentJson.toJsonArray(items).toString()));
      ibmPushController.deleteMessage(item);

      tracker.trackPage(
          "inboxMessageOpened", "dashboard", new Kvp[]{Kvp.create("campaignID", item.getAttribution())});
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onMessageDeleted(RichContent item, int position) {
    // Deletes through the open query and removes the row locally without reloading; the position
    // comes from the row holder's adapter position.
    inboxQuery.deleteMessage(item);
    adapter.removeMessage(position);
  }
}
