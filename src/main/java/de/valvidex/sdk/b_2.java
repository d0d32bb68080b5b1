package de.valvidex.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.provider.LocalizedStrings;
import app.data.provider.PageType;

/** A page of the wait screen: its text fades in when the page is shown (d) and stops when the screen goes (i). */
public class b_2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PageType page = PageType.values()[requireArguments().getInt("page")];
        TextView text = new TextView(inflater.getContext());
        text.setText(LocalizedStrings.getStringWithDefault(inflater.getContext(), page.key, page.defaultText));
        return text;
    }

    public void d() {
        if (getView() != null) {
            getView().setAlpha(0f);
            getView().animate().alpha(1f).setDuration(a_2.s0);
        }
    }

    public void i() {
        if (getView() != null) {
            getView().animate().cancel();
        }
    }
}
