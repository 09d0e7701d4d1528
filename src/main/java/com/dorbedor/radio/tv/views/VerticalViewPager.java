/*
 * Turns a ViewPager into one that pages vertically inside a horizontal parent pager. A page
 * transformer cancels the stock sideways slide and moves pages along Y instead. Vertical touch
 * moves reach the pager's own handling with X and Y swapped. Each gesture goes to one side only:
 * once a move passes the paging touch slop, the dominant axis sets a flag that routes the rest of
 * the gesture either to the parent pager or to this one, and the release clears that flag.
 */
package com.dorbedor.radio.tv.views;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class VerticalViewPager extends ViewPager {
    /**
     * For positions in [-1,1], translationX cancels the default slide and translationY replaces
     * it. At 0.5, a page the pager has shifted half a width left is moved back by width*-0.5 and
     * down by height*0.5. Pages further off are hidden with zero alpha.
     */
    private final PageTransformer pageTransformer = new PageTransformer() {
        public void transformPage(View view, float position) {
            final int width = view.getWidth();
            final int height = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                view.setAlpha(1);
                // Counteract the default slide transition
                view.setTranslationX(width * -position);
                // set Y position to swipe in from top
                view.setTranslationY(height * position);
            } else { // (1,+Infinity]
                view.setAlpha(0);
            }
        }
    };

    /**
     * Scaled paging slop from the view configuration; a move must exceed it on one axis before a
     * drag direction is chosen.
     */
    private float touchSlop;
    private float initialX;
    private float initialY;


    /**
     * At most one of these is set per gesture, and it decides where later moves and the release
     * go.
     */
    private boolean horizontalDragging;
    private boolean verticalDragging;

    private ViewPager parentPager; // the owner ViewPager


    public VerticalViewPager(final Context context) {
        this(context, null);
    }

    public VerticalViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);

        init();

    }

    private void init() {
        // The majority of the magic happens here
        setPageTransformer(true, pageTransformer);
        // The easiest way to get rid of the overscroll drawing that happens on the left and right
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /* This swaps the X and Y coordinates of the touch event and passes it to the
     * ViewPager's own touch handling, so vertical swipes page like horizontal ones.
     */
    private boolean dispatchSwappedTouchEvent( MotionEvent ev) {
        // The event is changed in place, so anything reading ev afterwards sees the swapped
        // coordinates.
        final float x = ev.getX();
        // Swap X and Y
        ev.setLocation(ev.getY(), x);
        return super.onTouchEvent(ev);
    }

    private void findParentPager() {
        if(parentPager == null) {
            // Looks three ancestors up and caches that view only if it is a ViewPager, so the
            // lookup repeats on each event until one is found.
            final ViewParent parent = getParent().getParent().getParent();
            if(parent instanceof ViewPager) {
                parentPager = (ViewPager) parent;
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;

        // Any exception while routing, including a missing parent pager, makes the event count as
        // unhandled.
        try {
            findParentPager();

            final float x = ev.getX();
            final float y = ev.getY();

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    initialX = x;
                    initialY = y;

                    // The parent sees the down event with its real coordinates before this pager
                    // gets the swapped copy, and this pager joins the gesture only if the parent
                    // accepts it.
                    if (parentPager.onTouchEvent(ev))
                        handled = dispatchSwappedTouchEvent(ev);

                    return handled;
                case MotionEvent.ACTION_MOVE:

                    final float xDiff = Math.abs(x - initialX);
                    final float yDiff = Math.abs(y - initialY);

                    // Decide the drag direction once the touch slop is exceeded.
                    if(!horizontalDragging && !verticalDragging) {
                        // Example with a slop of 16: dx 20 and dy 5 chooses horizontal. With dx 10
                        // and dy 10 neither is chosen, so the move is unhandled and the next move
                        // is tested again.
                        if (xDiff > touchSlop && xDiff > yDiff) {
                            horizontalDragging = true;
                        } else if (yDiff > touchSlop && yDiff > xDiff) {
                            verticalDragging = true;
                        }
                    }
                    if(horizontalDragging){
                        return parentPager.onTouchEvent(ev);
                    }else if(verticalDragging){
                        return dispatchSwappedTouchEvent(ev);
                    }

                    break;
                // The release goes to the same side as the drag and clears its flag; a release
                // with no drag falls through.
                case MotionEvent.ACTION_UP:
                    if(horizontalDragging){
                        horizontalDragging = false;
                        return parentPager.onTouchEvent(ev);
                    }else if(verticalDragging){
                        verticalDragging = false;
                        return dispatchSwappedTouchEvent(ev);
                    }
                    break;
            }

            // Reached by undecided moves and by other actions such as cancel, which also end any
            // drag.
            horizontalDragging = false;
            verticalDragging = false;
        }catch(Exception e){
            return false;
        }


        return handled;
    }



}
