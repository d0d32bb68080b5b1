/*
 * Checks an edit text's content as an email address after every change, updates the field's end
 * icon, error message and background tint to show the result, and then forwards the same Editable
 * to the caller's callback. Only afterTextChanged does work; the other TextWatcher hooks are
 * empty. The left, top and bottom compound drawables are kept as they were, so only the end slot
 * changes.
 */
package com.dalmenia.betdroid_lib.wrapper_handler.nevada.ui.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.dalmenia.betdroid_lib.R;

public class EmailValidationTextWatcher implements TextWatcher {
    private final AppCompatEditText editText;
    private final TextChangeWatcher textChangeWatcher;

    public EmailValidationTextWatcher(AppCompatEditText editText, TextChangeWatcher textChangeWatcher) {
        this.editText = editText;
        this.textChangeWatcher = textChangeWatcher;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        changeDrawable(isValidEmail(s.toString()), "Invalid email address");
        textChangeWatcher.afterTextChanged(s);
    }

    private void changeDrawable(boolean isValidPassword, String validateMessage) {
        //drawableStart, drawableTop, drawableEnd, drawableBottom
        Drawable drawableStart = ContextCompat.getDrawable(editText.getContext(), R.drawable.ic_baseline_person_24);
        // Rereads the current drawables, which the array holds as left, top, right, bottom, so
        // that the untouched slots are passed back unchanged.
        Drawable[] drawableResources = editText.getCompoundDrawables();
        drawableStart = drawableResources[0];
        Drawable drawableTop = drawableResources[1];
        Drawable drawableEnd = drawableResources[2];
        Drawable drawableBottom = drawableResources[3];
        // The parameter is the email check result, despite its name.
        if (isValidPassword) {
            // The success icon is fetched on every valid keystroke and tinted with the success
            // colour before it is placed in the end slot.
            drawableEnd = ContextCompat.getDrawable(editText.getContext(), R.drawable.success);
            DrawableCompat.setTint(DrawableCompat.wrap(drawableEnd), ContextCompat.getColor(editText.getContext(), R.color.nv_transaction_sucess));
            editText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, drawableEnd, drawableBottom);
            ColorStateList nv_accent = ContextCompat.getColorStateList(editText.getContext(), R.color.green);
            ViewCompat.setBackgroundTintList(editText, nv_accent);
        } else {
            // On invalid input, the end icon is removed and setError shows the message on the
            // field.
            editText.setCompoundDrawablesWithIntrinsicBounds(drawableStart, drawableTop, null, drawableBottom);
            editText.setError(validateMessage);
            ColorStateList nv_accent = ContextCompat.getColorStateList(editText.getContext(), R.color.red);
            // A red background tint (green when valid) colours the field's underline to match the
            // result.
            ViewCompat.setBackgroundTintList(editText, nv_accent);
        }

    }

    /**
     * Static so other code can run the same test without a watcher; an empty string does not match
     * and returns false.
     */
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public interface TextChangeWatcher {
        void afterTextChanged(Editable editable);
    }
}
