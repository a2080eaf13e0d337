/*
 * Bundles the views of the fragment_camera layout so callers reach each child through a typed
 * final field instead of repeated lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds all seventeen children by id, casts each to its field type and hands
 * them with the root to the private constructor. If any id is absent, bind throws before
 * constructing anything, so every binding it returns holds non-null references.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so bind takes whatever view carries R.id.blinkLay without a cast.
   */
  @NonNull
  public final View blinkLay;

  @NonNull
  public final AppCompatImageView btnGallery;

  @NonNull
  public final RelativeLayout cameraLayout;

  /**
   * Looked up by R.id.delete_image; the field name drops the underscore, so search the layout for
   * delete_image.
   */
  @NonNull
  public final Button deleteImage;

  @NonNull
  public final AppCompatImageView handTap;

  @NonNull
  public final RelativeLayout handTapLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AppCompatImageView imageViewCaptureImage;

  @NonNull
  public final AppCompatImageView imageViewCaptureVideo;

  @NonNull
  public final AppCompatImageView imageViewExitSession;

  /**
   * Also plain View, like blinkLay, so no cast is applied and any view class under this id is
   * accepted.
   */
  @NonNull
  public final View imageViewEyeOverlay;

  @NonNull
  public final AppCompatImageView imageViewInfo;

  @NonNull
  public final ImageView imageViewSelectEye;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button uploadImage;

  /**
   * bind casts the view under R.id.viewFinder to CameraX's PreviewView, so the layout element must
   * be that class or a subclass.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references as given and checks nothing itself.
   */
  private FragmentCameraBinding(@NonNull LinearLayout rootView, @NonNull View blinkLay,
      @NonNull AppCompatImageView btnGallery, @NonNull RelativeLayout cameraLayout,
      @NonNull Button deleteImage, @NonNull AppCompatImageView handTap,
      @NonNull RelativeLayout handTapLayout, @NonNull RelativeLayout imageLayout,
      @NonNull ImageView imageView, @NonNull AppCompatImageView imageViewCaptureImage,
      @NonNull AppCompatImageView imageViewCaptureVideo,
      @NonNull AppCompatImageView imageViewExitSession, @NonNull View imageViewEyeOverlay,
      @NonNull AppCompatImageView imageViewInfo, @NonNull ImageView imageViewSelectEye,
      @NonNull LinearLayout linearLayout, @NonNull Button uploadImage,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.blinkLay = blinkLay;
    this.btnGallery = btnGallery;
    this.cameraLayout = cameraLayout;
    this.deleteImage = deleteImage;
    this.handTap = handTap;
    this.handTapLayout = handTapLayout;
    this.imageLayout = imageLayout;
    this.imageView = imageView;
    this.imageViewCaptureImage = imageViewCaptureImage;
    this.imageViewCaptureVideo = imageViewCaptureVideo;
    this.imageViewExitSession = imageViewExitSession;
    this.imageViewEyeOverlay = imageViewEyeOverlay;
    this.imageViewInfo = imageViewInfo;
    this.imageViewSelectEye = imageViewSelectEye;
    this.linearLayout = linearLayout;
    this.uploadImage = uploadImage;
    this.viewFinder = viewFinder;
  }

  /**
   * Returns the view bind received, narrowed to LinearLayout so callers need no cast from the View
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout parameters are not generated for any container and the
   * tree stays detached.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's own root rather than
    // parent; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is searched along with its descendants; a view of the wrong class under an id fails
   * its cast with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block while id still holds the id just searched for;
    // only a complete pass reaches the return.
    missingId: {
      // Checks run in field order, so when several views are absent only the first, starting with
      // blinkLay, is reported; the next appears once that one exists.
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

      id = R.id.cameraLayout;
      RelativeLayout cameraLayout = (RelativeLayout) rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.delete_image;
      Button deleteImage = (Button) rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.handTap;
      AppCompatImageView handTap = (AppCompatImageView) rootView.findViewById(id);
      if (handTap == null) {
        break missingId;
      }

      id = R.id.handTapLayout;
      RelativeLayout handTapLayout = (RelativeLayout) rootView.findViewById(id);
      if (handTapLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = (RelativeLayout) rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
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
      View imageViewEyeOverlay = rootView.findViewById(id);
      if (imageViewEyeOverlay == null) {
        break missingId;
      }

      id = R.id.imageViewInfo;
      AppCompatImageView imageViewInfo = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewInfo == null) {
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

      id = R.id.upload_image;
      Button uploadImage = (Button) rootView.findViewById(id);
      if (uploadImage == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = (PreviewView) rootView.findViewById(id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException even when every child exists.
      return new FragmentCameraBinding((LinearLayout) rootView, blinkLay, btnGallery, cameraLayout,
          deleteImage, handTap, handTapLayout, imageLayout, imageView, imageViewCaptureImage,
          imageViewCaptureVideo, imageViewExitSession, imageViewEyeOverlay, imageViewInfo,
          imageViewSelectEye, linearLayout, uploadImage, viewFinder);
    }
    // getResourceName yields the full package:type/entry form, so a missing delete_image view is
    // reported with a name ending in id/delete_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
