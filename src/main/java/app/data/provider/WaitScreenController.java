/*
 * Puts a paged wait screen over a given container and keeps it there until hide removes it. show
 * inflates the layout, adds it to the container, finds the pager and indicator, then sets up the
 * adapter and listeners. After the first layout pass, an optional powered-by view is added with a
 * bottom margin equal to the pager and indicator heights. The page-change listener records the
 * selected fragment, so hide can call into it before removing both views.
 */
package app.data.provider;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.R;
import de.valvidex.sdk.b_2;
import de.valvidex.sdk.util.ViewPagerCustomDuration;
import de.valvidex.sdk.views.CircleIndicator;

public class WaitScreenController
{

    public final FragmentActivity activity;
    public View waitScreenView;
    public View poweredByView;
    public CircleIndicator pagerIndicator;
    public ViewPagerCustomDuration viewPager;
    public b_2 currentFragment;
    public ViewGroup container;

    public WaitScreenController( FragmentActivity activity )
    {
        this.activity = activity;
    }

    /**
     * Posted to the calling thread's looper, so the change runs after the current message. A
     * position equal to PageType.values().length wraps to 0: with four values, 4 becomes 0 and 3
     * stays 3.
     */
    public void setCurrentPage( final int position )
    {
        // A position one past the last page wraps around to the first page
        new Handler().post( new Runnable()
        {
            @Override
            public void run()
            {
                viewPager.setCurrentItem( position == PageType.values().length ? 0 : position, true );
            }
        } );

    }

    /**
     * A null view leaves both fields as they were.
     */
    public final void bindViews( View view )
    {
        if ( view != null )
        {
            this.viewPager = (ViewPagerCustomDuration) view.findViewById( R.id.waiting_screen_view_pager );
            this.pagerIndicator = (CircleIndicator) view.findViewById( R.id.waiting_screen_pager_indicator );
        }

    }

    /**
     * Order matters: setupPager and the touch listener use viewPager and pagerIndicator, so
     * binding must come first, and container must be set before the layout callback's addPoweredBy
     * uses it.
     */
    public void show( ViewGroup container )
    {
        this.container = container;
        View waitScreenView = addWaitScreen();

        this.container.addView( waitScreenView );

        bindViews( waitScreenView );

        setupPager();

        this.viewPager.setOnTouchListener( new WaitScreenTouchListener( this ) );
    }

    public final View addWaitScreen()
    {
        // inflate the wait screen layout
        waitScreenView = activity.getLayoutInflater().inflate( R.layout.view_wait_screen, null );
        // Runs after a layout pass, when the pager and indicator have real heights; it removes
        // itself, so the powered-by view is added at most once.
        waitScreenView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                if ( IDnowSDK.getShowPoweredBy() )
                {
                    addPoweredBy();
                }

                // remove the global layout listener as it will not be needed anymore
                waitScreenView.getViewTreeObserver().removeOnGlobalLayoutListener( this );
            }
        } );

        return waitScreenView;
    }

    public final void addPoweredBy()
    {
        //Add powered by layout
        poweredByView = activity.getLayoutInflater().inflate( R.layout.powered_by_layout, null );

        FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        llp.gravity = Gravity.BOTTOM;
        // Lifts the view off the container's bottom by the pager and indicator heights; for
        // example, 600px plus 40px gives a 640px margin.
        llp.bottomMargin = viewPager.getHeight() + pagerIndicator.getHeight();
        poweredByView.setLayoutParams( llp );

        container.addView( poweredByView );

    }

    /**
     * currentFragment stays null until a page is selected, hence the check; both views are removed
     * from the container set in show.
     */
    public void hide()
    {
        if ( currentFragment != null )
        {
            currentFragment.i();
        }
        container.removeView( waitScreenView );
        container.removeView( poweredByView );
    }

    public final void setupPager()
    {
        final SdkPagerAdapter adapter = new SdkPagerAdapter( this.activity.getSupportFragmentManager() );

        this.viewPager.setScrollDuration( de.valvidex.sdk.a_2.s0 );
        this.viewPager.setAdapter( adapter );

        this.viewPager.addOnPageChangeListener( new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
            {
            }

            @Override
            public void onPageSelected( int position )
            {
                // The object for this position is fetched through the adapter, cast to b_2, and
                // kept in currentFragment for hide.
                currentFragment = (b_2) adapter.instantiateItem( viewPager, position );
                currentFragment.d();
            }

            @Override
            public void onPageScrollStateChanged( int state )
            {
            }
        } );

        this.pagerIndicator.setViewPager( this.viewPager );
    }

    /** The seconds waited so far, counted by the waiting room. */
    public int secondsWaited;

    /**
     * Only records the latest count; this method does not redraw the screen.
     */
    public void update( int seconds )
    {
        secondsWaited = seconds;
    }
}
