/*
 * Builds a bottom options sheet on an AndroidX AlertDialog, with three option buttons and a cancel
 * button. The constructor inflates the content, creates the dialog and prepares its window through
 * a WindowAdjuster, which restores the window on every dismissal. show() displays the dialog, then
 * sets the full width and calls the adjuster's update, so both run only once the dialog is
 * showing. A click on any view other than cancel goes to the listener from setClickListener, and
 * then the dialog closes.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.android.ijoysoftlib.base.BaseActivity;

import app.util.ScreenUtils;

import app.resources2.StyleIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

import app.window.WindowAdjuster;
import app.window.WindowConfig;

public class AlertDialogHelper
	implements View.OnClickListener
{

	public AlertDialogHelper(Context context1)
	{
		context = context1;
		AlertDialog.Builder builder = new AlertDialog.Builder(context1);
		builder.setView(buildContentView());
		dialog = builder.create();
		// The context is cast to BaseActivity, so building the helper from any other Context
		// throws ClassCastException.
		windowAdjuster = new WindowAdjuster((BaseActivity)context1, 80, (new WindowConfig()).setFullScreen(false));
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialoginterface)
			{
				// This runs on every dismissal, whether from cancel, from a forwarded click or
				// from dismiss() called directly.
				windowAdjuster.restore(dialog.getWindow());
			}

		});
		Window window = dialog.getWindow();
		if(window != null)
		{
			windowAdjuster.setup(window);
			// Content behind the sheet is not dimmed, and the default dialog frame is replaced by
			// a ColorDrawable background.
			window.setDimAmount(0.0F);
			window.setWindowAnimations(StyleIds.dialog_bottom_animation);
			window.setBackgroundDrawable(new ColorDrawable(0));
			android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
			layoutparams.gravity = 80;
			window.setAttributes(layoutparams);
			return;
		} else
		{
			return;
		}
	}

	private View buildContentView()
	{
		// The layout is inflated with a null parent, so its root layout params are not applied;
		// the width comes from applyWidth instead.
		View view = LayoutInflater.from(context).inflate(StyleResIds.dialog_options, null);
		firstButtonView = view.findViewById(ViewResIds.first_button);
		firstButtonView.setOnClickListener(this);
		secondButtonView = view.findViewById(ViewResIds.second_button);
		secondButtonView.setOnClickListener(this);
		thirdButtonView = view.findViewById(ViewResIds.third_button);
		thirdButtonView.setOnClickListener(this);
		view.findViewById(ViewResIds.cancel).setOnClickListener(this);
		return view;
	}

	public void dismiss()
	{
		if(dialog.isShowing())
			dialog.dismiss();
	}

	public boolean isShowing()
	{
		return dialog.isShowing();
	}

	public void applyWidth()
	{
		Window window = dialog.getWindow();
		if(window != null)
		{
			android.view.WindowManager.LayoutParams layoutparams = window.getAttributes();
			layoutparams.width = ScreenUtils.getScreenWidth(context, 1.0F);
			window.setAttributes(layoutparams);
		}
	}

	@Override
	public void onClick(View view)
	{
		if(view.getId() == ViewResIds.cancel)
		{
			dismiss();
			return;
		}
		if(clickListener != null)
			clickListener.onClick(view);
		dismiss();
	}

	public void setClickListener(android.view.View.OnClickListener onclicklistener)
	{
		clickListener = onclicklistener;
	}

	public void show()
	{
		// Calling show() again while the sheet is up does nothing, so the width and adjuster
		// updates are not applied twice.
		if(isShowing())
		{
			return;
		} else
		{
			dialog.show();
			applyWidth();
			windowAdjuster.update(dialog.getWindow());
			return;
		}
	}

	private final Context context;
	private final AlertDialog dialog;
	private final WindowAdjuster windowAdjuster;
	private View firstButtonView;
	private View secondButtonView;
	private View thirdButtonView;
	private android.view.View.OnClickListener clickListener;
}
