/*
 * Bundles the views of the fragment_video layout behind typed final fields. Both inflate overloads
 * build the tree and pass its root to bind. bind finds twelve children by id, casts each to its
 * field type and hands them with the root to the private constructor. bind throws a
 * NullPointerException naming the first absent id, so a returned binding holds only non-null
 * references; getRoot returns that same root.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class FragmentVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View, so bind takes whatever view carries R.id.blinkLay without a cast.
   */
  @NonNull
  public final View blinkLay;

  @NonNull
  public final AppCompatImageView btnGallery;

  /**
   * Looked up by R.id.countdown_prompt; the field name drops the underscore.
   */
  @NonNull
  public final AppCompatTextView countdownPrompt;

  @NonNull
  public final AppCompatImageView imageViewCaptureImage;

  @NonNull
  public final AppCompatImageView imageViewCaptureVideo;

  @NonNull
  public final AppCompatImageView imageViewExitSession;

  /**
   * Typed ImageView here, so bind casts it and rejects any other view class under
   * R.id.imageViewEyeOverlay, whereas the camera binding accepts any View for the same id name.
   */
  @NonNull
  public final ImageView imageViewEyeOverlay;

  @NonNull
  public final AppCompatImageView imageViewInfovideo;

  @NonNull
  public final ImageView imageViewSelectEye;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView textViewTimer;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private so instances come only from bind; it stores the references as given and validates
   * nothing.
   */
  private FragmentVideoBinding(@NonNull LinearLayout rootView, @NonNull View blinkLay,
      @NonNull AppCompatImageView btnGallery, @NonNull AppCompatTextView countdownPrompt,
      @NonNull AppCompatImageView imageViewCaptureImage,
      @NonNull AppCompatImageView imageViewCaptureVideo,
      @NonNull AppCompatImageView imageViewExitSession, @NonNull ImageView imageViewEyeOverlay,
      @NonNull AppCompatImageView imageViewInfovideo, @NonNull ImageView imageViewSelectEye,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView textViewTimer,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.blinkLay = blinkLay;
    this.btnGallery = btnGallery;
    this.countdownPrompt = countdownPrompt;
    this.imageViewCaptureImage = imageViewCaptureImage;
    this.imageViewCaptureVideo = imageViewCaptureVideo;
    this.imageViewExitSession = imageViewExitSession;
    this.imageViewEyeOverlay = imageViewEyeOverlay;
    this.imageViewInfovideo = imageViewInfovideo;
    this.imageViewSelectEye = imageViewSelectEye;
    this.linearLayout = linearLayout;
    this.textViewTimer = textViewTimer;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters are not generated for any container
   * and nothing is attached.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's own root, not parent; attaching happens just
    // below.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups cover rootView and all descendants; a wrong view class under an id throws
   * ClassCastException at its cast rather than the missing-view error.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // A failed check breaks out here with id still naming the view searched for, so the error
    // below reports the first absent one in this order.
    missingId: {
      id = R.id.blinkLay;
      View blinkLay = rootView.findViewById(id);
      if (blinkLay == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      AppCompatImageView btnGallery = (AppCompatImageView) rootView.findViewById(id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.countdown_prompt;
      AppCompatTextView countdownPrompt = (AppCompatTextView) rootView.findViewById(id);
      if (countdownPrompt == null) {
        break missingId;
      }

      id = R.id.imageViewCaptureImage;
      AppCompatImageView imageViewCaptureImage = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewCaptureImage == null) {
        break missingId;
      }

      id = R.id.imageViewCaptureVideo;
      AppCompatImageView imageViewCaptureVideo = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewCaptureVideo == null) {
        break missingId;
      }

      id = R.id.imageViewExitSession;
      AppCompatImageView imageViewExitSession = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewExitSession == null) {
        break missingId;
      }

      id = R.id.imageViewEyeOverlay;
      ImageView imageViewEyeOverlay = (ImageView) rootView.findViewById(id);
      if (imageViewEyeOverlay == null) {
        break missingId;
      }

      id = R.id.imageViewInfovideo;
      AppCompatImageView imageViewInfovideo = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewInfovideo == null) {
        break missingId;
      }

      id = R.id.imageViewSelectEye;
      ImageView imageViewSelectEye = (ImageView) rootView.findViewById(id);
      if (imageViewSelectEye == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.textViewTimer;
      AppCompatTextView textViewTimer = (AppCompatTextView) rootView.findViewById(id);
      if (textViewTimer == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twelve lookups succeed, so a root of
      // another class fails here even when every child exists.
      return new FragmentVideoBinding((LinearLayout) rootView, blinkLay, btnGallery, countdownPrompt,
          imageViewCaptureImage, imageViewCaptureVideo, imageViewExitSession, imageViewEyeOverlay,
          imageViewInfovideo, imageViewSelectEye, linearLayout, textViewTimer, viewFinder);
    }
    // getResourceName returns the full package:type/entry name, so an absent countdown_prompt view
    // is reported with a name ending in id/countdown_prompt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
