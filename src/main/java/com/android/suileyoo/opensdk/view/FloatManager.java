/*
 * Shows a draggable floating button in its own window over the screen, built from a FloatConfig
 * fetched from FloatDataManager, with a collapsible row of item buttons beside it. A single
 * instance holds the WindowManager, the shared LayoutParams and the views. createFloatView
 * inflates the view and adds it to the window, and removeFloatView takes it off again. Touches on
 * the icon drag the window by changing the params' x and y, and a tap shows or hides the item row.
 * runnableTask runs 5 seconds after creation, or after a release that leaves the row hidden, and
 * snaps the window to the left or right edge. Per-item red-spot flags decide whether the main icon
 * shows its own red spot.
 */
package com.android.suileyoo.opensdk.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.suileyoo.opensdk.common.FloatDataManager;
import com.android.suileyoo.opensdk.common.ResourceUtil;
import com.android.suileyoo.opensdk.manager.SharePreferenceManager;
import com.android.suileyoo.opensdk.manager.UserManager;
import com.android.suileyoo.opensdk.moudle.FloatConfig;
import com.android.suileyoo.opensdk.platform.STSDK;
import com.android.suileyoo.opensdk.sdk.track.Tracker;
import com.squareup.picasso.Picasso;
import com.stnts.dl.bridge.floatwindow.FloatItem;
import com.stnts.dl.utils.LOG;

import java.util.List;

public class FloatManager {

    /**
     * API level 19, the lower bound of the range that uses TYPE_TOAST.
     */
    private static final int ANDROID_VERSION_44 = 19;

    /**
     * API level 24, the upper bound, inclusive, of the TYPE_TOAST range.
     */
    private static final int ANDROID_VERSION_70 = 24;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FloatManager sFloatManager;

    private WindowManager mManager;

    private WindowManager.LayoutParams mParams;

    private View floatView = null;

    private Context mContext = null;

    private ImageView floatImage;

    private ImageView floatRedSpot;

    private LinearLayout extendLayout;

    private int screen_widht;

    private int screen_height;

    private FloatConfig mFloatConfig;

    private Handler mHandler;

    /**
     * The raw touch point and the window's params position when a press starts; moves are measured
     * against these.
     */
    private float xDownInScreen;

    private float yDownInScreen;

    private int xInParam;

    private int yInParam;

    /**
     * One flag per item in config order, true while that item's red spot is shown; the main icon's
     * spot is shown when any flag is true.
     */
    private boolean[] isRedSpotShow;

    private int floatItemIndex;

    private FloatManager(Context context) {
        mContext = context;
        // The window manager comes from the application context, so the floating window does not
        // depend on one activity's window.
        mManager = (WindowManager) mContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        // API 19 through 24 use TYPE_TOAST and every other level uses TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= ANDROID_VERSION_44 && Build.VERSION.SDK_INT <= ANDROID_VERSION_70) {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mParams.format = PixelFormat.RGBA_8888;
        // Touches outside the view pass to the windows behind it, and the window never takes key
        // focus, so the app underneath stays usable.
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the drag arithmetic and the edge snap rely on.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mHandler = new Handler();
    }

    /**
     * Only the first caller's context is kept, and later contexts are ignored.
     */
    public static FloatManager getInstance(Context context) {
        if (sFloatManager == null) {
            synchronized (FloatManager.class) {
                if (sFloatManager == null) {
                    sFloatManager = new FloatManager(context);
                }
            }
        }
        return sFloatManager;
    }

    /**
     * 创建悬浮标
     */
    public void createFloatView() {
        mFloatConfig = FloatDataManager.getInstance(mContext).getFloatData();
        // The config is fetched again on each call, but nothing is built while a view already
        // exists or no config is available.
        if (floatView != null || mFloatConfig == null) {
            return;
        }
        screen_widht = mManager.getDefaultDisplay().getWidth();
        screen_height = mManager.getDefaultDisplay().getHeight();
        // The button starts a sixth of the way down the screen, so a height of 1920 gives y = 320;
        // x keeps its current value, which is 0 on the first build.
        mParams.y = screen_height / 6;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "float_extend_view"), null);

        floatImage = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "float_image"));
        floatRedSpot = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "float_red_spot"));
        extendLayout = (LinearLayout) floatView.findViewById(ResourceUtil.getId(mContext, "extend_layout"));

        //设置浮标图片，大小
        LOG.i("", "浮标图片" + mFloatConfig.getIcon());
        Picasso.with(mContext)
                .load(mFloatConfig.getIcon())
                .resizeDimen(ResourceUtil.getDimenId(mContext, "float_width"), ResourceUtil.getDimenId(mContext, "float_height"))
                .into(floatImage);
        //添加浮标子项
        List<FloatItem> itemList = mFloatConfig.getItems();
        LOG.i("","浮标子项"+(itemList == null ? 0 : itemList.size()));
        // With no items, floatView is reset to null and nothing is added to the window, so a later
        // call can try again.
        if (itemList == null || itemList.size() == 0) {
            floatView = null;
            return;
        }
        isRedSpotShow = new boolean[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            floatItemIndex = i;
            final int itemIndex = i;
            final FloatItem item = itemList.get(i);
            View floatItemView = inflater.inflate(ResourceUtil.getLayoutId(mContext, "float_item_view"), null);
            ImageView floatItemImage = (ImageView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_image"));
            final ImageView floatItemRedSpot = (ImageView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_red_spot"));
            TextView floatItemText = (TextView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_text"));

            Picasso.with(mContext)
                    .load(item.getIcon())
                    .resizeDimen(ResourceUtil.getDimenId(mContext, "float_item_width"), ResourceUtil.getDimenId(mContext, "float_item_height"))
                    .into(floatItemImage);

            //设置浮标子项的文字
            floatItemText.setText(item.getTitle());
            // The red spot shows only when the stored hide time for this item's value is 0; a
            // click stores the current time, so the spot stays hidden afterwards.
            isRedSpotShow[floatItemIndex] = SharePreferenceManager.getInstance(mContext).getFloatItemRedSpotHideTime(item.getValue()) == 0;
            floatItemRedSpot.setVisibility(isRedSpotShow[floatItemIndex] ? View.VISIBLE : View.GONE);

            floatItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a logged-in user the click only shows a toast, and the red spot and
                    // its stored state are left alone.
                    if (UserManager.getInstance(mContext).getUser() == null) {//未登录，不可做任何操作
                        Toast.makeText(mContext, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    STSDK.getInstance().doFloat(item);
                    // Only the first click while the spot is visible stores the hide time and
                    // recalculates the main icon's spot.
                    if (floatItemRedSpot.getVisibility() == View.VISIBLE) {
                        floatItemRedSpot.setVisibility(View.GONE);
                        isRedSpotShow[itemIndex] = false;
                        SharePreferenceManager.getInstance(mContext).setFloatItemRedSpotHideTime(item.getValue(), System.currentTimeMillis());
                        canShowRedSpotOnFloat(false);
                    }

                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each item gets only a left margin, which spaces the items out along the row.
            lp.setMargins(mContext.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(mContext, "float_item_margin_left")), 0, 0, 0);
            floatItemView.setLayoutParams(lp);
            extendLayout.addView(floatItemView);
        }

        // The main red spot is set before the view is added, in its solid form because the button
        // is not docked yet.
        canShowRedSpotOnFloat(false);
        mManager.addView(floatView, mParams);
        floatImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Cancels any pending snap so the button doesn't jump while the user holds
                        // it, and brings back the normal icon in place of the edge icon the snap
                        // may have set.
                        mHandler.removeCallbacks(runnableTask);
                        Picasso.with(mContext)
                                .load(mFloatConfig.getIcon())
                                .resizeDimen(ResourceUtil.getDimenId(mContext, "float_width"), ResourceUtil.getDimenId(mContext, "float_height"))
                                .into(floatImage);

                        xDownInScreen = event.getRawX();
                        yDownInScreen = event.getRawY();
                        xInParam = mParams.x;
                        yInParam = mParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xInScreen = event.getRawX();
                        float yInScreen = event.getRawY();
                        // The window moves by the finger's offset from the press point; a press at
                        // rawX 500 with x 0 that moves to rawX 560 gives x = 60.
                        mParams.x = (int) (xInParam + xInScreen - xDownInScreen);
                        mParams.y = (int) (yInParam + yInScreen - yDownInScreen);
                        mManager.updateViewLayout(floatView, mParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        float xUpInScreen = event.getRawX();
                        float yUpInScreen = event.getRawY();

                        // A release within 1 pixel of the press on both axes counts as a tap;
                        // drags never toggle the row or record a click.
                        if (Math.abs(xUpInScreen - xDownInScreen) < 1 && Math.abs(yUpInScreen - yDownInScreen) < 1) {
                            if (extendLayout.getVisibility() == View.GONE) {
                                extendLayout.setVisibility(View.VISIBLE);
                            } else {
                                extendLayout.setVisibility(View.GONE);
                            }

                            canShowRedSpotOnFloat(false);

                            // 统计浮标点击
                            Tracker.trackClickEvent(mContext);

                        }

                        // A snap is scheduled only while the row is collapsed, so an open row
                        // stays where it is.
                        if (extendLayout.getVisibility() == View.GONE) {
                            mHandler.postDelayed(runnableTask, 5000);
                        }


                        break;
                    default:
                        break;
                }
                // Every event is consumed, so the icon keeps getting the move and up events of the
                // gesture.
                return true;
            }

        });
        // The first snap comes 5 seconds after the button appears.
        mHandler.postDelayed(runnableTask, 5000);
    }

    /**
     * Cancelling the pending snap stops it from updating a view that is no longer in the window,
     * and clearing floatView lets createFloatView build the view again.
     */
    public void removeFloatView() {
        if (floatView != null) {
            mManager.removeView(floatView);
            mHandler.removeCallbacks(runnableTask);
            floatView = null;
        }
    }

    // Snaps the float icon to the nearest screen edge
    private Runnable runnableTask = new Runnable() {
        @Override
        public void run() {
            // The side is chosen from the icon's position on screen: with a width of 1080, an icon
            // at x 400 is below 540 and docks left at x = 0; otherwise x is set to the full screen
            // width and the right-edge icon is used.
            int[] position = new int[2];
            floatImage.getLocationOnScreen(position);
            if (position[0] < screen_widht / 2) {
                Picasso.with(mContext)
                        .load(mFloatConfig.getLeft_icon())
                        .resizeDimen(ResourceUtil.getDimenId(mContext, "float_left_right_width"), ResourceUtil.getDimenId(mContext, "float_height"))
                        .into(floatImage);
                mParams.x = 0;
            } else {
                Picasso.with(mContext)
                        .load(mFloatConfig.getRight_icon())
                        .resizeDimen(ResourceUtil.getDimenId(mContext, "float_left_right_width"), ResourceUtil.getDimenId(mContext, "float_height"))
                        .into(floatImage);
                mParams.x = screen_widht;
            }
            // The layout update happens only while a view exists, and the main spot switches to
            // its translucent drawable for the docked state.
            if (floatView != null) {
                canShowRedSpotOnFloat(true);
                mManager.updateViewLayout(floatView, mParams);
            }
        }
    };

    /**
     * Shows the main icon's spot when any item flag is true and hides it otherwise. isAlpha picks
     * the translucent drawable, which is used only after a snap; every other call uses the solid
     * one.
     */
    private void canShowRedSpotOnFloat(boolean isAlpha) {
        boolean isShowFloatRedSpot = false;
        // The flags stay null until an item list has been built, and in that case the spot is
        // hidden.
        if (isRedSpotShow != null) {
            for (boolean itemRedSpotShow : isRedSpotShow) {
                if (itemRedSpotShow) {
                    isShowFloatRedSpot = true;
                    break;
                }
            }
        }
        if (isShowFloatRedSpot) {
            floatRedSpot.setVisibility(View.VISIBLE);
            if (isAlpha) {
                floatRedSpot.setImageResource(ResourceUtil.getDrawableId(mContext, "shape_red_spots_alpha_bg"));
            } else {
                floatRedSpot.setImageResource(ResourceUtil.getDrawableId(mContext, "shape_red_spots_bg"));
            }
        } else {
            floatRedSpot.setVisibility(View.GONE);
        }
    }

}
