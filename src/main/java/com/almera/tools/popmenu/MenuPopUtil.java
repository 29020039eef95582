/*
 * Builds a drop-down menu in a PopupWindow whose rows come from a RecyclerView and PopMenuAdapter.
 * Builder collects the settings; build() runs the constructor, which creates the whole popup at
 * once. show() then dims the host window and anchors the popup below the chosen view. A dismiss
 * listener restores full opacity. Because build() caches its result, the popup reflects the
 * builder's values at the first build.
 */
package com.almera.tools.popmenu;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.almera.R;

import java.util.List;

/**
 * 基于RecyclerView+adapter 封装的下拉弹窗的菜单
 * <p>使用方式:</p>
 * MenuPopUtil   = MenuPopUtil.Builder.with(传入的context对象)
 * .view(需要显示的地方的view)
 * .list(文字的list)
 * .list_icon(图标的list)
 * .width(宽度的dimen资源id,不设置则为自适应)
 * .itemclick(点击事件的实现)
 * .build();
 */

public class MenuPopUtil {

    /**
     * Configuration read by every method here; set once in the constructor.
     */
    private Builder builder;

    /**
     * Created in the constructor via showMenu, so it exists before show() is called.
     */
    private PopupWindow menupopupWindow;

    /**
     * @param alpha     背景变化的大小
     */
    private void alphaBg(float alpha) {
        // Dimming happens only after alpha(true, ..., window) was called; the window must then be
        // non-null. For example, alpha(true, 0.5f, window) makes the window half transparent.
        if (builder.needAlpha) {
            WindowManager.LayoutParams lp = builder.window.getAttributes();
            lp.alpha = alpha;
            builder.window.setAttributes(lp);
        }
    }

    private void showMenu() {
        // Despite its name, this only builds and wires the popup; displaying it is left to show().
        menupopupWindow = new PopupWindow(builder.context);
        View contentView = LayoutInflater.from(builder.context).inflate(R.layout.menu_popul, null);
        menupopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // width holds a dimen resource ID, not pixels; getDimension converts it and the int cast
        // drops any fraction, while the default 0 falls back to wrap content.
        if (builder.width != 0) {
            menupopupWindow.setWidth((int) builder.context.getResources().getDimension(builder.width));
        } else {
            menupopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置菜单的宽度
        }
        menupopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置弹窗的高度
        menupopupWindow.setOutsideTouchable(true); // 设置可触摸弹出框以外区域
        menupopupWindow.setFocusable(true);
        menupopupWindow.setContentView(contentView);

        RecyclerView rv_menu = contentView.findViewById(R.id.rv_menu);

        // With no icons, the text-only adapter is used; otherwise icons needs at least as many
        // entries as titles, since the adapter indexes icons by title position.
        PopMenuAdapter adapter = builder.icons == null ? new PopMenuAdapter(builder.titles, builder.context, menupopupWindow)
                : new PopMenuAdapter(builder.titles, builder.context, menupopupWindow, builder.icons);
        rv_menu.setLayoutManager(new LinearLayoutManager(builder.context));
        rv_menu.setAdapter(adapter);
        // The listener may be null; the adapter checks before calling it and still dismisses the
        // popup on click.
        adapter.setOnItemClickListener(builder.onItemClickListener);

        menupopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, whether from an item click or an outside touch, undoing
                // the dimming from show().
                alphaBg(1f);
            }
        });
    }

    public void show() {
        // The background is dimmed before the popup appears, so the two happen together.
        alphaBg(builder.alpha);
        if (menupopupWindow != null) {
            // Anchors below builder.view, which must have been set through view().
            menupopupWindow.showAsDropDown(builder.view);
        }
    }

    public MenuPopUtil(Builder builder) {
        this.builder = builder;
        showMenu();
    }

    public static class Builder {
        private Context context;
        private List<String> titles; // 名称
        private List<Integer> icons; // 图标
        private View view; // 传入的view
        private int width = 0; // 宽度
        private PopMenuAdapter.OnItemClickListener onItemClickListener;
        /**
         * Holds the first built instance so repeated build() calls return the same popup.
         */
        private MenuPopUtil menuPopUtil;
        /**
         * Used only when needAlpha is true; the defaults leave the window untouched.
         */
        private float alpha = 0; // 背景变化
        private boolean needAlpha = false;
        private Window window;

        public Builder(Context context) {
            this.context = context;
        }

        public static Builder with(Context context) {
            return new Builder(context);
        }

        /**
         * @param needAlpha 是否需要渐变效果 如果scroll里面无效果，可以全部设置为不渐变
         * @param alpha     背景变化的大小
         */
        public Builder alpha(boolean needAlpha, float alpha, Window window) {
            this.needAlpha = needAlpha;
            this.alpha = alpha;
            this.window = window;
            return this;
        }

        public MenuPopUtil build() {
            // Later setter calls do not rebuild an existing popup, since its window and adapter
            // were created at the first build.
            if (menuPopUtil == null) {
                menuPopUtil = new MenuPopUtil(this);
            }
            return menuPopUtil;
        }

        public Builder itemclick(PopMenuAdapter.OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public Builder list(@NonNull List<String> titles) {
            this.titles = titles;
            return this;
        }

        public Builder list_icon(List<Integer> icons) {
            this.icons = icons;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Expects a dimen resource ID such as one from R.dimen; 0 keeps wrap content.
         */
        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
