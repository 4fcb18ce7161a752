/*
 * Wraps the views of the bz_view_pager_ads layout so callers reach them through typed final fields
 * instead of repeated lookups. The inflate overloads create the layout and pass the new root to
 * bind. bind looks up each child by id and hands the results to the constructor. Only
 * bottomSheetLayout and recyclerView are required. Every other lookup may yield null and is stored
 * as is, so callers must null-check those fields. The root view itself also serves as
 * bottomSheetBackgroundLayout.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zenvitec.buzzad.benefit.presentation.interstitial.R;
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView;
import com.zenvitec.buzzad.benefit.presentation.media.TickerView;

public final class BzViewPagerAdsBinding implements ViewBinding {
  /**
   * The view that bind was given; getRoot returns it, and it is the same object as
   * bottomSheetBackgroundLayout.
   */
  public final View rootView;

  /**
   * May be null if the inflated layout has no view with this id, since bind does not check it. The
   * same holds for every field except bottomSheetLayout, recyclerView and the two root references.
   */
  public final DefaultCtaView adCtaView;

  public final TextView adDescriptionText;

  public final ImageView adIconImage;

  public final TickerView adTickerView;

  public final TextView adTitleText;

  public final Guideline bottomPadding;

  public final View bottomSheetBackgroundLayout;

  /**
   * Never null in a built binding: bind throws before constructing one without it.
   */
  public final View bottomSheetLayout;

  public final TextView comparePriceButton;

  public final TextView cpsDescription;

  public final LinearLayout cpsLayout;

  public final Space ctaLinkSpace;

  public final Space ctaTopSpace;

  public final TextView discountPercentageText;

  public final TextView discountedPriceText;

  public final Space imageTitleSpace;

  public final Guideline inquiryTopPadding;

  public final AppCompatImageView interstitialAdCloseButton;

  public final AppCompatImageView interstitialAdInquiryButton;

  public final Guideline leftPadding;

  public final LinearLayout linkViewContainer;

  public final Guideline mediaViewBottomMargin;

  public final LinearLayout mediaViewContainerWrapper;

  public final Guideline mediaViewLeftMargin;

  public final Guideline mediaViewTopMargin;

  public final TextView originalPriceText;

  /**
   * Never null in a built binding, for the same reason as bottomSheetLayout.
   */
  public final RecyclerView recyclerView;

  public final Guideline rightPadding;

  public final Space titleDescriptionSpace;

  public final Guideline topPadding;

  /**
   * Stores the views exactly as given, with no checks; bind is the path that enforces the two
   * required views.
   */
  public BzViewPagerAdsBinding(View rootView, DefaultCtaView adCtaView,
      TextView adDescriptionText, ImageView adIconImage, TickerView adTickerView,
      TextView adTitleText, Guideline bottomPadding, View bottomSheetBackgroundLayout,
      View bottomSheetLayout, TextView comparePriceButton, TextView cpsDescription,
      LinearLayout cpsLayout, Space ctaLinkSpace, Space ctaTopSpace,
      TextView discountPercentageText, TextView discountedPriceText, Space imageTitleSpace,
      Guideline inquiryTopPadding, AppCompatImageView interstitialAdCloseButton,
      AppCompatImageView interstitialAdInquiryButton, Guideline leftPadding,
      LinearLayout linkViewContainer, Guideline mediaViewBottomMargin,
      LinearLayout mediaViewContainerWrapper, Guideline mediaViewLeftMargin,
      Guideline mediaViewTopMargin, TextView originalPriceText, RecyclerView recyclerView,
      Guideline rightPadding, Space titleDescriptionSpace, Guideline topPadding) {
    this.rootView = rootView;
    this.adCtaView = adCtaView;
    this.adDescriptionText = adDescriptionText;
    this.adIconImage = adIconImage;
    this.adTickerView = adTickerView;
    this.adTitleText = adTitleText;
    this.bottomPadding = bottomPadding;
    this.bottomSheetBackgroundLayout = bottomSheetBackgroundLayout;
    this.bottomSheetLayout = bottomSheetLayout;
    this.comparePriceButton = comparePriceButton;
    this.cpsDescription = cpsDescription;
    this.cpsLayout = cpsLayout;
    this.ctaLinkSpace = ctaLinkSpace;
    this.ctaTopSpace = ctaTopSpace;
    this.discountPercentageText = discountPercentageText;
    this.discountedPriceText = discountedPriceText;
    this.imageTitleSpace = imageTitleSpace;
    this.inquiryTopPadding = inquiryTopPadding;
    this.interstitialAdCloseButton = interstitialAdCloseButton;
    this.interstitialAdInquiryButton = interstitialAdInquiryButton;
    this.leftPadding = leftPadding;
    this.linkViewContainer = linkViewContainer;
    this.mediaViewBottomMargin = mediaViewBottomMargin;
    this.mediaViewContainerWrapper = mediaViewContainerWrapper;
    this.mediaViewLeftMargin = mediaViewLeftMargin;
    this.mediaViewTopMargin = mediaViewTopMargin;
    this.originalPriceText = originalPriceText;
    this.recyclerView = recyclerView;
    this.rightPadding = rightPadding;
    this.titleDescriptionSpace = titleDescriptionSpace;
    this.topPadding = topPadding;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params derived from a container and is
   * not attached anywhere.
   */
  public static BzViewPagerAdsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated with attachment off, so inflate returns the layout's own root
   * rather than the parent, and it is then added by hand when requested. Passing a non-null parent
   * still lets the inflater build layout params suited to it. If attachToParent is true, parent
   * must not be null, or addView throws NullPointerException.
   */
  public static BzViewPagerAdsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.bz_view_pager_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view with findViewById in turn, writing the id into id just before each lookup.
   * When a required view is missing, break missingId leaves the labelled block with id still
   * holding that view's id, so the code after the block can name it.
   */
  public static BzViewPagerAdsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ad_cta_view;
      DefaultCtaView adCtaView = rootView.findViewById(id);

      id = R.id.ad_description_text;
      TextView adDescriptionText = rootView.findViewById(id);

      id = R.id.ad_icon_image;
      ImageView adIconImage = rootView.findViewById(id);

      id = R.id.ad_ticker_view;
      TickerView adTickerView = rootView.findViewById(id);

      id = R.id.ad_title_text;
      TextView adTitleText = rootView.findViewById(id);

      id = R.id.bottom_padding;
      Guideline bottomPadding = rootView.findViewById(id);

      // Not looked up: the root view itself serves as the bottom sheet background.
      View bottomSheetBackgroundLayout = rootView;

      id = R.id.bottom_sheet_layout;
      View bottomSheetLayout = rootView.findViewById(id);
      // First of the two required views; a null here skips to the exception with id set to
      // bottom_sheet_layout.
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.comparePriceButton;
      TextView comparePriceButton = rootView.findViewById(id);

      id = R.id.cpsDescription;
      TextView cpsDescription = rootView.findViewById(id);

      id = R.id.cpsLayout;
      LinearLayout cpsLayout = rootView.findViewById(id);

      id = R.id.ctaLinkSpace;
      Space ctaLinkSpace = rootView.findViewById(id);

      id = R.id.ctaTopSpace;
      Space ctaTopSpace = rootView.findViewById(id);

      id = R.id.discountPercentageText;
      TextView discountPercentageText = rootView.findViewById(id);

      id = R.id.discountedPriceText;
      TextView discountedPriceText = rootView.findViewById(id);

      id = R.id.imageTitleSpace;
      Space imageTitleSpace = rootView.findViewById(id);

      id = R.id.inquiryTopPadding;
      Guideline inquiryTopPadding = rootView.findViewById(id);

      id = R.id.interstitial_ad_close_button;
      AppCompatImageView interstitialAdCloseButton = rootView.findViewById(id);

      id = R.id.interstitial_ad_inquiry_button;
      AppCompatImageView interstitialAdInquiryButton = rootView.findViewById(id);

      id = R.id.left_padding;
      Guideline leftPadding = rootView.findViewById(id);

      id = R.id.linkViewContainer;
      LinearLayout linkViewContainer = rootView.findViewById(id);

      id = R.id.media_view_bottom_margin;
      Guideline mediaViewBottomMargin = rootView.findViewById(id);

      id = R.id.media_view_container_wrapper;
      LinearLayout mediaViewContainerWrapper = rootView.findViewById(id);

      id = R.id.media_view_left_margin;
      Guideline mediaViewLeftMargin = rootView.findViewById(id);

      id = R.id.media_view_top_margin;
      Guideline mediaViewTopMargin = rootView.findViewById(id);

      id = R.id.originalPriceText;
      TextView originalPriceText = rootView.findViewById(id);

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      // Second required view. For example, a layout lacking recyclerView gets past
      // bottom_sheet_layout, breaks here, and the message names recyclerView's resource.
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.right_padding;
      Guideline rightPadding = rootView.findViewById(id);

      id = R.id.titleDescriptionSpace;
      Space titleDescriptionSpace = rootView.findViewById(id);

      id = R.id.top_padding;
      Guideline topPadding = rootView.findViewById(id);

      return new BzViewPagerAdsBinding(rootView, adCtaView, adDescriptionText, adIconImage,
          adTickerView, adTitleText, bottomPadding, bottomSheetBackgroundLayout, bottomSheetLayout,
          comparePriceButton, cpsDescription, cpsLayout, ctaLinkSpace, ctaTopSpace,
          discountPercentageText, discountedPriceText, imageTitleSpace, inquiryTopPadding,
          interstitialAdCloseButton, interstitialAdInquiryButton, leftPadding, linkViewContainer,
          mediaViewBottomMargin, mediaViewContainerWrapper, mediaViewLeftMargin, mediaViewTopMargin,
          originalPriceText, recyclerView, rightPadding, titleDescriptionSpace, topPadding);
    }
    // Turns the failing numeric id into its full resource name for the message. This line is
    // reached only through a break, since a successful bind returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
