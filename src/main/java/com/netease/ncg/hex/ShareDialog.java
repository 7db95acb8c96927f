/*
 * Shows a dialog anchored at the bottom that lists share channels for a JSON share request; in
 * direct mode it shares to one channel without a dialog. The chosen channel key is kept in
 * selectedChannel so that onActivityResult can hand the returning intent to the matching handler
 * of shareImpl. For image requests, loadPoster needs the dialog already shown; it fetches the
 * poster with Glide, sizes it to the view and saves it to the gallery. dialogActivityHash allows
 * one dialog per activity and is cleared by the dismiss listener or by dismissDialog. The callback
 * gets a cancel result on bad input, a cancel, the hide button or a failed direct share.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.android.cloudgame.enhance.R;
import com.netease.android.cloudgame.enhance.share.ShareImpl;
import com.netease.android.cloudgame.enhance.share.ShareStruct;
import com.tencent.tauth.Tencent;

import java.util.List;

public class ShareDialog {

    /**
     * Hash code of the activity whose dialog is open, or 0 when none is open; while it is set,
     * showShareDialog drops a second request from the same activity.
     */
    public int dialogActivityHash = 0;

    // 已选择的渠道
    @Nullable
    public String selectedChannel = null;
    /**
     * Created on first use and kept across dialogs; setRequest is called on it for every request
     * before its shareItems are read.
     */
    @Nullable
    public ShareImpl shareImpl = null;
    /**
     * The open dialog, or null once dismissed; loadPoster does nothing while it is null.
     */
    @Nullable
    public Dialog shareDialog = null;

    /**
     * Holder that getView looks for in a recycled row's tag.
     */
    public static final class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    /**
     * Grid adapter over the channel list that shows each channel's icon and label; every item id
     * is 0.
     */
    public static class ShareChannelAdapter extends BaseAdapter {
        public Context context;
        public List<ShareStruct.ShareChannel> items;

        public ShareChannelAdapter(Context context, List<ShareStruct.ShareChannel> items) {
            this.items = items;
            this.context = context;
        }
        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareStruct.ShareChannel channel = items.get(position);
            // A recycled row is reused only when its tag holds a ViewHolder; otherwise a fresh
            // enhance_share_item row is inflated.
            if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.icon.setImageResource(channel.iconRes);
                holder.label.setText(channel.label);
                return convertView;
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.enhance_share_item, parent, false);
                ImageView icon = (ImageView) convertView.findViewById(R.id.enhance_share_item_icon);
                TextView label = (TextView) convertView.findViewById(R.id.enhance_share_item_text);
                icon.setImageResource(channel.iconRes);
                label.setText(channel.label);
                return convertView;
            }
        }
    }

    /**
     * 需要页面回调
     */
    @UiThread
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Does nothing until a channel has been chosen and shareImpl exists; the empty check also
        // keeps a null key out of the string switch, which would throw.
        if (TextUtils.isEmpty(selectedChannel) || shareImpl == null) {
            return;
        }
        int channelType;
        // Keys map to numbers that pick the handler: 0 and 1 go to the wx handler, 2 and 3 to
        // Tencent.onActivityResultData with the qq listener, and 4 to the weibo handler. For
        // example, "QQZone" gives 3, and an unknown key gives -1, so the intent is dropped.
        switch (selectedChannel) {
            case "WXTimeline":
                channelType = 1;
                break;
            case "QQZone":
                channelType = 3;
                break;
            case "QQSession":
                channelType = 2;
                break;
            case "WBTimeline":
                channelType = 4;
                break;
            case "WXSession":
                channelType = 0;
                break;
            default:
                channelType = -1;
                break;
        }
        if (channelType == 0 || channelType == 1) {
            shareImpl.wx.handleIntent(data);
        } else if (channelType == 2 || channelType == 3) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareImpl.qq.listener);
        } else if (channelType == 4) {
            shareImpl.weibo.handleShareResult(data);
        }
    }

    public void onChannelClick(final ShareStruct.ShareCallback shareCb,
                               final Activity activity, final AdapterView adapterView, final View view,
                               final int position, final long l) {
        // position indexes shareImpl.shareItems, the list the adapter was built from, so shareImpl
        // must already exist.
        ShareStruct.ShareChannel channel = shareImpl.shareItems.get(position);
        // Recording the key first lets onActivityResult route the reply from the chosen channel.
        selectedChannel = channel.key;
        if (shareCb != null) {
            shareCb.onChannelSelected(selectedChannel);
        }
        boolean installed = shareImpl.shareToChannel(activity, channel.key, shareCb);
        // On success the dialog closes with a null callback, so no cancel result is sent; on
        // failure it stays open for another choice.
        if (installed) { // 立刻关闭
            dismissDialog(null);
        }
    }

    /**
     * 弹出分享dialog，显示到Activity
     *
     * @param activity 分享的App Activity
     * @param request  分享参数{@code ShareStruct.ShareRequest}
     */
    @UiThread
    public void showShareDialog(final Activity activity, String request,
                                @Nullable final ShareStruct.ShareCallback shareCb) {
        NcgLogger.info("ShareDialog", "share params is " + request);
        final ShareStruct.ShareRequest shareRequest = ShareStruct.ShareRequest.fromJson(request);
        if (shareRequest != null) {
            NcgLogger.info("ShareDialog", "share request is " + shareRequest);
        }
        // A null or finishing activity, a request that did not parse or one failing isValid gets a
        // cancel result and no dialog.
        if (activity == null
                || activity.isFinishing()
                || shareRequest == null
                || !shareRequest.isValid()) {
            if (shareCb != null) {
                shareCb.onResult(ShareStruct.cancelResult());
            }
            NcgLogger.logAll("ShareDialog", "invalid share params,skipping", request);
            return;
        }
        // A repeat request while this activity's dialog is open is dropped without calling
        // shareCb.
        if (dialogActivityHash == activity.hashCode()) {
            NcgLogger.info("ShareDialog", "double request,skipping");
            return;
        }
        if (shareImpl == null) {
            shareImpl = new ShareImpl();
        }
        // The request is set on shareImpl before either path, since both the direct share and the
        // grid read from it.
        shareImpl.setRequest(shareRequest);
        // 直接分享模式
        if (shareRequest.isDirectShare() && shareRequest.directChannel != null) {
            // selectedChannel is set so onActivityResult can route the reply; no dialog is made,
            // and dialogActivityHash stays unchanged.
            this.selectedChannel = shareRequest.directChannel;
            boolean installed = shareImpl.shareToChannel(activity, this.selectedChannel, shareCb);
            if (!installed && shareCb != null) {
                shareCb.onResult(ShareStruct.cancelResult());
            }
            return;
        }
        // The hash is set before the dialog is built, and the dismiss listener or dismissDialog
        // clears it again.
        dialogActivityHash = activity.hashCode();
        shareDialog = new Dialog(activity, R.style.AppTheme_ShareDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.enhance_share_layout, null);
        shareDialog.setContentView(view);
        GridView gridView = (GridView) view.findViewById(R.id.enhance_share_grid);
        gridView.setAdapter(new ShareChannelAdapter(activity, shareImpl.shareItems));
        // Grid taps go to onChannelClick; the hide button goes to dismissDialog with shareCb,
        // which sends a cancel result.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                onChannelClick(shareCb, activity, adapterView, view, position, l);
            }
        });
        view.findViewById(R.id.enhance_share_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(shareCb);
            }
        });
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Full screen width is applied only when the inflated view already has layout params.
        if (layoutParams != null) {
            layoutParams.width = activity.getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(layoutParams);
        }
        // Back, or a touch outside as enabled below, cancels the dialog and sends a cancel result.
        shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (shareCb != null) {
                    shareCb.onResult(ShareStruct.cancelResult());
                }
            }
        });
        // dismissDialog detaches this listener and clears the same fields itself, so this runs
        // only for cancels and other dismissals.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                shareDialog = null;
                dialogActivityHash = 0;
            }
        });
        if (shareDialog.getWindow() != null) {
            shareDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.getWindow().setWindowAnimations(R.style.AppTheme_ShareDialog_Animation);
        shareDialog.show();
        // The poster loads only after show, since loadPoster returns early when there is no
        // dialog.
        if (shareRequest.isImage()) {
            loadPoster(activity, shareRequest);
        }
    }

    @UiThread
    public void loadPoster(final Activity hostActivity, ShareStruct.ShareRequest shareRequest) {
        // Returns at once when no dialog is open; otherwise the grid is rebuilt from the request's
        // channels before the poster loads.
        if (shareDialog == null) {
            return;
        }
        if (shareImpl == null) {
            shareImpl = new ShareImpl();
        }
        shareImpl.setRequest(shareRequest);
        GridView gridView = (GridView) shareDialog.findViewById(R.id.enhance_share_grid);
        gridView.setAdapter(new ShareChannelAdapter(hostActivity, shareImpl.shareItems));

        final ImageView imageView = (ImageView) shareDialog.findViewById(R.id.enhance_share_img);
        final String posterUrl = shareRequest.getPosterUrl();
        // Glide loads the URL as a Bitmap into a custom target, so the code here sizes the view
        // and saves the image rather than Glide.
        Glide.with(imageView)
                .asBitmap()
                .load(posterUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource,
                                                @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        int height = resource.getHeight();
                        int width = resource.getWidth();
                        if (height < 0) {
                            return;
                        }
                        // Sizing waits for a post so the view has been measured; e.g. a 600x1200
                        // bitmap in a view measured 800 high gets height 800 and width
                        // 600*800/1200 = 400. A bitmap no taller than the view keeps its own
                        // height.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (imageView.getMeasuredHeight() > 0
                                        && height > 0) {
                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                    layoutParams.height = Math.min(
                                            height, imageView.getMeasuredHeight());
                                    // Integer division truncates; height is positive here, so
                                    // there is no division by zero.
                                    layoutParams.width = width * layoutParams.height / height;
                                    imageView.setLayoutParams(layoutParams);
                                }
                            }
                        });
                        Bitmap bmp = resource;
                        // The poster is saved to the gallery each time a load completes.
                        saveBitmap(hostActivity, bmp, posterUrl);
                    }
                });
        // The view is shown before the bitmap arrives, and its clicks go to NoOpClickListener.
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(NoOpClickListener.INSTANCE);
    }

    /** showShareDialog under the name the web page's host uses. */
    @UiThread
    public void share(final Activity activity, String request, @Nullable final ShareStruct.ShareCallback shareCb) {
        showShareDialog(activity, request, shareCb);
    }

    /** onActivityResult under the name the full-screen web activity uses. */
    @UiThread
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    /** Shows the poster of the open dialog, with the channels of an image share. */
    @UiThread
    public void openPoster(final Activity hostActivity, ShareStruct.ShareRequest posterRequest) {
        loadPoster(hostActivity, posterRequest);
    }

    public final void dismissDialog(@Nullable ShareStruct.ShareCallback shareCb) {
        // The hash is cleared first, so a new dialog can open even when no dialog exists.
        dialogActivityHash = 0;
        if (shareCb != null) {
            shareCb.onResult(ShareStruct.cancelResult());
        }
        if (shareDialog != null) {
            // The dismiss listener is detached before dismiss, and the fields are cleared here
            // instead.
            shareDialog.setOnDismissListener(null);
            shareDialog.dismiss();
            shareDialog = null;
        }
    }

    void saveBitmap(Activity activity, Bitmap bmp, String url) {
        // The title comes from the URL's hashCode, so a given URL always gets the same title.
        String imgName = "NetEase-CG-Poster" + url.hashCode();
        String uriStr;
        try {
            uriStr = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                    bmp, imgName, imgName);
            // A null or empty URI means nothing was stored, so there is no scan broadcast and no
            // toast.
            if (!TextUtils.isEmpty(uriStr)) {
                AppHolder.getContext().sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(uriStr)));
                GamingUtils.showToastRes(R.string.enhance_poster_save);
            }
        } catch (Throwable e) {
            // Any failure, including one from insertImage, is logged and swallowed, so the caller
            // sees no error.
            NcgLogger.printErrorStack("ShareDialog", e);
        }
    }
}
