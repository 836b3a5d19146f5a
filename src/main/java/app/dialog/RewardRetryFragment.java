/*
 * Shows a rounded dialog fragment in one of two states, loading or a retry prompt, chosen by the
 * "loading" argument. newInstance stores the flag in the arguments and registers the listener in
 * ListenerRegistry under a fixed key. onCreateView reads the flag and calls ListenerRegistry.get
 * with that key. The fragment is not cancelable while loading, applied in onStart. In the retry
 * state both the cancel and the retry button dismiss it.
 */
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

public class RewardRetryFragment extends BaseFragment
	implements View.OnClickListener
{

	public RewardRetryFragment()
	{
	}

	public static RewardRetryFragment newInstance(boolean loading, RetryListener listener)
	{
		RewardRetryFragment rewardretryfragment = new RewardRetryFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("loading", loading);
		rewardretryfragment.setArguments(bundle);
		ListenerRegistry.put("OnRewardRetryListener", listener);
		return rewardretryfragment;
	}

	@Override
	public Drawable drawable()
	{
		GradientDrawable gradientdrawable = new GradientDrawable();
		gradientdrawable.setCornerRadius(ScreenUtils.dpToPx(activity, 16F));
		gradientdrawable.setColor(0xff2d2f38);
		return gradientdrawable;
	}

	@Override
	public void onClick(View view)
	{
		int id = view.getId();
		if(id == ViewResIds.cancel)
		{
			dismiss();
			return;
		}
		if(id == ViewResIds.retry)
			dismiss();
	}

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		Bundle args = getArguments();
		// Missing arguments, as when only the no-arg constructor was used, fall back to the
		// loading state.
		boolean showLoading = true;
		if(args != null)
			showLoading = args.getBoolean("loading", true);
		loading = showLoading;
		ListenerRegistry.get("OnRewardRetryListener", true);
		View view = layoutinflater.inflate(StyleResIds.dialog_reward_retry, viewgroup, false);
		View loadingLayout = view.findViewById(ViewResIds.loading_layout);
		View retryLayout = view.findViewById(ViewResIds.retry_layout);
		if(loading)
		{
			loadingLayout.setVisibility(View.VISIBLE);
			retryLayout.setVisibility(View.GONE);
			return view;
		} else
		{
			loadingLayout.setVisibility(View.GONE);
			retryLayout.setVisibility(View.VISIBLE);
			// Click listeners are attached only in the retry state; no buttons are wired while
			// loading.
			retryLayout.findViewById(ViewResIds.cancel).setOnClickListener(this);
			retryLayout.findViewById(ViewResIds.retry).setOnClickListener(this);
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
		// Applied in onStart, after onCreateView has set loading; loading=true makes the fragment
		// non-cancelable.
		setCancelable(!loading);
	}

	private boolean loading;

	public static interface RetryListener{}
}
