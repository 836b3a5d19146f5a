/*
 * Shows lock-screen notifications in a RecyclerView as a list of AppInformation rows, each holding
 * one app key and that app's notifications. The number of notifications in a row picks its layout:
 * none gives an app header, several give a collapsed group, and one gives a single entry.
 * Expanding a group turns it into a header followed by one single row per notification, and
 * collapsing a header merges those rows back into one group; the notify calls in both assume an
 * app's rows sit next to each other. Rows are filled by reload or addNotification and trimmed by
 * removeApp and removeNotification. Taps that open or clear rows are handed to LockWindowManager
 * or posted on EventBus as NotificationCommandEvent.
 */
package app.lock.ui;

import app.util.ListUtils;
import util.AppLog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.permission2.AppHelper;
import app.permission2.DateFormatter;

import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import com.android.common.module.lock.LockWindowManager;
import com.android.common.service.LockNotificationService;
import com.android.ijoysoftlib.entity.AppInformation;
import com.android.ijoysoftlib.entity.NotificationInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import event.NotificationCommandEvent;
import org.greenrobot.eventbus.EventBus;

public class NotificationAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order. Each getAppName() holds the key that rows are matched on, and
     * addNotification takes that key from the notification's channel id.
     */
    private final List notifications;
    private final Context context;

    /**
     * Collapsed row for an app with two or more notifications: it shows the first one plus a count
     * of the rest, and its buttons act on the whole group.
     */
    private class GroupViewHolder extends NotificationAdapter.BaseViewHolder implements View.OnClickListener {
        GroupViewHolder(View itemView) {
            super(itemView);
            // Only group rows show the extra count; the base holder looks the view up but never
            // changes its visibility.
            this.countText.setVisibility(View.VISIBLE);
            itemView.findViewById(ViewResIds.notification_content).setOnClickListener(this);
            itemView.findViewById(ViewResIds.group_expand).setOnClickListener(this);
            itemView.findViewById(ViewResIds.group_app).setOnClickListener(this);
            itemView.findViewById(ViewResIds.group_clear).setOnClickListener(this);
        }

        @Override
        public void bind(AppInformation info) {
            super.bind(info);
            this.appIcon.setImageDrawable(AppHelper.getAppIcon(NotificationAdapter.this.context, info.getAppName()));
            // The base bind already shows the first notification, so the count is the rest: a
            // group of 4 notifications reads as 3 more.
            this.countText.setText(NotificationAdapter.this.context.getResources().getString(StringIds.more_notifications, info.getNotifications().size() - 1));
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == ViewResIds.notification_content) {
                // Tapping the body records this row as LockWindowManager's pending app, the same
                // as tapping a single row.
                NotificationAdapter.this.clearItem(this.info);
            } else if (id == ViewResIds.group_expand) {
                // Replaces this row with a header and one single row per notification; see
                // splitGroup.
                NotificationAdapter.this.splitGroup(this.info.getAppName());
            } else if (id == ViewResIds.group_app) {
                // Records only the app key as LockWindowManager's pending package.
                NotificationAdapter.this.clearPackage(this.info.getAppName());
            } else if (id == ViewResIds.group_clear) {
                AppLog.log("SamLog", "多个通知点击清除");
                // The row is not removed here: command code 2 with the app key is posted for a
                // subscriber, which is also what the header's clear button sends.
                EventBus.getDefault().post(new NotificationCommandEvent(2, this.info.getAppName()));
            }

        }
    }

    /**
     * Row holding exactly one notification, either for an app with one notification or as one
     * entry of an expanded group.
     */
    private class SingleViewHolder extends NotificationAdapter.BaseViewHolder implements View.OnClickListener {
        SingleViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(ViewResIds.notification_content).setOnClickListener(this);
            itemView.findViewById(ViewResIds.single_content).setOnClickListener(this);
            itemView.findViewById(ViewResIds.single_app).setOnClickListener(this);
            itemView.findViewById(ViewResIds.single_clear).setOnClickListener(this);
        }

        @Override
        public void bind(AppInformation info) {
            super.bind(info);
            this.info = info;
            // getItemViewType only sends one-notification rows to this holder, so index 0 is the
            // row's only notification.
            NotificationInfo itemInfo = (NotificationInfo) info.getNotifications().get(0);
            Drawable appIcon = AppHelper.getAppIcon(NotificationAdapter.this.context, info.getAppName());
            // Every branch sets all four icon views, because a recycled holder keeps whatever
            // visibility the previous row left.
            if (itemInfo.getIcon() != null) {
                // Calls and messages show the notification icon large with the app icon beside it
                if (itemInfo.getChannelId().matches(".*dialer.*|.*messaging.*|.*mms.*")) {
                    this.appIcon.setVisibility(View.GONE);
                    this.leftIcon.setVisibility(View.VISIBLE);
                    this.rightIcon.setVisibility(View.VISIBLE);
                    this.secondaryIcon.setVisibility(View.GONE);
                    this.leftIcon.setImageDrawable(itemInfo.getIcon());
                    this.rightIcon.setImageDrawable(appIcon);
                } else {
                    this.appIcon.setVisibility(View.VISIBLE);
                    this.leftIcon.setVisibility(View.GONE);
                    this.rightIcon.setVisibility(View.GONE);
                    this.secondaryIcon.setVisibility(View.VISIBLE);
                    this.appIcon.setImageDrawable(appIcon);
                    this.secondaryIcon.setImageDrawable(itemInfo.getIcon());
                }
            } else {
                this.appIcon.setVisibility(View.VISIBLE);
                this.leftIcon.setVisibility(View.GONE);
                this.rightIcon.setVisibility(View.GONE);
                this.secondaryIcon.setVisibility(View.GONE);
                this.appIcon.setImageDrawable(appIcon);
            }

        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The outer content and the entry's own content lead to the same action.
            if (id == ViewResIds.notification_content || id == ViewResIds.single_content) {
                NotificationAdapter.this.clearItem(this.info);
            } else if (id == ViewResIds.single_app) {
                NotificationAdapter.this.clearPackage(this.info.getAppName());
            } else if (id == ViewResIds.single_clear) {
                AppLog.log("SamLog", "单个通知点击清除");
                // Command code 1 carries the app key and this row's notification, so a subscriber
                // can clear that one notification.
                EventBus.getDefault().post(new NotificationCommandEvent(1, this.info.getAppName(), (NotificationInfo) info.getNotifications().get(0)));
            }

        }
    }

    public NotificationAdapter(Context context) {
        this.context = context;
        this.notifications = new ArrayList();
    }

    /**
     * Collapses an expanded app: every row whose key equals pkgName (the empty header and its
     * single rows) is gathered, their notifications are joined in list order into one new row, and
     * that row replaces them at the first match's index. For example, a header at 3 with singles
     * at 4 and 5 gives three matched rows and a two-notification group at 3; rows 4 and 5 are
     * reported removed and row 3 changed.
     */
    private void mergeGroup(String pkgName) {
        try {
            ArrayList removedInfos = new ArrayList();
            int firstIndex = -1;

            for (int insertNotification = 0; insertNotification < this.getItemCount(); ++insertNotification) {
                AppInformation appInformation1 = (AppInformation) this.notifications.get(insertNotification);
                if (appInformation1.getAppName().equals(pkgName)) {
                    if (firstIndex == -1) {
                        firstIndex = insertNotification;
                    }

                    removedInfos.add(appInformation1);
                }
            }

            if (firstIndex != -1 && !removedInfos.isEmpty()) {
                ArrayList removedNotifications = new ArrayList();
                Iterator appInformation = removedInfos.iterator();

                while (appInformation.hasNext()) {
                    AppInformation headerInfo = (AppInformation) appInformation.next();
                    removedNotifications.addAll(headerInfo.getNotifications());
                }

                AppInformation mergedInfo = new AppInformation();
                mergedInfo.setAppName(pkgName);
                // The title value comes from the first matched row, which after a split is the
                // header.
                mergedInfo.setPackageName(((AppInformation) removedInfos.get(0)).getPackageName());
                mergedInfo.addNotifications(removedNotifications);
                // Removing before inserting keeps firstIndex pointing where the first matched row
                // was, since no earlier row moves.
                this.notifications.removeAll(removedInfos);
                this.notifications.add(firstIndex, mergedInfo);
                // Math.max keeps the removed count at zero or above when only one row matched.
                this.notifyItemRangeRemoved(firstIndex + 1, Math.max(0, removedInfos.size() - 1));
                this.notifyItemChanged(firstIndex);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Expands the first row whose key equals pkgName. That row stays at its index as a header with
     * no notifications, so getItemViewType now gives it the header layout. One single row per
     * notification, in the group's order, is inserted right after it. For example, a group of 3 at
     * index 2 becomes a header at 2 with singles at 3, 4 and 5, reported as one change and a
     * three-row insert.
     */
    private void splitGroup(String pkgName) {
        try {
            int firstIndex = -1;

            for (int insertNotification = 0; insertNotification < this.getItemCount(); ++insertNotification) {
                AppInformation candidate = (AppInformation) this.notifications.get(insertNotification);
                if (candidate.getAppName().equals(pkgName)) {
                    firstIndex = insertNotification;
                    break;
                }
            }

            if (firstIndex != -1) {
                AppInformation groupInfo = (AppInformation) this.notifications.get(firstIndex);
                List notificationInfo = groupInfo.getNotifications();
                ArrayList entryNotifications = new ArrayList();
                // A row with no notifications is already a header, so there is nothing to split.
                if (!notificationInfo.isEmpty()) {
                    // The group entry becomes an empty header followed by one entry per notification
                    AppInformation headerInfo = new AppInformation();
                    headerInfo.setAppName(groupInfo.getAppName());
                    headerInfo.setPackageName(groupInfo.getPackageName());
                    this.notifications.set(firstIndex, headerInfo);
                    Iterator oldNotification = notificationInfo.iterator();

                    while (oldNotification.hasNext()) {
                        NotificationInfo info = (NotificationInfo) oldNotification.next();
                        AppInformation appInformation = new AppInformation();
                        appInformation.setAppName(groupInfo.getAppName());
                        appInformation.setPackageName(groupInfo.getPackageName());
                        appInformation.addNotification(info);
                        entryNotifications.add(appInformation);
                    }

                    this.notifications.addAll(firstIndex + 1, entryNotifications);
                    this.notifyItemChanged(firstIndex);
                    this.notifyItemRangeInserted(firstIndex + 1, entryNotifications.size());
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Only records the row as LockWindowManager's pending app; this adapter's list is left
     * unchanged.
     */
    private void clearItem(final AppInformation Information) {
        LockWindowManager.getInstance().setPendingApp(Information);
    }

    @Override
    public int getItemCount() {
        return ListUtils.size(this.notifications);
    }

    // 0: app header, 1: grouped notifications, 2: single notification
    @Override
    public int getItemViewType(int position) {
        // The type is worked out from the live count on each call, so a notifyItemChanged after a
        // removal lets a group that dropped to one notification rebind with the single layout.
        int size = ((AppInformation) this.notifications.get(position)).getNotifications().size();
        if (size == 0) {
            return 0;
        } else {
            return size > 1 ? 1 : 2;
        }
    }

    /**
     * Puts a posted notification at the front of its app's row. The first row whose key equals the
     * notification's channel id receives it at index 0, and a notification that row already
     * contains is taken out first so the update replaces it. When no row matches, a new row is
     * created at the top of the list and reported as an insert.
     */
    public void addNotification(NotificationInfo notification) {
        try {
            for (int i = 0; i < ListUtils.size(this.notifications); ++i) {
                AppInformation existingInfo = (AppInformation) this.notifications.get(i);
                if (existingInfo.getAppName().equals(notification.getChannelId())) {
                    if (existingInfo.containsNotification(notification)) {
                        existingInfo.removeNotification(notification);
                    }

                    existingInfo.insertNotification(0, notification);
                    this.notifyItemChanged(i);
                    return;
                }
            }

            AppInformation appInformation = new AppInformation();
            appInformation.setAppName(notification.getChannelId());
            // The label looked up from the key is stored through setPackageName, and that value is
            // what both row kinds and headers show as the title.
            appInformation.setPackageName(AppHelper.getAppLabelOrNull(this.context, notification.getChannelId()));
            appInformation.insertNotification(0, notification);
            // New apps go in at position 0, so the most recently added app is at the top.
            this.notifications.add(0, appInformation);
            this.notifyItemInserted(0);
        } catch (Exception e) {
        }

    }

    public void clearAll() {
        this.notifications.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Drops every row whose key equals pkgName, which covers a collapsed group as well as an
     * expanded header with its singles. The removal is reported as one range starting at the first
     * match, which matches the screen when those rows are adjacent.
     */
    public void removeApp(String pkgName) {
        try {
            ArrayList removedInfos = new ArrayList();
            int firstIndex = -1;

            for (int declaredField = 0; declaredField < this.getItemCount(); ++declaredField) {
                AppInformation i = (AppInformation) this.notifications.get(declaredField);
                if (i.getAppName().equals(pkgName)) {
                    if (firstIndex < 0) {
                        firstIndex = declaredField;
                    }

                    removedInfos.add(i);
                }
            }

            if (firstIndex == -1 || removedInfos.isEmpty()) {
                return;
            }

            this.notifications.removeAll(removedInfos);
            this.notifyItemRangeRemoved(firstIndex, removedInfos.size());
        } catch (Exception e) {
        }

    }

    /**
     * Removes the notification with this id from pkgName's rows. A single row holding it is
     * deleted, while a group holding it only loses that entry and is rebound in place.
     */
    public void removeNotification(String pkgName, int id) {
        try {
            AppInformation markedInfo = null;
            AppInformation targetInfo = null;
            NotificationInfo targetNotification = null;

            Iterator targetIndex = this.notifications.iterator();
            while (targetIndex.hasNext()) {
                AppInformation remainingInfos = (AppInformation) targetIndex.next();
                if (remainingInfos.getAppName().equals(pkgName)) {
                    List itemNotifications = remainingInfos.getNotifications();
                    // A one-notification row with this id is the target, and the scan stops at
                    // once.
                    if (itemNotifications.size() == 1 && ((NotificationInfo) itemNotifications.get(0)).getNotificationId() == id) {
                        targetInfo = remainingInfos;
                        break;
                    }

                    if (itemNotifications.size() > 1) {
                        Iterator oldList = itemNotifications.iterator();

                        while (oldList.hasNext()) {
                            NotificationInfo candidate = (NotificationInfo) oldList.next();
                            if (candidate.getNotificationId() == id) {
                                targetInfo = remainingInfos;
                                targetNotification = candidate;
                                break;
                            }
                        }
                    }
                }
            }

            if (targetInfo != null) {
                if (targetNotification != null) {
                    targetInfo.removeNotification(targetNotification);
                    // Rebinding lets getItemViewType switch the shrunk group to the single layout
                    // when one notification is left.
                    this.notifyItemChanged(this.notifications.indexOf(targetInfo));
                } else {
                    // The index is taken before removal, so it is the position the screen still
                    // shows.
                    int removedIndex = this.notifications.indexOf(targetInfo);
                    this.notifications.remove(targetInfo);
                    targetIndex = this.notifications.iterator();
                    // Counts the app's remaining rows to detect an expanded header that has no
                    // entries left under it.
                    int sameAppCount = 0;

                    while (targetIndex.hasNext()) {
                        AppInformation remaining = (AppInformation) targetIndex.next();
                        if (remaining.getAppName().equals(pkgName)) {
                            ++sameAppCount;
                            markedInfo = remaining;
                        }
                    }

                    // Only the empty header of this app is left: drop it together with the removed entry
                    if (sameAppCount == 1 && markedInfo.getNotifications().size() == 0) {
                        this.notifications.remove(markedInfo);
                        // The header sits directly above the removed entry, so both are reported
                        // as one range: a header at 4 and a last entry at 5 give a removal of 4
                        // and 5.
                        this.notifyItemRangeRemoved(removedIndex - 1, 2);
                    } else {
                        this.notifyItemRemoved(removedIndex);
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void reload() {
        this.notifications.clear();
        // Each group is copied, so removing a row here and updating the service's list later do
        // not act twice on one shared object.
        for (AppInformation group : LockNotificationService.getPostedNotifications()) {
            AppInformation row = new AppInformation();
            row.setAppName(group.getAppName());
            row.setPackageName(group.getPackageName());
            row.addNotifications(group.getNotifications());
            this.notifications.add(row);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Headers read their row through bindPosition; group and single rows are bound only when
        // the position is within the list.
        if (holder instanceof NotificationAdapter.HeaderViewHolder) {
            ((NotificationAdapter.HeaderViewHolder) holder).bindPosition(position);
        } else if (holder instanceof NotificationAdapter.GroupViewHolder) {
            if (position >= 0 && position < this.getItemCount()) {
                ((NotificationAdapter.GroupViewHolder) holder).bind((AppInformation) this.notifications.get(position));
            }
        } else if (holder instanceof NotificationAdapter.SingleViewHolder && position >= 0 && position < this.getItemCount()) {
            ((NotificationAdapter.SingleViewHolder) holder).bind((AppInformation) this.notifications.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NotificationAdapter.HeaderViewHolder(LayoutInflater.from(this.context).inflate(StyleResIds.item_notification_header, parent, false));
        } else {
            return (viewType == 1) ? new NotificationAdapter.GroupViewHolder(LayoutInflater.from(this.context).inflate(StyleResIds.item_notification_group, parent, false)) : new NotificationAdapter.SingleViewHolder(LayoutInflater.from(this.context).inflate(StyleResIds.item_notification_single, parent, false));
        }
    }

    /**
     * Public form of the group and single rows' app action: records only the key as
     * LockWindowManager's pending package.
     */
    public void clearPackage(String packageName) {
        LockWindowManager.getInstance().setPendingPackage(packageName);
    }

    /**
     * Top row of an expanded app, with a title and buttons to collapse or clear. It looks up its
     * row at click time through getAdapterPosition instead of keeping a reference.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(ViewResIds.header_title);
            itemView.findViewById(ViewResIds.header_collapse).setOnClickListener(this);
            itemView.findViewById(ViewResIds.header_clear).setOnClickListener(this);
        }

        public void bindPosition(int position) {
            // Shows the label stored in the row's package name, the same title the group and
            // single rows show.
            this.titleText.setText(((AppInformation) NotificationAdapter.this.notifications.get(position)).getPackageName());
        }

        @Override
        public void onClick(View view) {
            try {
                int id = view.getId();
                if (id == ViewResIds.header_collapse) {
                    // A holder that is no longer bound reports NO_POSITION (-1); the list lookup
                    // then throws, and the catch ignores the tap.
                    NotificationAdapter.this.mergeGroup(((AppInformation) NotificationAdapter.this.notifications.get(this.getAdapterPosition())).getAppName());
                } else if (id == ViewResIds.header_clear) {
                    // Sends command code 2 with the app key, the same command as the group row's
                    // clear button.
                    EventBus.getDefault().post(new NotificationCommandEvent(2, ((AppInformation) NotificationAdapter.this.notifications.get(this.getAdapterPosition())).getAppName()));
                }
            } catch (Exception ignored) {
            }

        }
    }

    /**
     * Views shared by group and single rows; bind fills them from the row's first notification.
     */
    private abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        protected ImageView leftIcon;
        protected ImageView rightIcon;
        protected ImageView appIcon;
        protected ImageView secondaryIcon;
        protected TextView titleText;
        protected TextView contentText;
        protected TextView subtitleText;
        protected TextView timeText;
        protected TextView countText;
        /**
         * Row last bound to this holder; the click handlers read it instead of a position.
         */
        protected AppInformation info;

        BaseViewHolder(View itemView) {
            super(itemView);
            this.appIcon = itemView.findViewById(ViewResIds.app_icon);
            this.leftIcon = itemView.findViewById(ViewResIds.left_icon);
            this.rightIcon = itemView.findViewById(ViewResIds.right_icon);
            this.titleText = itemView.findViewById(ViewResIds.app_name);
            this.contentText = itemView.findViewById(ViewResIds.sub_text);
            this.subtitleText = itemView.findViewById(ViewResIds.big_text);
            this.timeText = itemView.findViewById(ViewResIds.post_time);
            this.countText = itemView.findViewById(ViewResIds.more_count);
            this.secondaryIcon = itemView.findViewById(ViewResIds.small_icon);
        }

        public void bind(AppInformation info) {
            this.info = info;
            // Header rows use another holder, so every row bound here has at least one
            // notification; index 0 is the one addNotification most recently put first.
            NotificationInfo notification = (NotificationInfo) info.getNotifications().get(0);
            this.titleText.setText(info.getPackageName());
            if (TextUtils.isEmpty(notification.getSubText())) {
                this.contentText.setVisibility(View.GONE);
            } else {
                this.contentText.setVisibility(View.VISIBLE);
                this.contentText.setText(notification.getSubText());
            }

            if (TextUtils.isEmpty(notification.getBigText())) {
                this.subtitleText.setVisibility(View.GONE);
            } else {
                this.subtitleText.setVisibility(View.VISIBLE);
                // With previews turned off in the lock settings, the line is still shown, but with
                // a fixed hidden-content string instead of the text.
                if (LockWindowManager.getSettings().isNotificationPreviewEnabled()) {
                    this.subtitleText.setText(notification.getBigText());
                } else {
                    this.subtitleText.setText(NotificationAdapter.this.context.getResources().getString(StringIds.notification_content_hidden));
                }
            }

            this.timeText.setText(DateFormatter.formatRelativeTime(notification.getPostTime()));
        }
    }
}
