/*
 * Supplies the pages of a ViewPager, each page a view inflated from one layout and filled from one
 * EnvPageData, either up front from the constructor's list or later through addView. The views
 * list is what every pager callback reads: instantiateItem attaches the stored view, destroyItem
 * detaches it, and getItemPosition reports its current index, or POSITION_NONE once it has been
 * removed. Each page wires an expandable list of tag groups, a checkbox that switches the page's
 * editable state, and a name field whose text changes go to the hosting EnviromentActivity, which
 * mContext must be.
 */
package com.dalmenia.betdroid_lib.environments;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.environments.config.EnvPageData;

import java.util.ArrayList;

public class EnviromentPagerAdapter extends PagerAdapter
{
	Context	mContext;
	private ArrayList<EnvPageData>	pages;
	/**
	 * Page views in pager order; the constructor replaces this initial empty list with views built
	 * from the page data.
	 */
	private ArrayList<View>	views	= new ArrayList<View>();

	/**
	 * Distance in dp from the right screen edge to the left bound of the group indicator,
	 * converted to pixels in initViewUI.
	 */
	public static final int MOVE_EXPLIST_INDICATOR_PORTRAIT_SIZE = 50;
	public static final int MOVE_EXPLIST_INDICATOR_LANDSCAPE_SIZE = 150;
	
	public int addView(@NonNull EnvPageData environmentPage)
	{
		// Appends at the end and returns the new index, which equals the old size: with 3 pages
		// the new page gets index 3.
		return addView(createView(environmentPage), views.size());
	}
	
	public int removeView(ViewPager pager, View view)
	{
		// The view must be one held by this adapter, since its indexOf result is passed on as the
		// position to remove.
		return removeView(pager, views.indexOf(view));
	}
	
	public int addView(View view)
	{
		return addView(view, views.size());
	}
	
	public int removeView(ViewPager pager, int position)
	{
		// ViewPager doesn't have a delete method; the closest is to set the
		// adapter again. When doing so, it deletes all its views.
		// Then we can delete the view from the adapter and finally set the
		// adapter to the pager again. Note that we set the adapter to null
		// before removing the view from "views".
		pager.setAdapter(null);
		views.remove(position);
		pager.setAdapter(this);
		
		// The returned index now belongs to the page that followed the removed one, if any.
		return position;
	}
	
	public int addView(View view, int position)
	{
		// Neither add method notifies the pager, so for a pager already showing this adapter the
		// new page appears only after notifyDataSetChanged.
		views.add(position, view);
		return position;
	}
	
	public EnviromentPagerAdapter(Context ctx, ArrayList<EnvPageData> list)
	{
		mContext = ctx;
		pages = list;
		// Must run after mContext and pages are set, because createViews iterates pages and
		// createView inflates through mContext.
		views = createViews();
	}
	
	private View createView(EnvPageData data)
	{
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; instantiateItem attaches it to the pager container later.
		View view = inflater.inflate(R.layout.envsrc_fragment_env_object, null, false);
		initViewUI(view, data);
		return view;
	}
	
	private ArrayList<View> createViews()
	{
		ArrayList<View> res = new ArrayList<View>();
		for (EnvPageData data : pages)
		{
			res.add(createView(data));
		}
		return res;
	}
	
	/**
	 * Converts a dp amount to pixels, rounding half up: 50 at density 2.0 gives (int) 100.5 = 100.
	 */
	public int GetDipsFromPixel(float pixels)
	{
		// Get the screen's density scale
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Convert the dps to pixels, based on density scale
		return (int) (pixels * scale + 0.5f);
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		// Removes the stored view for the position; it is the same object that instantiateItem
		// returned as the key.
		container.removeView(views.get(position));
	}
	
	@Override
	public int getCount()
	{
		return views.size();
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager drop a page whose view is no longer in the list, which is
		// how removeView's rebuilt pages settle.
		int index = this.views.indexOf(object);
		if (index == -1)
			return PagerAdapter.POSITION_NONE;
		else
			return index;
	}
	
	public int getScreenWidth()
	{
		// Requires mContext to be an EnviromentActivity; any other context fails the cast.
		DisplayMetrics metrics = new DisplayMetrics();
		((EnviromentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
	
	public View getView(int position)
	{
		return views.get(position);
	}
	
	public void initViewUI(View container, EnvPageData pageData)
	{
		//Init List of Env Variables\TagGroups
		ExpandableListView lvEnvTagGroups = (ExpandableListView) container.findViewById(R.id.list_env_vars_list_view);
		final EnvExpandableListAdapter adapter = new EnvExpandableListAdapter(mContext, pageData);
		lvEnvTagGroups.setAdapter(adapter);
		int count = adapter.getGroupCount();
		// Expands every group: the counter 1..count maps to group indexes 0..count-1.
		for (int position = 1; position <= count; position++)
			lvEnvTagGroups.expandGroup(position - 1);
		int screenWidth = getScreenWidth();
		// Places the indicator between 50 dp and 10 dp from the right edge: at 1080 px wide and
		// density 3.0 that is 930 to 1050 px.
		lvEnvTagGroups.setIndicatorBounds(screenWidth - GetDipsFromPixel(MOVE_EXPLIST_INDICATOR_PORTRAIT_SIZE), screenWidth
				- GetDipsFromPixel(10));
		
		//Init CheckBox
		final boolean edited = pageData.isEditable();
		CheckBox cb = (CheckBox) container.findViewById(R.id.env_edit_values_check_box);
		//Important code. Necessary before assign another checked CheckBox
		cb.setOnCheckedChangeListener(null);
		cb.setChecked(edited);
		// Toggling the box updates the page data and refreshes the list so its rows redraw for the
		// new edit state.
		cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				pageData.updateEditValuesState(isChecked);
				adapter.notifyDataSetChanged();
			}
		});
		
		//Init single value for Endpoint
		EditText ep = (EditText) container.findViewById(R.id.env_value);
		EnviromentActivity context = (EnviromentActivity) mContext;
		// Detaching the activity watcher before setText keeps the initial name from being reported
		// as an edit, and keeps repeated calls from registering it twice.
		ep.removeTextChangedListener(context);
		if (edited)
		{
			lvEnvTagGroups.requestDisallowInterceptTouchEvent(false);
			ep.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ep.requestFocus(EditText.FOCUS_RIGHT);
				}
			});
		}
		// A non-editable page gets a disabled, unfocusable name field.
		ep.setFocusableInTouchMode(edited);
		ep.setEnabled(edited);
		ep.setClickable(edited);
		ep.setText(pageData.getName());
		ep.addTextChangedListener(context);
	}
	
	@Override
	@NonNull
	public Object instantiateItem(ViewGroup container, int position)
	{
		// Returns the view itself as the page key, which isViewFromObject matches by identity.
		View view = views.get(position);
		container.addView(view);
		return view;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1)
	{
		return arg0 == arg1;
	}
}
