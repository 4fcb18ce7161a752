/*
 * Shows one incoming message as an in-app popup and turns taps on it into actions. Subclasses
 * supply the layout and the sizing and line-limit rules. show() clears the previous state, stores
 * the message in item, binds the sender's profile and the content, then makes the view visible.
 * Taps on the body, the media, the link buttons or the close button each lead back to resetView(),
 * or to the store and UserAction for close. The item field is shared state: it is read later by
 * click handlers and by subclass line-limit rules, and is null whenever nothing is shown.
 */
package com.dordavel.channel.plugin.android.view.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FileFilters;
import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.action.MarketingAction;
import com.dordavel.channel.plugin.android.action.UserAction;
import com.dordavel.channel.plugin.android.enumerate.ButtonColor;
import com.dordavel.channel.plugin.android.enumerate.LinkType;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;
import com.dordavel.channel.plugin.android.model.entity.Previewable;
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity;
import com.dordavel.channel.plugin.android.model.rest.Button;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.Message;
import com.dordavel.channel.plugin.android.model.rest.WebPage;
import com.dordavel.channel.plugin.android.selector.ProfileSelector;
import com.dordavel.channel.plugin.android.store.PopupStore;
import com.dordavel.channel.plugin.android.util.AlarmCenter;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.channel.plugin.android.util.Initializer;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.TimeUtils;
import com.dordavel.channel.plugin.android.util.UriUtils;
import com.dordavel.channel.plugin.android.view.layout.AvatarLayout;
import com.dordavel.channel.plugin.android.view.layout.message.TextMessageView;
import com.dordavel.channel.plugin.android.view.listener.OnPopupClickListener;
import com.dordavel.channel.plugin.android.view.media_thumbnail.AbsPopUpMediaThumbnailView;
import com.dordavel.channel.plugin.android.view.textview.FileRowTextView;
import com.annimon.stream.Stream;

import java.util.List;

public abstract class BasePopupView extends LinearLayout {
  public Context context;

  public View root;
  public View itemRoot;
  public TextView textPopupName;
  public TextView textPopupTime;
  public TextMessageView viewPopupMessage;
  public AvatarLayout avatarPopup;
  public View buttonPopupClose;
  public FileRowTextView viewFileRow;
  public LinearLayout layoutLinkButton;

  public AbsPopUpMediaThumbnailView viewPopUpMedia;
  private View imagePopUpImageMultiple;

  public Message item;
  public OnPopupClickListener onPopupClickListener;

  /**
   * Every constructor calls init() while the superclass is still being built, so subclass
   * overrides of getLayoutId() and init() run before any subclass field initializers.
   */
  public BasePopupView(Context context) {
    super(context);
    init(context);
  }

  public BasePopupView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public BasePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  @Initializer
  public void init(Context context) {
    this.context = context;

    // With attachToRoot true, inflate returns this view itself, so root and this are the same
    // object and hiding root hides the whole popup.
    root = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    root.setVisibility(View.GONE);

    itemRoot = root.findViewById(R.id.ch_rootPopUp);
    // Taps on the body and on the media both go to onClickPopup(), which opens the chat and hides.
    itemRoot.setOnClickListener(this::onRootClick);

    avatarPopup = root.findViewById(R.id.ch_avatarPopUp);
    textPopupName = root.findViewById(R.id.ch_textPopUpName);
    textPopupTime = root.findViewById(R.id.ch_textPopUpTime);
    viewPopupMessage = root.findViewById(R.id.ch_viewPopUpMessage);
    viewFileRow = root.findViewById(R.id.ch_textPopUpFileName);

    viewPopUpMedia = root.findViewById(R.id.ch_viewPopUpMedia);
    viewPopUpMedia.setOnPopupClickListener(this::onMediaClick);
    imagePopUpImageMultiple = root.findViewById(R.id.ch_imagePopUpImageMultiple);

    buttonPopupClose = root.findViewById(R.id.ch_buttonPopUpClose);
    // Close clears the stored popup message before reporting the close; it does not call
    // resetView() here.
    buttonPopupClose.setOnClickListener((view) -> {
      PopupStore.get().popupMessage.set(null);
      UserAction.closePopUp();
    });

    layoutLinkButton = root.findViewById(R.id.ch_layoutPopUpLinkButtons);
  }

  private void onRootClick(View view) {
    onClickPopup();
  }

  private void onMediaClick(View view) {
    onClickPopup();
  }

  /**
   * These static forms forward to the private handlers, so a caller holding a popup reference can
   * trigger the same behaviour.
   */
  public static void onRootClick(BasePopupView popup, View view) {
    popup.onRootClick(view);
  }

  public static void onMediaClick(BasePopupView popup, View view) {
    popup.onMediaClick(view);
  }

  public static void addLinkButton(BasePopupView popup, Button button) {
    popup.addLinkButton(button);
  }

  public abstract int getLayoutId();
  public abstract void setMediaSize(Previewable view);
  public abstract int getDefaultTextMaxLine();
  public abstract int getAttachmentTextMaxLine();

  /**
   * Returns the view to its empty hidden state, so that show() never mixes old buttons, text or
   * media with a new message.
   */
  public void resetView() {
    item = null;
    root.setVisibility(View.GONE);
    viewPopUpMedia.clear();
    if (viewPopupMessage != null) {
      viewPopupMessage.setText("");
    }
    if (layoutLinkButton != null) {
      layoutLinkButton.removeAllViews();
    }
  }

  /**
   * Every optional part is hidden first, and each branch below re-shows only what this message
   * has. A message with blocks and a previewable file gets getAttachmentTextMaxLine(), while one
   * with only text gets getDefaultTextMaxLine().
   */
  public void bindContent(Message item) {
    viewFileRow.setVisibility(View.GONE);
    viewPopupMessage.setVisibility(View.GONE);
    viewPopUpMedia.setVisibility(View.GONE);
    imagePopUpImageMultiple.setVisibility(View.GONE);
    layoutLinkButton.setVisibility(View.GONE);

    textPopupTime.setText(TimeUtils.getTime(item.getCreatedAt()));

    if (item.getBlocks() != null && !item.getBlocks().isEmpty()) {
      viewPopupMessage.setVisibility(View.VISIBLE);
      boolean isAttachment = item.containsPreviewableFile() || item.getWebPage() != null;
      viewPopupMessage.setMaxLines(!isAttachment
          ? getDefaultTextMaxLine()
          : getAttachmentTextMaxLine()
      );
      viewPopupMessage.setBlocks(item.getBlocks());
    }

    // A web page and a media file share viewPopUpMedia. When the message has a web page, the file
    // is skipped even if it is previewable, so the web page wins.
    if (item.getWebPage() != null) {
      bindWebPage(item.getId(), item.getWebPage());
    }

    File file = item.getPrimaryFile();
    if (file != null
        && file.isPreviewable()
        && item.getWebPage() == null) {
      bindMedia(item, file);
    }

    // Buttons are appended in list order, and the container stays hidden when the list is null or
    // empty.
    List<Button> buttons = item.getButtons();
    if (buttons != null && buttons.size() > 0) {
      Stream.of(buttons).forEach(this::addLinkButton);
      layoutLinkButton.setVisibility(View.VISIBLE);
    }
  }

  private void bindMedia(Message message, File file) {
    setMediaSize(file);
    // The stacked-images marker appears only when the message carries more than one image file,
    // for example three images; the thumbnail still shows the primary file.
    if (Stream.ofNullable(message.getFiles()).filter(FileFilters.IS_IMAGE).toList().size() > 1) {
      imagePopUpImageMultiple.setVisibility(VISIBLE);
    }
    viewPopUpMedia.setVisibility(VISIBLE);
    viewPopUpMedia.setAttachment(message.getId(), file);
  }

  private void bindWebPage(String chatId, WebPage webPage) {
    // A web page without a preview URL binds nothing, and the media view stays hidden from
    // bindContent().
    if (webPage.getPreviewUrl() != null) {
      setMediaSize(webPage);
      viewPopUpMedia.setVisibility(VISIBLE);
      viewPopUpMedia.setWebPage(chatId, webPage);
    }
  }

  /**
   * With no profile found, the avatar is still shown and set with null, and the name falls back to
   * the resource's unknown label.
   */
  public void bindProfileData(String memberId, String chatId) {
    ProfileEntity profile = ProfileSelector.getProfile(memberId, chatId);
    avatarPopup.setVisibility(VISIBLE);
    avatarPopup.set(profile);
    textPopupName.setText(profile != null ? profile.getName() : ResUtils.getUnknown());
  }

  public void show(Message message) {
    resetView();

    this.item = message;
    // Person type is passed as the first argument and person id as the second; bindProfileData
    // receives them as memberId and chatId in that order.
    bindProfileData(item.getPersonType(), item.getPersonId());

    bindContent(message);
    // The alarm fires only when the stored preference allows it, and it fires before the view
    // becomes visible.
    if (PrefSupervisor.isEnabledPopupAlarm(context)) {
      AlarmCenter.alarm(context);
    }
    root.setVisibility(VISIBLE);
  }

  private void addLinkButton(Button button) {
    PopupLinkButtonView linkButton = new PopupLinkButtonView(getContext());
    linkButton.setText(button.getTitle());
    if (button.getColorVariant() != null) {
      linkButton.setPopupButtonColor(
          ButtonColor.fromString(button.getColorVariant()));
    }
    linkButton.setOnClickListener((view) -> onLinkButtonClick(button, view));
    // Each button gets full width and weight 1 to share the container's space. If building or
    // adding these params throws, the button is added with default params instead.
    try {
      LinearLayout.LayoutParams layoutParams = new LayoutParams(
          LayoutParams.MATCH_PARENT,
          LayoutParams.WRAP_CONTENT);
      layoutParams.weight = 1;
      layoutLinkButton.addView(linkButton, layoutParams);
    } catch (Exception exception) {
      layoutLinkButton.addView(linkButton);
    }
  }

  private void onLinkButtonClick(Button button, View view) {
    onClickLinkButton(button.getUrl());
  }

  /**
   * The "mailto:" prefix (7 characters) and the "tel:" prefix (4 characters) are cut off before
   * handing the address or number on. Any other URL goes to the generic link action.
   */
  private void onClickLinkButton(String url) {
    if (context != null) {
      if (UriUtils.isMailToUri(url)) {
        Executor.openEmail(context, url.substring(7));
      } else if (UriUtils.isTelUri(url)) {
        Executor.openCall(context, url.substring(4));
      } else {
        Executor.executeLinkAction(context, url, LinkType.URL);
      }
      // The marketing click event carries the tapped URL and is sent only when a context exists
      // and the shown message has marketing data.
      if (item != null && item.getMarketing() != null) {
        MarketingAction.sendClickEvent(item.getMarketing(), url);
      }
    }
    // Close and hide happen even when context is null and no link was opened.
    UserAction.closePopUp();
    hide();
  }

  private void onClickPopup() {
    // The listener gets the chat id only when a message, its chat id and a listener are all
    // present; the popup hides in every case.
    if (item != null && item.getChatId() != null && onPopupClickListener != null) {
      onPopupClickListener.onPopupClick(item.getChatId());
    }
    hide();
  }

  private void hide() {
    resetView();
  }

  public void setPopupClickListener(OnPopupClickListener onPopupClickListener) {
    this.onPopupClickListener = onPopupClickListener;
  }
}
