/*
 * Sets size values on a child view's layout params for card (frame), relative and linear parents,
 * and reads padding. Each size setter takes an int where -2 and -1 are special codes and any other
 * value is a size, multiplied by display density when usePx is true. The codes are this class's
 * own: -2 maps to MATCH_PARENT, whose platform value is -1, and -1 maps to WRAP_CONTENT, whose
 * platform value is -2, so passing a platform constant swaps them. In two linear setters, the
 * horizontal width and the vertical height, -2 means a weighted share instead. When the child's
 * params are the wrong kind, each setter replaces them.
 */
package cn.telralix.DynamicRecycler.dynamics.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

public class ViewUtils {
    /**
     * The cast requires the parent to be a ViewGroup; a view with no parent is left alone.
     */
    public static void remove(View child) {
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
    }

    public static int[] getPadding(View view) {
        int leftPadding = (view instanceof CardView) ? ((CardView) view).getContentPaddingLeft() : view.getPaddingLeft();
        int rightPadding = (view instanceof CardView) ? ((CardView) view).getContentPaddingRight() : view.getPaddingRight();
        int topPadding = (view instanceof CardView) ? ((CardView) view).getContentPaddingTop() : view.getPaddingTop();
        int bottomPadding = (view instanceof CardView) ? ((CardView) view).getContentPaddingBottom() : view.getPaddingBottom();
        // Order is left, top, right, bottom, unlike the order the locals are computed in. A
        // CardView reports its content padding, the inset inside the card, not its view padding.
        return new int[]{leftPadding, topPadding, rightPadding, bottomPadding};
    }

    /**
     * Existing frame params are edited in place; any other params are replaced by new frame
     * params.
     */
    public static void setChildHeightForCardLayout(View child, int height, boolean usePx) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // If the parent is a CardView, use FrameLayout.LayoutParams
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            switch (height) {
                case -2: // MATCH_PARENT
                    frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;

                case -1: // WRAP_CONTENT
                    frameLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;

                default:
                    // For example 48 with usePx true at density 2 gives 96 pixels; with usePx
                    // false, 48 is taken as pixels.
                    frameLayoutParams.height = usePx ? MeasurementUtils.calculatePixels(child, height) : height;
                    break;
            }
        } else {
            // This branch skips the -2/-1 switch: the number goes straight through conversion, and
            // the width becomes WRAP_CONTENT when no params exist, else keeps the old width.
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, usePx ? MeasurementUtils.calculatePixels(child, height) : height));
            } else {
                child.setLayoutParams(new FrameLayout.LayoutParams(child.getLayoutParams().width, usePx ? MeasurementUtils.calculatePixels(child, height) : height));

            }
        }

        // Needed because editing params fields in place does not schedule a layout pass by itself.
        child.requestLayout();
    }

    /**
     * Mirror of the height setter for width; with no prior params the new height is WRAP_CONTENT,
     * otherwise the old height is kept.
     */
    public static void setChildWidthForCardLayout(View child, int width, boolean usePx) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // If the parent is a CardView, use FrameLayout.LayoutParams
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            switch (width) {
                case -2: // MATCH_PARENT
                    frameLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;

                case -1: // WRAP_CONTENT
                    frameLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;

                default:
                    // Only the width field changes; height, gravity and margins in the existing
                    // params stay.
                    frameLayoutParams.width = usePx ? MeasurementUtils.calculatePixels(child, width) : width;
                    break;
            }
        } else {
            if (child.getLayoutParams() == null) {
                child.setLayoutParams(new FrameLayout.LayoutParams(usePx ? MeasurementUtils.calculatePixels(child, width) : width, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                // The existing height is carried over, but other fields such as gravity and
                // margins are not copied into the new params.
                child.setLayoutParams(new FrameLayout.LayoutParams(usePx ? MeasurementUtils.calculatePixels(child, width) : width, child.getLayoutParams().height));

            }
        }

        child.requestLayout();
    }


    /**
     * Edits RelativeLayout params in place; a child with other or no params first gets fresh
     * relative params.
     */
    public static void setChildHeightForRelativeLayout(View child, int height, boolean usePx) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // If the parent is a RelativeLayout, use RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            switch (height) {
                case -2: // MATCH_PARENT
                    relativeLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;

                case -1: // WRAP_CONTENT
                    relativeLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;

                default:
                    relativeLayoutParams.height = usePx ? MeasurementUtils.calculatePixels(child, height) : height;
                    break;
            }
        } else {
            // If not a RelativeLayout, set the layout parameters accordingly
            child.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // The new params are MATCH_PARENT in both directions, so any earlier width and
            // placement rules are lost; the recursive call then sees relative params and runs the
            // switch, and layout is requested in both calls.
            setChildHeightForRelativeLayout(child, height, usePx);
        }

        child.requestLayout(); // Request layout update for the child view
    }

    /**
     * Same flow as the height setter; a replacement here resets height to MATCH_PARENT.
     */
    public static void setChildWidthForRelativeLayout(View child, int width, boolean usePx) {
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            // If the parent is a RelativeLayout, use RelativeLayout.LayoutParams
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            switch (width) {
                case -2: // MATCH_PARENT
                    relativeLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    break;

                case -1: // WRAP_CONTENT
                    relativeLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    break;

                default:
                    relativeLayoutParams.width = usePx ? MeasurementUtils.calculatePixels(child, width) : width;
                    break;
            }
        } else {
            // If not a RelativeLayout, set the layout parameters accordingly
            child.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            setChildWidthForRelativeLayout(child, width, usePx);
        }

        child.requestLayout(); // Request layout update for the child view
    }
    
    
    
    public static void setChildWidthForHorizontalLayout(View child, int width, boolean usePx) {
        // Runs at most two passes: a first pass may install LinearLayout params and continue, and
        // the second pass then finds them and applies the value.
        while (true) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // If the parent is a LinearLayout, use LinearLayout.LayoutParams
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                switch (width) {
                    case -2: // Relative
                        // Width 0 with weight 1 hands the child a share of the row's leftover
                        // space; two such children in a 400 px row with nothing else get 200 each.
                        linearLayoutParams.width = 0;
                        linearLayoutParams.weight = 1;
                        break;
                    case -1: // Automatic
                        linearLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Weight is reset here and below so a child that was weighted stops
                        // stretching.
                        linearLayoutParams.weight = 0;
                        break;
                    default: // Programming
                        linearLayoutParams.width = usePx ? MeasurementUtils.calculatePixels(child, width) : width;
                        linearLayoutParams.weight = 0;
                        break;
                }
            } else {
                // If not a LinearLayout, set the layout parameters accordingly
                child.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                // Replacement params are 0 by 0 with weight 1, so the height stays 0 until its own
                // setter runs.
                continue;
            }
            child.requestLayout(); // Request layout update for the child view
            break;
        }
    }
    
    /**
     * -2 here is MATCH_PARENT rather than a weight, and the weight is not touched, so a share set
     * by the width setter remains.
     */
    public static void setChildHeightForHorizontalLayout(View child, int height, boolean usePx) {
        while (true) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // If the parent is a LinearLayout, use LinearLayout.LayoutParams
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;

                switch (height) {
                    case -2: // MATCH_PARENT
                        linearLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;

                    case -1: // WRAP_CONTENT
                        linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        break;
                    default:
                        linearLayoutParams.height = usePx ? MeasurementUtils.calculatePixels(child, height) : height;
                        break;
                }
            } else {
                // If not a LinearLayout, set the layout parameters accordingly
                child.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                // As in the width setter, a replacement leaves width 0 with weight 1 until the
                // width is set.
                continue;
            }

            // Request layout update for the child view
            child.requestLayout();
            break;
        }
    }

    /**
     * Like the horizontal height setter: only the width field changes, -2 means MATCH_PARENT, and
     * the weight is left as it is.
     */
    public static void setChildWidthForVerticalLayout(View child, int width, boolean usePx) {
        while (true) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // If the parent is a vertical LinearLayout, use LinearLayout.LayoutParams
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;

                switch (width) {
                    case -2: // MATCH_PARENT
                        linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        break;

                    case -1: // WRAP_CONTENT
                        linearLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        break;
                    default:
                        linearLayoutParams.width = usePx ? MeasurementUtils.calculatePixels(child, width) : width;
                        break;
                }
            } else {
                // If not a vertical LinearLayout, set the layout parameters accordingly
                child.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                // A replacement leaves height 0 with weight 1.
                continue;
            }

            // Request layout update for the child view
            child.requestLayout();
            break;
        }
    }

    /**
     * Counterpart of the horizontal width setter with height as the weighted dimension; the same
     * two-pass loop applies.
     */
    public static void setChildHeightForVerticalLayout(View child, int height, boolean usePx) {
        while (true) {
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();

            if (layoutParams instanceof LinearLayout.LayoutParams) {
                // If the parent is a vertical LinearLayout, use LinearLayout.LayoutParams
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;

                switch (height) {
                    case -2: // Relative
                        linearLayoutParams.height = 0;
                        // Height 0 with weight 1 splits the column's leftover space by weight,
                        // e.g. weights 1 and 1 with 600 px spare give 300 each.
                        linearLayoutParams.weight = 1;
                        break;

                    case -1: // Automatic
                        linearLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Clearing the weight stops an earlier Relative choice from still
                        // stretching the child.
                        linearLayoutParams.weight = 0;
                        break;
                    default:
                        linearLayoutParams.height = usePx ? MeasurementUtils.calculatePixels(child, height) : height;
                        linearLayoutParams.weight = 0;
                        break;
                }
            } else {
                // If not a LinearLayout, set the layout parameters accordingly
                child.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
                // The 0 by 0 replacement leaves the width at 0 until the width setter runs.
                continue;
            }

            // Request layout update for the child view
            child.requestLayout();
            break;
        }
    }
}
