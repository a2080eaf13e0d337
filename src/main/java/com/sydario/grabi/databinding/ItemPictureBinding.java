/*
 * Binds the item_picture layout: it inflates or accepts a FrameLayout root, finds a play image and
 * a PhotoView preview inside it, and holds all three so callers reach the views without their own
 * lookups. Both inflate overloads end in bind, the only place the child views are resolved and
 * checked. A layout that lacks either ID therefore fails when the binding is built, not later.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.sydario.grabi.R;

public final class ItemPictureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imagePlay;

  @NonNull
  public final PhotoView imagePreview;

  private ItemPictureBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView imagePlay,
      @NonNull PhotoView imagePreview) {
    this.rootView = rootView;
    this.imagePlay = imagePlay;
    this.imagePreview = imagePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, so attachToParent true needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.item_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPictureBinding bind(@NonNull View rootView) {
    // id holds the view that was looked up last, so the error names the missing one
    int id;
    // Lookups run in a fixed order, so if both views are absent only imagePlay is reported.
    missingId: {
      id = R.id.imagePlay;
      AppCompatImageView imagePlay = rootView.findViewById(id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      PhotoView imagePreview = rootView.findViewById(id);
      if (imagePreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout, so bind suits only
      // views inflated from item_picture.
      return new ItemPictureBinding((FrameLayout) rootView, imagePlay, imagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
