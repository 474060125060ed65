/*
 * Shows a draggable floating button inside the activity's window, with a horizontal strip of menu
 * items built from the loaded FloatConfig. Touch handling moves the window while dragging, snaps
 * it to the left or right edge on release, and toggles the strip on a tap. A delayed Runnable,
 * scheduled five seconds after creation and after each collapsed release, swaps in a side-specific
 * icon, clears the background and dims the red dot. Per-item red dots live in isRedSpotShow, and
 * each dismissal is persisted as a hide time. The button's own dot shows while any item dot is on.
 * The constructor must run initFloatWindow before createFloatView, because the latter relies on
 * mParams and mHandler.
 */
package com.android.suileyoo.opensdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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

public class FloatViewV2 {

    /**
     * 浮标布局
     */
    private View floatView;

    /**
     * 可伸缩布局
     */
    private LinearLayout extendLayout;

    /**
     * windows窗口管理类
     */
    private WindowManager mManager;
    /**
     * Shared window parameters. x and y are the window position in pixels; drag, snap and the
     * Runnable change them, and each change takes effect only through updateViewLayout.
     */
    private LayoutParams mParams;
    /**
     * Bound to the constructing thread; it is used only to schedule and cancel runnableTask.
     */
    private Handler mHandler;

    /**
     * Captured once in createFloatView. Half the width is the midline that decides which edge the
     * button snaps to.
     */
    private int screen_widht;
    private int screen_height;

    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, paired with the window position at that
     * moment, so a move can apply the finger's delta to the starting position.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    private int xInParam;
    private int yInParam;

    private Activity mContext;

    /**
     * 根布局
     */
    private LinearLayout rootView;

    /**
     * 浮标配置数据
     */
    private FloatConfig mFloatConfig;

    /**
     * Android 4.4 的sdk版本
     */
    private static final int ANDROID_VERSION_44 = 19;

    /**
     * Android 7.0 的sdk版本
     */
    private static final int ANDROID_VERSION_70 = 24;

    /**
     * 浮标图片
     */
    private ImageView floatImage;

    /**
     * 浮标红点
     */
    private ImageView floatRedSpot;

    /**
     * 记录悬浮窗小视图中子项集合的index位置
     */
    private int floatItemIndex;

    /**
     * 每个子项红点是否显示
     */
    private boolean[] isRedSpotShow;

    /**
     * The order matters: createFloatView writes mParams.y and schedules runnableTask on mHandler,
     * both created in initFloatWindow.
     */
    public FloatViewV2(Activity context) {
        mContext = context;
        initFloatWindow();
        createFloatView();

    }

    /**
     * 初始化浮标设置
     */
    private void initFloatWindow() {
        mManager = mContext.getWindowManager();
        mParams = new LayoutParams();
        mParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the activity's main window. Not touch modal, so
        // touches outside the button go to whatever lies behind it.
        mParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner of the screen.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = LayoutParams.WRAP_CONTENT;
        mParams.height = LayoutParams.WRAP_CONTENT;
        mHandler = new Handler();
    }

    /**
     * 创建悬浮按钮和菜单栏
     */
    private void createFloatView() {
        mManager = mContext.getWindowManager();
        mFloatConfig = FloatDataManager.getInstance(mContext).getFloatData();
        // Returns if the view already exists or no config is available; with no config nothing is
        // shown.
        if (floatView != null || mFloatConfig == null) {
            return;
        }
        // 屏幕宽度用于判断贴左边还是右边
        screen_widht = mManager.getDefaultDisplay().getWidth();
        screen_height = mManager.getDefaultDisplay().getHeight();
        // The button starts one sixth of the way down the screen, e.g. 1920 px tall gives y = 320,
        // and at x = 0 on the left.
        mParams.y = screen_height / 6;

        rootView = new LinearLayout(mContext);
        rootView.setOrientation(LinearLayout.HORIZONTAL);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) mContext.getResources().getDimension(ResourceUtil.getDimenId(mContext, "float_height"))));
        rootView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "shape_float_bg"));

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so its layout parameters come only from the later addView
        // into rootView.
        floatView = inflater.inflate(
                ResourceUtil.getLayoutId(mContext, "float_extend_view"), null);

        floatImage = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "float_image"));
        floatRedSpot = (ImageView) floatView.findViewById(ResourceUtil.getId(mContext, "float_red_spot"));

        extendLayout = new LinearLayout(mContext);
        extendLayout.setOrientation(LinearLayout.HORIZONTAL);
        // 12dp
        extendLayout.setPadding(0, 0, dip2px(mContext, 12), 0);
        extendLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        extendLayout.setGravity(Gravity.CENTER_VERTICAL);

        LOG.i("", "浮标图片" + mFloatConfig.getIcon());
        Picasso.with(mContext)
                .load(mFloatConfig.getIcon())
                .resizeDimen(ResourceUtil.getDimenId(mContext, "float_width"),
                        ResourceUtil.getDimenId(mContext, "float_height"))
                .into(floatImage);

        List<FloatItem> itemList = mFloatConfig.getItems();
        // With no items the method returns before the window is added, so no button, touch
        // listener or fade timer exists.
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        LOG.i("", "浮标子项" + mFloatConfig.getItems().size());

        // One flag per item, indexed like itemList, read by canShowRedSpotOnFloat.
        isRedSpotShow = new boolean[itemList.size()];

        for (int i = 0; i < itemList.size(); i++) {

            floatItemIndex = i;
            // The click listener captures this final copy, because floatItemIndex is overwritten
            // on every pass of the loop.
            final int index = i;

            final FloatItem item = itemList.get(i);

            View floatItemView = inflater.inflate(
                    ResourceUtil.getLayoutId(mContext, "float_item_view"), null);

            ImageView floatItemImage = (ImageView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_image"));
            final ImageView floatItemRedSpot = (ImageView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_red_spot"));
            TextView floatItemText = (TextView) floatItemView.findViewById(ResourceUtil.getId(mContext, "float_item_text"));

            Picasso.with(mContext).load(item.getIcon())
                    .resizeDimen(
                            ResourceUtil.getDimenId(mContext, "float_item_width"),
                            ResourceUtil.getDimenId(mContext, "float_item_height")
                    ).into(floatItemImage);
            floatItemText.setText(item.getTitle());

            // The item's dot shows only when the stored hide time for its value is 0.
            isRedSpotShow[floatItemIndex] = SharePreferenceManager.getInstance(mContext).getFloatItemRedSpotHideTime(item.getValue()) == 0;
            floatItemRedSpot.setVisibility(isRedSpotShow[floatItemIndex] ? View.VISIBLE : View.GONE);

            // The click is tracked even when logged out; only a logged-in click dispatches the
            // item. The visibility check means the hide time is written only on the first
            // successful click, and the aggregate dot is then recomputed.
            floatItemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.trackClickEvent(mContext, item);
                    if (!UserManager.getInstance(mContext).hasLogin()) {
                        Toast.makeText(mContext, "您还未登录，请先登录", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        STSDK.getInstance().doFloat(item);
                        if (floatItemRedSpot.getVisibility()==View.VISIBLE){
                            floatItemRedSpot.setVisibility(View.GONE);
                            isRedSpotShow[index] = false;

                            // 记录隐藏事件
                            SharePreferenceManager.getInstance(mContext).setFloatItemRedSpotHideTime(item.getValue(), System.currentTimeMillis());
                            // 检查是否有其他红点显示中
                            canShowRedSpotOnFloat(false);
                        }
                    }
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Each item gets a left margin from the float_item_margin_left dimension, which spaces
            // it from the button or the previous item.
            lp.setMargins(
                    mContext.getResources().getDimensionPixelSize(
                            ResourceUtil.getDimenId(mContext, "float_item_margin_left")),
                    0,
                    0,
                    0);
            floatItemView.setLayoutParams(lp);
            extendLayout.addView(floatItemView);
        }

        // The aggregate dot is set before the window is attached, using the opaque variant.
        canShowRedSpotOnFloat(false);
        // Button first, then strip, so the menu opens rightward, which matches the initial x = 0
        // on the left edge.
        rootView.removeAllViews();
        rootView.addView(floatView);
        rootView.addView(extendLayout);
        extendLayout.setVisibility(View.GONE);
        // After this call, changes to mParams show only through updateViewLayout on rootView.
        mManager.addView(rootView, mParams);

        // Only the button image listens for touches. Returning true consumes ACTION_DOWN, so MOVE
        // and UP for the same gesture keep arriving here.
        floatImage.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Cancels a pending fade so it cannot fire mid-drag. The full icon is then
                        // reloaded to replace any edge icon.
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
                        // The new position is the start position plus the finger delta, e.g.
                        // xInParam 0, down at 50, now at 230 gives x = 180.
                        mParams.x = (int) (xInParam + xInScreen - xDownInScreen);
                        mParams.y = (int) (yInParam + yInScreen - yDownInScreen);

                        mManager.updateViewLayout(rootView, mParams);

                        break;
                    case MotionEvent.ACTION_UP:

                        float xUpInScreen = event.getRawX();
                        float yUpInScreen = event.getRawY();

                        // The children are rebuilt for the snap side so the strip always extends
                        // toward the screen centre. For example, with a width of 1080, a release
                        // at x 700 is past 540, so x = 1080 and the order becomes strip then
                        // button.
                        rootView.removeAllViews();
                        if (xUpInScreen < screen_widht / 2) {
                            mParams.x = 0;
                            rootView.addView(floatView);
                            rootView.addView(extendLayout);
                        } else {
                            mParams.x = screen_widht;
                            rootView.addView(extendLayout);
                            rootView.addView(floatView);
                        }

                        if (rootView != null) {
                            mManager.updateViewLayout(rootView, mParams);
                        }
                        // A gesture counts as a tap when it moves under 10 px on both axes, e.g.
                        // down (100,400) and up (106,395). Longer drags still snap but leave the
                        // strip unchanged.
                        if (Math.abs(xUpInScreen - xDownInScreen) < 10
                                && Math.abs(yUpInScreen - yDownInScreen) < 10) {
                            if (extendLayout.getVisibility() == View.GONE) {
                                extendLayout.setVisibility(View.VISIBLE);
                            } else {
                                extendLayout.setVisibility(View.GONE);
                            }
                            // 恢复底色
                            rootView.setBackgroundResource(ResourceUtil.getDrawableId(mContext, "shape_float_bg"));

                            // 刷新红点（不透明）
                            canShowRedSpotOnFloat(false);

                            // 统计相关
                            Tracker.trackClickEvent(mContext);
                        }

                        // 收缩时延迟半透，展开时常显
                        if (extendLayout.getVisibility() == View.GONE) {
                            // The fade is rescheduled only when collapsed; an expanded strip stays
                            // opaque until a later tap collapses it.
                            mHandler.postDelayed(runnableTask, 5000);
                        }

                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        // The first fade runs five seconds after creation.
        mHandler.postDelayed(runnableTask, 5000);

    }

    // 移除悬浮球
    public void removeFloatView() {

        // Any exception from detaching is reported to Tracker and logged rather than thrown to the
        // caller.
        try {
            mManager.removeView(rootView);
            mHandler.removeCallbacks(runnableTask);
            rootView = null;
            floatView = null;
            mHandler = null;
            mManager = null;
        } catch (Exception e) {
            Tracker.trackErrorInfo(mContext, "removeFloatView", e.toString(),
                    ErrType.SYS_ERROR.getName(), "floatview");
            Log.e("stnts sdk host FloatView", "removeFloatView exception");
            e.printStackTrace();
        }

    }

    /**
     * 根据子项红点状态刷新浮标红点，isAlpha为true时使用半透红点
     */
    private void canShowRedSpotOnFloat(boolean isAlpha) {
        // True when at least one item dot is on. A null array, left unset when there are no items,
        // keeps the button dot hidden.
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
            // Only runnableTask passes true, for the faded look; every other caller passes false.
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
     * 控制悬浮按钮自动回弹到边上并且半透
     */
    private Runnable runnableTask = new Runnable() {
        @Override
        public void run() {
            // The side is taken from the image's actual on-screen x, not from mParams, so it
            // reflects the last applied layout.
            int[] location = new int[2];
            floatImage.getLocationOnScreen(location);
            int x = location[0];
            if (x < screen_widht / 2) {

                // On the left edge the left icon is loaded at the narrower float_left_right_width
                // size, and the 12dp right padding of the strip is kept.
                Picasso.with(mContext).load(mFloatConfig.getLeft_icon())
                        .resizeDimen(ResourceUtil.getDimenId(mContext, "float_left_right_width"),
                                ResourceUtil.getDimenId(mContext, "float_height")).into(floatImage);
                mParams.x = 0;
                if (extendLayout != null) {
                    extendLayout.setPadding(0, 0, dip2px(mContext, 12), 0);
                }

            } else {

                Picasso.with(mContext).load(mFloatConfig.getRight_icon())
                        .resizeDimen(ResourceUtil.getDimenId(mContext, "float_left_right_width"),
                                ResourceUtil.getDimenId(mContext, "float_height")).into(floatImage);
                // On the right edge the right icon is used and the strip gets 6dp of left padding
                // in place of the right padding.
                mParams.x = screen_widht;
                if (extendLayout != null) {
                    extendLayout.setPadding(dip2px(mContext, 6), 0, dip2px(mContext, 0), 0);
                }
            }

            // rootView is null once removeFloatView has succeeded, so the window update is skipped
            // then.
            if (rootView != null) {
                canShowRedSpotOnFloat(true);
                // A fully transparent background for the faded state; a tap restores
                // shape_float_bg.
                rootView.setBackgroundColor(Color.parseColor("#00000000"));
                mManager.updateViewLayout(rootView, mParams);
            }
        }
    };



    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 12dp at density 2.625 gives 31.5 + 0.5 = 32 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse rounding, e.g. 33 px at density 2.0 gives 16.5 + 0.5 = 17 dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
