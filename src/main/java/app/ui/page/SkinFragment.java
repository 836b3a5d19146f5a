/*
 * Shows skins in a tabbed pager. The first tab holds a SkinSelectorPage and each further tab a
 * SkinPage for one configured group; pages and titles are kept in two parallel lists handed to
 * SkinPagerAdapter. rebuildTabs fills those lists and reuses existing page objects when
 * SkinListChangedEvent triggers a rebuild. Skin events from EventBus are forwarded to the selector
 * page, whose selection callbacks switch the toolbar, tabs and edit bar between browsing and
 * selection mode. onDestroy detaches the pager listeners and releases cached images.
 */
package app.ui.page;

import app.util.ActivityUtils;
import util.AppLog;
import app.util.ListUtils;
import app.util.ViewBackground;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import app.fragment.BaseFragment2;
import app.lockscreen2.LockScreenSettings;
import app.notification.NotificationCounter;
import app.permission2.ModeCheck;
import app.resources2.DimenResIds;
import app.resources2.IdResIds;
import app.resources2.StringIds;
import app.resources2.StringResIds;
import app.resources2.StyleResIds;
import app.resources2.ViewResIds;
import app.skin.SkinManager;
import app.skin2.SkinPage;
import app.skin2.SkinSelectorPage;

import com.android.common.activity.CustomWallpaperActivity;
import com.android.common.activity.DownloadedActivity;
import com.android.common.activity.FavoriteActivity;
import com.android.common.view.pager.ViewPagerFixed;
import com.android.ijoysoftlib.entity.SkinInfo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import config.AppConfigProvider;
import config.ServerConfig;

import app.dialogs.AppDialog;
import app.dialogs.MaterialDialogs;
import app.dialogs.MaterialDialogs.AlertDialogBuilder;

import skinevents.CurrentSkinChangedEvent;
import event.SkinChangedEvent;
import app.event.SkinListChangedEvent;
import events.SkinLoadingFinishedEvent;

import listener.SelectionListener;

import app.imagecache.ImageCache;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import app.pager.Page;
import app.pager.SkinPagerAdapter;

import app.tab.TabStyler;

import java.util.ArrayList;
import java.util.List;

public class SkinFragment extends BaseFragment2 implements View.OnClickListener, SelectionListener
{
	/**
	 * Static, so it outlives this fragment instance: only the first onResume in the process jumps
	 * to page 1, the first group tab after the selector.
	 */
	private static boolean firstShow = true;

	private String skinPath;

	private View favoriteRow;
	private View downloadedRow;
	private View addButton;
	private View toggleButton;
	private View editBar;

	private TabLayout tabLayout;
	private Toolbar toolbar;
	private ViewPagerFixed viewPager;

	/**
	 * pages and tabTitles are parallel: after rebuildTabs, pages[0] is the selector under the
	 * all-tab title and pages[i+1] belongs to group i. allPages holds the previous pages during a
	 * rebuild so they can be reused.
	 */
	private List allPages;
	private List pages;
	private List tabTitles;

	private SkinPagerAdapter pagerAdapter;
	private TabLayout.TabLayoutOnPageChangeListener pageListener;
	private TabLayout.ViewPagerOnTabSelectedListener tabSelectListener;

	@Override
	protected boolean usesEventBus()
	{
		return true;
	}

	private View createTabView(String title)
	{
		View view = View.inflate(activity, StyleResIds.skinTabLayout, null);
		TextView tv = view.findViewById(ViewResIds.tabTitle);
		tv.setText(title);
		return view;
	}

	/**
	 * The size comparisons show whether a reusable page was found: a match makes pages one longer
	 * than tabTitles and skips creation. Traced with two groups and only the old selector: the
	 * selector is reused (pages 1, titles 0), then the all title is added (1, 1). Group 0 finds no
	 * SkinPage, so sizes match and a new page is made (2), then its title is added (2, 2). Group 1
	 * repeats this, ending with 3 pages and 3 titles.
	 */
	private void rebuildTabs()
	{
		tabLayout.removeAllTabs();
		// The old pages are copied into allPages before pages is cleared, so the loops below can
		// pick existing page objects up again.
		allPages.clear();

		if (ListUtils.size(pages) > 0)
		{
			allPages.addAll(pages);
		}

		tabTitles.clear();
		pages.clear();

		// 添加皮肤选择标签页
		for (Object obj : allPages)
		{
			if (obj instanceof SkinSelectorPage)
			{
				pages.add(obj);
				break;
			}
		}

		if (ListUtils.size(pages) == ListUtils.size(tabTitles))
		{
			pages.add(new SkinSelectorPage(activity, this));
		}

		String allTitle = getString(StringIds.allTabTitle);
		addTab(allTitle);
		tabTitles.add(allTitle);

		// 添加皮肤标签页
		for (int i = 0; i < AppConfigProvider.getInstance().getConfig().getGroups().length; i++)
		{
			// Reuses the first old SkinPage whose group index equals i, so a group's page survives
			// a rebuild as long as its index is unchanged.
			for (Object objSkinPage : allPages)
			{
				if (objSkinPage instanceof SkinPage)
				{
					SkinPage skinPage = (SkinPage) objSkinPage;
					if (skinPage.getSkinIndex() == i)
					{
						pages.add(objSkinPage);
						break;
					}
				}
			}

			if (ListUtils.size(pages) == ListUtils.size(tabTitles))
			{
				pages.add(new SkinPage(activity, i));
			}

			// 使用配置的标签名称
			if (i < AppConfigProvider.getInstance().getConfig().getGroupNames().length)
			{
				String tabTitle = AppConfigProvider.getInstance().getConfig().getGroupNames()[i];
				addTab(tabTitle);
				tabTitles.add(tabTitle);
			}
			else
			{
				// 如果配置中没有，使用默认名称
				String defaultTitle = getString(StringIds.tabTitlePrefix) + i;
				addTab(defaultTitle);
				tabTitles.add(defaultTitle);
			}
		}
	}

	/**
	 * Opens the system image picker under request 12; onActivityResult passes the picked URI to
	 * CustomWallpaperActivity. A failed start is swallowed.
	 */
	private void pickImage()
	{
		try
		{
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, 12);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected int getLayoutId()
	{
		return StyleResIds.skinFragmentLayout;
	}

	@Override
	protected void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState)
	{
		// Initialised here, before isTestServerEnabled and rebuildTabs read the config.
		AppConfigProvider.getInstance().getConfig().init(activity);

		if (AppConfigProvider.getInstance().getConfig().isTestServerEnabled())
		{
			TextView tv = rootView.findViewById(ViewResIds.serverPortText);
			tv.setVisibility(View.VISIBLE);
			tv.setText(String.valueOf(ServerConfig.port));
			tv.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					AlertDialogBuilder builder = AlertDialogBuilder.create(activity);
					builder.title = "服务器端口";
					builder.customView = View.inflate(activity, StyleResIds.serverPortDialogLayout, null);
					final AppCompatEditText edit = builder.customView.findViewById(ViewResIds.serverPortInput);
					edit.setText(String.valueOf(ServerConfig.port));
					builder.positiveText = "确定";
					builder.positiveListener = new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							AppDialog.dismissAll();
							try
							{
								// Text "8080" sets port 8080, saves it and updates the label. Text
								// that fails to parse returns early, leaving port and label
								// unchanged, although all dialogs were already dismissed.
								ServerConfig.port = Integer.parseInt(String.valueOf(edit.getText()));
								LockScreenSettings.getInstance().setTestServerPort(ServerConfig.port);
							}
							catch (Exception e)
							{
								return;
							}

							tv.setText(edit.getText());
						}
					};
					MaterialDialogs.show(activity, builder);
				}
			});
		}

		activity.setActionBarHeight(rootView);

		downloadedRow = rootView.findViewById(ViewResIds.downloadedRow);
		downloadedRow.setOnClickListener(this);

		favoriteRow = rootView.findViewById(ViewResIds.favoriteRow);
		favoriteRow.setOnClickListener(this);

		toggleButton = rootView.findViewById(ViewResIds.toggleButton);
		toggleButton.setOnClickListener(this);

		toolbar = rootView.findViewById(ViewResIds.toolbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				activity.onBackPressed();
			}
		});

		tabLayout = rootView.findViewById(ViewResIds.tabLayout);
		viewPager = rootView.findViewById(ViewResIds.viewPager);

		// The lists must exist before rebuildTabs clears and fills them and before
		// SkinPagerAdapter receives them.
		tabTitles = new ArrayList<>();
		pages = new ArrayList<>();
		allPages = new ArrayList<>();

		rebuildTabs();

		// These two stock listeners keep tab selection and pager position in step in both
		// directions; onDestroy removes them.
		pageListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
		viewPager.addOnPageChangeListener(pageListener);
		tabSelectListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
		tabLayout.addOnTabSelectedListener(tabSelectListener);
		pagerAdapter = new SkinPagerAdapter(pages, tabTitles);
		viewPager.setAdapter(pagerAdapter);

		editBar = rootView.findViewById(ViewResIds.editBar);
		addButton = rootView.findViewById(ViewResIds.addButton);
		TextView addTextView = rootView.findViewById(ViewResIds.addTextView);
		addTextView.setText(StringIds.addText);
		addButton.setOnClickListener(this);

		// The styling listener is added only once the pager is laid out, then applied by hand to
		// the current tab, since that tab was selected before the listener existed.
		// tabSelectedListener is a field set at construction, so it is already non-null here.
		ViewBackground.runWhenLaidOut(viewPager, () -> {
			tabLayout.addOnTabSelectedListener(tabSelectedListener);

			TabLayout.Tab tab = tabLayout.getTabAt(viewPager.getCurrentItem());
			if (tab != null)
			{
				tabSelectedListener.onTabSelected(tab);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request 12 returns from pickImage; a cancelled pick has no data and is ignored. Request
		// 13 on RESULT_OK adds a custom skin with id 1 from skinPath and announces it with
		// SkinChangedEvent(true).
		if (requestCode == 12)
		{
			if (data != null)
			{
				CustomWallpaperActivity.launch(activity, data.getData());
			}
		}
		else if (requestCode == 13)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				SkinInfo skinInfo = new SkinInfo();
				skinInfo.skinId = 1;
				skinInfo.skinPath = skinPath;
				SkinManager.getInstance().addCustomSkin(skinInfo);
				EventBus.getDefault().post(new SkinChangedEvent(true));
			}
		}
	}

	/**
	 * 清除 Glide 缓存的图片
	 */

	public void clearGlideCache()
	{
		try
		{
			AppLog.log("JohnDoeLog", "SkinFragment 清除Glide图片内存");
			// 遍历所有页面，清除 SkinPage 中的图片资源
			for (Object page : pages)
			{
				if (page instanceof SkinPage)
				{
					SkinPage skinPage = (SkinPage) page;
					skinPage.recycleViews();
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == ViewResIds.toggleButton)
		{
			// This applies only when the current tab is the selector page. The toggle's own state
			// is set later through onSelectionChanged.
			Object obj = pages.get(viewPager.getCurrentItem());
			if (obj instanceof SkinSelectorPage)
			{
				((SkinSelectorPage) obj).setSelectionMode(!toggleButton.isSelected());
			}
		}
		else if (id == ViewResIds.downloadedRow)
		{
			startActivity(new Intent(activity, DownloadedActivity.class));
		}
		else if (id == ViewResIds.favoriteRow)
		{
			startActivity(new Intent(activity, FavoriteActivity.class));
		}
		else if (id == ViewResIds.addButton)
		{
			// The add button acts only while the selector page is current, opening that page's
			// apply dialog.
			Object obj = pages.get(viewPager.getCurrentItem());
			if (obj instanceof SkinSelectorPage)
			{
				((SkinSelectorPage) obj).showApplyDialog();
			}
		}
	}

	private void addTab(String text)
	{
		TabLayout.Tab tab = tabLayout.newTab();
		tab.setText(text);
		tab.setCustomView(createTabView(text));
		tabLayout.addTab(tab);
	}

	@Subscribe
	public void onEvent(SkinListChangedEvent event)
	{
		if (pagerAdapter != null)
		{
			// Every current page gets onHide before the lists are rebuilt and handed to the
			// adapter; the cast requires every page to implement Page. The event is skipped while
			// no adapter exists yet.
			for (Object page : pages)
				((Page) page).onHide();
			rebuildTabs();
			pagerAdapter.update(pages, tabTitles);
		}
	}

	@Override
	public void onDestroy()
	{
		// The null checks cover a destroy before initView set the listeners. ImageCache is cleared
		// and SkinPage views are recycled before the superclass teardown.
		if (pageListener != null)
		{
			viewPager.removeOnPageChangeListener(pageListener);
		}

		if (tabSelectListener != null)
		{
			tabLayout.removeOnTabSelectedListener(tabSelectListener);
		}

		ImageCache.clear();
		clearGlideCache();

		super.onDestroy();
	}

	@Subscribe
	public void onEvent(NotificationCounter event)
	{
		// Opens the image picker only for an event whose counter is 1000, and only while the first
		// tab is showing.
		if (event.getCounter() == 1000 && viewPager.getCurrentItem() == 0)
		{
			pickImage();
		}
	}

	@Subscribe
	public void onEvent(CurrentSkinChangedEvent event)
	{
		// Current-skin events go to the first SkinSelectorPage only; other pages never see them.
		for (Object page : pages)
		{
			if (page instanceof SkinSelectorPage)
			{
				((SkinSelectorPage) page).onEvent(event);
				return;
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		TabStyler.applyStyle(tabLayout);
		if (firstShow)
		{
			firstShow = false;
			viewPager.setCurrentItem(1);
		}
	}

	@Override
	public void onSelectionChanged(int totalCount, int selectedCount)
	{
		// With 5 skins and 5 selected, the toggle shows all-selected. With 0 selected, the add
		// button is disabled and drawn at 50% opacity.
		toggleButton.setSelected(totalCount == selectedCount);
		addButton.setEnabled(selectedCount > 0);
		addButton.setAlpha(addButton.isEnabled() ? 1f : 0.5f);
	}

	/**
	 * SkinManager finished loading: the selector page reloads the custom skins it may have missed.
	 */
	@Subscribe
	public void onEvent(SkinLoadingFinishedEvent event)
	{
		if (pages != null)
		{
			// Calls the SkinChangedEvent handler directly instead of posting, so only this
			// fragment's selector page reloads. The null check covers the event arriving before
			// initView created the list.
			onEvent(new SkinChangedEvent(false));
		}
	}

	@Subscribe
	public void onEvent(SkinChangedEvent event)
	{
		for (Object page : pages)
		{
			if (page instanceof SkinSelectorPage)
			{
				((SkinSelectorPage) page).onSkinChanged(event);
				return;
			}
		}
	}

	public boolean isCurrentEditable()
	{
		// Returns the selector page's handleBackPressed result, which also runs that handler; any
		// other tab returns false.
		Object obj = pages.get(viewPager.getCurrentItem());
		if (obj instanceof SkinSelectorPage)
		{
			return ((SkinSelectorPage) obj).handleBackPressed();
		}
		return false;
	}

	@Override
	public void onSelectModeChanged(boolean enable)
	{
		// The activity is notified first if it also listens. Selection mode hides the shortcut
		// rows and tabs, shows the toggle and edit bar, pins the toolbar by clearing its scroll
		// flags and stops pager swiping; leaving the mode restores all of them.
		if (activity instanceof SelectionListener)
		{
			((SelectionListener) activity).onSelectModeChanged(enable);
		}

		AppBarLayout.LayoutParams toolbarParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();

		if (enable)
		{
			toolbar.setNavigationIcon(IdResIds.backIcon);
			downloadedRow.setVisibility(View.GONE);
			favoriteRow.setVisibility(View.GONE);
			toggleButton.setVisibility(View.VISIBLE);
			toolbarParams.setScrollFlags(0);
			tabLayout.setVisibility(View.GONE);
			viewPager.setScrollEnable(false);
			editBar.setVisibility(View.VISIBLE);
		}
		else
		{
			toolbar.setNavigationIcon(null);
			downloadedRow.setVisibility(View.VISIBLE);
			favoriteRow.setVisibility(View.VISIBLE);
			toggleButton.setVisibility(View.GONE);
			toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
			tabLayout.setVisibility(View.VISIBLE);
			viewPager.setScrollEnable(true);
			editBar.setVisibility(View.GONE);
		}

		// The params are reassigned so the changed scroll flags take effect.
		toolbar.setLayoutParams(toolbarParams);
	}

	private final TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener()
	{
		// Mode 1 uses the bundled tab font; any other mode uses system sans-serif-medium, each in
		// the requested style.
		private Typeface createTypeface(int style)
		{
			if (ModeCheck.getMode() != 1)
				return Typeface.create("sans-serif-medium", style);
			return Typeface.create(ResourcesCompat.getFont(activity, StringResIds.tabFont), style);
		}

		// Selected tabs get the larger size and bold face, unselected tabs the smaller size and
		// normal face; tabs without a custom view are skipped.
		@Override
		public void onTabSelected(TabLayout.Tab tab)
		{
			View view = tab.getCustomView();
			if (view != null)
			{
				TextView tabTitle = view.findViewById(ViewResIds.tabTitle);
				tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityUtils.getDimension(activity, DimenResIds.selectedTabTextSize));
				tabTitle.setTypeface(createTypeface(Typeface.BOLD));
				tabTitle.postInvalidate();
			}
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab)
		{
			View view = tab.getCustomView();
			if (view != null)
			{
				TextView tabTitle = view.findViewById(ViewResIds.tabTitle);
				tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ActivityUtils.getDimension(activity, DimenResIds.unselectedTabTextSize));
				tabTitle.setTypeface(createTypeface(Typeface.NORMAL));
				tabTitle.postInvalidate();
			}
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab)
		{
		}
	};
}
