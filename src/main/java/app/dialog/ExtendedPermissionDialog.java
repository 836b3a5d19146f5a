/*
 * Variant of the permission dialog that, after the base text binding, reveals the content
 * container and shows a permission title and a tips subtitle.
 */
package app.dialog;

import android.view.View;

import com.android.ijoysoftlib.base.BaseActivity;

import app.resources2.StringIds;

import app.window.WindowConfig;

public abstract class ExtendedPermissionDialog extends PermissionDialogBase
{

	public ExtendedPermissionDialog(BaseActivity baseactivity)
	{
		this(baseactivity, null);
	}

	public ExtendedPermissionDialog(BaseActivity baseactivity, WindowConfig windowconfig)
	{
		super(baseactivity, windowconfig);
	}

	@Override
	protected void bindViews()
	{
		// super runs first, so the title text set here replaces the one set by
		// PermissionDialogBase.
		super.bindViews();
		contentContainer.setVisibility(View.VISIBLE);
		titleView.setText(StringIds.permission_title);
		subtitleView.setText(StringIds.permission_tips);
		subtitleView.setVisibility(View.VISIBLE);
	}
}
