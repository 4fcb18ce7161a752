/*
 * Binds the bz_video_controller_layout tree to typed fields: a RelativeLayout root plus fourteen
 * child views looked up by ID. inflate() creates the tree and optionally attaches it to a parent
 * before delegating to bind(). bind() checks each lookup in a fixed order and either returns a
 * complete binding or throws, naming the first missing ID. The root is stored twice, as rootView
 * and as buzzExoControllerLayout, so both fields always refer to the same view.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.nativead.R;

public final class BzVideoControllerLayoutBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final ImageView buzzExoControllerGotoButton;

  public final LinearLayout buzzExoControllerGotoLayout;

  public final TextView buzzExoControllerGotoTextView;

  public final ImageView buzzExoControllerIncentiveCheck;

  /**
   * Not looked up by ID: bind() assigns the root view itself here.
   */
  public final RelativeLayout buzzExoControllerLayout;

  public final LinearLayout buzzExoControllerPlayEndLayout;

  public final RelativeLayout buzzExoControllerPlaycontrolButtonLayout;

  public final ImageView buzzExoControllerReplayButton;

  public final LinearLayout buzzExoControllerReplayLayout;

  public final TextView buzzExoControllerReplayTextView;

  public final ProgressBar buzzExoControllerRewardProgressbar;

  public final TextView buzzExoControllerTimeLeftForRewardText;

  public final ImageButton exoPause;

  public final ImageButton exoPlay;

  public final FrameLayout exoPlayLayout;

  public BzVideoControllerLayoutBinding(RelativeLayout rootView,
      ImageView buzzExoControllerGotoButton,
      LinearLayout buzzExoControllerGotoLayout,
      TextView buzzExoControllerGotoTextView,
      ImageView buzzExoControllerIncentiveCheck,
      RelativeLayout buzzExoControllerLayout,
      LinearLayout buzzExoControllerPlayEndLayout,
      RelativeLayout buzzExoControllerPlaycontrolButtonLayout,
      ImageView buzzExoControllerReplayButton,
      LinearLayout buzzExoControllerReplayLayout,
      TextView buzzExoControllerReplayTextView,
      ProgressBar buzzExoControllerRewardProgressbar,
      TextView buzzExoControllerTimeLeftForRewardText, ImageButton exoPause,
      ImageButton exoPlay, FrameLayout exoPlayLayout) {
    this.rootView = rootView;
    this.buzzExoControllerGotoButton = buzzExoControllerGotoButton;
    this.buzzExoControllerGotoLayout = buzzExoControllerGotoLayout;
    this.buzzExoControllerGotoTextView = buzzExoControllerGotoTextView;
    this.buzzExoControllerIncentiveCheck = buzzExoControllerIncentiveCheck;
    this.buzzExoControllerLayout = buzzExoControllerLayout;
    this.buzzExoControllerPlayEndLayout = buzzExoControllerPlayEndLayout;
    this.buzzExoControllerPlaycontrolButtonLayout = buzzExoControllerPlaycontrolButtonLayout;
    this.buzzExoControllerReplayButton = buzzExoControllerReplayButton;
    this.buzzExoControllerReplayLayout = buzzExoControllerReplayLayout;
    this.buzzExoControllerReplayTextView = buzzExoControllerReplayTextView;
    this.buzzExoControllerRewardProgressbar = buzzExoControllerRewardProgressbar;
    this.buzzExoControllerTimeLeftForRewardText = buzzExoControllerTimeLeftForRewardText;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlayLayout = exoPlayLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static BzVideoControllerLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BzVideoControllerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root, which bind()
    // needs to cast to RelativeLayout; the attach then happens through addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bz_video_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzVideoControllerLayoutBinding bind(View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error message.
    int id;
    // Every failed lookup breaks out of this labelled block, while success returns from inside it,
    // so code after the block runs only for a missing view. Example: if the goto button is found
    // but goto_layout is absent, id still holds R.id.buzz_exo_controller_goto_layout at the break,
    // and that name appears in the exception.
    missingId: {
      id = R.id.buzz_exo_controller_goto_button;
      // findViewById searches the root and its descendants, and its result type is inferred from
      // the variable. A view with this ID but another class therefore throws ClassCastException,
      // not the missing-view error. A null rootView throws NullPointerException here, since bind()
      // has no explicit check.
      ImageView buzzExoControllerGotoButton = rootView.findViewById(id);
      if (buzzExoControllerGotoButton == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_goto_layout;
      LinearLayout buzzExoControllerGotoLayout = rootView.findViewById(id);
      if (buzzExoControllerGotoLayout == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_goto_text_view;
      TextView buzzExoControllerGotoTextView = rootView.findViewById(id);
      if (buzzExoControllerGotoTextView == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_incentive_check;
      ImageView buzzExoControllerIncentiveCheck = rootView.findViewById(id);
      if (buzzExoControllerIncentiveCheck == null) {
        break missingId;
      }

      // The root, not a child: id is not updated and no null check applies. A root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout buzzExoControllerLayout = (RelativeLayout) rootView;

      id = R.id.buzz_exo_controller_play_end_layout;
      LinearLayout buzzExoControllerPlayEndLayout = rootView.findViewById(id);
      if (buzzExoControllerPlayEndLayout == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_playcontrol_button_layout;
      RelativeLayout buzzExoControllerPlaycontrolButtonLayout = rootView.findViewById(id);
      if (buzzExoControllerPlaycontrolButtonLayout == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_replay_button;
      ImageView buzzExoControllerReplayButton = rootView.findViewById(id);
      if (buzzExoControllerReplayButton == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_replay_layout;
      LinearLayout buzzExoControllerReplayLayout = rootView.findViewById(id);
      if (buzzExoControllerReplayLayout == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_replay_text_view;
      TextView buzzExoControllerReplayTextView = rootView.findViewById(id);
      if (buzzExoControllerReplayTextView == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_reward_progressbar;
      ProgressBar buzzExoControllerRewardProgressbar = rootView.findViewById(id);
      if (buzzExoControllerRewardProgressbar == null) {
        break missingId;
      }

      id = R.id.buzz_exo_controller_time_left_for_reward_text;
      TextView buzzExoControllerTimeLeftForRewardText = rootView.findViewById(id);
      if (buzzExoControllerTimeLeftForRewardText == null) {
        break missingId;
      }

      // The pause and play buttons and their frame are required like the others; a layout lacking
      // any of them makes bind() throw.
      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_play_layout;
      FrameLayout exoPlayLayout = rootView.findViewById(id);
      if (exoPlayLayout == null) {
        break missingId;
      }

      // The same root reference fills both rootView and buzzExoControllerLayout; all fourteen
      // children are non-null at this point.
      return new BzVideoControllerLayoutBinding((RelativeLayout) rootView,
          buzzExoControllerGotoButton, buzzExoControllerGotoLayout, buzzExoControllerGotoTextView,
          buzzExoControllerIncentiveCheck, buzzExoControllerLayout, buzzExoControllerPlayEndLayout,
          buzzExoControllerPlaycontrolButtonLayout, buzzExoControllerReplayButton,
          buzzExoControllerReplayLayout, buzzExoControllerReplayTextView,
          buzzExoControllerRewardProgressbar, buzzExoControllerTimeLeftForRewardText, exoPause,
          exoPlay, exoPlayLayout);
    }
    // getResourceName yields the full package:type/entry form of id and throws
    // Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers catching that type also catch a missing
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
