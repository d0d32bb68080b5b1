package app.data.provider;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the pager in WaitScreenController.show.
 */
public class WaitScreenTouchListener implements View.OnTouchListener
{

    public final WaitScreenController owner;

    public WaitScreenTouchListener( WaitScreenController owner )
    {
        this.owner = owner;
    }

    @Override
    public boolean onTouch( View view, MotionEvent event )
    {
        // Consumes every touch so the pager cannot be swiped by hand
        return true;
    }
}
