/*
 * Drives a permission prompt with three selectable options; subclasses supply a grant check and a
 * request action for each. Construction runs in a fixed order: the WindowAdjuster is built with
 * getGravity(), createDialog() inflates the layout and builds the styled dialog, bindViews() marks
 * the options from the grant checks, and then the window is set up. Option taps and the positive
 * button both lead into the request methods. onPermissionResult reads every grant again and closes
 * the dialog once all three options are selected. On dismissal the window is restored and the
 * event is forwarded to dismissListener.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.android.ijoysoftlib.base.BaseActivity;

import app.dialogs.AppDialog;
import app.dialogs.MaterialDialogs;

import app.dialog3.DefaultDialogStyle;
import app.dialog3.DialogStyle;
import app.lockscreen2.StyledDialogFactory;
import app.resources2.StringIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import app.window.WindowAdjuster;
import app.window.WindowConfig;

public abstract class BaseDialog
	implements View.OnClickListener, DialogInterface.OnDismissListener
{

	public BaseDialog(BaseActivity baseActivity, WindowConfig windowConfig)
	{
		activity = baseActivity;
		// getGravity, createDialog and bindViews run inside this constructor, so subclass
		// overrides execute before the subclass's field initializers and constructor body, and
		// must not depend on subclass fields being set.
		windowAdjuster = new WindowAdjuster(activity, getGravity(), windowConfig);
		createDialog();
		bindViews();
		windowAdjuster.setup(dialog.getWindow());
	}

	public abstract boolean shouldShowDialog();

	public abstract boolean isFirstGranted();

	public abstract boolean isSecondGranted();

	public abstract boolean isThirdGranted();

	/**
	 * These return true when a request was launched and false when the permission is already held;
	 * the positive button relies on this to stop at the first pending request.
	 */
	public abstract boolean requestFirstPermission();

	public abstract boolean requestSecondPermission();

	public void dismissDialog()
	{
		// Skipped once the activity is destroyed, so a late callback does not touch a finished
		// activity's dialog.
		if(!activity.isDestroyed() && isDialogShowing())
			dialog.dismiss();
	}

	public void dismissIfAllSelected()
	{
		// The check uses the options' selected state, not fresh grant checks.
		if(firstOption.isSelected() && secondOption.isSelected() && thirdOption.isSelected())
			dismissDialog();
	}

	public int getGravity()
	{
		return Gravity.BOTTOM;
	}

	protected void bindViews()
	{
		// A granted option is selected and its divider hidden. An ungranted one keeps its
		// divider visible.
		firstOption.setSelected(isFirstGranted());
		firstDivider.setVisibility(firstOption.isSelected() ? View.GONE : View.VISIBLE);
		secondOption.setSelected(isSecondGranted());
		secondDivider.setVisibility(secondOption.isSelected() ? View.GONE : View.VISIBLE);
		thirdOption.setSelected(isThirdGranted());
		thirdDivider.setVisibility(thirdOption.isSelected() ? View.GONE : View.VISIBLE);
	}

	protected void createDialog()
	{
		DialogStyle dialogStyle = (new DefaultDialogStyle(activity)).setStyleType(2).setShowMessage(true);
		MaterialDialogs.AlertDialogBuilder builder = StyledDialogFactory.createStyledDialog(activity, dialogStyle);
		// Both cancel flags take the result of shouldShowDialog().
		builder.cancelable = builder.canceledOnTouchOutside = shouldShowDialog();
		builder.negativeText = activity.getResources().getString(StringIds.cancel);
		builder.positiveText = activity.getResources().getString(StringIds.confirm);
		builder.negativeListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which)
			{
				dismissDialog();
			}

		};
		builder.positiveListener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which)
			{
				// The chain short-circuits: the first request that returns true stops the rest.
				// Example: battery granted, second option not; requestFirstPermission returns
				// false, requestSecondPermission launches and returns true, so handleThirdOption
				// and the dismiss check are skipped. Because the default handleThirdOption returns
				// true, dismissIfAllSelected is reached here only when a subclass overrides it to
				// return false.
				if(!requestFirstPermission() && !requestSecondPermission() && !handleThirdOption())
					dismissIfAllSelected();
			}

		};
		View view = View.inflate(activity, StyleResIds.dialog_permission, null);
		contentContainer = view.findViewById(ViewResIds.content_container);
		titleView = view.findViewById(ViewResIds.title);
		subtitleView = view.findViewById(ViewResIds.subtitle);
		firstDivider = view.findViewById(ViewResIds.first_divider);
		messageView = view.findViewById(ViewResIds.message);
		hintView = view.findViewById(ViewResIds.hint);
		firstOption = view.findViewById(ViewResIds.first_option);
		// The option views are used right after lookup, so their ids must exist in
		// dialog_permission.
		firstOption.setOnClickListener(this);
		secondDivider = view.findViewById(ViewResIds.second_divider);
		bodyView = view.findViewById(ViewResIds.body);
		footerView = view.findViewById(ViewResIds.footer);
		secondOption = view.findViewById(ViewResIds.second_option);
		secondOption.setOnClickListener(this);
		thirdDivider = view.findViewById(ViewResIds.third_divider);
		footnoteView = view.findViewById(ViewResIds.footnote);
		detailView = view.findViewById(ViewResIds.detail);
		thirdOption = view.findViewById(ViewResIds.third_option);
		thirdOption.setOnClickListener(this);
		builder.customView = view;
		dialog = MaterialDialogs.create(activity, builder);
		dialog.setOnDismissListener(this);
	}

	public boolean handleThirdOption()
	{
		return true;
	}

	public boolean isDialogShowing()
	{
		return dialog != null && dialog.isShowing();
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if(id == ViewResIds.first_option)
		{
			// A tap calls the request method directly, and its return value is ignored here.
			requestFirstPermission();
			return;
		}
		if(id == ViewResIds.second_option)
		{
			requestSecondPermission();
			return;
		}
		if(id == ViewResIds.third_option)
			handleThirdOption();
	}

	@Override
	public void onDismiss(DialogInterface dialogInterface)
	{
		// The adjuster restores the window first, then dismissListener is notified if it is set.
		windowAdjuster.restore(dialog.getWindow());
		if(dismissListener != null)
			dismissListener.onDismiss(dialogInterface);
	}

	/**
	 * resultCode is not read here; subclasses can branch on it before calling super.
	 */
	public void onPermissionResult(int resultCode)
	{
		firstOption.setSelected(isFirstGranted());
		firstDivider.setVisibility(firstOption.isSelected() ? View.GONE : View.VISIBLE);
		secondOption.setSelected(isSecondGranted());
		secondDivider.setVisibility(secondOption.isSelected() ? View.GONE : View.VISIBLE);
		thirdOption.setSelected(isThirdGranted());
		thirdDivider.setVisibility(thirdOption.isSelected() ? View.GONE : View.VISIBLE);
		dismissIfAllSelected();
	}

	public void showDialog()
	{
		// update runs after show(), so the adjuster works on the displayed window.
		if(dialog != null && !activity.isDestroyed())
		{
			dialog.show();
			windowAdjuster.update(dialog.getWindow());
		}
	}

	protected final BaseActivity activity;
	protected final WindowAdjuster windowAdjuster;
	protected View contentContainer;
	protected TextView titleView;
	protected TextView subtitleView;
	protected TextView messageView;
	protected TextView bodyView;
	protected TextView footerView;
	protected TextView hintView;
	protected TextView footnoteView;
	protected TextView detailView;
	protected View firstOption;
	protected View secondOption;
	protected View thirdOption;
	protected View firstDivider;
	protected View secondDivider;
	protected View thirdDivider;
	protected DialogInterface.OnDismissListener dismissListener;
	protected AppDialog dialog;
}
