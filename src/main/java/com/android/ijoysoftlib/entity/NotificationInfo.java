/*
 * Carries the fields of one posted notification (package, texts, intent, ids, channel, time, icon)
 * and can cross a Parcel. Identity is the notification id alone: equals and hashCode ignore every
 * other field, so two entries with the same id but different text count as equal in lists and hash
 * sets. The icon is not written to the Parcel, so a copy rebuilt from one has a null icon.
 */
package com.android.ijoysoftlib.entity;

import android.app.PendingIntent;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class NotificationInfo implements Parcelable {
    // 通知的包名
    private String packageName;
    // 标题
    private String title;
    // 通知信息
    private String text;
    // 通知额外信息
    private String extra;

    //图片
    private Drawable icon;

    private String summary;
    private String bigText;

    // PendingIntent
    private PendingIntent contentIntent;

    // 通知的ID
    private int notificationId;
    // 通知的频道ID
    private String channelId;


    /**
     * The post time is the value AppInformation.getFirstNotificationTime reads from the first
     * entry of an app's list.
     */
    private long postTime;
    private String subText;

    public String getExtra() {
        return extra;
    }

    public String getBigText() {
        return bigText;
    }

    public String getSummary() {
        return summary;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass means a subclass instance never equals a NotificationInfo, even
        // with the same id.
        if (o == null || getClass() != o.getClass()) return false;
        NotificationInfo that = (NotificationInfo) o;
        return that.getNotificationId() == notificationId;
    }

    @Override
    public int hashCode() {
        // Returning the id directly keeps hashCode consistent with equals, which compares only the
        // id.
        return notificationId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getChannelId() {
        return channelId;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public long getPostTime() {
        return postTime;
    }

    public String getSubText() {
        return subText;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(title);
        dest.writeString(text);
        dest.writeString(subText);
        dest.writeString(bigText);
        dest.writeString(summary);
        // writeParcelable records the class name before the PendingIntent, and a null intent reads
        // back as null.
        dest.writeParcelable(contentIntent, flags);
        dest.writeLong(postTime);
        dest.writeInt(notificationId);
        dest.writeString(channelId);
        // The Parcel constructor reads fields in the same order, one for one, so a new field must
        // be added at the same position in both.
        dest.writeString(extra);
    }

    public NotificationInfo() {
    }

    private NotificationInfo(Parcel in) {
        this.packageName = in.readString();
        this.title = in.readString();
        this.text = in.readString();
        this.subText = in.readString();
        this.bigText = in.readString();
        this.summary = in.readString();
        // The PendingIntent class loader is passed so the recorded class name can be resolved when
        // the intent is rebuilt.
        this.contentIntent = in.readParcelable(PendingIntent.class.getClassLoader());
        this.postTime = in.readLong();
        this.notificationId = in.readInt();
        this.channelId = in.readString();
        this.extra = in.readString();
    }

    public static final Creator<NotificationInfo> CREATOR = new Creator<NotificationInfo>() {
        @Override
        public NotificationInfo createFromParcel(Parcel in) {
            return new NotificationInfo(in);
        }

        @Override
        public NotificationInfo[] newArray(int size) {
            return new NotificationInfo[size];
        }
    };
}
