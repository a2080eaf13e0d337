/*
 * Binds the item_picture_2 layout, whose RelativeLayout root holds three views reached through
 * typed fields. inflate builds the tree and passes its root to bind. bind finds imagePlay,
 * imagePreview and videoView in that order and throws a NullPointerException naming the first
 * absent id. A returned binding therefore holds only non-null references.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.sydario.grabi.R;

public final class ItemPicture2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imagePlay;

  /**
   * A PhotoView from the PhotoView library; bind requires that class or a subclass under
   * R.id.imagePreview.
   */
  @NonNull
  public final PhotoView imagePreview;

  /**
   * Typed AppCompatImageView, so bind rejects any other view class under R.id.videoView with a
   * ClassCastException.
   */
  @NonNull
  public final AppCompatImageView videoView;

  private ItemPicture2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imagePlay, @NonNull PhotoView imagePreview,
      @NonNull AppCompatImageView videoView) {
    this.rootView = rootView;
    this.imagePlay = imagePlay;
    this.imagePreview = imagePreview;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicture2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicture2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's own root; attaching to parent is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_picture_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicture2Binding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.imagePlay;
      AppCompatImageView imagePlay = (AppCompatImageView) rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      PhotoView imagePreview = (PhotoView) rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.videoView;
      AppCompatImageView videoView = (AppCompatImageView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // RelativeLayout fails here.
      return new ItemPicture2Binding((RelativeLayout) rootView, imagePlay, imagePreview, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
