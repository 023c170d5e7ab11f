// Stand-in for the happy-bubble library (com.github.xujiaji:happy-bubble), which no registry here serves.
package com.xujiaji.happybubble;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows its content inside a BubbleLayout next to the clicked view, on the first
 * side (in setPosition order) that has room, or on the side chosen by autoPosition. Without a
 * clicked view it is centred.
 */
public class BubbleDialog extends Dialog {

    public enum Position {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private BubbleLayout bubbleLayout;
    private View contentView;
    private View clickedView;
    private Position[] positions = {Position.BOTTOM};
    private Auto auto;
    private int layoutWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int layoutHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int margin;
    private boolean contentSet;

    public BubbleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    public BubbleDialog setTransParentBackground() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return this;
    }

    public BubbleDialog setPosition(Position... positions) {
        if (positions != null && positions.length > 0) {
            this.positions = positions;
        }
        auto = null;
        return this;
    }

    public BubbleDialog autoPosition(Auto auto) {
        this.auto = auto;
        return this;
    }

    /**
     * @param width  px, or MATCH_PARENT (-1) / WRAP_CONTENT (-2)
     * @param height px, or MATCH_PARENT (-1) / WRAP_CONTENT (-2)
     * @param margin px kept free between the bubble and the screen edges
     */
    public BubbleDialog setLayout(int width, int height, int margin) {
        layoutWidth = width;
        layoutHeight = height;
        this.margin = margin;
        return this;
    }

    public BubbleDialog setBubbleLayout(BubbleLayout bubbleLayout) {
        this.bubbleLayout = bubbleLayout;
        contentSet = false;
        return this;
    }

    public BubbleDialog addContentView(View view) {
        contentView = view;
        contentSet = false;
        return this;
    }

    public BubbleDialog setClickedView(View view) {
        clickedView = view;
        return this;
    }

    @Override
    public void show() {
        if (bubbleLayout == null) {
            bubbleLayout = new BubbleLayout(getContext());
        }
        if (!contentSet) {
            if (contentView != null) {
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                bubbleLayout.addView(contentView);
            }
            setContentView(bubbleLayout);
            contentSet = true;
        }
        Window window = getWindow();
        if (window != null) {
            place(window);
        }
        super.show();
    }

    private void place(Window window) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        int width = layoutWidth == ViewGroup.LayoutParams.MATCH_PARENT ? screenWidth - 2 * margin : layoutWidth;
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = layoutHeight;
        if (clickedView == null) {
            params.gravity = Gravity.CENTER;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
            return;
        }

        int[] location = new int[2];
        clickedView.getLocationOnScreen(location);
        int above = location[1];
        int below = screenHeight - location[1] - clickedView.getHeight();
        int leftRoom = location[0];
        int rightRoom = screenWidth - location[0] - clickedView.getWidth();

        Position side = choose(above, below, leftRoom, rightRoom, measure(width, screenWidth, screenHeight, BubbleLayout.Look.TOP));
        BubbleLayout.Look look = side == Position.TOP ? BubbleLayout.Look.BOTTOM
                : side == Position.BOTTOM ? BubbleLayout.Look.TOP
                : side == Position.LEFT ? BubbleLayout.Look.RIGHT : BubbleLayout.Look.LEFT;
        int[] size = measure(width, screenWidth, screenHeight, look);
        int bubbleWidth = size[0];
        int bubbleHeight = size[1];
        int centerX = location[0] + clickedView.getWidth() / 2;
        int centerY = location[1] + clickedView.getHeight() / 2;
        int x;
        int y;
        if (side == Position.TOP || side == Position.BOTTOM) {
            x = clamp(centerX - bubbleWidth / 2, margin, screenWidth - bubbleWidth - margin);
            y = side == Position.TOP ? location[1] - bubbleHeight : location[1] + clickedView.getHeight();
            bubbleLayout.setLookPosition(centerX - x);
        } else {
            y = clamp(centerY - bubbleHeight / 2, 0, screenHeight - bubbleHeight);
            x = side == Position.LEFT ? location[0] - bubbleWidth : location[0] + clickedView.getWidth();
            bubbleLayout.setLookPosition(centerY - y);
        }
        bubbleLayout.setLook(look);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        // Screen coordinates, so the status bar does not shift the bubble.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        window.setAttributes(params);
    }

    private int[] measure(int width, int screenWidth, int screenHeight, BubbleLayout.Look look) {
        bubbleLayout.setLook(look);
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(Math.max(0, screenWidth - 2 * margin), View.MeasureSpec.AT_MOST);
        bubbleLayout.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        return new int[]{bubbleLayout.getMeasuredWidth(), bubbleLayout.getMeasuredHeight()};
    }

    private Position choose(int above, int below, int leftRoom, int rightRoom, int[] size) {
        if (auto == Auto.UP_AND_DOWN) {
            return above > below ? Position.TOP : Position.BOTTOM;
        }
        if (auto == Auto.LEFT_AND_RIGHT) {
            return leftRoom > rightRoom ? Position.LEFT : Position.RIGHT;
        }
        if (auto == Auto.AROUND) {
            int most = Math.max(Math.max(above, below), Math.max(leftRoom, rightRoom));
            return most == above ? Position.TOP : most == below ? Position.BOTTOM
                    : most == leftRoom ? Position.LEFT : Position.RIGHT;
        }
        for (Position position : positions) {
            boolean fits = position == Position.TOP ? size[1] <= above
                    : position == Position.BOTTOM ? size[1] <= below
                    : position == Position.LEFT ? size[0] <= leftRoom : size[0] <= rightRoom;
            if (fits) {
                return position;
            }
        }
        return positions[0];
    }

    private static int clamp(int value, int min, int max) {
        return max < min ? min : Math.max(min, Math.min(max, value));
    }
}
