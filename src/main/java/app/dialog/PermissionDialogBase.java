/*
 * Supplies concrete checks and requests for the dialog's first two options, battery-optimization
 * exemption and an auto-start setting, while the third always counts as granted. The second option
 * has no system query. Where auto-start is needed, it counts as granted once this dialog has
 * opened the settings screen, tracked by overlayRequested. Results for request code 102, the
 * battery request, wait for runAfterBatteryCheck before the base class refreshes the options.
 */
package app.dialog;

import android.view.View;

import com.android.ijoysoftlib.base.BaseActivity;

import app.permission2.AutoStartSettings;
import app.permission2.BatteryOptimizationHelper;
import app.resources2.StringIds;

import app.window.WindowConfig;

public abstract class PermissionDialogBase extends BaseDialog
{

	public PermissionDialogBase(BaseActivity baseactivity)
	{
		this(baseactivity, null);
	}

	public PermissionDialogBase(BaseActivity baseactivity, WindowConfig windowconfig)
	{
		super(baseactivity, windowconfig);
		// Runs after super's bindViews has already read the flag, which held its default false at
		// that point too.
		overlayRequested = false;
	}

	@Override
	public boolean isFirstGranted()
	{
		return BatteryOptimizationHelper.isIgnoringBatteryOptimizations(activity);
	}

	@Override
	public boolean isSecondGranted()
	{
		if(!AutoStartSettings.needsAutoStartPermission())
			return true;
		else
			return overlayRequested;
	}

	@Override
	public boolean isThirdGranted()
	{
		return true;
	}

	@Override
	public boolean requestFirstPermission()
	{
		if(isFirstGranted())
		{
			firstOption.setSelected(true);
			return false;
		} else
		{
			BatteryOptimizationHelper.requestIgnoreBatteryOptimization(activity, 102);
			return true;
		}
	}

	@Override
	public boolean requestSecondPermission()
	{
		if(isSecondGranted())
		{
			secondOption.setSelected(true);
			return false;
		} else
		{
			// Set before the settings screen opens, so the next refresh marks the option granted
			// without any confirmation.
			overlayRequested = true;
			secondOption.setSelected(true);
			AutoStartSettings.openAutoStartSettings(activity, 103);
			return true;
		}
	}

	@Override
	protected void bindViews()
	{
		super.bindViews();
		titleView.setText(StringIds.permission_tips);
		messageView.setText(StringIds.battery_optimization);
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(StringIds.battery_optimization_tips);
		bodyView.setText(StringIds.auto_start);
		footerView.setVisibility(View.VISIBLE);
		footerView.setText(StringIds.auto_start_tips);
	}

	@Override
	public void onPermissionResult(final int i)
	{
		if(i == 102)
			BatteryOptimizationHelper.runAfterBatteryCheck(new Runnable() {

				@Override
				public void run()
				{
					PermissionDialogBase.super.onPermissionResult(i);
				}

			}, true);
		else
			super.onPermissionResult(i);
	}

	private boolean overlayRequested;
}
