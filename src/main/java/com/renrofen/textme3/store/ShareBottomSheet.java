/*
 * Shows a bottom sheet of at most six installed apps from a fixed package allowlist and shares
 * plain text to the one tapped. The constructor loads the targets; show() builds the view and
 * adapter and sets the peek height and gravity. So setInvite must come before show(), while text,
 * title and chat mode are read on a tap. A tap sends ACTION_SEND to that package, or opens a chat
 * when the target is this app; the more-options button opens the system chooser. The static
 * helpers log each wrapped call, and the ButterKnife and Crashlytics ones also check a DexBridge
 * switch and time the call.
 */
package com.renrofen.textme3.store;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.account.SessionManager;
import com.renrofen.textme3.ui.activity.main.NewMainActivity;
import com.renrofen.textme3.ui.activity.main.chat.ChatFragmentRequest;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.settings.model.response.user.SettingsResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareBottomSheet extends BottomSheetDialog {

    /**
     * Log tag for the no-activity message in shareViaPackage.
     */
    public static final String TAG = "ShareBottomSheet";

    private final String appPackage = "com.renrofen.textme3";
    /**
     * Set in buildContentView to the content view's parent after setContentView. configureBehavior
     * attaches to it, so it is null until show() runs.
     */
    View container;
    String shareText;
    String shareTitle;

    View contentView;
    /**
     * Filled once by the constructor and handed to the adapter by reference, so the invite
     * filtering in buildContentView changes this same list.
     */
    List<ApplicationInfo> shareTargets;
    /**
     * Source of the session share link when no sharing link was given.
     */
    private Activity hostActivity = null;
    /**
     * Read only when this app is the tapped target, and only at tap time.
     */
    private boolean chatMode;
    private boolean invite;
    /**
     * Null unless the four-argument constructor supplied it.
     */
    private String sharingLink;

    public ShareBottomSheet(@NonNull Activity activity) {
        super(activity);
        shareTargets = new ArrayList<>();
        hostActivity = activity;
        // The installed-app query runs here, at construction, even if the sheet is never shown.
        loadShareTargets(activity);
    }

    /**
     * Sheet for sharing the given user's invitation: the sharing link replaces "[LINK]" in the
     * shared text instead of the session's share link.
     */
    public ShareBottomSheet(@NonNull Activity activity, User user, SettingsResponse settings, String sharingLink) {
        this(activity);
        this.sharingLink = sharingLink;
    }

    /**
     * Runs on every show(), inflating a fresh layout and a fresh adapter over the same
     * shareTargets list each time.
     */
    private void buildContentView(final Context context) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.sharing_options, null);

        Button showMoreBtn = (Button) contentView.findViewById(R.id.more_options_button);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // An invitation is a message, not a conversation id, so this app itself is not offered.
        if (invite) {
            // Iterates backwards so a removal does not shift the indices still to be visited, and
            // every entry for this app is removed, not just the first.
            for (int i = shareTargets.size() - 1; i >= 0; i--) {
                if (shareTargets.get(i).packageName.equals(context.getPackageName())) {
                    shareTargets.remove(i);
                }
            }
        }
        // The adapter constructor may set a default shareText, which the more-options click below
        // then uses.
        RecyclerView.Adapter adapter = new SharingOptionsAdapter(shareTargets);
        recyclerView.setAdapter(adapter);

        showMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent();
                safeSetAction(share, Intent.ACTION_SEND);
                safeSetType(share, "text/plain");
                safePutExtra(share, Intent.EXTRA_TITLE, shareTitle);
                safePutExtra(share, Intent.EXTRA_SUBJECT, shareTitle);
                // Example: shareText "Try it: [LINK]" with sharingLink "L" gives "Try it: L". A
                // null shareText sends a null text extra.
                safePutExtra(share, Intent.EXTRA_TEXT, shareText == null ? null : shareText.replace("[LINK]", sharingLink != null ? sharingLink : SessionManager.getDefault().getShareLink(hostActivity)));
                safeStartActivity(context, safeCreateChooser(share, context.getString(R.string.invite_your_friends)));
                // The sheet closes only after the chooser has been started.
                dismiss();
            }
        });

        setContentView(contentView);
        // The parent only exists once setContentView has placed the view in the dialog's sheet
        // layout, so this line must follow that call.
        container = (View) contentView.getParent();
    }

    @Override
    public void show() {
        // Order matters: configureBehavior reads container and contentView, which buildContentView
        // sets.
        buildContentView(getContext());
        configureBehavior();
        super.show();
    }

    private void configureBehavior() {
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(container);
        // Posted so the height is read after the view is laid out; read right away, the measured
        // height would still be 0. The peek height then equals the whole content, so the collapsed
        // sheet shows all of it.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(contentView.getMeasuredHeight());
            }
        });
        ((CoordinatorLayout.LayoutParams) container.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    private void loadShareTargets(final Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // GET_META_DATA also asks for each app's meta-data. Every installed application is
            // then checked against the allowlist.
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            final List<String> allowedPackages = new ArrayList<>();
            // Filter those packages
            allowedPackages.add(context.getPackageName());
            allowedPackages.add("com.google.android.gm");
            allowedPackages.add("com.whatsapp");
            allowedPackages.add("com.facebook.orca");
            allowedPackages.add("com.facebook.katana");
            allowedPackages.add("com.twitter.android");
            allowedPackages.add("com.google.android.apps.plus");

            // Targets are added in the order PackageManager returned them, before sorting.
            for (ApplicationInfo packageInfo : packages) {
                if (allowedPackages.contains(packageInfo.packageName)) {
                    shareTargets.add(packageInfo);
                }
            }

            Collections.sort(shareTargets, new Comparator<Object>() {
                public int compareSelfFirst(ApplicationInfo first, ApplicationInfo second) {
                    if (first.packageName.equals(context.getPackageName())) {
                        return -1;
                    }
                    return 0;
                }

                @Override
                public int compare(Object o1, Object o2) {
                    return compareSelfFirst((ApplicationInfo) o1, (ApplicationInfo) o2);
                }
            });
        } catch (Exception e) {
            // Any failure while listing or filtering is logged and leaves only the targets added
            // so far, possibly none. The grid can then be partial or empty.
            safeLogException(e);
        }
    }

    /**
     * Setters return this for chaining, e.g. new
     * ShareBottomSheet(activity).setShareTitle(t).setShareText(s).show().
     */
    public ShareBottomSheet setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public ShareBottomSheet setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareBottomSheet setShareMessage(String message) {
        return setShareText(message);
    }

    /**
     * Takes effect only if called before show(), when buildContentView filters the targets.
     */
    public ShareBottomSheet setInvite(boolean invite) {
        this.invite = invite;
        return this;
    }

    public ShareBottomSheet setChatMode(boolean chatMode) {
        this.chatMode = chatMode;
        return this;
    }

    /**
     * A non-static inner class, so it reads the sheet's current shareText, shareTitle, sharingLink
     * and chatMode when a row is tapped.
     */
    public class SharingOptionsAdapter extends RecyclerView.Adapter<SharingOptionsAdapter.SharingOptionViewHolder> {

        @Bind(R.id.option_icon)
        ImageView optionIcon;

        @Bind(R.id.option_label)
        TextView optionLabel;

        /**
         * The same list object as shareTargets until getItemCount swaps it for a six-item sub-list
         * view.
         */
        List<ApplicationInfo> apps;

        /**
         * Provide a suitable constructor (depends on the kind of dataset)
         */
        public SharingOptionsAdapter(List<ApplicationInfo> apps) {
            this.apps = apps;

            // Fills in a default only when no text was set and a session exists. The
            // sharing_message string gets the share link and the share details, and the details
            // depend on whether the user's plan is unlimited.
            if (shareText == null && SessionManager.getInstance(ShareBottomSheet.this.getContext()) != null) {
                shareText = ShareBottomSheet.this.getContext().getString(R.string.sharing_message, SessionManager.getInstance(ShareBottomSheet.this.getContext()).getShareLink(ShareBottomSheet.this.getContext()), SessionManager.getInstance(ShareBottomSheet.this.getContext()).getShareDetails(ShareBottomSheet.this.getContext(), SessionManager.getInstance(ShareBottomSheet.this.getContext()).getUser(ShareBottomSheet.this.getContext()).getPlan().isUnlimited()));
            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public SharingOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.sharing_option_item, null);
            SharingOptionViewHolder vh = new SharingOptionViewHolder(row);
            return vh;
        }

        /**
         * Accepts a package name or an activity class name, matched case-insensitively against
         * every activity that handles plain-text ACTION_SEND. The first match sets the extras and
         * the target package.
         */
        private void shareViaPackage(String packageOrClassName) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            safeSetType(sendIntent, "text/plain");

            PackageManager packageManager = getContext().getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(sendIntent, 0);
            boolean isIntentSafe = true;

            // With no handler at all, or none that matches, isIntentSafe ends false and the method
            // returns without sharing.
            if (activities.isEmpty()) {
                isIntentSafe = false;
            } else {
                isIntentSafe = false;
                for (ResolveInfo activity : activities) {
                    if (activity.activityInfo.packageName.equalsIgnoreCase(packageOrClassName) || activity.activityInfo.name.equalsIgnoreCase(packageOrClassName)) {
                        safePutExtra(sendIntent, Intent.EXTRA_TITLE, shareTitle);
                        safePutExtra(sendIntent, Intent.EXTRA_SUBJECT, shareTitle);
                        safePutExtra(sendIntent, Intent.EXTRA_TEXT, shareText);
                        safeSetPackage(sendIntent, activity.activityInfo.packageName);
                        isIntentSafe = true;
                        break;
                    }
                }
            }

            if (!isIntentSafe) {
                return;
            }

            try {
                // Sharing to this app opens a chat rather than starting an intent. Here shareText
                // is passed as the conversation id, and hostActivity must be a NewMainActivity or
                // the cast throws. The input is shown only in chat mode.
                if (safeGetPackage(sendIntent).equals(TextMe.getShared().getPackageName())) {
                    ((NewMainActivity) hostActivity).popBackStackToTag(null);
                    ((NewMainActivity) hostActivity).openChatFromConversation(new ChatFragmentRequest().withMessage(shareText).withHideInput(!chatMode).withShowHeader(false));
                } else {
                    // For other apps the text is sent again with each "[LINK]" swapped for the
                    // sharing link given to the sheet (else the session share link), replacing the unreplaced
                    // extra set during matching.
                    safePutExtra(sendIntent, Intent.EXTRA_TEXT, shareText.replace("[LINK]", sharingLink != null ? sharingLink : SessionManager.getDefault().getShareLink(hostActivity)));
                    safeStartActivity(getContext(), sendIntent);
                }
            } catch (ActivityNotFoundException anfe) {
                Log.e(TAG, "no activity found");
            }
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final SharingOptionViewHolder holder, final int position) {
            // The listener uses adapterPosition captured at bind time, while the icon and label
            // use position; both index apps.
            final int adapterPosition = holder.getAdapterPosition();
            holder.getIcon().setImageDrawable(apps.get(position).loadIcon(getContext().getPackageManager()));
            holder.getLabel().setText(apps.get(position).loadLabel(getContext().getPackageManager()));

            holder.getRow().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the share starts, so it is already closed when
                    // the target opens or when nothing matches.
                    ShareBottomSheet.this.dismiss();
                    shareViaPackage(apps.get(adapterPosition).packageName);
                }
            });
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // From six apps up, apps is cut to its first six, so at most six cells show. Example:
            // 8 targets give 6 cells, and 4 targets give 4.
            int maxCount = apps.size();
            if (maxCount >= 6) {
                apps = apps.subList(0, 6);
            }
            return apps.size();
        }

        /**
         * Provide a reference to the views for each data item
         * Complex data items may need more than one viewadapter per item, or
         * you provide access to all the views for a data item in a view holder
         */
        public class SharingOptionViewHolder extends RecyclerView.ViewHolder {

            /**
             * Filled by safeBind through this class's ViewBinder.
             */
            @Bind(R.id.option_icon)
            ImageView iconView;

            @Bind(R.id.option_label)
            TextView appNameTextView;

            View rootView;

            public SharingOptionViewHolder(View itemView) {
                super(itemView);
                // If the butterknife SDK is disabled, safeBind returns without binding, and
                // iconView and appNameTextView stay null.
                safeBind(this, itemView);
                // rootView is the whole row, which onBindViewHolder makes clickable.
                rootView = itemView;
            }

            public ImageView getIcon() {
                return iconView;
            }

            public TextView getLabel() {
                return appNameTextView;
            }

            public View getRow() {
                return rootView;
            }
        }
    }

    /**
     * Logs the call, then starts the activity unless the intent is null; a null intent does
     * nothing.
     */
    public static void safeStartActivity(Context context, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null)
        {
            return;
        }

        context.startActivity(intent);
    }

    public static void safeLogException(Throwable th)
    {
        Logger.d("Crashlytics|SafeDK: Call> Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        // When the Crashlytics SDK is disabled, the exception is dropped without being reported.
        if(!DexBridge.isSDKEnabled("com.crashlytics"))
            return;
        StartTimeStats.getInstance().startMeasure("com.crashlytics", "Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
        Crashlytics.logException(th);
        StartTimeStats.getInstance().stopMeasure("Lcom/crashlytics/android/Crashlytics;->logException(Ljava/lang/Throwable;)V");
    }

    public static void safeBind(Object target, View source)
    {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        // With the SDK disabled, no binding happens at all.
        if(!DexBridge.isSDKEnabled("butterknife"))
            return;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
        ButterKnife.bind(target, source);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    }

    public static Intent safeCreateChooser(Intent intent, CharSequence charSequence)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->createChooser(Landroid/content/Intent;Ljava/lang/CharSequence;)Landroid/content/Intent;");
        // A null intent yields DexBridge's empty Intent object instead of a chooser.
        if (intent == null)
        {
            return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return Intent.createChooser(intent, charSequence);
    }

    public static String safeGetPackage(Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getPackage()Ljava/lang/String;");
        // shareViaPackage only reaches this call on its match path, where the package was set, so
        // this returns that package.
        if (intent == null)
        {
            return (String)DexBridge.generateEmptyObject("Ljava/lang/String;");
        }

        return intent.getPackage();
    }

    /**
     * Like the Intent wrappers after it, this logs the call and returns DexBridge's empty Intent
     * for a null intent. Otherwise it returns Intent's own return value, which here is the same
     * intent.
     */
    public static Intent safePutExtra(Intent intent, String s, String s1)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtra(Ljava/lang/String;Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null)
        {
            return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.putExtra(s, s1);
    }

    public static Intent safeSetAction(Intent intent, String s)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setAction(Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null)
        {
            return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.setAction(s);
    }

    public static Intent safeSetPackage(Intent intent, String s)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setPackage(Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null)
        {
            return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.setPackage(s);
    }

    /**
     * Together with the action, this type is the whole filter shareViaPackage uses when it queries
     * for handlers.
     */
    public static Intent safeSetType(Intent intent, String s)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->setType(Ljava/lang/String;)Landroid/content/Intent;");
        if (intent == null)
        {
            return (Intent)DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }

        return intent.setType(s);
    }
}
