package app.dialog;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.ScreenUtils;
import app.util.ListenerRegistry;

import app.fragment.BaseFragment;

import app.resources2.StyleResIds;
import app.resources2.ViewResIds;

/**
 * Shows either a loading view or a retry view, chosen by the "loading" argument.
 */
public class RewardRetryFragment extends BaseFragment
	implements View.OnClickListener
{

	public RewardRetryFragment()
	{
	}

	public static RewardRetryFragment newInstance(boolean flag, RetryListener retrylistener)
	{
		RewardRetryFragment rewardretryfragment = new RewardRetryFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("loading", flag);
		rewardretryfragment.setArguments(bundle);
		// The listener is stored under a fixed key shared by all instances, not in the arguments
		// Bundle.
		ListenerRegistry.put("OnRewardRetryListener", retrylistener);
		return rewardretryfragment;
	}

	@Override
	public Drawable drawable()
	{
		GradientDrawable gradientdrawable = new GradientDrawable();
		// Corner radius of 16dp, converted to pixels for this activity.
		gradientdrawable.setCornerRadius(ScreenUtils.dpToPx(activity, 16F));
		gradientdrawable.setColor(0xff2d2f38);
		return gradientdrawable;
	}

	@Override
	public void onClick(View view)
	{
		int i = view.getId();
		if(i == ViewResIds.cancel)
		{
			dismiss();
			return;
		}
		if(i == ViewResIds.retry)
			dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		Bundle bundle1 = getArguments();
		// Missing arguments or a missing key fall back to loading mode.
		boolean flag = true;
		if(bundle1 != null)
			flag = bundle1.getBoolean("loading", true);
		loading = flag;
		ListenerRegistry.get("OnRewardRetryListener", true);
		View view = layoutinflater.inflate(StyleResIds.dialog_reward_retry, viewgroup, false);
		View view1 = view.findViewById(ViewResIds.loading_layout);
		View view2 = view.findViewById(ViewResIds.retry_layout);
		// Only retry mode wires the cancel and retry buttons to this click handler.
		if(loading)
		{
			view1.setVisibility(0);
			view2.setVisibility(8);
			return view;
		} else
		{
			view1.setVisibility(8);
			view2.setVisibility(0);
			view2.findViewById(ViewResIds.cancel).setOnClickListener(this);
			view2.findViewById(ViewResIds.retry).setOnClickListener(this);
			return view;
		}
	}

	@Override
	public int getAnimationStyle()
	{
		return 0;
	}

	@Override
	public void initWindow()
	{
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Cancelable only when not loading. This runs in onStart, after onCreateView has set
		// loading.
		setCancelable(!loading);
	}

	private boolean loading;

	public static interface RetryListener{}
}
