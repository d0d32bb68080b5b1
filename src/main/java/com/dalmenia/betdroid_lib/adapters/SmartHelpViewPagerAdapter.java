/*
 * Supplies ViewPager pages from the deposit CTA details list in the application's Sitecore data,
 * read once when the adapter is built. Each page is inflated fresh, filled through
 * SmartHelpPageViewHolder, and hides its title, image and description when their text is empty,
 * while images load asynchronously behind a progress bar. Only the final page shows the bottom
 * text, which opens the contact page in a web view, and the button, which runs the close listener
 * supplied by the caller. Pages are added to and removed from the container directly, and the page
 * view itself serves as the page key.
 */
package com.dalmenia.betdroid_lib.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.brandconfig.AppUrls;
import com.dalmenia.betdroid_lib.login.Authorize;
import com.dalmenia.betdroid_lib.pos.sitecore.SitecoreUtil;
import com.dalmenia.betdroid_lib.pos.sitecore_data.DepositCTADetailsPageData;
import com.dalmenia.betdroid_lib.ui.activity.CommonWebViewActivity;
import com.dalmenia.betdroid_lib.util.PortalUrlTools;
import com.dalmenia.betdroid_lib.util.StringHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SmartHelpViewPagerAdapter extends PagerAdapter {

    /**
     * Acts only when the clicked view's context is an Activity; otherwise the click does nothing.
     * The contact URL goes through ensureRequestUrl with the current login state and is passed to
     * CommonWebViewActivity under a fixed extra key.
     */
    private final View.OnClickListener mContactUsNowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                String url = PortalUrlTools.ensureRequestUrl(AppUrls.portal().getContact(),
                        Authorize.instance().isLoggedIn());

                Intent contactUsIntent = new Intent(activity, CommonWebViewActivity.class);
                contactUsIntent.putExtra("intent.extra.transferred.url", url);
                activity.startActivity(contactUsIntent);
            }
        }
    };

    private final View.OnClickListener mCloseListener;
    private final List<DepositCTADetailsPageData> depositCTADetails;

    public SmartHelpViewPagerAdapter(View.OnClickListener closeListener) {
        // Without Sitecore data the pager gets an empty list and therefore zero pages.
        if (BetdroidApplication.instance().getSiteCoreData() != null) {
            depositCTADetails = BetdroidApplication.instance().getSiteCoreData().getDepositCTADetails();
        } else {
            depositCTADetails = new ArrayList<>();
        }
        mCloseListener = closeListener;
    }

    private void startLoadImageTask(String url, final SmartHelpPageViewHolder holder) {
        // Shows the bar when loading starts and hides it on completion, failure or cancellation,
        // so every outcome ends with the bar hidden.
        ImageLoader.getInstance().displayImage(url, holder.image, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view returned by instantiateItem, so it can be removed from the
        // container as is.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return depositCTADetails.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching so the view can be filled first and added to the container at
        // the end.
        View v = inflater.inflate(R.layout.smart_help_page, container, false);
        SmartHelpPageViewHolder holder = new SmartHelpPageViewHolder(v);

        DepositCTADetailsPageData pageData = depositCTADetails.get(position);

        //fill title
        if (!StringHelper.isEmptyString(pageData.getHeadline())) {
            holder.title.setText(pageData.getHeadline());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        //fill image
        if (!StringHelper.isEmptyString(pageData.getImageUrl())) {
            // The image URL is given a size parameter by SitecoreUtil before loading, and the
            // image container is shown only when a URL exists.
            startLoadImageTask(SitecoreUtil.getImageUrlWithSizeParam(pageData.getImageUrl()), holder);
            holder.imageContainer.setVisibility(View.VISIBLE);
        } else {
            holder.imageContainer.setVisibility(View.GONE);
            // Also clears any drawable left in the image view.
            holder.image.setImageDrawable(null);
        }
        //fill description
        if (!StringHelper.isEmptyString(pageData.getDescription())) {
            // the description may contain html markup, show it as plain text
            holder.description.setText(Html.fromHtml(pageData.getDescription()).toString().trim());
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        //if this is the last page
        if (position == getCount() - 1) {
            holder.bottomText.setVisibility(View.VISIBLE);
            holder.bottomText.setText(R.string.string_empty);
            holder.bottomText.setOnClickListener(mContactUsNowClickListener);

            holder.button.setVisibility(View.VISIBLE);
            holder.button.setText(R.string.string_empty);
            holder.button.setOnClickListener(mCloseListener);

        } else {
            holder.bottomText.setVisibility(View.GONE);
            holder.button.setVisibility(View.GONE);
            // Other pages hide both controls and drop the button listener.
            holder.button.setOnClickListener(null);
        }

        // The page must be in the container before it is returned, because the returned view is
        // the key isViewFromObject compares against.
        container.addView(v, 0);
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Since instantiateItem returns the page view itself, a page matches only its own view.
        return view.equals(object);
    }
}
