/*
 * Shows a draggable floating button over an activity's window, with an expandable row of item
 * buttons built from the float configuration. The constructor sets up the window layout parameters
 * first, then inflates the views and adds them through the activity's WindowManager. A touch
 * listener on the main icon drags the window, snaps it to the nearest horizontal edge on release,
 * and treats a motionless touch as a tap that toggles the item row. A delayed runnable, posted
 * five seconds after creation or after a release that leaves the row collapsed, swaps in an edge
 * icon; any new touch-down cancels it. The per-item flags in isRedSpotShow drive each item's red
 * spot and the combined red spot on the main icon.
 */
package com.android.suileyoo.opensdk.view;

import android.app.Activity;
import android.graphics.PixelFormat;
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
import com.android.suileyoo.opensdk.sdk.track.moudle.ErrType;
import com.squareup.picasso.Picasso;
import com.stnts.dl.bridge.floatwindow.FloatItem;
import com.stnts.dl.utils.LOG;
import com.umeng.socialize.utils.Log;

import java.util.List;

public class FloatView {
    private WindowManager mManager;
    private WindowManager.LayoutParams mParams;
    private Handler mHandler;
    private Activity mContext;
    private View floatView;
    private ImageView floatImage;
    private ImageView floatRedSpot;
    private LinearLayout extendLayout;
    private FloatConfig mFloatConfig;
    /**
     * Screen size captured once at creation; the edge snapping in both the touch handler and the
     * runnable compares against half of this width.
     */
    private int screen_widht;
    private int screen_height;

    /**
     * Raw screen coordinates at touch-down and the window position at that moment, kept so each
     * move event can offset from the drag's start point.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private int xInParam;
    private int yInParam;
    /**
     * One flag per configured item, true while that item's red spot is showing; it stays null when
     * the config has no items.
     */
    private boolean[] isRedSpotShow;
    private int floatItemIndex;

    private static final int ANDROID_VERSION_44 = 19;
    private static final int ANDROID_VERSION_70 = 24;

    /**
     * initFloatWindow must run first, because createFloatView uses mManager, mParams and mHandler.
     */
    public FloatView(Activity context) {
        this.mContext = context;
        initFloatWindow();
        createFloatView();
    }

    /**
     * 初始化配置
     */
    private void initFloatWindow() {
        mManager = mContext.getWindowManager();
        mParams = new WindowManager.LayoutParams();

        // With gravity LEFT|TOP, mParams.x and mParams.y are offsets from the top-left corner; the
        // snapping code relies on this.
        mParams.format = PixelFormat.RGBA_8888;
        // 要求窗口不能获得焦点
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        mParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

        mHandler = new Handler();
    }

    /**
     * 创建浮动窗口
     */
    private void createFloatView() {
        // With no config, or a view that already exists, nothing is built or added to the window.
        mFloatConfig = FloatDataManager.getInstance(mContext).getFloatData();
        if (floatView != null || mFloatConfig == null) {
            return;
        }
        screen_widht = mManager.getDefaultDisplay().getWidth();
        screen_height = mManager.getDefaultDisplay().getHeight();
        // Starts the button at the left edge, one sixth of the way down; for example, a
        // 1920-pixel-tall screen gives y = 320.
        mParams.y = screen_height / 6;
        LayoutInflater layoutInflater = (LayoutInflater) mContext
                .getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        floatView = layoutInflater
                .inflate(ResourceUtil.getLayoutId(mContext, "float_extend_view"), null);

        floatImage = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "float_image"));
        floatRedSpot = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "float_red_spot"));
        extendLayout = (LinearLayout) floatView.findViewById(ResourceUtil.getId(mContext, "extend_layout"));
        LOG.i("", "浮标图片" + mFloatConfig.getIcon());
        // 加载网络图片
        Picasso.with(mContext).load(mFloatConfig.getIcon())
                .resizeDimen(ResourceUtil.getDimenId(mContext, "float_width"),
                        ResourceUtil.getDimenId(mContext, "float_height")).into(floatImage);

        List<FloatItem> itemList = mFloatConfig.getItems();
        // An empty or missing item list returns before addView, so no floating button appears at
        // all in that case.
        if (itemList == null || itemList.size() == 0) return;
        LOG.i("", "浮标子项" + mFloatConfig.getItems().size());
        isRedSpotShow = new boolean[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
            floatItemIndex = i;
            // The listener captures this final copy because floatItemIndex is a field that ends at
            // the last index once the loop finishes.
            final int itemIndex = i;
            final FloatItem item = itemList.get(i);
            View floatItemView = layoutInflater
                    .inflate(ResourceUtil.getLayoutId(mContext, "float_item_view"), null);
            ImageView floatItemImage = (ImageView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_image"));
            final ImageView floatItemRedSpot = (ImageView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_red_spot"));
            TextView floatItemText = (TextView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_text"));
            // 加载网络图片
            Picasso.with(mContext).load(item.getIcon())
                    .resizeDimen(ResourceUtil.getDimenId(mContext, "float_item_width"),
                            ResourceUtil.getDimenId(mContext, "float_item_height")).into(floatItemImage);

            floatItemText.setText(item.getTitle());
            // An item shows its red spot only when its stored hide time equals 0.
            isRedSpotShow[floatItemIndex] = SharePreferenceManager.getInstance(mContext).getFloatItemRedSpotHideTime(item.getValue()) == 0;
            floatItemRedSpot.setVisibility(isRedSpotShow[floatItemIndex] ? View.VISIBLE : View.GONE);
            floatItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackClickEvent(mContext, item);

                    // The click is tracked even without a login; the item action runs and its red
                    // spot clears only for a logged-in user.
                    if (!UserManager.getInstance(mContext).hasLogin()) {
                        Toast.makeText(mContext, "您还未登录，请先登录", Toast.LENGTH_SHORT).show();
                    } else {
                        STSDK.getInstance().doFloat(item);
                        // Clearing happens once. It stores the current time as the hide time, so
                        // the spot stays hidden on later builds, then recomputes the combined
                        // spot.
                        if (floatItemRedSpot.getVisibility() == View.VISIBLE) {
                            floatItemRedSpot.setVisibility(View.GONE);
                            isRedSpotShow[itemIndex] = false;
                            SharePreferenceManager.getInstance(mContext).setFloatItemRedSpotHideTime(item.getValue(), System.currentTimeMillis());
                            canShowRedSpotOnFloat(false);
                        }
                    }
                }
            });
            // 设置左侧间隔
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Left margin from a dimension resource spaces the items apart inside extendLayout.
            lp.setMargins(mContext.getResources()
                    .getDimensionPixelSize(ResourceUtil.getDimenId(mContext, "float_item_margin_left")), 0, 0, 0);
            floatItemView.setLayoutParams(lp);
            extendLayout.addView(floatItemView);
        }
        // The combined spot is set before the view is attached, using the opaque style because the
        // button starts in its full form.
        canShowRedSpotOnFloat(false);
        mManager.addView(floatView, mParams);
        floatImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A touch cancels any pending edge collapse and reloads the full icon, so
                        // a collapsed button expands again when touched.
                        mHandler.removeCallbacks(runnableTask);

                        Picasso.with(mContext).load(mFloatConfig.getIcon())
                                .resizeDimen(ResourceUtil.getDimenId(mContext, "float_width"),
                                        ResourceUtil.getDimenId(mContext, "float_height")).into(floatImage);

                        xDownInScreen = event.getRawX();
                        yDownInScreen = event.getRawY();
                        xInParam = mParams.x;
                        yInParam = mParams.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float xInScreen = event.getRawX();
                        float yInScreen = event.getRawY();
                        // New position equals start position plus finger travel; for example,
                        // start x 0, down at raw x 30, move to 130, gives x = 100.
                        mParams.x = (int) (xInParam + xInScreen - xDownInScreen);
                        mParams.y = (int) (yInParam + yInScreen - yDownInScreen);
                        // Any drag hides the item row.
                        if (extendLayout.getVisibility() != View.GONE) {
                            extendLayout.setVisibility(View.GONE);
                        }

                        // 手指移动的时候更新悬浮窗的位置
                        mManager.updateViewLayout(floatView, mParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        float xUpInScreen = event.getRawX();
                        float yUpInScreen = event.getRawY();
                        // Snaps to the nearer edge by release point; on a 1080-wide screen, a
                        // release at x 700 sets mParams.x = 1080, the right edge.
                        if (xUpInScreen < screen_widht / 2) {
                            mParams.x = 0;
                        } else {
                            mParams.x = screen_widht;
                        }
                        if (floatView != null) {
                            mManager.updateViewLayout(floatView, mParams);
                        }

                        // Movement under one pixel on both axes counts as a tap. It toggles the
                        // row, refreshes the spot and tracks the click.
                        if (Math.abs(xUpInScreen - xDownInScreen) < 1 && Math.abs(yUpInScreen - yDownInScreen) < 1) {
                            if (extendLayout.getVisibility() == View.GONE) {
                                extendLayout.setVisibility(View.VISIBLE);
                            } else {
                                extendLayout.setVisibility(View.GONE);
                            }
                            canShowRedSpotOnFloat(false);
                            Tracker.trackClickEvent(mContext);
                        }
                        // The collapse timer restarts only while the row is hidden, so an open row
                        // stays in full form.
                        if (extendLayout.getVisibility() == View.GONE) {
                            mHandler.postDelayed(runnableTask, 5000L);
                        }
                        break;
                }
                return true;
            }
        });
        // Initial collapse after five seconds with no touch.
        mHandler.postDelayed(runnableTask, 5000L);
    }

    private Runnable runnableTask = new Runnable() {
        @Override
        public void run() {
            // Chooses the side from the icon's actual on-screen x rather than mParams.x, then
            // loads the matching edge icon and pins the window to that edge.
            int[] location = new int[2];
            floatImage.getLocationOnScreen(location);
            int x = location[0];
            if (x < screen_widht / 2) {
                // 加载网络图片
                Picasso.with(mContext).load(mFloatConfig.getLeft_icon())
                        .resizeDimen(ResourceUtil.getDimenId(mContext, "float_left_right_width"),
                                ResourceUtil.getDimenId(mContext, "float_height"))
                        .into(floatImage);
                mParams.x = 0;
            } else {
                // 加载网络图片
                Picasso.with(mContext).load(mFloatConfig.getRight_icon())
                        .resizeDimen(ResourceUtil.getDimenId(mContext, "float_left_right_width"),
                                ResourceUtil.getDimenId(mContext, "float_height"))
                        .into(floatImage);
                mParams.x = screen_widht;
            }
            if (floatView != null) {
                // The semi-transparent spot style marks the collapsed edge state; ACTION_DOWN does
                // not restore it, the next non-alpha call does.
                canShowRedSpotOnFloat(true);
                mManager.updateViewLayout(floatView, mParams);
            }
        }
    };

    /**
     * 判断是否显示浮标红点
     *
     * @param isAlpha 浮标是否是半透边,用于控制红点
     */
    private void canShowRedSpotOnFloat(boolean isAlpha) {
        // The main icon shows a spot if any item still shows one. isAlpha only picks the drawable.
        boolean isShowFloatRedSpot = false;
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

    /**
     * 移除浮标
     */
    public void removeFloatView() {
        // A failing removeView skips the rest of this block and goes to the error tracking below,
        // so the runnable is not cancelled and the fields stay set.
        try {
            mManager.removeView(floatView);
            mHandler.removeCallbacks(runnableTask);
            // Both references are cleared after removal. The null floatView makes the runnable
            // skip its layout update, and this instance is not meant to be shown again.
            floatView = null;
            mHandler = null;
        } catch (Exception e) {
            Tracker.trackErrorInfo(mContext, "removeFloatView", e.toString(), ErrType.SYS_ERROR.getName(),"floatview");
            Log.e("stnts sdk host FloatView", "removeFloatView exception");
            e.printStackTrace();
        }
    }
}
