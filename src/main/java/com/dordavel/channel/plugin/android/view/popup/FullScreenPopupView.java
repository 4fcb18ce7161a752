/*
 * Full-screen form of the popup. It allows up to 8 text lines, or 4 when there is an attachment,
 * and clamps media to an aspect ratio. Each show() reports a marketing view event. A tap on the
 * full-screen media view reports a marketing click without a URL. A file row is added only for a
 * primary file that cannot be previewed.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.MarketingAction;
import com.dordavel.channel.plugin.android.model.entity.Previewable;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.view.media_thumbnail.FullScreenPopUpMediaThumbnailView;

import java.util.Locale;

public class FullScreenPopupView extends BasePopupView {

  public FullScreenPopupView(Context context) {
    super(context);
  }

  public FullScreenPopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FullScreenPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ch_plugin_view_push_full_screen;
  }

  @Override
  public void init(Context context) {
    // super.init() runs during construction and fills viewPopUpMedia from this layout, so the cast
    // holds only if the layout's ch_viewPopUpMedia is a FullScreenPopUpMediaThumbnailView.
    super.init(context);
    ((FullScreenPopUpMediaThumbnailView) viewPopUpMedia).setOnFullScreenPopUpClickListener(this::onFullScreenClick);
  }

  @Override
  public int getDefaultTextMaxLine() {
    return 8;
  }

  @Override
  public int getAttachmentTextMaxLine() {
    return 4;
  }

  @Override
  public void setMediaSize(Previewable item) {
    // Zero height would divide by zero; the media keeps whatever dimensionRatio it had.
    if (item.getHeight() == 0) {
      return;
    }

    float ratio = item.getWidth() / (float) item.getHeight();
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPopUpMedia.getLayoutParams();
    // 600x800 gives 0.75 and "1:1"; 2400x1000 gives 2.4 and "16:9"; 800x600 gives about 1.33, in
    // range, and keeps "800:600". The avatar stays visible here.
    if (ratio < 1) {
      // portrait
      layoutParams.dimensionRatio = "1:1";
    } else if (ratio > (16 / (float) 9)) {
      // landscape
      layoutParams.dimensionRatio = "16:9";
    } else {
      layoutParams.dimensionRatio = String.format(Locale.ENGLISH, "%d:%d", item.getWidth(), item.getHeight());
    }
  }

  @Override
  public void show(Message message) {
    super.show(message);
    // The view event is sent on every show(), after the base class has bound the content and made
    // the popup visible.
    MarketingAction.sendViewEvent(message.getMarketing());

    File file = message.getPrimaryFile();
    // Unlike the bubble, a previewable file never gets a file row here, even when the message has
    // no text.
    if (file != null && !file.isPreviewable()) {
      viewFileRow.setVisibility(View.VISIBLE);
      viewFileRow.setFile(file, message.getFiles().size());
    }
  }

  public static void onFullScreenClick(FullScreenPopupView view) {
    view.onFullScreenClick();
  }

  /**
   * Sends a click event with a null URL, and only while a message is shown. It neither hides the
   * popup nor notifies the popup click listener.
   */
  private void onFullScreenClick() {
    if (item != null) {
      MarketingAction.sendClickEvent(item.getMarketing(), null);
    }
  }

  @Override
  public void resetView() {
    super.resetView();
  }
}
