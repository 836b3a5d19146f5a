/*
 * Shows the app-lock page: expanded groups of apps where tapping an app row or a group check box
 * locks or unlocks apps through AppLockManager, with a count of locked apps and an optional tip
 * banner. setupViews must run first, since it inflates the layout, binds every view field,
 * registers with AppListManager and shows any groups already loaded. onResume asks AppListManager
 * to load through dataSource, and the load callbacks feed showList, which builds a new
 * GuardListAdapter whose items list updateCounts reads. Every toggle first needs overlay
 * permission, requested with code 200 that onActivityResult checks for, and locking, or any group
 * toggle, also needs usage-stats access.
 */
package app.passwordlock.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import executor.BackgroundExecutor;
import app.util.ListUtils;
import util.AppLog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.applist.AppInfo;
import app.applist.AppInfoGroup;
import app.applist.AppInfoUtils;
import app.applist.AppListListener;
import app.applist.AppListManager;
import app.applist.AppSource;
import app.applock.LockPreferences;
import app.applock.LockedAppDao;
import app.fragment.BaseFragment2;
import app.icon.PackageIconLoader;
import app.lock.AppLockManager;
import app.lock.password.PermissionHelper;
import app.install.AppInstallInfo;

import com.android.applock.activity.ALPasswordActivity;
import com.android.applock.activity.ALSettingsActivity;
import com.android.applock.view.AnimatedExpandableGridView;
import com.android.applock.view.loadingview.LoadingView;
import com.android.ijoysoftlib.base.BaseActivity;

import java.util.List;

public class GuardTipPage implements ExpandableListView.OnGroupClickListener,
	AppListListener, View.OnClickListener {

	/**
	 * Passed to AppListManager.load on each onResume; it supplies the packages to exclude from a
	 * string-array resource and the cached apps from the locked-app DAO.
	 */
	private final AppSource dataSource = new AppSource() {

		@Override
		public String[] getExcludedPackages() {
			// activity is read when this method is called, not when the field is initialized, so
			// by then the constructor has already assigned it.
			return activity.getResources().getStringArray(StringArrayIds.stringArrayEmpty);
		}

		@Override
		public List getCachedApps() {
			return LockedAppDao.getInstance().getLockedApps();
		}
	};

	/**
	 * These views stay null until setupViews runs; showList guards on gridView, but setLoading has
	 * no guard and needs setupViews to have run.
	 */
	private LoadingView loadingView;
	private AnimatedExpandableGridView gridView;
	private RelativeLayout tipBanner;
	private View emptyView;
	private TextView countText;
	private TextView hintText;
	/**
	 * Replaced by a new adapter on each non-empty load result; updateCounts and both holders work
	 * on the current one.
	 */
	private GuardListAdapter adapter;

	private final BaseActivity activity;
	private final BaseFragment2 host;

	/**
	 * host is used only as the target of the overlay permission request made with code 200.
	 */
	public GuardTipPage(BaseActivity activity, BaseFragment2 fragment) {
		this.activity = activity;
		host = fragment;
	}

	/**
	 * Counts selected apps across adapter.items and shows the number, or the no-count string at
	 * zero; the hint uses the multi-count string only above one, so 0 and 1 show the single-count
	 * hint while 3 shows "3" with the multi-count hint.
	 */
	private void updateCounts() {
		if (adapter == null) {
			return;
		}
		int numbers = AppInfoUtils.countSelectedApps(adapter.items, false);
		if (numbers != 0) {
			countText.setText(String.valueOf(numbers));
		} else {
			countText.setText(StringIds.stringNoCount);
		}
		if (numbers > 1) {
			hintText.setText(StringIds.stringMultiCount);
		} else {
			hintText.setText(StringIds.stringSingleCount);
		}
	}

	private void showList(List items) {
		// Calls before setupViews are ignored. Null or empty results leave a list already on
		// screen as it was; with nothing shown yet, they show the empty view.
		if (gridView == null) {
			return;
		}
		if (ListUtils.size(items) == 0) {
			if (adapter == null || adapter.getGroupCount() == 0) {
				loadingView.setVisibility(GONE);
				emptyView.setVisibility(VISIBLE);
				gridView.setVisibility(GONE);
			}
			return;
		}
		// A non-empty result always replaces the adapter, so every group is expanded again on the
		// new one.
		loadingView.setVisibility(GONE);
		adapter = new GuardListAdapter(activity, items);
		gridView.setAdapter(adapter);
		// Groups stay expanded because onGroupClick consumes header clicks, so the user cannot
		// collapse them.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			gridView.expandGroup(i);
		}
		if (ListUtils.size(items) == 0) {
			emptyView.setVisibility(VISIBLE);
			gridView.setVisibility(GONE);
		} else {
			emptyView.setVisibility(GONE);
			gridView.setVisibility(VISIBLE);
		}
		updateCounts();
	}

	/**
	 * Loading shows only the spinner; not loading shows both the empty view and the grid, leaving
	 * showList to hide whichever does not apply.
	 */
	private void setLoading(boolean loading) {
		loadingView.setVisibility(loading ? VISIBLE : GONE);
		emptyView.setVisibility(loading ? GONE : VISIBLE);
		gridView.setVisibility(loading ? GONE : VISIBLE);
	}

	@Override
	public void onLoadStart(int i) {
		if (adapter == null || adapter.getGroupCount() == 0) {
			setLoading(true);
		}
	}

	@Override
	public void onLoadFinished(int i, List list) {
		showList(list);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only on code 200, the code both holders use when requesting overlay permission;
		// resultCode and data are not read, the permission state itself is rechecked.
		if (requestCode == 200) {
			// After 1000 ms, if overlay permission is now granted but usage-stats access is not,
			// the permission dialog is shown.
			BackgroundExecutor.getInstance().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (PermissionHelper.checkOverlayPermission(activity)
							&& !PermissionHelper.checkUsageStatsAccess(activity)) {
							PermissionHelper.showPermissionDialog(activity);
						}
					} catch (Exception e) {}
				}
			}, 1000L);
		}
	}

	public void onResume(AppInstallInfo info) {
		// Loads on every resume; info is not used. Results reach this page only while it is a
		// listener, which setupViews adds and onPause removes.
		AppListManager.getInstance().load(dataSource);
	}

	public void setupViews(ViewGroup pageView) {
		// Replaces whatever pageView held with the inflated guard layout.
		pageView.removeAllViews();
		pageView.addView(View.inflate(activity, LayoutIds.layoutGuardPage, null));

		Toolbar toolbar = pageView.findViewById(ViewIds.toolbar);
		// The toolbar and the list container each get a top margin equal to the status bar height;
		// the casts require both parents to be FrameLayouts, otherwise they throw
		// ClassCastException.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toolbar.getLayoutParams();
		params.topMargin = BaseActivity.getStatusBarHeight(activity);
		toolbar.setLayoutParams(params);

		final LinearLayout content = pageView.findViewById(ViewIds.listContainer);
		final FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) content.getLayoutParams();
		params2.topMargin = BaseActivity.getStatusBarHeight(activity);
		content.setLayoutParams(params2);


		pageView.findViewById(ViewIds.settingsButton).setOnClickListener(this);
		loadingView = pageView.findViewById(ViewIds.loadingView);
		emptyView = pageView.findViewById(ViewIds.emptyView);
		gridView = pageView.findViewById(ViewIds.gridView);
		tipBanner = pageView.findViewById(ViewIds.tipBanner);
		tipBanner.setOnClickListener(this);
		pageView.findViewById(ViewIds.closeTipButton).setOnClickListener(this);
		gridView.setOnGroupClickListener(this);
		countText = pageView.findViewById(ViewIds.countText);
		hintText = pageView.findViewById(ViewIds.hintText);
		// The banner shows only while no security question exists and the tip count is below 3;
		// onClick writes 3 directly, so one tap on the banner or its close button hides it on
		// later setups too.
		int questionTipCount = LockPreferences.getInstance().getInt("ket_question_tip_count", 0);
		if (!PermissionHelper.hasSecurityQuestion() && questionTipCount < 3) {
			tipBanner.setVisibility(VISIBLE);
		} else {
			tipBanner.setVisibility(GONE);
		}
		// After registering, groups AppListManager already holds are shown at once; otherwise the
		// spinner stays up until onLoadFinished delivers a list.
		AppListManager.getInstance().addListener(this);
		if (ListUtils.size(AppListManager.getInstance().getGroups()) > 0) {
			setLoading(false);
			showList(AppListManager.getInstance().getGroups());
			return;
		}
		setLoading(true);
	}

	public void onPause() {
		// Pairs with addListener in setupViews, not with the load started in onResume.
		AppListManager.getInstance().removeListener(this);
	}

	@Override
	public void onClick(View v) {
		// The IDs are compared against ViewIds values, which must match the IDs in the inflated
		// layout.
		int id = v.getId();
		if (id == ViewIds.tipBanner || id == ViewIds.closeTipButton) {
			// Both banner controls set the tip count to 3 and hide it; only the banner itself then
			// opens the password activity with the secret-guard operation extra.
			LockPreferences.getInstance().putInt("ket_question_tip_count", 3);
			tipBanner.setVisibility(GONE);
			if (id == ViewIds.tipBanner) {
				Intent intent = new Intent(activity, ALPasswordActivity.class);
				intent.putExtra("key_operation", "setting_secret_guard");
				activity.startActivity(intent);
			}
		} else if (id == ViewIds.settingsButton) {
			activity.startActivity(new Intent(activity, ALSettingsActivity.class));
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View arg1,
		int groupPosition, long id) {
		AppLog.log("TaylorLog", "onGroupClick groupPosition = " + groupPosition + " id = " + id);
		return true;
	}

	/**
	 * Bound to a group header; its check box locks or unlocks every app in the group at once.
	 */
	private class GroupHolder implements View.OnClickListener {

		private AppInfoGroup group;

		private final ImageView checkBox;
		private final TextView titleView;

		GroupHolder(View convertView) {
			titleView = convertView.findViewById(ViewIds.groupTitle);
			checkBox = convertView.findViewById(ViewIds.groupCheckBox);
			checkBox.setOnClickListener(this);
		}

		/**
		 * Position 0 gets the on title and every other position the off title; the check box
		 * mirrors the group's selected flag.
		 */
		void bind(AppInfoGroup group, int groupPosition) {
			this.group = group;
			titleView.setText(groupPosition == 0 ?
				StringIds.stringGroupOn : StringIds.stringGroupOff);
			checkBox.setSelected(group.isSelected());
		}

		@Override
		public void onClick(View v) {
			// Without overlay permission nothing changes and the permission is requested with code
			// 200; with it but without usage-stats access, the permission dialog shows and nothing
			// changes.
			if (PermissionHelper.checkOverlayPermission(activity)) {
				if (!PermissionHelper.checkUsageStatsAccess(activity)) {
					PermissionHelper.showPermissionDialog(activity);
					return;
				}
				// Selected means locked: turning selection on locks each app, off unlocks it. Apps already
				// in the target state are skipped.
				boolean selected = !group.isSelected();
				checkBox.setSelected(selected);
				AppInfo appInfo;
				// Example: a group of 3 apps with 1 locked, switched on, calls lockApp for the
				// other 2 only.
				for (int i = 0; i < group.getItemCount(); i++) {
					appInfo = group.getItem(i);
					if (appInfo.isSelected() != selected) {
						if (selected) {
							AppLockManager.getInstance().lockApp(appInfo);
						} else {
							AppLockManager.getInstance().unlockApp(appInfo);
						}
					}
				}
				// The group flag is set after the loop; the refresh redraws every row from its
				// AppInfo, and updateCounts recounts.
				group.setSelected(selected);
				adapter.notifyDataSetChanged();
				updateCounts();
			} else {
				PermissionHelper.requestOverlayPermission(host, activity, 200);
			}
		}
	}

	/**
	 * Bound to one app row; the whole row is the click target, while the check box only shows
	 * state.
	 */
	private class ItemHolder implements View.OnClickListener {

		private AppInfo item;
		private AppInfoGroup groupOfItem;

		private final ImageView checkBox;
		private final ImageView iconView;
		private final TextView nameView;

		ItemHolder(View convertView) {
			iconView = convertView.findViewById(ViewIds.itemIcon);
			nameView = convertView.findViewById(ViewIds.itemName);
			checkBox = convertView.findViewById(ViewIds.itemCheckBox);
			convertView.setOnClickListener(this);
		}

		/**
		 * Keeps the group so a tap can ask it to update its select state; a null or empty label
		 * shows the unnamed string.
		 */
		void bind(AppInfoGroup group, AppInfo item) {
			groupOfItem = group;
			this.item = item;
			PackageIconLoader.loadPackageIcon(iconView, item);
			if (TextUtils.isEmpty(item.getLabel())) {
				nameView.setText(StringIds.stringUnnamed);
			} else {
				nameView.setText(item.getLabel());
			}
			checkBox.setSelected(item.isSelected());
		}

		@Override
		public void onClick(View v) {
			// Without overlay permission nothing changes and the permission is requested with code
			// 200.
			if (PermissionHelper.checkOverlayPermission(activity)) {
				boolean selected = item.isSelected();
				selected = !selected;
				// Usage-stats access is checked only when the tap selects the app; deselecting
				// goes straight to unlockApp.
				if (selected && !PermissionHelper.checkUsageStatsAccess(activity)) {
					PermissionHelper.showPermissionDialog(activity);
					return;
				}
				if (selected) {
					AppLockManager.getInstance().lockApp(item);
				} else {
					AppLockManager.getInstance().unlockApp(item);
				}
				checkBox.setSelected(selected);
				// After locking or unlocking, the owning group updates its select state before the
				// counts and rows refresh, so the header check box follows the items.
				groupOfItem.updateSelectState();
				updateCounts();
				adapter.notifyDataSetChanged();
			} else {
				PermissionHelper.requestOverlayPermission(host, activity, 200);
			}
		}
	}

	/**
	 * Holds the footer row's text view; clear empties it each time a footer view is built.
	 */
	class FooterHolder {

		private final TextView placeholderView;

		FooterHolder(View convertView) {
			placeholderView = convertView.findViewById(ViewIds.footerText);
		}

		void clear() {
			placeholderView.setText("");
		}
	}

	/**
	 * Lists AppInfoGroup entries and appends one extra child to the last group as a footer row.
	 * Example: groups of 4 and 2 apps report 4 and 3 children; child 2 of group 1 is the footer
	 * with view type 1, and every other child is an app row with type 0.
	 */
	private class GuardListAdapter extends BaseExpandableListAdapter {

		private final LayoutInflater inflater;
		private List items;

		GuardListAdapter(Context context, List items) {
			inflater = LayoutInflater.from(context);
			this.items = items;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// The footer position returns null because it has no AppInfo behind it.
			if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
				return null;
			}
			return ((AppInfoGroup) items.get(groupPosition)).getItem(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// IDs are plain positions, which is why hasStableIds returns false.
			return childPosition;
		}

		@Override
		public int getChildType(int groupPosition, int childPosition) {
			// Type 1 keeps footer views apart from app rows when the list recycles views;
			// getChildTypeCount must stay 2 to cover types 0 and 1.
			if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
				return 1;
			}
			return 0;
		}

		@Override
		public int getChildTypeCount() {
			return 2;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
			View view;
			// the last child of the last group is an extra footer row
			if (groupPosition == getGroupCount() - 1 && childPosition == getChildrenCount(groupPosition) - 1) {
				// The footer view is inflated anew on each call and convertView is not reused for
				// it.
				view = inflater.inflate(LayoutIds.layoutFooter, parent, false);
				FooterHolder holder = new FooterHolder(view);
				view.setTag(holder);
				holder.clear();
				return view;
			}

			ItemHolder holder;
			// A recycled view is reused only if it carries an ItemHolder, so a footer view is
			// never bound as an app row.
			if (convertView == null || !(convertView.getTag() instanceof ItemHolder)) {
				view = inflater.inflate(LayoutIds.layoutChild, parent, false);
				holder = new ItemHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ItemHolder) view.getTag();
			}
			AppInfoGroup group = (AppInfoGroup) items.get(groupPosition);
			holder.bind(group, group.getItem(childPosition));
			return view;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The last group reports one more child than it has apps, making room for the footer.
			if (groupPosition == getGroupCount() - 1) {
				return ((AppInfoGroup) items.get(groupPosition)).getItemCount() + 1;
			}
			return ((AppInfoGroup) items.get(groupPosition)).getItemCount();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return items.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			// A null list counts as zero groups.
			return items != null ? items.size() : 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			View view;
			GroupHolder holder;
			// Group views are only ever inflated here, so any recycled convertView is taken to
			// carry a GroupHolder tag.
			if (convertView == null) {
				view = inflater.inflate(LayoutIds.layoutGroup, parent, false);
				holder = new GroupHolder(view);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (GroupHolder) view.getTag();
			}
			holder.bind((AppInfoGroup) items.get(groupPosition), groupPosition);
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

}
