/*
 * Holds the state for a TML screen: i and m holders exposed through getters, plus plain fields
 * such as title, selectedItem, selectedTab and the page index and count. loadTml fetches a
 * PhoneNumberResponse from TmlRepository. A response carrying response data is persisted through
 * savePhoneNumber; otherwise its ContactInfo fills the title, toolbar color, store item, contact
 * info and selectedItem, and updateActionState then toggles the action and posts a LoadingEvent.
 * initToolbar sets the first toolbar style and builds an offset listener that swaps the subtitle
 * and toolbar color as the app bar collapses and expands. Calls to Otto, Timber and the Android
 * scheduler go through the safedk wrappers at the end, which skip the call when DexBridge reports
 * that SDK disabled.
 */
package com.renrofen.textme3.api.tml.viewmodel;

import android.arch.lifecycle.m;
import android.content.Context;
import android.databinding.h;
import android.databinding.i;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.api.core.response.data.ApiResponseData;
import com.renrofen.textme3.DeepLinkHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.ToolbarBuilder;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.api.phoneNumber.response.PhoneNumberResponse;
import com.renrofen.textme3.api.tml.model.item.TmlItem;
import com.renrofen.textme3.api.tml.model.request.TmlRequest;
import com.renrofen.textme3.api.tml.repository.TmlRepository;
import com.renrofen.textme3.database.AppDatabase;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.model.AnalyticsEvent2;
import com.renrofen.textme3.model.LoadingEvent;
import com.renrofen.textme3.phone.CallManager;
import com.renrofen.textme3.store.model.ContactInfo;
import com.renrofen.textme3.store.model.StoreItem;
import com.renrofen.textme3.store.model.StoreTab;
import com.renrofen.textme3.viewModel.BaseViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.a.v;
import kotlin.d.b.k;
import kotlin.p;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.schedulers.Schedulers;

public class TMLViewModel extends BaseViewModel {

  @Nullable
  private AppBarLayout.OnOffsetChangedListener offsetListener;

  @NotNull
  private i<Boolean> loading;

  @NotNull
  private i<Integer> toolbarColor;

  @NotNull
  private i<Integer> statusBarColor;

  @NotNull
  private i<String> subtitle;

  @NotNull
  private m<ToolbarBuilder> toolbarStyle;

  /**
   * Null until initToolbar fills it. Every style built by the offset listener reuses this same
   * map.
   */
  @Nullable
  private HashMap<Integer, Integer> toolbarIcons;

  @NotNull
  private m<Throwable> error;

  @NotNull
  private m<ContactInfo> contactInfo;

  @NotNull
  private final i<Boolean> progressVisible;

  @NotNull
  private i<TmlItem> tmlItem;

  @NotNull
  private i<Boolean> actionVisible;

  @NotNull
  private i<StoreItem> storeItem;

  /**
   * Starts as a single space and is replaced from the contact info in loadTml, which may set it to
   * null. The offset listener copies it into subtitle when the app bar is fully collapsed.
   */
  @Nullable
  private String title;

  @Nullable
  private Integer selectedColor;

  /**
   * Read by updateActionState, refreshTmlItem and onActionClicked; null means there is no action
   * to show.
   */
  @Nullable
  private TmlItem selectedItem;

  @NotNull
  private TmlRepository repository;

  @NotNull
  private i<StoreTab> storeTabs;

  @Nullable
  private StoreTab selectedTab;

  /**
   * Stored exactly as given by setPageIndex, with no range check against pageCount.
   */
  private int pageIndex;

  private int pageCount;

  public final void setTitle(@Nullable String title) {
    this.title = title;
  }

  @Nullable
  public final String getTitle() {
    return this.title;
  }

  public final void setSelectedItem(@Nullable TmlItem selectedItem) {
    this.selectedItem = selectedItem;
  }

  public final void setSelectedTab(@Nullable StoreTab selectedTab) {
    this.selectedTab = selectedTab;
  }

  @NotNull
  public final i<StoreTab> getStoreTabs() {
    return this.storeTabs;
  }

  @NotNull
  public final i<Boolean> getLoading() {
    return this.loading;
  }

  @NotNull
  public final i<Integer> getToolbarColor() {
    return this.toolbarColor;
  }

  @NotNull
  public final i<Integer> getStatusBarColor() {
    return this.statusBarColor;
  }

  @NotNull
  public final i<String> getSubtitle() {
    return this.subtitle;
  }

  @Nullable
  public final AppBarLayout.OnOffsetChangedListener getOffsetListener() {
    return this.offsetListener;
  }

  @NotNull
  public final m<ToolbarBuilder> getToolbarStyle() {
    return this.toolbarStyle;
  }

  @Nullable
  public final HashMap<Integer, Integer> getToolbarIcons() {
    return this.toolbarIcons;
  }

  @NotNull
  public final m<Throwable> getError() {
    return this.error;
  }

  @NotNull
  public final m<ContactInfo> getContactInfo() {
    return this.contactInfo;
  }

  @NotNull
  public final i<Boolean> getProgressVisible() {
    return this.progressVisible;
  }

  @NotNull
  public final i<TmlItem> getTmlItem() {
    return this.tmlItem;
  }

  @NotNull
  public final i<Boolean> getActionVisible() {
    return this.actionVisible;
  }

  @NotNull
  public final i<StoreItem> getStoreItem() {
    return this.storeItem;
  }

  @Nullable
  public final Integer getSelectedColor() {
    return this.selectedColor;
  }

  /**
   * The colors are read through TextMeUp's application context, so that context must exist before
   * the view model is constructed.
   */
  public TMLViewModel() {
    super();
    this.loading = new i<>(false);
    // Color resource ids are resolved to color values here and in initToolbar.
    this.toolbarColor = new i<>(TextMeUp.getAppContext().getResources().getColor(R.color.colorPrimary));
    this.statusBarColor = new i<>(TextMeUp.getAppContext().getResources().getColor(R.color.colorPrimary));
    // Starts as a single space, the same value the offset listener restores when the app bar
    // expands again.
    this.subtitle = new i<>(" ");
    this.toolbarStyle = new m<>();
    this.error = new m<>();
    this.contactInfo = new m<>();
    this.progressVisible = new i<>(false);
    this.tmlItem = new i<>(new h[]{(h) new TmlItem()});
    this.actionVisible = new i<>(false);
    this.storeItem = new i<>(new h[]{(h) new StoreItem()});
    // Each view model creates its own repository, and loadTml always fetches through it.
    this.repository = new TmlRepository();
    this.title = " ";
    this.storeTabs = new i<>(new h[]{(h) new StoreTab()});
  }

  /**
   * Fetches on the io scheduler and delivers results on the scheduler from safedkAndroidScheduler.
   * The progress indicator is turned on when the subscription starts and off on completion or error.
   */
  public final void loadTml(@NotNull TmlRequest tmlRequest) {
    k.b(tmlRequest, "tmlRequest");
    this.repository.fetchTml(tmlRequest)
        .b(Schedulers.io())
        .a(safedkAndroidScheduler())
        .b((rx.b.a_2) (new rx.b.a_2() {
          @Override
          public final void call() {
            TMLViewModel.this.getProgressVisible().a(true);
          }
        }))
        .b((rx.l) (new rx.l<PhoneNumberResponse>() {
          // The error path reports the error, logs it and resets progressVisible.
          @Override
          public void a(@Nullable Throwable error) {
            TMLViewModel.this.getProgressVisible().a(false);
            TMLViewModel.this.getError().setValue(error);
            TMLViewModel.safedkTimberLog("Error while getting TML " + (error != null ? error.getMessage() : null), new Object[0]);
          }

          @Override
          public void a() {
            TMLViewModel.this.getProgressVisible().a(false);
          }

          // A response with response data is handled only as a phone number result and saved. Only
          // otherwise is its ContactInfo applied to the screen, so one response never does both.
          @Override
          public void a(@Nullable PhoneNumberResponse phoneNumberResponse) {
            ContactInfo info;
            if ((phoneNumberResponse != null ? phoneNumberResponse.getResponseData() : null) != null) {
              TMLViewModel.handlePhoneNumber(TMLViewModel.this, phoneNumberResponse);
            } else {
              // The title becomes null when the response or its contact info is null.
              TMLViewModel.this.setTitle(phoneNumberResponse != null && (info = phoneNumberResponse.getContactInfo()) != null ? info.getTitle() : null);
              if (phoneNumberResponse != null) {
                info = phoneNumberResponse.getContactInfo();
                if (info != null) {
                  // toolbarColor is changed only when contact info exists, so it keeps its earlier
                  // value otherwise.
                  int toolbar_color = info.getToolbarColor();
                  TMLViewModel.this.getToolbarColor().a(toolbar_color);
                }
              }

              i<StoreItem> storeItemField = TMLViewModel.this.getStoreItem();
              info = phoneNumberResponse != null ? phoneNumberResponse.getContactInfo() : null;
              StoreItem item = info != null ? info.getStoreItem() : null;
              // storeItem and contactInfo are assigned even when the value is null, which replaces
              // whatever they held before.
              storeItemField.a(item);
              TMLViewModel.this.getContactInfo().setValue(phoneNumberResponse != null ? phoneNumberResponse.getContactInfo() : null);
              TMLViewModel model = TMLViewModel.this;
              TmlItem selected = null;
              if (phoneNumberResponse != null) {
                ContactInfo responseInfo = phoneNumberResponse.getContactInfo();
                if (responseInfo != null) {
                  selected = responseInfo.getTmlItem();
                }
              }

              // selectedItem must be set before updateActionState runs, because that method reads
              // it to decide visibility.
              model.setSelectedItem(selected);
              TMLViewModel.this.updateActionState();
            }
          }
        }));
  }

  /**
   * With a selection it marks the action visible and posts LoadingEvent(true) on the app bus;
   * without one it posts LoadingEvent(false). The post is skipped when the Otto SDK is disabled.
   */
  public final void updateActionState() {
    if (this.selectedItem != null) {
      this.actionVisible.a(true);
      safedkBusPost(TextMeUp.getBus(), new LoadingEvent(true));
    } else {
      this.actionVisible.a(false);
      safedkBusPost(TextMeUp.getBus(), new LoadingEvent(false));
    }

  }

  /**
   * Both branches pass selectedItem on unchanged, so a null selection reaches tmlItem as null.
   */
  public final void refreshTmlItem() {
    if (this.selectedItem != null) {
      this.tmlItem.a(this.selectedItem);
    } else {
      this.tmlItem.a((TmlItem) null);
    }

  }

  /**
   * Upserts the number: it looks up an existing PhoneNumber by the response's number or creates a
   * new one, updates it from the response data, and writes it with insertOrReplace. A null
   * response returns before anything is touched.
   */
  private final void savePhoneNumber(PhoneNumberResponse phoneResponse) {
    if (phoneResponse == null) {
      return;
    }

    Context context = TextMeUp.getAppContext();
    // When the response data is null, the lookup gets a null number.
    PhoneNumber phoneNumber = PhoneNumber.findByNumber(context, phoneResponse.getResponseData() != null ? phoneResponse.getResponseData().getPhoneNumber() : null);
    if (phoneNumber == null) {
      phoneNumber = new PhoneNumber();
    }

    phoneNumber.updateFrom(phoneResponse.getResponseData());
    AppDatabase database = AppDatabase.getShared(context);
    k.a(database, "Database.getShared(context)");
    database.getDaoSession().insertOrReplace(phoneNumber);

    // Numbers are refreshed only on a CallManager that is already initialized.
    if (CallManager.isInitialized()) {
      CallManager.getInstance().refreshNumbers(context);
    }

    SessionManager sessionManager = SessionManager.getShared();
    // The session key comes from the number after updateFrom has run, so the database write and
    // the key refer to the same number.
    String sessionKey = SessionManager.getShared().getKeyForNumber(phoneNumber.getNumber());
    ApiResponseData responseData = phoneResponse.getResponseData();
    List entries = responseData != null ? responseData.getEntries() : null;
    sessionManager.save(context, sessionKey, entries);
    // Posts a number_success analytics event for the batch and number targets, tagged with the
    // number's country both as country and as an attribute.
    safedkBusPost(TextMeUp.getAnalyticsBus(), (new AnalyticsEvent2("number_success", new ArrayList<String>(Arrays.asList("batch", "number"))))
        .withCountry(phoneNumber.getCountry())
        .addAttribute("country", phoneNumber.getCountry()));
    // Opening the response's deep link is the last step, after the number is stored and the
    // session saved.
    DeepLinkHandler.open(context, phoneResponse.getDeepLink());
  }

  /**
   * Must run before getOffsetListener and getToolbarIcons return non-null values. Sets loading,
   * switches the toolbar color to inbox_background, and starts with a gray style carrying the
   * share and close icons.
   */
  public final void initToolbar() {
    this.loading.a(true);
    this.toolbarColor.a(TextMeUp.getAppContext().getResources().getColor(R.color.inbox_background));
    this.toolbarIcons = v.a(p.a(R.id.menu_share, R.drawable.ic_share_grey_700_24dp), p.a(android.R.id.home, R.drawable.ic_close_white_24dp));
    this.toolbarStyle.setValue((new ToolbarBuilder())
        .withIcons(this.toolbarIcons)
        .withColor(R.color.gray));
    // Shows the title and a white toolbar once the app bar is fully collapsed, and reverts when it expands again.
    this.offsetListener = (AppBarLayout.OnOffsetChangedListener) (new AppBarLayout.OnOffsetChangedListener() {
      private boolean collapsed;
      // -1 marks the range as not yet read. It is read on the first callback and cached for all
      // later ones.
      private int scrollRange = -1;

      @Override
      public void onOffsetChanged(@NotNull AppBarLayout appBarLayout, int verticalOffset) {
        k.b(appBarLayout, "appBarLayout");
        if (this.scrollRange == -1) {
          this.scrollRange = appBarLayout.getTotalScrollRange();
        }

        // The sum is zero only when the offset equals minus the total range. For example, a range
        // of 300 and an offset of -300 counts as collapsed, while -299 does not.
        if (this.scrollRange + verticalOffset == 0) {
          TMLViewModel.this.getSubtitle().a(TMLViewModel.this.getTitle());
          this.collapsed = true;
          ToolbarBuilder style = TMLViewModel.this.getToolbarStyle().getValue();
          // A new style is set only when the current color differs, so repeated callbacks in the
          // collapsed state do not set the style again.
          if (style == null || style.getColor() != R.color.white) {
            TMLViewModel.this.getToolbarStyle().setValue((new ToolbarBuilder())
                .withIcons(TMLViewModel.this.getToolbarIcons())
                .withColor(R.color.white));
          }
        } else if (this.collapsed) {
          TMLViewModel.this.getSubtitle().a(" ");
          this.collapsed = false;
          ToolbarBuilder style = TMLViewModel.this.getToolbarStyle().getValue();
          // As in the collapsed branch, the style is replaced only when it is not already gray.
          if (style == null || style.getColor() != R.color.gray) {
            TMLViewModel.this.getToolbarStyle().setValue((new ToolbarBuilder())
                .withIcons(TMLViewModel.this.getToolbarIcons())
                .withColor(R.color.gray));
          }
        }

      }
    });
  }

  /**
   * Posts nothing unless the item has analytics targets. When it has targets but no event name,
   * the name falls back to store_item_clicked. The event carries the item's targets and country.
   */
  public final void onStoreItemClicked(@Nullable StoreItem storeItem) {
    String eventName;
    AnalyticsEvent2 event;
    if ((storeItem != null ? storeItem.getAnalyticsTargets() : null) != null) {
      if (storeItem != null && storeItem.getAnalyticsEvent() == null) {
        eventName = "store_item_clicked";
      } else {
        eventName = storeItem != null ? storeItem.getAnalyticsEvent() : null;
      }

      event = new AnalyticsEvent2(eventName);
      event.withTargets(storeItem.getAnalyticsTargets());
      storeItem.getCountry();
      event.withCountry(storeItem.getCountry());

      safedkBusPost(TextMeUp.getAnalyticsBus(), event);
    }

  }

  /**
   * Casts selectedItem to StoreItem for the analytics event, then opens the selected item's deep
   * link with the view's context, or null when nothing is selected.
   */
  public final void onActionClicked(@NotNull View view) {
    k.b(view, "view");
    this.onStoreItemClicked((StoreItem) this.selectedItem);
    DeepLinkHandler.open(view.getContext(), this.selectedItem != null ? this.selectedItem.getDeepLink() : null);
  }

  /**
   * Passes selectedTab on as it is, so a null tab reaches storeTabs as null.
   */
  public final void updateStoreTabs() {
    this.storeTabs.a(this.selectedTab);
  }

  /**
   * A value of 0 counts as no color and leaves statusBarColor unchanged; any other value is set as
   * given.
   */
  public final void setStatusBarColor(int farbe) {
    if (farbe == 0) {
      return;
    }

    this.statusBarColor.a(farbe);
  }

  public final void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public final int getPageIndex() {
    return this.pageIndex;
  }

  public final void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  public final int getPageCount() {
    return this.pageCount;
  }

  // Gives the subscriber access to the private savePhoneNumber.
  public static final void handlePhoneNumber(TMLViewModel model, PhoneNumberResponse phoneResponse) {
    model.savePhoneNumber(phoneResponse);
  }

  /**
   * Logs a call marker and returns null when the rx.android SDK is disabled. Otherwise it times,
   * with StartTimeStats, the call that produces the scheduler and returns that scheduler.
   */
  public static rx.i safedkAndroidScheduler() {
    Logger.d("RxAndroid|SafeDK: Call> Lrx/a/b/a;->a()Lrx/i;");
    if (!DexBridge.isSDKEnabled("rx.android")) return null;
    StartTimeStats.getInstance().startMeasure("rx.android", "Lrx/a/b/a;->a()Lrx/i;");
    rx.i result = rx.a.b.a_2.a();
    StartTimeStats.getInstance().stopMeasure("Lrx/a/b/a;->a()Lrx/i;");
    return result;
}

/**
 * The log line is dropped entirely when timber.log is disabled; otherwise the call is timed around
 * the logging call.
 */
public static void safedkTimberLog(String message, Object[] args) {
    Logger.d("Timber|SafeDK: Call> La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
    if (!DexBridge.isSDKEnabled("timber.log")) return;
    StartTimeStats.getInstance().startMeasure("timber.log", "La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
    a.a.a_2.c(message, args);
    StartTimeStats.getInstance().stopMeasure("La/a/a;->c(Ljava/lang/String;[Ljava/lang/Object;)V");
}

/**
 * The event is dropped silently when com.squareup.otto is disabled, so subscribers receive
 * nothing. Otherwise it is handed to bus.c inside a timed measure.
 */
public static void safedkBusPost(Bus bus, Object event) {
    Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    if (!DexBridge.isSDKEnabled("com.squareup.otto")) return;
    StartTimeStats.getInstance().startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
    bus.c(event);
    StartTimeStats.getInstance().stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
}
}
