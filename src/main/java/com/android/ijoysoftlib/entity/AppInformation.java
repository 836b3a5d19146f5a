/*
 * Holds one app's name, package name and an ordered list of its NotificationInfo entries, and can
 * be sent through a Parcel. The insert, add and remove methods change the list in place, and
 * getNotifications hands out that same list, so changes made through it show up here. Lookups and
 * removal go through List.contains and remove, which rely on NotificationInfo.equals and so on the
 * notification id alone.
 */
package com.android.ijoysoftlib.entity;

import app.util.ListUtils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/*
* 应用数据实体
* app 信息的存储 应用名称/包名/多条通知数据
* */
public final class AppInformation implements Parcelable {
    private final List notifications;
    private String packageName;
    private String appName;


    /**
     * @param index 及 通知数据列表 指定插入位置
     * @param info  插入数据
     */
    public void insertNotification(int index, NotificationInfo info) {
        notifications.add(index, info);
    }

    /**
     * @param info 添加一条通知数据 到 notifications 末尾
     */
    public void addNotification(NotificationInfo info) {
        notifications.add(info);
    }

    /**
     * 添加一组通知数据 到 notifications 末尾
     */
    public void addNotifications(List list) {
        notifications.addAll(list);
    }

    /**
     * 判断 AppInformation 中是否包含特定通知数据
     */
    public boolean containsNotification(NotificationInfo info) {
        return notifications.contains(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * @return 获取第一条通知时间，没有通知时返回0
     */
    public long getFirstNotificationTime() {
        // An empty list returns 0. Otherwise the time comes from element 0, which is the earliest
        // added entry unless insertNotification put another at the front.
        if (ListUtils.size(notifications) == 0) {
            return 0;
        }
        NotificationInfo info = (NotificationInfo) notifications.get(0);

        return info.getPostTime();
    }

    public List getNotifications() {
        return notifications;
    }

    public String getAppName() {
        return appName;
    }

    public void removeNotification(NotificationInfo info) {
        // Removes only the first element equal to info, meaning the first entry with the same
        // notification id.
        notifications.remove(info);
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        // Fields are written as app name, package name, then the list, and the Parcel constructor
        // must read them back in exactly this order.
        dest.writeTypedList(notifications);
    }


    public AppInformation() {
        notifications = new ArrayList();
    }

    private AppInformation(Parcel in) {
        this.appName = in.readString();
        this.packageName = in.readString();
        this.notifications = in.createTypedArrayList(NotificationInfo.CREATOR);
    }

    public static final Creator<AppInformation> CREATOR = new Creator<AppInformation>() {
        @Override
        public AppInformation createFromParcel(Parcel in) {
            return new AppInformation(in);
        }

        @Override
        public AppInformation[] newArray(int size) {
            return new AppInformation[size];
        }
    };
}
