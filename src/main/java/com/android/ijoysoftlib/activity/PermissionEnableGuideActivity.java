/*
 * Shows a permission guide screen and offers a helper that makes sure the guide ends up on top of
 * the app's task. launchPermissionGuide posts two delayed jobs on BackgroundExecutor. The first
 * starts the guide at 200 ms. The second, at 500 ms, asks getTopActivityName which activity is on
 * top and starts the guide again only if its name is not there. onCreate sizes the root view from
 * the screen width, fills the guide text with the app name, and wires the back button.
 */
package com.android.ijoysoftlib.activity;

import executor.BackgroundExecutor;
import app.util.ScreenUtils;
import util.AppLog;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import task.ActivityTask;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

public class PermissionEnableGuideActivity extends AppCompatActivity {


    /**
     * Returns the class name of the top activity in the first task from getAppTasks, which lists
     * only this app's own tasks. A missing service, an empty task list or no top activity all
     * yield an empty string, so callers can use contains on the result without a null check.
     */
    public static String getTopActivityName(Context context) {
        // 获取ActivityManager系统服务
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            //getAppTasks()方法获取AppTask列表，取list中的第一个AppTask
            List<ActivityManager.AppTask> runningTaskInfoList = am.getAppTasks();
            if (runningTaskInfoList != null && runningTaskInfoList.isEmpty() == false) {
                // 最近运行的任务信息
                ActivityManager.RecentTaskInfo taskInfo = runningTaskInfoList.get(0).getTaskInfo();
                if (taskInfo.topActivity != null) {
                    // 获取栈顶活动的类名
                    return taskInfo.topActivity.getClassName();
                }
            }
        }
        return "";
    }

    /**
     * 先跳转到引导界面，稍后检查栈顶是否已是引导界面，不是则再次跳转
     *
     * @param context 发起跳转的Activity
     */
    public static void launchPermissionGuide(Activity context) {


        //任何情况下,先进入引导界面~~
        BackgroundExecutor.getInstance().postDelayed(new ActivityTask(context, "") {
            @Override
            public void onRun(Object obj, Object userData) {
                run((Activity) obj, (String) userData);
            }

            public void run(Activity activity, String cmdName) {
                Intent intent = new Intent(activity, PermissionEnableGuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent, 20250630);
            }
        }, 200L);


        //检测是否已经存在界面..
        BackgroundExecutor.getInstance().postDelayed(new ActivityTask(context, "") {
            @Override
            public void onRun(Object obj, Object userData) {
                run((Activity) obj, (String) userData);
            }

            public void run(Activity activity, String cmdName) {
                String topActivityName = getTopActivityName(activity);
                // Because the match uses contains on the simple name, any top activity whose class
                // name includes it counts as present. An empty result never matches, so in that
                // case the guide is started again.
                if (topActivityName.contains(PermissionEnableGuideActivity.class.getSimpleName())) {
                    //界面已存在 不做其他动作~
                    AppLog.log("WanKaiLog", "引到界面已存在");
                } else {
                    Intent intent = new Intent(activity, PermissionEnableGuideActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivityForResult(intent, 20250630);
                }
            }
        }, 500L);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityPermissionGuide);


        //初始化view size资源
        View rootLayout = findViewById(IdRes.rootLayout);
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        //设置view的尺寸
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // Height also takes the screen width, so the root is a square as wide as the screen.
        layoutParams.height = ScreenUtils.getScreenWidth(this);
        //重新设置新的尺寸给view
        rootLayout.setLayoutParams(layoutParams);


        //设置引导语..
        TextView guideText = findViewById(IdRes.guideText);
        // The guide message is a format string whose argument is the app name string.
        guideText.setText(getResources().getString(StringRes.guideMessage, getResources().getString(StringRes.appName)));


        findViewById(IdRes.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


}
