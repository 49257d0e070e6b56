/*
 * Renders a share poster for an HbModel in a centered dialog and can save that poster as an image
 * file. buildDialog creates the window through newCompatDialog, picks a landscape or standard
 * layout, fills texts by type code and loads cover, avatar and QR images with Glide. The close
 * button dismisses the poster. The save button hides the action row, tries shotScreen and falls
 * back to shotActivity; both capture dialog_bottom's decor view. The visible poster is
 * dialog_bottom; this HbDialog instance holds the context and that reference.
 */
package com.syletra.beelibrary.http.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.HbModel;
import com.syletra.beelibrary.http.widget.CircleImageView;
import com.syletra.beelibrary.http.widget.WinToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HbDialog extends Dialog {
    /**
     * Constructor context, used for inflating, Glide loads and toasts.
     */
    Context context;

    public HbDialog(@NonNull Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Poster window from the latest buildDialog; shotScreen and shotActivity read its window, so
     * buildDialog must run before either.
     */
    Dialog dialog_bottom;

    /**
     * Same setup as DialogUtil.newCompatDialog: the AlertDialog is shown first, then given the
     * animation and a transparent background.
     */
    public static Dialog newCompatDialog(Context context) {
        Dialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        dialog.getWindow().setWindowAnimations(R.style.local_dialog_anim);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        return dialog;
    }

    /**
     * 1  精选视频    2  直播预告
     * 3  直播回看    4  直播中
     *
     * @param hb
     * @param activity
     */
    public void buildDialog(HbModel hb, Activity activity) {
        dialog_bottom = newCompatDialog(context);

        Window window = dialog_bottom.getWindow();
        View dlgView;

        // The landscape layout is used only for screen 0 with type 3 or 4; every other
        // combination, type 1, 2 and 5 included, uses hb_layout.
        if (hb.getScreen() == 0 && (hb.getType() == 4 || hb.getType() == 3)) {
            dlgView = View.inflate(context, R.layout.hb_layout_horizontal, null);
        } else {
            dlgView = View.inflate(context, R.layout.hb_layout, null);
        }


        TextView tv_view = dlgView.findViewById(R.id.tv_view);
        TextView tv_cmpyname = dlgView.findViewById(R.id.tv_cmpyname);

        // The landscape layout puts the company name after a fixed label in tv_view. The standard
        // layout puts it in tv_cmpyname, which is hidden when the name is null or empty.
        if (hb.getScreen() == 0 && (hb.getType() == 4 || hb.getType() == 3)) {
            tv_view.setText("蜂商视频  " + hb.getCmpyname());
        } else {
            if (TextUtils.isEmpty(hb.getCmpyname()) || hb.getCmpyname() == null) {
                tv_cmpyname.setVisibility(View.GONE);
            } else {
                tv_cmpyname.setText(hb.getCmpyname());
            }
        }

        ImageView fmt = dlgView.findViewById(R.id.poster_bg);
        TextView fxtype = dlgView.findViewById(R.id.statue_tv);
        TextView ygtime = dlgView.findViewById(R.id.tv_start);
        CircleImageView img_head = dlgView.findViewById(R.id.img_head);
        TextView username = dlgView.findViewById(R.id.title_tv);
        TextView title = dlgView.findViewById(R.id.shop_name_tv);
        TextView ygcontext = dlgView.findViewById(R.id.shop_name_desc);
        TextView tv_texts = dlgView.findViewById(R.id.tv_texts);
        ImageView code_iv = dlgView.findViewById(R.id.code_iv);
        // The cover is center-cropped and then given rounded corners of radius 10 px; avatar and
        // QR code load without transforms.
        Glide.with(context).load(hb.getCoverurl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10))).into(fmt);
        Glide.with(context).load(hb.getHeadurl()).into(img_head);
        Glide.with(context).load(hb.getQrcode()).into(code_iv);
        // Start time and notice text begin hidden; type 2 turns both on, and type 3 turns on only
        // ygcontext.
        ygtime.setVisibility(View.GONE);
        ygcontext.setVisibility(View.GONE);
        username.setText(hb.getAuthorname());

        if (hb.getType() == 1) {
            fxtype.setText("精选视频");
            title.setText(hb.getTypename());
            tv_texts.setText("观看精彩视频");
        } else if (hb.getType() == 2) {
            tv_texts.setText("观看精彩直播");
            ygtime.setVisibility(View.VISIBLE);
            ygcontext.setVisibility(View.VISIBLE);
            // starttime must match yyyy-MM-dd HH:mm:ss and is rewritten as month, day and time
            // with a start-of-broadcast suffix. On a ParseException the trace is printed, and
            // ygtime stays visible with the layout's own text.
            String format = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            String format1 = "MM月dd日 HH:mm开播";
            SimpleDateFormat sdf1 = new SimpleDateFormat(format1, Locale.CHINA);
            try {
                Date text = sdf.parse(hb.getStarttime());
                ygtime.setText(sdf1.format(text));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ygcontext.setText(hb.getNoticecontext());
            ygtime.setVisibility(View.VISIBLE);
            fxtype.setText("直播预告");
            title.setText(hb.getShare_title());
        } else if (hb.getType() == 3) {
            tv_texts.setText("观看精彩直播");
            ygcontext.setVisibility(View.VISIBLE);
            // Type 3 reuses ygcontext for a popularity line built from getReadNumber.
            ygcontext.setText("人气" + hb.getReadNumber() + "人");
            fxtype.setText("直播回看");
            title.setText(hb.getShare_title());
        } else if (hb.getType() == 4) {
            // Screen 0, the landscape layout, gets the long-press prompt; any other screen value
            // gets the standard prompt.
            if (hb.getScreen() == 0) {
                tv_texts.setText("长按识别观看精彩直播");
            } else {
                tv_texts.setText("观看精彩直播");
            }
            fxtype.setText("直播中");
            title.setText(hb.getShare_title());
        } else if (hb.getType() == 5) {
            {

            }
        }

        // Dismisses dialog_bottom only; this class's dismiss override does not run, so the
        // reference is kept.
        dlgView.findViewById(R.id.login__login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                }
            }
        });
        dlgView.findViewById(R.id.save_poster_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action row is hidden before capture, so its buttons do not appear in the
                // saved image.
                dlgView.findViewById(R.id.action_ll).setVisibility(View.GONE);
                // A false result from shotScreen, including one caused by a null drawing cache,
                // leads to the shotActivity attempt, which reports its own outcome by toast.
                if (shotScreen(activity)) {
                    WinToast.toast(context, "保存成功");
                } else {
                    shotActivity(activity);
                }


                if (dialog_bottom != null) {
                    dialog_bottom.dismiss();
                }
            }
        });

        window.setContentView(dlgView);
        // 获取对话框当前的参数值
        WindowManager.LayoutParams llp = window.getAttributes();
        // Assigns rather than ORs, so every earlier window flag is replaced by FLAG_DIM_BEHIND
        // alone.
        llp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        llp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        llp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        llp.gravity = Gravity.CENTER;
        window.setAttributes(llp);
        // Already shown by newCompatDialog; this call keeps it on screen with the new content and
        // layout.
        dialog_bottom.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog_bottom = null;
    }


    /**
     * Captures dialog_bottom's decor view through the drawing cache and writes it as a PNG in
     * /sdcard/, named acme- plus a timestamp down to milliseconds. A missing cache toasts failure
     * and returns. The cache is copied at the view's measured size, so the copy outlives
     * destroyDrawingCache. A same-named file is deleted first. A failed open toasts an error;
     * other I/O errors are only logged.
     */
    public void shotActivity(Activity activity) {
        View v = dialog_bottom.getWindow().getDecorView();
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        Bitmap cache = v.getDrawingCache();
        if (cache == null) {
            v.setDrawingCacheEnabled(false);
            WinToast.toast(context, "保存失败");
            return;
        }
        Bitmap bp = Bitmap.createBitmap(cache, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SS");
        String str = dateFormat.format(new Date());
        File f = new File("/sdcard/", "acme-" + str + ".png");
        if (f.exists()) {
            f.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 is ignored by the encoder.
            bp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            WinToast.toast(context, "保存成功");
            // The media-scanner broadcast for the file URI lets gallery apps index the new image.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard/acme-" + str + ".png")));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            WinToast.toast(context, "保存失败");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Saves the same decor-view capture into a demouser folder under external storage, named by
     * the current time in milliseconds. Returns compress's result. Any exception, including the
     * one raised when the drawing cache is null, is caught and yields false, which makes the save
     * button fall back to shotActivity.
     */
    public boolean shotScreen(Activity activity) {
        String SAVE_REAL_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "demouser";//保存的确切位置
        File appDir = new File(SAVE_REAL_PATH);
        if (!appDir.exists()) {
            // mkdir creates only this last folder, and its result is not checked; if the folder is
            // missing, the stream open below throws and the method returns false.
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        View view = dialog_bottom.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            fos = new FileOutputStream(file);
            isSuccess = bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
            fos.flush();
            fos.close();
            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file);
            // Broadcast through the application context so the media scanner indexes the saved
            // file.
            activity.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return isSuccess;
    }


}
