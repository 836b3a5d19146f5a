/*
 * Lets the user turn lock-screen notifications on or off, pick one of the styles in
 * NotificationStyleActivity.styleLabels and, while preview is on, tick which apps are included.
 * refreshSwitches reads the switch states from LockWindowManager.getSettings(), and each click
 * writes its change back. The app list lives in the apps field: onEvent refills it from
 * SortedContactManager on each AppListUpdatedEvent and notifies NotificationAdapter. Its view
 * holders read and change membership in SortedContactManager by package name. initView registers
 * with EventBus and AppListManager, and onDestroy removes both registrations.
 */
package com.android.common.activity;

import app.util.ListUtils;
import utils.StatusBarUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.applist.AppInfo;
import app.applist.AppListListener;
import app.applist.AppListManager;
import app.dialog3.TimeFormatDialog;
import app.icon.PackageIconLoader;
import events.AppListUpdatedEvent;
import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.view.CustomToolbarLayout;
import com.android.ijoysoftlib.base.BaseActivity;

import contacts.SortedContactManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends BaseActivity implements View.OnClickListener {
    private NotificationAdapter adapter;
    private ImageView enabledSwitch;
    /**
     * Shared by onEvent, which replaces its contents, and NotificationAdapter, which reads it by
     * position and casts each element to AppInfo; it starts empty, so the list shows nothing until
     * the first event arrives.
     */
    private final List apps = new ArrayList<>();
    /**
     * Each time AppListManager finishes a load, the contact manager is refreshed; the displayed
     * list itself is refilled only through onEvent.
     */
    private final AppListListener notifyListener = new AppListListener() {
        @Override
        public void onLoadStart(int type) {
        }

        @Override
        public void onLoadFinished(int ignored, List list) {
            SortedContactManager.getInstance().refreshContacts();
        }
    };
    private View previewContainer;
    private ImageView previewSwitch;
    private TextView styleValueText;

    /**
     * Copies all three settings into the UI: the style label index is 1 when
     * isNotificationStyleAlt() is true and 0 otherwise, and the app list container shows only
     * while preview is on.
     */
    private void refreshSwitches() {
        this.enabledSwitch.setSelected(LockWindowManager.getSettings().isNotificationEnabled());
        this.styleValueText.setText(NotificationStyleActivity.styleLabels[LockWindowManager.getSettings().isNotificationStyleAlt() ? 1 : 0]);
        this.previewSwitch.setSelected(LockWindowManager.getSettings().isNotificationPreviewEnabled());
        this.previewContainer.setVisibility(this.previewSwitch.isSelected() ? View.VISIBLE : View.GONE);
    }

    public static void start(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, NotificationSettingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return StyleResIds.activityNotificationSetting;
    }

    @Override
    protected void initView(Bundle bundle) {
        // Registers this activity with EventBus.getDefault(). It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setupStatusBar(true);
        CustomToolbarLayout customToolbarLayout = findViewById(ViewResIds.toolbarLayout);
        customToolbarLayout.setupToolbar(this, getResources().getString(StringIds.notificationSettingTitle));

        findViewById(ViewResIds.notificationEnableItem).setOnClickListener(this);

        findViewById(ViewResIds.notificationStyleItem).setOnClickListener(this);
        findViewById(ViewResIds.notificationPreviewItem).setOnClickListener(this);
        this.enabledSwitch = findViewById(ViewResIds.notificationEnableSwitch);
        this.styleValueText = findViewById(ViewResIds.notificationStyleText);
        this.previewSwitch = findViewById(ViewResIds.notificationPreviewSwitch);
        this.previewContainer = findViewById(ViewResIds.notificationAppsContainer);
        RecyclerView recyclerView = findViewById(ViewResIds.notificationAppList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new NotificationAdapter();
        recyclerView.setAdapter(this.adapter);
        refreshSwitches();
        // Requests a refresh at startup as well as after each app list load through
        // notifyListener, which is added here and removed in onDestroy.
        SortedContactManager.getInstance().refreshContacts();
        AppListManager.getInstance().addListener(this.notifyListener);
    }

    @Override
    public void setupStatusBar(boolean lightStatusBar) {
        StatusBarUtils.setupWindow(this);
        StatusBarUtils.setLightStatusBar(this, lightStatusBar);
        StatusBarUtils.setStatusBarColor(this, -854792, true);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewResIds.notificationEnableItem) {
            // The switch view holds the new state: it is flipped first and its selected flag is
            // then written to settings, so the UI and the stored value stay in step.
            this.enabledSwitch.setSelected(!this.enabledSwitch.isSelected());
            LockWindowManager.getSettings().setNotificationEnabled(this.enabledSwitch.isSelected());
        } else if (id == ViewResIds.notificationStyleItem) {
            // Dialog entries are resolved from the same string id array that refreshSwitches uses,
            // so index 0 is the default style and 1 the alternate; for example, with the alternate
            // style saved, the dialog opens with the second entry marked.
            List<String> styleNames = new ArrayList<>();
            for (int i = 0; i < NotificationStyleActivity.styleLabels.length; i++) {
                styleNames.add(getResources().getString(NotificationStyleActivity.styleLabels[i]));
            }
            int selectedIndex = LockWindowManager.getSettings().isNotificationStyleAlt() ? 1 : 0;
            TimeFormatDialog timeFormatDialog = new TimeFormatDialog(this, StringIds.notificationStyleTitle, styleNames, selectedIndex);
            timeFormatDialog.setOnItemClickListener(new TimeFormatDialog.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int which) {
                    // Only index 1 stores true; any other index stores the default style. The
                    // label is updated directly here rather than through refreshSwitches.
                    LockWindowManager.getSettings().setNotificationStyleAlt(which == 1);
                    NotificationSettingActivity.this.styleValueText.setText(NotificationStyleActivity.styleLabels[which]);
                }
            });
            timeFormatDialog.show();
        } else if (id == ViewResIds.notificationPreviewItem) {
            this.previewSwitch.setSelected(!this.previewSwitch.isSelected());
            LockWindowManager.getSettings().setNotificationPreviewEnabled(this.previewSwitch.isSelected());
            // Hiding the container hides the app list, while the per-app choices held in
            // SortedContactManager stay as they are.
            this.previewContainer.setVisibility(this.previewSwitch.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Both registrations are removed before super.onDestroy so that no event or load callback
        // reaches this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        AppListManager.getInstance().removeListener(this.notifyListener);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(AppListUpdatedEvent event) {
        // The list is cleared and refilled in place because the adapter always reads this same
        // final field.
        this.apps.clear();
        this.apps.addAll(SortedContactManager.getInstance().getItems());
        this.adapter.notifyDataSetChanged();
    }

    public class NotificationAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return ListUtils.size(NotificationSettingActivity.this.apps);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Binds only NotificationViewHolder instances and only for positions inside the
            // current list size; anything else is left unbound.
            if (viewHolder instanceof NotificationViewHolder && position >= 0 && position < getItemCount()) {
                ((NotificationViewHolder) viewHolder).bindItem((AppInfo) NotificationSettingActivity.this.apps.get(position));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new NotificationViewHolder(NotificationSettingActivity.this.getLayoutInflater().inflate(StyleResIds.itemNotificationApp, viewGroup, false));
        }
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AppCompatImageView checkView;
        /**
         * Set by bindItem and read by onClick, so a holder must be bound before its row is tapped.
         */
        private AppInfo item;
        private final AppCompatImageView iconView;
        private final TextView titleView;

        public NotificationViewHolder(View view) {
            super(view);
            // The whole row container takes the click, not just the check icon.
            view.findViewById(ViewResIds.itemContainer).setOnClickListener(this);
            this.iconView = view.findViewById(ViewResIds.appIcon);
            this.titleView = view.findViewById(ViewResIds.appTitle);
            this.checkView = view.findViewById(ViewResIds.appCheck);
        }

        public void bindItem(AppInfo appInfo) {
            this.item = appInfo;
            PackageIconLoader.loadIconInto(this.iconView, appInfo.getPackageName(), IdResIds.defaultAppIcon);
            this.titleView.setText(this.item.getLabel());
            // The tick reflects whether the package name is currently stored in
            // SortedContactManager, so a recycled holder shows the right state for its new item.
            this.checkView.setSelected(SortedContactManager.getInstance().containsName(this.item.getPackageName()));
        }

        @Override
        public void onClick(View view) {
            // Flips the tick first, then adds or removes this item's package name so the stored
            // set matches what is shown.
            this.checkView.setSelected(!this.checkView.isSelected());
            if (this.checkView.isSelected()) {
                SortedContactManager.getInstance().addName(this.item.getPackageName());
            } else {
                SortedContactManager.getInstance().removeName(this.item.getPackageName());
            }
        }
    }
}
