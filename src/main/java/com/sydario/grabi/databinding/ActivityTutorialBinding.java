/*
 * Holds typed references to the ten child views of the tutorial layout: several AppCompat image
 * buttons, a plain ImageView, two LinearLayouts and a ViewPager. Inflation goes through the
 * three-argument inflate, which creates the root detached, attaches it to the parent only when
 * asked, and passes it to bind. Bind looks up each child by ID in the order the fields are
 * declared and returns the wrapper only if none is missing. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.sydario.grabi.R;

public final class ActivityTutorialBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnGallery;

  @NonNull
  public final AppCompatImageView closeTutorial;

  @NonNull
  public final AppCompatImageView imageViewCaptureImage;

  @NonNull
  public final AppCompatImageView imageViewCaptureVideo;

  @NonNull
  public final AppCompatImageView imageViewExitSession;

  @NonNull
  public final AppCompatImageView imageViewInfo;

  /**
   * Unlike the other image fields, this one is typed as a plain ImageView; an AppCompatImageView
   * in the layout still fits, because it extends ImageView.
   */
  @NonNull
  public final ImageView imageViewSelectEye;

  /**
   * Also a plain LinearLayout, not the compat variant used for the root.
   */
  @NonNull
  public final LinearLayout layoutDots;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewPager tutorialSlider;

  private ActivityTutorialBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnGallery, @NonNull AppCompatImageView closeTutorial,
      @NonNull AppCompatImageView imageViewCaptureImage,
      @NonNull AppCompatImageView imageViewCaptureVideo,
      @NonNull AppCompatImageView imageViewExitSession, @NonNull AppCompatImageView imageViewInfo,
      @NonNull ImageView imageViewSelectEye, @NonNull LinearLayout layoutDots,
      @NonNull LinearLayout linearLayout, @NonNull ViewPager tutorialSlider) {
    this.rootView = rootView;
    this.btnGallery = btnGallery;
    this.closeTutorial = closeTutorial;
    this.imageViewCaptureImage = imageViewCaptureImage;
    this.imageViewCaptureVideo = imageViewCaptureVideo;
    this.imageViewExitSession = imageViewExitSession;
    this.imageViewInfo = imageViewInfo;
    this.imageViewSelectEye = imageViewSelectEye;
    this.layoutDots = layoutDots;
    this.linearLayout = linearLayout;
    this.tutorialSlider = tutorialSlider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the root is neither attached nor given layout parameters from a
    // container, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root; the optional addView below does
    // the attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorialBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked, so after a break it still names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw, so the constructor runs
    // only when every child was found.
    missingId: {
      // The layout's ID names mix camelCase and snake_case, while the fields are camelCase
      // throughout; for example close_tutorial binds to closeTutorial and btnGallery keeps its
      // name.
      id = R.id.btnGallery;
      AppCompatImageView btnGallery = rootView.findViewById(id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.close_tutorial;
      AppCompatImageView closeTutorial = rootView.findViewById(id);
      if (closeTutorial == null) {
        break missingId;
      }

      id = R.id.imageViewCaptureImage;
      AppCompatImageView imageViewCaptureImage = rootView.findViewById(id);
      if (imageViewCaptureImage == null) {
        break missingId;
      }

      id = R.id.imageViewCaptureVideo;
      AppCompatImageView imageViewCaptureVideo = rootView.findViewById(id);
      if (imageViewCaptureVideo == null) {
        break missingId;
      }

      id = R.id.imageViewExitSession;
      AppCompatImageView imageViewExitSession = rootView.findViewById(id);
      if (imageViewExitSession == null) {
        break missingId;
      }

      id = R.id.imageViewInfo;
      AppCompatImageView imageViewInfo = rootView.findViewById(id);
      if (imageViewInfo == null) {
        break missingId;
      }

      id = R.id.imageViewSelectEye;
      // findViewById is generic, so each assignment casts to the field's type; a layout view of an
      // incompatible class throws ClassCastException here, not the missing-view error.
      ImageView imageViewSelectEye = rootView.findViewById(id);
      if (imageViewSelectEye == null) {
        break missingId;
      }

      id = R.id.layoutDots;
      LinearLayout layoutDots = rootView.findViewById(id);
      if (layoutDots == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_slider;
      ViewPager tutorialSlider = rootView.findViewById(id);
      if (tutorialSlider == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
      // ClassCastException at this point.
      return new ActivityTutorialBinding((LinearLayoutCompat) rootView, btnGallery, closeTutorial,
          imageViewCaptureImage, imageViewCaptureVideo, imageViewExitSession, imageViewInfo,
          imageViewSelectEye, layoutDots, linearLayout, tutorialSlider);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // the ID's name from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
