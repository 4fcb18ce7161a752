/*
 * Compact bubble form of the popup. Text is limited to 1 line when the message's primary file
 * cannot be previewed and to 2 lines otherwise. Any media hides the avatar and is fitted to a
 * clamped aspect ratio. A file row is added after the base show() for files that get no preview,
 * or that come without text.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.model.entity.Previewable;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.annimon.stream.Optional;

import java.util.Locale;

public class BubblePopupView extends BasePopupView {

  public BubblePopupView(Context context) {
    super(context);
  }

  public BubblePopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BubblePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayoutId() {
    return R.layout.ch_plugin_view_push_bubble;
  }

  @Override
  public int getDefaultTextMaxLine() {
    // Both limits come from here. With item null, no primary file, or a previewable file, the
    // result is 2; with a non-previewable primary file it is 1.
    return Optional.ofNullable(item)
        .map(Message::getPrimaryFile)
        .filter(BubblePopupView::isNotPreviewable)
        .map(BubblePopupView::oneLine)
        .orElse(2);
  }

  @Override
  public int getAttachmentTextMaxLine() {
    return getDefaultTextMaxLine();
  }

  @Override
  public void setMediaSize(Previewable item) {
    // The avatar is hidden before the zero-height check, so even media without a usable size
    // removes it.
    avatarPopup.setVisibility(GONE);

    // Zero height would divide by zero, so the previous dimensionRatio is left untouched.
    if (item.getHeight() == 0) {
      return;
    }

    float ratio = item.getWidth() / (float) item.getHeight();
    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPopUpMedia.getLayoutParams();
    // Ratios are clamped. 600x800 (0.75) becomes "1:1", 2400x1000 (2.4) becomes "16:9", and
    // 800x600 (about 1.33) keeps "800:600". Exactly 1920x1080 is not above 16/9 and stays
    // "1920:1080".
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

    File file = message.getPrimaryFile();
    // The file row appears for a non-previewable file, or for a previewable one when the message
    // has no text blocks. The count passed is all files of the message.
    if (file != null && (!file.isPreviewable() || !message.hasBlocks())) {
      viewFileRow.setVisibility(View.VISIBLE);
      viewFileRow.setFile(file, message.getFiles().size());
    }
  }

  private static boolean isNotPreviewable(File file) {
    return !file.isPreviewable();
  }

  private static Integer oneLine(File file) {
    return 1;
  }
}
