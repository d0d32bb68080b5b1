/*
 * Shows each environment configuration as a page in a ViewPager, kept in step with a tab strip, so
 * the user can pick an environment, toggle its optional tags and rename it. onResume reloads the
 * configs into the static list and the EnvPages singleton, builds the pager and tabs, then
 * restores the selected environment and per-tag flags from EnvPrefs. onPause writes the current
 * name, tag flags, all configs and edited values back, unless the user cancelled the restart
 * dialog. Page changes are compared with the environment selected at load time, and the back key
 * uses that result to offer an apply-and-restart dialog.
 */
package com.dalmenia.betdroid_lib.environments;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.envdialogs.DialogsLauncherActivity;
import com.dalmenia.betdroid_lib.environments.config.ConfigTemplates;
import com.dalmenia.betdroid_lib.environments.config.EnvPageData;
import com.dalmenia.betdroid_lib.environments.config.EnvPages;
import com.dalmenia.betdroid_lib.environments.config.EnvironmentConfigData;
import com.dalmenia.betdroid_lib.environments.config.EnvironmentConfigManager;
import com.dalmenia.betdroid_lib.environments.config_holder.AbstractConfigHolder;
import com.dalmenia.betdroid_lib.environments.config_holder.ConfigPageHolder;
import com.dalmenia.betdroid_lib.eventbus.GcmEvent;
import com.dalmenia.betdroid_lib.eventbus.GcmEventListener;
import com.dalmenia.betdroid_lib.ui.ActivityHelper;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.dalmenia.betdroid_lib.util.Tuple;
import com.dalmenia.betdroid_lib.util.UiHelper;
import com.dalmenia.common_lib.Environment2;
import com.dalmenia.common_lib.Logger2;
import com.norvomex.bwinwebviewengine.util.BetdroidWebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnviromentActivity extends FragmentActivity implements TextWatcher,EnvTabsView.OnTabSelectListener, GcmEventListener{

    public static final String TAG = "EnviromentActivity";
    private TextView app_launch_time_txt;
    private Button registerOnGcm;
    private Button deleteEnv;
    private EnvTabsView tabsView;
    private EnvTabsAdapter tabsAdapter;
    /**
     * True while the selected page differs from lunchEnvironment; onBackPressed reads it to decide
     * whether to show the restart dialog.
     */
    private boolean envChanged;
    private Button restartEnv;
    private Button copyEnv;
    private Button check_dialogs;
    private ViewPager mViewPager;
	private EnviromentPagerAdapter mEnvPagerAdapter;
	/**
	 * Index of the environment that was current when configs were last loaded; it is the baseline
	 * for envChanged.
	 */
	private int lunchEnvironment;
	/**
	 * Static, so it outlives the instance and is shared through getConfigs; its indices match the
	 * pager pages and the tabs, and onResume replaces it.
	 */
	private static List<EnvironmentConfigData> configs;
	/**
	 * Name used by applyEnvironment to find the config to save; page selection and renaming both
	 * update it.
	 */
	protected String currentEnvName;
	private final int previousCopyIndex = -1;
	/**
	 * Only ever set to true, by the dialog's cancel button; it then stays true, skipping the save
	 * in onPause and letting back press finish.
	 */
	private boolean isCancel = false;

    @Override
    @SuppressLint("InlinedApi")
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.envsrc_activity);

        int colorId = R.color.black;
        ActivityHelper.setStatusBarColor(this, getColor(colorId), getColor(colorId));
        LinearLayout state_bar_place_holder = findViewById(R.id.ll_env);

        // On API 35+ the placeholder view's height becomes the top system-bar/cutout inset, while
        // the left, right and bottom insets become padding on ll_env; returning CONSUMED keeps
        // child views from applying the insets again.
        if (Build.VERSION.SDK_INT >= 35) {
            View androidUpsideD = findViewById(R.id.android15statusBarPlaceHolder);
            androidUpsideD.setVisibility(View.VISIBLE);
            ViewCompat.setOnApplyWindowInsetsListener(state_bar_place_holder, ((contentView, insets) -> {
                Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                ViewGroup.LayoutParams layoutParams = androidUpsideD.getLayoutParams();
                layoutParams.height = systemInsets.top;
                androidUpsideD.setLayoutParams(layoutParams);
                contentView.setPadding(systemInsets.left, contentView.getPaddingTop(), systemInsets.right, systemInsets.bottom);
                return WindowInsetsCompat.CONSUMED;
            }));
        }

        // Only buttons are bound here; pager and tabs are built in onResume because they depend on
        // configs that are reloaded on every resume.
        initUI();
    }

    /**
     * load all configs
     */
    private void loadConfigs() {
        // EnvPages also gets the edited data that applyEnvironment stored with setEditedData, so
        // earlier edits reappear on the pages.
        configs = EnvironmentConfigManager.loadAllConfigs(getApplicationContext());
        Logger2.error("way01","EnviromentActivity.loadConfigs configs" + Arrays.toString(configs.toArray()));
        EnvironmentConfigData currentConfig = EnvironmentConfigManager.getCurrentEnvironmentConfig(getApplicationContext());
        EnvPages.getInstance().init(configs, currentConfig.getName(),
                EnvPrefs.getEditedData(getApplicationContext()));
    }

    /**
     * create adapter for switching pages.  Each page displays only one environment
     */
    private void initPager() {
        mEnvPagerAdapter = new EnviromentPagerAdapter(this,EnvPages.getInstance().getPages());
		// ViewPager raises limits below 1 to 1, so neighbouring pages are still kept.
		mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mEnvPagerAdapter);
        mViewPager.setWillNotCacheDrawing(true);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
			// envChanged is set to true, if lunchEnvironment != position
			// when another page is selected:
            public void onPageSelected(int position) {
                // Recomputed on every selection, so swiping back to the launch page clears it;
                // e.g. launched at 2, select 0 gives true, return to 2 gives false.
                envChanged = position != lunchEnvironment;
                 currentEnvName = configs.get(position).getName();
                enableDeleteButton(configs.get(position).isEditable());
                // Keeps the tab strip in step when the user swipes instead of tapping a tab.
                setTabPosition(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * create adapter for switching tabs, and set tabs.
     */
    private void initTabs() {
        tabsView = findViewById(R.id.tabs_layout);
        tabsAdapter = new EnvTabsAdapter(getApplicationContext(), configs);
        tabsView.setAdapter(tabsAdapter);
        tabsView.setOnTabSelectorListener(new EnvTabsView.OnTabSelectListener() {
            @Override
            public int onTabSelected(int tabNumber) {
                setAndSelectTabPosition(tabNumber);
                return 0;
            }
        });
    }

    /**
     * for prevent situation, when page has not changed, but only tab has changed,
     * we need to set new position to ViewPager and to TabsView
     */
    public void setAndSelectTabPosition(int position) {
        // Changing the page fires onPageSelected, which also selects the tab, but only when the
        // page actually changes; the explicit tab call covers the unchanged case.
        setPagePosition(position);
        setTabPosition(position);
    }

	private void initUI() {
		this.app_launch_time_txt = (TextView) findViewById(R.id.app_launch_time_txt);
		this.app_launch_time_txt.setText(""+ BetdroidWebViewClient.scale);
         mViewPager = (ViewPager) findViewById(R.id.enviroment_tab_pager);
		registerOnGcm = (Button) findViewById(R.id.register_on_gcm_env_button);
		// The "Prod" fallback affects only this button label.
		String envName = EnvPrefs.getCurrentEnvName(getApplicationContext());
		if (StringHelper.isEmptyString(envName)) {
			envName = "Prod";
		}
		registerOnGcm.setText(getString(R.string.env_config_register_on_gcm) + " (" + envName + ")");
		registerOnGcm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				registerOnGCM();
			}
		});
		deleteEnv = (Button) findViewById(R.id.delete_env_button);
		// Delete and copy stay hidden; enableDeleteButton still toggles the delete button's
		// enabled state.
		deleteEnv.setVisibility(View.GONE);
		copyEnv = (Button) findViewById(R.id.copy_env_button);
		copyEnv.setVisibility(View.GONE);
		restartEnv = (Button) findViewById(R.id.restart_env_button);
		// From Android 12 restartApp only closes the app without scheduling a relaunch, so the
		// label differs.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			restartEnv.setText(R.string.env_config_close_relaunch);
		}
		else {
			restartEnv.setText(R.string.env_config_restart);
		}
		this.check_dialogs = ((Button) findViewById(R.id.check_dialogs));
		// The dialogs button is shown only when the name of Environment2.beta equals "prod",
		// ignoring case.
		if(Environment2.beta.name().equalsIgnoreCase("prod")) {
			this.check_dialogs.setVisibility(View.VISIBLE);
		} else {
			this.check_dialogs.setVisibility(View.GONE);
		}
		this.check_dialogs.setOnClickListener(new View.OnClickListener () {
			@Override
			public void onClick(View paramAnonymousView) {
				Intent localIntent = new Intent(EnviromentActivity.this, DialogsLauncherActivity.class);
				EnviromentActivity.this.startActivity(localIntent);
			}
		});
	}

	@Override
    public void onPause() {
        super.onPause();
		// Saves the selection unless cancelled; unregistering pairs with the register in onResume,
		// so GCM toasts appear only while resumed.
		if(!isCancel){
			applyEnvironment();
		}
         ((BetdroidApplication) getApplication()).getEventBus().unregister(this);
    }

    @Override
	public void onResume() {
		System.out.println("way01 EnviromentActivity.onResume ");
        super.onResume();
        // Order matters: configs must exist before pager and tabs read them, and restoring state
        // calls setAndSelectTabPosition, which needs both widgets.
        loadConfigs();
        initPager();
        initTabs();
		restoreStateAfterLoadConfig();
        
        int envIndex = getCurrentEnvIndex();
		// The pager index now reflects the restored environment.
		enableDeleteButton(configs.get(envIndex).isEditable());
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
         ((BetdroidApplication) getApplication()).getEventBus().register(this);
    }
    
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		System.out.println("way01 EnviromentActivity.onConfigurationChanged ");
		super.onConfigurationChanged(newConfig);
		// Landscape and undefined orientation use 150, portrait 50, as the offset for the list's
		// group indicator.
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			moveIndicator(150);
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			moveIndicator(50);
			break;
		case Configuration.ORIENTATION_UNDEFINED:
			moveIndicator(150);
			break;
		}

		// Re-syncs the delete button and tab with the pager after the configuration change.
		int envIndex = getCurrentEnvIndex();
		enableDeleteButton(configs.get(envIndex).isEditable());
		setTabPosition(envIndex);

	}
    
    
	/**
	 * Moves the group indicator of the current page's list.
	 */
	private void moveIndicator(int pixel) {
		// Bounds run from width minus the converted pixel value to width minus the converted value
		// less 40; portrait 50 gives width-conv(50) to width-conv(10), a band near the right edge.
		if (mEnvPagerAdapter != null) {
			int width = mEnvPagerAdapter.getScreenWidth();
			ExpandableListView cv = (ExpandableListView) getCurrentPage()
					.findViewById(R.id.list_env_vars_list_view);
			cv.setIndicatorBounds(
					width - mEnvPagerAdapter.GetDipsFromPixel(pixel),
					width - mEnvPagerAdapter.GetDipsFromPixel(pixel - 40));
		}
	}

    /**
     * Enabled and clickable are set together so a disabled button also ignores taps.
     */
    private void enableDeleteButton(boolean enabled) {
        deleteEnv.setEnabled(enabled);
        deleteEnv.setClickable(enabled);
    }

    private void enableCopyButton(boolean enabled) {
        copyEnv.setEnabled(enabled);
        copyEnv.setClickable(enabled);
    }

    private void enableRestartButton(boolean enabled) {
        restartEnv.setEnabled(enabled);
        restartEnv.setClickable(enabled);
    }

    /**
     * The restart button is enabled only while envChanged is true.
     */
    private void onEnvironmentChanged() {
        enableRestartButton(envChanged);
    }

    /**
     * The pager's current item is the index used into configs, pages and tabs alike.
     */
    private int getCurrentEnvIndex() {
        return mViewPager.getCurrentItem();
    }

    private void setPagePosition(int position) {
        mViewPager.setCurrentItem(position);
    }

    private void setTabPosition(int position) {
        tabsView.selectTab(position);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GcmEvent event) {
        // Runs on the main thread so the toasts can be shown; event types other than these two are
        // ignored.
        if (event.getType() == GcmEvent.EventType.REGISTRATION_STARTED) {
            Toast.makeText(this, getString(R.string.env_config_gcm_regisration_started), Toast.LENGTH_SHORT).show();
        } else if (event.getType() == GcmEvent.EventType.REGISTRATION_FINISHED) {
            Toast.makeText(
                    this,
                    getString(event.isSuccessfull() ? R.string.env_config_gcm_regisration_finished_successfully
                            : R.string.env_config_gcm_regisration_finished_with_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a View so it can act as a click handler; the restart dialog passes null. The
     * environment is saved before the process is ended.
     */
    public void applyEnvRestartApp(View sender) {
        applyEnvironment();
        clearCookies();
        restartApp();
    }
    
    private void clearCookies(){
    }

    private void restartApp() {
        applyEnvironment();
        PendingIntent localIntent = null;
    	// Clears stored language lists, config hosts, lobby URL, install ID and event data so none
    	// of them carry over into the next start.
    	Prefs.clearUnifiedSupportedLangList(this);
        Prefs.setDefaultLang(this, null);
        Prefs.setUnifiedDefaultLang(this, null);
        Prefs.clearSupportedLangList(this);
        Prefs.removePreStoreReqValues(this);
        Prefs.setLastAvailableInitConfigHost(this, null);
        Prefs.setLobbyurl(this, null);
        Prefs.setNewInstallID(this, null);
        Prefs.setLastAvailableConfigHost(this, null);
        Prefs.cleatKenisisData(this);
        Prefs.clearKibanaEnableEventsData(this);

        BetdroidWebViewClient.endTimeMillis =-1;

        // From Android 12 the task is only finished; earlier versions schedule the launch intent
        // with AlarmManager 250 ms ahead, so it fires after the exit below.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            finishAffinity();
        }
        else
        {
            localIntent = PendingIntent.getActivity(this, 0,
                    getPackageManager().getLaunchIntentForPackage(
                            getPackageName()), PendingIntent.FLAG_IMMUTABLE);
            AlarmManager localAlarmManager = (AlarmManager) getSystemService("alarm");
            localAlarmManager.set(AlarmManager.RTC,
                    System.currentTimeMillis() + 250, localIntent);
        }
        // Ends the process, which also drops static state such as configs.
        System.exit(0);
    }

    private void registerOnGCM() {
        ((BetdroidApplication) getApplication()).registerOnGCM(false);
    }

    /**
     * Only moves the pager; onPageSelected then updates the tab and current name.
     */
    @Override
    public int onTabSelected(int tabNumber) {
        setPagePosition(tabNumber);
        return 0;
    }

	/**
	 * After load configs check current env name and open selected env. By
	 * default the first env is used.
	 */
	private void restoreStateAfterLoadConfig() {
		// A missing saved name falls back to the first config, and an unknown name to index 0.
		currentEnvName = EnvPrefs.getCurrentEnvName(getApplicationContext());
		if(currentEnvName == null){
			currentEnvName = configs.get(0).getName();
		}
		// Sets the baseline that onPageSelected compares against to compute envChanged.
		lunchEnvironment = findIndexByEnvName(currentEnvName);
		if (lunchEnvironment < 0) {
			lunchEnvironment = 0;
		}
		setAndSelectTabPosition(lunchEnvironment);
		
		int envPos = findIndexByEnvName(currentEnvName);
		if (envPos < 0) {
			envPos = 0;
		}
		EnvironmentConfigData config = configs.get(envPos);
		EnvPageData pageData = (EnvPageData) EnvPages.getInstance().getPages().get(envPos);
		Context context = getApplicationContext();
		AbstractConfigHolder itemHolder = ConfigPageHolder.create();
		// Each optional tag takes its saved flag from EnvPrefs, defaulting to the config's own
		// state, and stores it in the page data.
		for (ConfigTemplates.StringItemOptional item : config.tags.stringItemsOptional) {
			boolean adapterCheckState = config.isValueEnabled(item);
			boolean defEnabled = EnvPrefs.isConfigItemEnabled(context, item,
					adapterCheckState);
            // The holder maps an item's full name to its page-data slot; applyEnvironment uses the
            // same mapping to read the flags back.
            int id = itemHolder.getItemHolder(item.getFullName()).getIndex();
			pageData.setValueEnabled(id, defEnabled);
		}
	}
	
	/**
	 * Case-insensitive, first match wins; e.g. "prod" finds "Prod". Returns -1 when nothing
	 * matches or configs is null.
	 */
	private int findIndexByEnvName(String envName){
        if(configs!=null){
            for (EnvironmentConfigData config:configs){
                if(config.getName().equalsIgnoreCase(envName)){
                   return configs.indexOf(config);
                }
            }
        }
		return -1;
	}
    
	/**
	 * Returns the live static list rather than a copy, so callers see renames and reloads.
	 */
	public static List getConfigs() {
        return configs;
    }

	/**
	 * Falls back to index 0 when currentEnvName matches no config.
	 */
	private void applyEnvironment() {
		int envIndex = findIndexByEnvName(currentEnvName);
		if (envIndex < 0) {
			envIndex = 0;
		}
        EnvironmentConfigData config = configs.get(envIndex);
		EnvPageData pageData = (EnvPageData) EnvPages.getInstance().getPages().get(envIndex);
		Context context = getApplicationContext();
		AbstractConfigHolder itemHolder = ConfigPageHolder.create();
		List<Tuple<String, Boolean>> enabledTags = new ArrayList<Tuple<String, Boolean>>();
		// Builds one (full name, enabled) pair per optional tag from the page's current flags.
		for (ConfigTemplates.StringItemOptional item : config.tags.stringItemsOptional) {
			int id = itemHolder.getItemHolder(item.getFullName()).getIndex();
			boolean isEnabled = pageData.isValueEnabled(id);
			Tuple<String, Boolean> tag = Tuple.of(item.getFullName(), isEnabled);
			enabledTags.add(tag);
		}
		EnvPrefs.setCurrentEnv(context, currentEnvName, enabledTags);
        // Saves every config, including renames, plus the edited values of all pages, which
        // loadConfigs reads back on the next resume.
        EnvironmentConfigManager.saveCustomConfig(getApplicationContext(), configs);
		EnvPrefs.setEditedData(context, EnvPages.getInstance().buildAllEditedValuesXml());
	}

	@Override
	public void onBackPressed() {
		// Cancelling the dialog sets isCancel and calls this again, which then finishes without
		// the save in onPause.
		if (envChanged && !isCancel) {
			showRestartApplicationDialog();
		} else {
			super.onBackPressed();
		}
	}

	private  void showRestartApplicationDialog(){
		// Confirm applies the environment and restarts; the second button cancels.
		UiHelper.showDialog(this, getBaseContext().getString(R.string.apply_env_and_restart), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				applyEnvRestartApp(null);
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isCancel = true;
				onBackPressed();
			}
		}, getBaseContext().getString(R.string.login_cancel_button_text));
	}

	@Override
	public void afterTextChanged(Editable s) {
		//Do nothing		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		//Do nothing		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke renames the current environment immediately.
		saveEnvName(s);			
	}
	
	public void saveEnvName(CharSequence s) {
		// Nothing happens when there is no tab view at the current index.
		View currentTab = tabsView.getTabViewAtIndex(getCurrentEnvIndex());	
		if (currentTab != null) {
			String newName = "";
			// Empty text keeps the existing name, so an environment never ends up unnamed.
			if (StringHelper.isEmptyString(s.toString())) {
				EnvironmentConfigData configData  = configs.get(getCurrentEnvIndex());
				newName = configData.getName();
			} else {
				newName = s.toString();
			}
			
			configs.get(getCurrentEnvIndex()).setName(newName);
			// applyEnvironment finds configs by name, so currentEnvName must follow the rename.
			currentEnvName = newName;
			final String tabName = newName;
			final TextView nametab = ((TextView) currentTab
					.findViewById(R.id.tab_name));
			// Posting queues the label update on the view's UI thread.
			nametab.post(new Runnable() {

				@Override
				public void run() {
					nametab.setText(tabName);
				}
			});

		}
	}

	/**
	 * moveIndicator uses this to find the current page's list view.
	 */
	public View getCurrentPage() {
		return mEnvPagerAdapter.getView(mViewPager.getCurrentItem());
	}

	public void removeView(View v) {
		int currentItem = mEnvPagerAdapter.removeView(mViewPager, v);
                mEnvPagerAdapter.notifyDataSetChanged();
        // An index equal to the new page count is past the end, so it steps back one; e.g. 2 pages
        // left and index 2 gives 1.
        if (currentItem == mEnvPagerAdapter.getCount()) {
            currentItem = currentItem-1;
        }
        // set current item
        mViewPager.setCurrentItem(currentItem);		
	}
	
}
