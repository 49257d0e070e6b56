/*
 * Builds the app's popup dialogs: two confirm boxes, a one-button notice, a settings grid, a
 * bottom close sheet, two product-list sheets, a blacklist action sheet and a comment input bar.
 * Each nested class gets a Dialog from newCompatDialog, inflates its own layout into that dialog's
 * window, wires the clicks, and sets the window's size, position and gravity. Callers register
 * small callback interfaces, configure text through chained setters, and call showView. Most
 * constructors dismiss the dialog before returning, so it appears only on showView; checkProfit
 * and Builder1 leave it showing. Every callback is invoked from a click handler, and most handlers
 * dismiss the dialog first.
 */
package com.syletra.alipush.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.R;
import com.syletra.alipush.adapter.ChooseCommoDityAdapter;
import com.syletra.alipush.adapter.CommodityGoodsAdapter;
import com.syletra.alipush.adapter.SettingAdapter;
import com.syletra.alipush.bean.FsYxShopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves mainly as a holder for the static factory and the nested dialog classes; its own
 * constructor only passes the context on to Dialog.
 */
public class DialogUtils extends Dialog {
    public DialogUtils(@NonNull Context context) {
        super(context);
    }

    /**
     * Shows the AlertDialog before its window is touched. AlertDialog sets up its own layout when
     * first shown, so a caller's later window.setContentView replaces that layout instead of being
     * overwritten by it. The window gets the local_dialog_anim animation and a transparent
     * background. The dialog is returned still showing, so any caller that wants it hidden until
     * later must dismiss it.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        return dialog;
    }


    /*
     * 退回原因 提示对话框
     * */
    public static class GoBackDialog {
        /**
         * Created showing by newCompatDialog and dismissed at the end of the constructor. showView
         * brings it back, and both button handlers dismiss it before calling back.
         */
        private Dialog dialog;
        private View dlgView;
        private TextView quxiao_tv, sure_tv, tv_title, content;
        private TextView message_tv;
        /**
         * Selects the confirm button's callback when tapped: 1 (the default) calls
         * sureEndLiveOnclick and any other value calls onSureOnclick.sireOnclick. The cancel
         * handler acts only on the values 1 and 2.
         */
        private int flags = 1;
        private onSureOnclick onSureOnclick;
        private SureEndLiveOnclick sureEndLiveOnclick;

        public void setOnSureOnclick(GoBackDialog.onSureOnclick onSureOnclick) {
            this.onSureOnclick = onSureOnclick;
        }

        public void setSureEndLiveOnclick(GoBackDialog.SureEndLiveOnclick sureEndLiveOnclick) {
            this.sureEndLiveOnclick = sureEndLiveOnclick;
        }

        /**
         * Used while flags is not 1. sireOnclick comes from the confirm button, and closeClick
         * comes from the cancel button only when flags is 2.
         */
        public interface onSureOnclick {
            void closeClick();

            void sireOnclick();
        }

        /**
         * The confirm callback, used only while flags is 1.
         */
        public interface SureEndLiveOnclick {
            void onclick();
        }

        /**
         * Inflates live_center_dialog, hides the cancel button, shows the title with a fixed
         * return-reason text, and centres the window at the dim540 width. The dialog is dismissed
         * on the last line, so nothing is visible until showView.
         */
        public GoBackDialog(final Context context) {
            this.dialog = newCompatDialog(context);
            final Window window = this.dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dlgView = inflater.inflate(R.layout.live_center_dialog, null);
            quxiao_tv = (TextView) this.dlgView.findViewById(R.id.quxiao_tv);
            // The cancel button starts hidden, and no method in this class makes it visible again;
            // setQuxiao_tv changes only its text.
            quxiao_tv.setVisibility(View.GONE);
            sure_tv = (TextView) this.dlgView.findViewById(R.id.sure_tv);
            tv_title = (TextView) this.dlgView.findViewById(R.id.tv_title);
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText("退回原因");
            content = (TextView) this.dlgView.findViewById(R.id.content);
            message_tv = (TextView) this.dlgView.findViewById(R.id.message_tv);
            quxiao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With flags 1, a new CloseDialogBuilder is created and closed at once through
                    // closeDialog, before this dialog is dismissed.
                    if (flags == 1) {
                        new CloseDialogBuilder(context).closeDialog();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // closeClick runs only for flags 2 and only if onSureOnclick was set; with any
                    // other value the tap just dismisses.
                    if (flags == 2) {
                        if (onSureOnclick != null) {
                            onSureOnclick.closeClick();
                        }
                    }
                }
            });
            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing before the callback lets a callback call showView and reopen the
                    // same dialog.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Neither listener is null-checked here. setSureEndLiveOnclick must be called
                    // before a confirm tap when flags is 1, and setOnSureOnclick for any other
                    // value.
                    if (flags == 1) {
                        sureEndLiveOnclick.onclick();
                    } else {
                        onSureOnclick.sireOnclick();
                    }
                }
            });
            // This content replaces the AlertDialog's own layout. Only the width (dim540) and the
            // gravity change; the height stays at the window's existing value.
            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = context.getResources().getDimensionPixelSize(R.dimen.dim540);
            llp.gravity = Gravity.CENTER;
            window.setAttributes(llp);
            // Hides the dialog again, because newCompatDialog returned it already showing.
            this.dialog.dismiss();
        }

        /**
         * Re-shows the prepared dialog. Any exception from show is swallowed, so a failed show
         * still returns this without notice.
         */
        public GoBackDialog showView() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Both click handlers read flags at tap time, so this can be changed even after the dialog
         * is on screen.
         */
        public GoBackDialog setFlags(int flag) {
            try {
                flags = flag;
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Changes only the label. The button stays hidden, as the constructor left it.
         */
        public GoBackDialog setQuxiao_tv(String content) {
            try {
                if (quxiao_tv != null) {
                    quxiao_tv.setText(content);
                }
            } catch (Exception e) {
            }
            return this;
        }

        public GoBackDialog setSure_tv(String content1) {
            try {
                if (sure_tv != null) {
                    sure_tv.setText(content1);
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Sets the text but hides the content view; setContent1 sets the text and makes the view
         * visible.
         */
        public GoBackDialog setContent(String content1) {
            if (content != null) {
                content.setVisibility(View.GONE);
                content.setText(content1);
            }
            return this;
        }

        public GoBackDialog setContent1(String content1) {
            if (content != null) {
                content.setVisibility(View.VISIBLE);
                content.setText(content1);
            }
            return this;
        }

        /**
         * If message_tv is missing or setText throws, the exception is ignored and this is still
         * returned for chaining.
         */
        public GoBackDialog setMessage(String message) {
            try {
                message_tv.setText(message);
            } catch (Exception e) {
            }
            return this;
        }

    }


    /**
     * Single-button notice. sedMessage fills error_message_tv, closeMessage relabels close_tv, and
     * tapping close_tv dismisses the dialog and then calls closeOnClick. The constructor does not
     * dismiss, so the dialog is already visible once built, and both setters update it in place.
     */
    public static class checkProfit {
        private Dialog dialog;
        private View dlgView;
        private TextView close_tv;
        private TextView error_message_tv;

        private Context context;
        private CloseOnClick closeOnClick;

        public void setCloseOnClick(CloseOnClick closeOnClick) {
            this.closeOnClick = closeOnClick;
        }

        /**
         * Inflates dialog_ui and centres the window at the dim512 width, keeping the window's
         * existing height.
         */
        public checkProfit(Context context) {
            this.context = context;
            this.dialog = newCompatDialog(context);
            final Window window = this.dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dlgView = inflater.inflate(R.layout.dialog_ui, null);
            close_tv = (TextView) dlgView.findViewById(R.id.close_tv);
            error_message_tv = (TextView) dlgView.findViewById(R.id.error_message_tv);
            close_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // closeOnClick is called without a null check, so setCloseOnClick must be
                    // called before the user can tap close.
                    dialog.dismiss();
                    closeOnClick.vloseOnClick();
                }
            });
            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = context.getResources().getDimensionPixelSize(R.dimen.dim512);
            llp.gravity = Gravity.CENTER;
            window.setAttributes(llp);
        }

        public interface CloseOnClick {
            void vloseOnClick();
        }

        /**
         * Puts the text into the error message view and returns this so setters can be chained;
         * any exception is swallowed.
         */
        public checkProfit sedMessage(String content) {
            try {
                error_message_tv.setText(content);
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Relabels the close button; the click behaviour stays the same.
         */
        public checkProfit closeMessage(String content) {
            try {
                close_tv.setText(content);
            } catch (Exception e) {

            }
            return this;
        }

    }

    /*
     * 直播设置选择框
     * */
    public static class Builder1 {
        /**
         * Public, so callers can reach the dialog directly. The constructor never dismisses it, so
         * the grid is visible as soon as Builder1 is constructed.
         */
        public Dialog dialog_bottom;
        private ImageView close_iv;
        private GridView my_grid;
        private SettingAdapter settingAdapter;
        Window window;
        View ll_open;
        /**
         * 0 selects the side panel: 2 columns, right edge, about 30% of the width, full height.
         * Any other value selects the bottom sheet: 4 columns, full width, 40% of the height.
         */
        public int screen = 0;

        /**
         * Receives a fixed key string for the grid position that was tapped.
         */
        public interface OnItemClick {
            void voidContent(String content);
        }

        private OnItemClick onItemClick;

        /**
         * Builds the settings grid and wires the cancel, close and item taps. It sizes the window
         * from the display metrics according to screen. It keeps the window full screen by
         * re-applying the system UI flags each time the system changes them.
         */
        public Builder1(final Context context, int screen) {
            this.screen = screen;
            this.dialog_bottom = newCompatDialog(context);
            window = this.dialog_bottom.getWindow();
            View dlgView = View.inflate(context, R.layout.bottom_dialog_live, null);
            close_iv = (ImageView) dlgView.findViewById(R.id.close_iv);
            my_grid = (GridView) dlgView.findViewById(R.id.my_grid);
            // Two columns for the narrow side panel, four for the full-width bottom sheet.
            my_grid.setNumColumns(screen == 0 ? 2 : 4);
            ll_open = dlgView.findViewById(R.id.ll_open);
            dlgView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });


            // This spacing is in raw pixels, 20 on every screen density.
            my_grid.setVerticalSpacing(20);
            settingAdapter = new SettingAdapter(context);
            my_grid.setAdapter(settingAdapter);

            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });
            my_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 3 map to the keys zbhudong, jingxiang, content and danmu; any
                    // other position sends an empty string. onItemClick is called without a null
                    // check, so it must be set before the first tap.
                    String content = "";
                    if (position == 0) {
                        content = "zbhudong";
                    } else if (position == 1) {
                        content = "jingxiang";
                    } else if (position == 2) {
                        content = "content";
                    } else if (position == 3) {
                        content = "danmu";
                    }
                    onItemClick.voidContent(content);
                    // The dismiss comes after the callback, so the callback runs while the grid is
                    // still on screen.
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            window.setContentView(dlgView);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // h and widths are the default display's pixel size and feed the layout calculation
            // below.
            int h = dm.heightPixels;
            int widths = dm.widthPixels;
            if (window != null) {
                window.setGravity(screen == 0 ? Gravity.RIGHT : Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(0));
                // Example on a 1920x1080 display with screen 0: width = 1920 - (int)(1920*0.7) =
                // 1920 - 1344 = 576, and height is MATCH_PARENT. With any other screen value,
                // width is MATCH_PARENT and height = (int)(1080 - 648) = 432.
                window.setLayout(screen == 0 ? widths - (int) (widths * 0.7) : ViewGroup.LayoutParams.MATCH_PARENT, (screen == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (h - h * 0.6)));
                WindowManager.LayoutParams lps = window.getAttributes();
                window.setAttributes(lps);
            }
            // Replaces the ColorDrawable set above with the platform's transparent colour
            // resource.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Back press and outside touch both cancel this dialog.
            this.dialog_bottom.setCancelable(true);
            this.dialog_bottom.setCanceledOnTouchOutside(true);
            // Hides the navigation bar now. The listener below restores the full set of
            // full-screen flags whenever the system changes the visibility, for example when a
            // touch brings the bars back.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN;

                    // API 19 and above add one more flag bit; older versions fall back to
                    // low-profile mode.
                    if (Build.VERSION.SDK_INT >= 19) {
                        uiOptions |= 0x00001000;
                    } else {
                        uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    window.getDecorView().setSystemUiVisibility(uiOptions);
                }
            });
        }

        /**
         * Shows the dialog again after a dismiss; any exception is swallowed.
         */
        public Builder1 showView() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Stores the state in SettingAdapter and redraws the grid so the item matches it;
         * getOpenImage reads the same adapter state back.
         */
        public void setOpenImage(boolean isopen) {
            settingAdapter.setMmageOpen(isopen);
            settingAdapter.notifyDataSetChanged();
        }

        public boolean getOpenImage() {
            return settingAdapter.isMmageOpen();
        }

        /**
         * Same pattern for the danmu item: the state goes into the adapter, then the grid redraws.
         */
        public void setIsDanmu(boolean isopen) {
            settingAdapter.setDanmu(isopen);
            settingAdapter.notifyDataSetChanged();
        }

        /**
         * Must be called before any grid tap, because the item handler calls onItemClick
         * unchecked.
         */
        public Builder1 setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick = onItemClick;
            return this;
        }
    }


    /**
     * 弹出的 底部关闭页面选择对话框
     */
    public static class CloseDialogBuilder {
        private Context context;
        /**
         * Created showing by newCompatDialog and dismissed at the end of the constructor; showView
         * and closeDialog then switch it on and off.
         */
        private Dialog dialog_bottom;
        private ImageView close_iv;
        private Button close_button;
        private Button close_live;
        private closeLiveButton closeLiveButton;

        public void setCloseLiveButton(CloseDialogBuilder.closeLiveButton closeLiveButton) {
            this.closeLiveButton = closeLiveButton;
        }

        /**
         * Inflates close_dialog and pins a dim700 by dim360 window to the bottom edge. Back press
         * and outside touch both cancel it.
         */
        public CloseDialogBuilder(final Context context) {
            this.context = context;
            this.dialog_bottom = newCompatDialog(context);
            final Window window = this.dialog_bottom.getWindow();
            View dlgView = View.inflate(context, R.layout.close_dialog, null);
            close_iv = (ImageView) dlgView.findViewById(R.id.close_iv);
            close_button = (Button) dlgView.findViewById(R.id.close_button);
            close_live = (Button) dlgView.findViewById(R.id.close_live);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });
            close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });
            // close_iv and close_button only dismiss. close_live also calls closeLiveButton, which
            // is not null-checked, so setCloseLiveButton must be called first.
            close_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                    closeLiveButton.closeLive();
                }
            });

            window.setContentView(dlgView);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = context.getResources().getDimensionPixelSize(R.dimen.dim700);
            llp.height = context.getResources().getDimensionPixelSize(R.dimen.dim360);
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            this.dialog_bottom.setCancelable(true);
            this.dialog_bottom.setCanceledOnTouchOutside(true);
            // Hides the dialog that newCompatDialog left showing; showView displays it.
            this.dialog_bottom.dismiss();
        }


        public interface closeLiveButton {
            void closeLive();
        }

        public CloseDialogBuilder showView() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Dismisses if the dialog exists. A dismiss on a dialog that is not showing does nothing,
         * so calling this while it is hidden has no visible effect.
         */
        public CloseDialogBuilder closeDialog() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                }
            } catch (Exception e) {
            }
            return this;
        }

    }

    /*
     * 退出提示 选择对话框
     * */
    public static class LiveCenterDialog {
        /**
         * Same button flow as GoBackDialog, but here the cancel button keeps its layout
         * visibility, and the title stays as the layout sets it until setTitle shows it.
         */
        private Dialog dialog;
        private View dlgView;
        private TextView quxiao_tv, sure_tv, content, tv_title;
        private TextView message_tv;
        /**
         * At tap time, 1 makes confirm call sureEndLiveOnclick and any other value calls
         * onSureOnclick.sireOnclick. Cancel acts specially only for 1 and 2.
         */
        private int flags = 1;
        private onSureOnclick onSureOnclick;
        private SureEndLiveOnclick sureEndLiveOnclick;

        public void setOnSureOnclick(LiveCenterDialog.onSureOnclick onSureOnclick) {
            this.onSureOnclick = onSureOnclick;
        }

        public void setSureEndLiveOnclick(LiveCenterDialog.SureEndLiveOnclick sureEndLiveOnclick) {
            this.sureEndLiveOnclick = sureEndLiveOnclick;
        }

        public interface onSureOnclick {
            void sireOnclick();

            void closeClick();
        }

        public interface SureEndLiveOnclick {
            void onclick();
        }

        /**
         * Inflates live_center_dialog, wires both buttons, and centres the window at the dim540
         * width. It ends dismissed until showView.
         */
        public LiveCenterDialog(final Context context) {
            this.dialog = newCompatDialog(context);
            final Window window = this.dialog.getWindow();
            window.setBackgroundDrawableResource(R.color.transparent);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.dlgView = inflater.inflate(R.layout.live_center_dialog, null);
            quxiao_tv = (TextView) this.dlgView.findViewById(R.id.quxiao_tv);
            sure_tv = (TextView) this.dlgView.findViewById(R.id.sure_tv);
            content = (TextView) this.dlgView.findViewById(R.id.content);
            message_tv = (TextView) this.dlgView.findViewById(R.id.message_tv);
            tv_title = (TextView) this.dlgView.findViewById(R.id.tv_title);
            quxiao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With flags 1, a new CloseDialogBuilder is created and closed at once before
                    // this dialog is dismissed.
                    if (flags == 1) {
                        new CloseDialogBuilder(context).closeDialog();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // closeClick runs only for flags 2 and only if onSureOnclick is set.
                    if (flags == 2) {
                        if (onSureOnclick != null) {
                            onSureOnclick.closeClick();
                        }
                    }

                }
            });
            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Neither listener is null-checked here. The listener for the current flags
                    // value must be set before the user taps confirm.
                    if (flags == 1) {
                        sureEndLiveOnclick.onclick();
                    } else {
                        onSureOnclick.sireOnclick();
                    }
                }
            });
            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.width = context.getResources().getDimensionPixelSize(R.dimen.dim540);
            llp.gravity = Gravity.CENTER;
            window.setAttributes(llp);
            // Hides the dialog that newCompatDialog showed, so it appears only on showView.
            this.dialog.dismiss();
        }

        public LiveCenterDialog showView() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        public LiveCenterDialog setFlags(int flag) {
            try {
                flags = flag;
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Only makes the title visible; its text comes from the layout because nothing in this
         * class changes it.
         */
        public LiveCenterDialog setTitle() {
            try {
                tv_title.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
            return this;
        }


        public LiveCenterDialog setQuxiao_tv(String content) {
            try {
                if (quxiao_tv != null) {
                    quxiao_tv.setText(content);
                }
            } catch (Exception e) {

            }
            return this;
        }

        public LiveCenterDialog setSure_tv(String content1) {
            try {
                if (sure_tv != null) {
                    sure_tv.setText(content1);
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Sets the text but hides the view; setContent1 sets it and shows it.
         */
        public LiveCenterDialog setContent(String content1) {
            if (content != null) {
                content.setVisibility(View.GONE);
                content.setText(content1);
            }
            return this;
        }

        public LiveCenterDialog setContent1(String content1) {
            if (content != null) {
                content.setVisibility(View.VISIBLE);
                content.setText(content1);
            }
            return this;
        }

        public LiveCenterDialog setMessage(String message) {
            try {
                message_tv.setText(message);
            } catch (Exception e) {
            }
            return this;
        }

    }


    /*
     * 选择推荐购物的商品
     * */
    public static class RecommendGoods {
        /**
         * Used for the window-manager lookup and the layout manager; the constructor stores its
         * Activity argument here.
         */
        private Activity activity;
        private Dialog dialog_bottom;
        private TextView page_header_lable_tv, page_header_back_iv, sure_tv;
        private LinearLayout add_goods_ll;
        private RecyclerView recyclerView;
        private LinearLayoutManager linearLayoutManager;
        /**
         * The list on screen. setData swaps in the caller's list without copying, so removals made
         * by the minus button change the caller's list as well.
         */
        private List<FsYxShopBean.DataBean.FsyxListBean> mylist = new ArrayList<>();
        public CommodityGoodsAdapter commodityGoodsAdapter;
        /**
         * When this is "1", the minus button refuses to remove the last remaining item. The
         * handler reads the field at tap time.
         */
        public String type;
        /**
         * 1 gives the shorter sheet and makes showView install the full-screen listener; the
         * constructor overwrites this default with its argument.
         */
        public int screen = 1;

        public void setSureClick(RecommendGoods.sureClick sureClick) {
            this.sureClick = sureClick;
        }

        public interface sureClick {
            void onSureClick();
        }

        private RecommendGoods.sureClick sureClick;

        public void setSelectGoodsClick(RecommendGoods.selectGoodsClick selectGoodsClick) {
            this.selectGoodsClick = selectGoodsClick;
        }

        public interface selectGoodsClick {
            void selectGoodsClick();
        }

        private RecommendGoods.selectGoodsClick selectGoodsClick;

        /**
         * Starts in the empty state: the list is hidden and the add row uses goods_bg with
         * 100-pixel side margins. setData and the minus handler switch between this state and the
         * filled one.
         */
        public RecommendGoods(final Activity context, int screen) {
            this.screen = screen;
            activity = context;
            this.dialog_bottom = newCompatDialog(context);
            final Window window = this.dialog_bottom.getWindow();
            LayoutInflater.from(context);
            View dlgView = LayoutInflater.from(context).inflate(R.layout.commodity_goods, null, false);
            recyclerView = (RecyclerView) dlgView.findViewById(R.id.dialog_rv);
            page_header_back_iv = (TextView) dlgView.findViewById(R.id.page_header_back_iv);
            sure_tv = (TextView) dlgView.findViewById(R.id.sure_tv);
            add_goods_ll = (LinearLayout) dlgView.findViewById(R.id.add_goods_ll);
            page_header_lable_tv = (TextView) dlgView.findViewById(R.id.page_header_lable_tv);
            recyclerView.setVisibility(View.GONE);
            add_goods_ll.setBackground(add_goods_ll.getContext().getResources().getDrawable(R.drawable.goods_bg));
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) add_goods_ll.getLayoutParams();
            lp1.setMargins(100, 0, 100, 0);
            add_goods_ll.setLayoutParams(lp1);
            // Overrides the default item params so each row fills the width and wraps its height.
            linearLayoutManager = new LinearLayoutManager(activity) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            commodityGoodsAdapter = new CommodityGoodsAdapter(R.layout.commodity_goods_items, mylist);
            commodityGoodsAdapter.type = type;
            recyclerView.setAdapter(commodityGoodsAdapter);

            page_header_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });
            commodityGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    /**
                     * 商品列表 减号
                     */
                    if (view.getId() == R.id.jian_iv) {
                        // With type "1" and one item left, a toast appears and nothing changes,
                        // not even the header. Otherwise the tapped row is removed, and if that
                        // empties the list the view goes back to the empty state. Example: with
                        // two items, tapping minus on position 0 leaves one, and the header reads
                        // 选择商品(1).
                        if ("1".equals(type) && mylist.size() == 1) {
                            Toast.makeText(context, " 个人直播不能删除所有商品", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            mylist.remove(position);
                            if (mylist.size() <= 0) {
                                recyclerView.setVisibility(View.GONE);
                                add_goods_ll.setBackground(add_goods_ll.getContext().getResources().getDrawable(R.drawable.goods_bg));
                                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) add_goods_ll.getLayoutParams();
                                lp1.setMargins(100, 0, 100, 0);
                                add_goods_ll.setLayoutParams(lp1);
                            }
                        }
                        commodityGoodsAdapter.notifyDataSetChanged();
                    }
                    // The header count is refreshed after any child click that reaches this point,
                    // not only after a minus tap.
                    if (page_header_lable_tv != null) {
                        page_header_lable_tv.setText("选择商品" + "(" + mylist.size() + ")");
                    }
                }
            });
            add_goods_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectGoodsClick is called without a null check and the dialog is not
                    // dismissed, so the sheet stays open under whatever the callback shows.
                    selectGoodsClick.selectGoodsClick();
                }
            });
            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                    // Dismisses before calling onSureClick, which must already be set.
                    sureClick.onSureClick();
                }
            });

            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            // Replaces all window flags with the dim-behind flag alone.
            llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (screen == 1) {
                // Half the screen height plus 250 pixels: on a display 1920 pixels high, 960 + 250
                // = 1210.
                llp.height = dm.heightPixels / 2 + 250;
            } else {
                llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            this.dialog_bottom.dismiss();
        }

        /**
         * For screen 1, hide() installs the full-screen flags and listener before the dialog is
         * shown; any exception is swallowed.
         */
        public RecommendGoods showView() {
            try {
                if (screen == 1) {
                    hide();
                }
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Dismisses nothing. It hides the navigation bar and re-applies the full-screen flags on
         * every system UI change, with the same flag rules as Builder1.
         */
        public void hide() {
            if (dialog_bottom != null) {
                dialog_bottom.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                dialog_bottom.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;

                        if (Build.VERSION.SDK_INT >= 19) {
                            uiOptions |= 0x00001000;
                        } else {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        dialog_bottom.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });
            }
        }

        /**
         * Stores the list reference and hands it to the adapter. A non-empty list shows the
         * RecyclerView and turns the add row into a flat #FF5FCB bar with no margins; an empty
         * list restores the empty state. The header shows the count, and a null list throws at
         * size().
         */
        public RecommendGoods setData(List<FsYxShopBean.DataBean.FsyxListBean> list) {
            this.mylist = list;
            commodityGoodsAdapter.setNewData(mylist);
            if (mylist.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                add_goods_ll.setBackgroundColor(Color.parseColor("#FF5FCB"));
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) add_goods_ll.getLayoutParams();
                lp1.setMargins(0, 0, 0, 0);
                add_goods_ll.setLayoutParams(lp1);
            } else {
                recyclerView.setVisibility(View.GONE);
                add_goods_ll.setBackground(add_goods_ll.getContext().getResources().getDrawable(R.drawable.goods_bg));
                LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) add_goods_ll.getLayoutParams();
                lp1.setMargins(100, 0, 100, 0);
                add_goods_ll.setLayoutParams(lp1);
            }
            if (page_header_lable_tv != null) {
                page_header_lable_tv.setText("选择商品(" + mylist.size() + ")");
            }
            return this;
        }


    }

    /*
     * 选择推荐购物的商品列表
     * */
    public static class ChooseCommodityDialog {
        private Activity activity;
        /**
         * Created showing, then dismissed at the end of the constructor; showView brings it back.
         */
        private Dialog dialog_bottom;
        private TextView page_header_lable_tv, page_header_back_iv;
        private TextView sure_tv;
        private EditText code_et;
        private ImageView clear_iv;
        private RecyclerView recyclerView;
        public String type;
        private LinearLayoutManager linearLayoutManager;
        /**
         * The current page of results. setData replaces it, and the selection state is kept in
         * each bean's isSelect flag, not in the dialog.
         */
        private List<FsYxShopBean.DataBean.FsyxListBean> list = new ArrayList<>();
        public ChooseCommoDityAdapter chooseCommoDityAdapter;
        /**
         * The page to request next: reset to 1 on every text change and raised by one on each
         * load-more.
         */
        private int page = 1;
        /**
         * The search text sent with each request. It stays null until the search field is first
         * edited, and after that holds the field's text or an empty string.
         */
        private String wareName;
        private voidBean voidBean;

        /**
         * Receives the beans that are marked selected when confirm is tapped.
         */
        public interface voidBean {
            void getCopyBean(List<FsYxShopBean.DataBean.FsyxListBean> savelist);
        }

        public void setVoidBean(ChooseCommodityDialog.voidBean voidBean) {
            this.voidBean = voidBean;
        }

        public void setGetDataInterFace(ChooseCommodityDialog.getDataInterFace getDataInterFace) {
            this.getDataInterFace = getDataInterFace;
        }

        /**
         * Asks the caller for one page of results. The dialog stores no results itself; setData is
         * the only method here that replaces the list.
         */
        public interface getDataInterFace {
            void getData(int page, String wareName);
        }

        private ChooseCommodityDialog.getDataInterFace getDataInterFace;

        /**
         * Builds a search box over a paged, selectable list. Typing restarts the search, scrolling
         * to the end requests the next page, and confirm returns the selected beans. The window
         * uses the same bottom-sheet sizing rules as RecommendGoods.
         */
        public ChooseCommodityDialog(Activity context, int screen) {
            activity = context;
            this.dialog_bottom = newCompatDialog(context);
            final Window window = this.dialog_bottom.getWindow();
            View dlgView = View.inflate(context, R.layout.choose_commodity_dialog, null);
            recyclerView = (RecyclerView) dlgView.findViewById(R.id.dialog_rv);
            clear_iv = (ImageView) dlgView.findViewById(R.id.clear_iv);
            sure_tv = (TextView) dlgView.findViewById(R.id.sure_tv);
            code_et = (EditText) dlgView.findViewById(R.id.code_et);
            page_header_lable_tv = (TextView) dlgView.findViewById(R.id.page_header_lable_tv);
            page_header_back_iv = (TextView) dlgView.findViewById(R.id.page_header_back_iv);
            linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            chooseCommoDityAdapter = new ChooseCommoDityAdapter(R.layout.choose_commodity_items, list);
            recyclerView.setAdapter(chooseCommoDityAdapter);
            code_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Every keystroke restarts at page 1 and sends a request at once, with no
                    // delay between keystrokes. getDataInterFace must be set before the field can
                    // change.
                    page = 1;
                    if (charSequence.length() == 0) {
                        clear_iv.setVisibility(View.GONE);
                        wareName = "";
                    } else {
                        clear_iv.setVisibility(View.VISIBLE);
                        wareName = charSequence.toString();
                    }
                    getDataInterFace.getData(page, wareName);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            clear_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing a field that held text fires onTextChanged, which already requests
                    // page 1 with an empty name; the next two lines set those same values again.
                    code_et.setText("");
                    page = 1;
                    wareName = "";
                }
            });
            page_header_back_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the field here also sends a page 1 request if it held text, before
                    // the dialog closes.
                    code_et.setText("");
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                }
            });

            chooseCommoDityAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Load-more keeps the current search text. For example, three scrolls to the
                    // end while searching for x request pages 2, 3 and 4 for x.
                    page++;
                    getDataInterFace.getData(page, wareName);
                }
            }, recyclerView);

            chooseCommoDityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.select_iv) {
                        // Flips the bean's flag, then recounts the selected beans across the whole
                        // list so the header is correct however they were picked. Example: with 5
                        // beans and 2 already selected, selecting a third shows 选择商品(3). Only the
                        // tapped row is redrawn.
                        if (!list.get(position).isSelect()) {
                            list.get(position).setSelect(true);
                        } else {
                            list.get(position).setSelect(false);
                        }
                        int count = 0;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isSelect()) {
                                count++;
                            }
                        }
                        if (page_header_lable_tv != null) {
                            page_header_lable_tv.setText("选择商品" + "(" + count + ")");
                        }
                        chooseCommoDityAdapter.notifyItemChanged(position);
                    }
                }
            });
            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog_bottom != null) {
                        dialog_bottom.dismiss();
                    }
                    // Gathers the selected beans into a new list, in list order. A later setData
                    // therefore does not change the list the callback received, although the bean
                    // objects are shared.
                    List<FsYxShopBean.DataBean.FsyxListBean> savelist = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect()) {
                            savelist.add(list.get(i));
                        }
                    }
                    // voidBean is not null-checked, so setVoidBean must be called before confirm.
                    voidBean.getCopyBean(savelist);
                    // Clearing after the callback also fires the search watcher if the field held
                    // text.
                    code_et.setText("");
                }
            });

            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (screen == 1) {
                // Same sizing as RecommendGoods: half the display height plus 250 pixels, or full
                // height when screen is not 1.
                llp.height = dm.heightPixels / 2 + 250;
            } else {
                llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            this.dialog_bottom.dismiss();
        }

        public ChooseCommoDityAdapter chooseCommoDityAdapter() {
            return chooseCommoDityAdapter;
        }

        public ChooseCommodityDialog showView() {
            try {
                if (dialog_bottom != null) {
                    dialog_bottom.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Replaces both the field and the adapter data. The header count is not recomputed here;
         * setSelectNumber sets it directly.
         */
        public ChooseCommodityDialog setData(List<FsYxShopBean.DataBean.FsyxListBean> mlist) {
            this.list = mlist;
            chooseCommoDityAdapter.setNewData(list);
            return this;
        }

        /**
         * Writes the given number into the header, overwriting the count from the last select tap.
         */
        public void setSelectNumber(int size) {
            page_header_lable_tv.setText("选择商品" + "(" + size + ")");
        }

    }

    /*
     * 黑名单操作选择框
     * */
    public static class BlackListDialog {
        private Activity activity;
        private Dialog edit_dialog;
        private LinearLayout close_ll, black_list_ll;
        private TextView content_tv;


        private DeleteBlackListener deleteBlackListener;

        public void setDeleteBlackListener(BlackListDialog.DeleteBlackListener deleteBlackListener) {
            this.deleteBlackListener = deleteBlackListener;
        }

        public interface DeleteBlackListener {
            void blackListeber();
        }

        /**
         * A full-width bottom sheet that wraps its content. Back press and outside touch are
         * disabled, so only close_ll or black_list_ll closes it.
         */
        public BlackListDialog(Activity context) {
            this.activity = context;
            this.edit_dialog = newCompatDialog(context);
            final Window window = this.edit_dialog.getWindow();
            View dlgView = View.inflate(context, R.layout.black_list_dialog, null);
            close_ll = (LinearLayout) dlgView.findViewById(R.id.close_ll);
            content_tv = (TextView) dlgView.findViewById(R.id.content_tv);
            black_list_ll = (LinearLayout) dlgView.findViewById(R.id.black_list_ll);
            close_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edit_dialog != null) {
                        edit_dialog.dismiss();
                    }
                }
            });

            // Dismisses, then calls deleteBlackListener, which is not null-checked and must be set
            // first.
            black_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (edit_dialog != null) {
                        edit_dialog.dismiss();
                    }
                    deleteBlackListener.blackListeber();
                }
            });
            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            this.edit_dialog.setCancelable(false);
            this.edit_dialog.setCanceledOnTouchOutside(false);
            this.edit_dialog.dismiss();
        }


        public BlackListDialog showView() {
            try {
                if (edit_dialog != null) {
                    edit_dialog.show();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Sets the text of the sheet's message line; any exception is swallowed.
         */
        public BlackListDialog setContent(String content) {
            try {
                if (content_tv != null) {
                    content_tv.setText(content);
                }
            } catch (Exception e) {
            }
            return this;
        }


    }

    /*
     * 直播功能页面的评论留言功能
     * */
    public static class CommitEditDialog {
        private static final String TAG = "CommitEditDialog";
        /**
         * Public so callers can read, clear or focus the input directly.
         */
        public Dialog edit_dialog;
        public EditText edit_commit_et_dialog;
        private TextView send_content_tv;
        private LinearLayout right_ll;
        private CommitEditDialog.SendContent sendContent;
        int screen = 0;
        private Activity activity;

        public void setSendContent(CommitEditDialog.SendContent sendContent) {
            this.sendContent = sendContent;
        }

        public interface SendContent {
            void sendContent(String content);
        }

        /**
         * Static, so the 1500 ms window is shared by every CommitEditDialog instance in the
         * process.
         */
        private static long lastClickTime;

        /**
         * Returns true if less than 1500 ms have passed since the last accepted click; only
         * accepted clicks move lastClickTime. Example: after a click accepted at t=10000, a click
         * at 11000 is rejected (1000 < 1500) and one at 11600 is accepted (1600), which sets
         * lastClickTime to 11600.
         */
        public boolean isFastClick() {
            long time = System.currentTimeMillis();
            boolean flag;
            if (time - lastClickTime < 1500L) {
                flag = true;
            } else {
                flag = false;
                lastClickTime = time;
            }
            return flag;
        }

        public CommitEditDialog(Activity context) {
            this.activity = context;
            this.edit_dialog = newCompatDialog(context);
            final Window window = this.edit_dialog.getWindow();
            View dlgView = View.inflate(context, R.layout.edit_commit_et_dialog_push, null);
            edit_commit_et_dialog = (EditText) dlgView.findViewById(R.id.edit_commit_et_dialog);
            send_content_tv = (TextView) dlgView.findViewById(R.id.send_content_tv);
            right_ll = (LinearLayout) dlgView.findViewById(R.id.right_ll);
            edit_commit_et_dialog.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty input makes the button read 取消 (cancel), otherwise 发送 (send). The
                    // right_ll handler chooses its action from this label.
                    if (s.length() == 0) {
                        send_content_tv.setText("取消");
                    } else {
                        send_content_tv.setText("发送");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            right_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because the label is compared, the layout's initial label decides until the
                    // first text change. A send neither dismisses nor clears the input; hideView
                    // does both.
                    if (send_content_tv.getText().toString().equals("取消")) {
                        edit_dialog.dismiss();
                    } else {
                        // A second send within 1500 ms of the last accepted one is dropped without
                        // a message.
                        if (isFastClick()) {
                            return;
                        }
                        // sendContent is not null-checked, so setSendContent must be called before
                        // the first send.
                        sendContent.sendContent(edit_commit_et_dialog.getText().toString());
                    }
                }
            });
            window.setContentView(dlgView);
            WindowManager.LayoutParams llp = window.getAttributes();
            llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            llp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            llp.gravity = Gravity.BOTTOM;
            window.setAttributes(llp);
            // Back press and outside touch are disabled; the dialog closes through the cancel
            // label or hideView.
            this.edit_dialog.setCancelable(false);
            this.edit_dialog.setCanceledOnTouchOutside(false);
            this.edit_dialog.dismiss();
        }

        public CommitEditDialog setScreen(int screen) {
            this.screen = screen;
            return this;
        }

        /**
         * Clears the input before dismissing, which also sets the label back to 取消 through the
         * watcher.
         */
        public CommitEditDialog hideView() {
            try {
                if (edit_dialog != null) {
                    edit_commit_et_dialog.setText("");
                    edit_dialog.dismiss();
                }
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * Shows the dialog, then toggles the soft keyboard 100 ms later through the activity's
         * InputMethodManager. toggleSoftInput flips the current state, so if the keyboard is
         * already up it is hidden. The Handler uses the calling thread's Looper, so this must run
         * on a thread that has one, normally the main thread.
         */
        public CommitEditDialog showView() {
            try {
                if (edit_dialog != null) {
                    edit_dialog.show();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }, 100);
                }
            } catch (Exception e) {
            }
            return this;
        }


    }

}
