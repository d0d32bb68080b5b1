/*
 * Holds the views of one smart help page, looked up once from the inflated page layout so the
 * pager adapter can fill the title, image with its loading indicator, description, bottom text and
 * button without searching again. All fields are public and final; an id absent from the given
 * view leaves its field null.
 */
package com.dalmenia.betdroid_lib.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;

public class SmartHelpPageViewHolder {

    public final TextView title;
    public final View imageContainer;
    public final ImageView image;
    public final ProgressBar progressBar;
    public final TextView description;
    public final TextView bottomText;
    public final Button button;

    public SmartHelpPageViewHolder(@NonNull final View v) {
        title = (TextView) v.findViewById(R.id.smart_help_page_title);
        imageContainer = v.findViewById(R.id.smart_help_page_image_container);
        image = (ImageView) v.findViewById(R.id.smart_help_page_image);
        progressBar = (ProgressBar) v.findViewById(R.id.smart_help_page_image_progress_bar);
        description = (TextView) v.findViewById(R.id.smart_help_page_description);
        bottomText = (TextView) v.findViewById(R.id.smart_help_page_bottom_text);
        button = (Button) v.findViewById(R.id.smart_help_page_button);
    }
}
