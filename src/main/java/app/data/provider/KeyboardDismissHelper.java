/*
 * Activity base that hides the soft keyboard when the user touches any view that is not a text
 * field. setupUI walks the view tree recursively from the given view and attaches a touch listener
 * to every view that is not an EditText.
 */
package app.data.provider;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

@SuppressLint("Registered")
public class KeyboardDismissHelper extends TransactionActivity {
    public void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    KeyboardUtils.hideKeyboard(KeyboardDismissHelper.this);
                    // Only the touch-up is consumed and turned into a click, so existing click
                    // listeners still fire.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.performClick();
                        return true;
                    }
                    return false;
                }
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
