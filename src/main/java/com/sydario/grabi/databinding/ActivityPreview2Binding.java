/*
 * Binds the activity_preview_2 layout, a FrameLayout root holding a text view, three image views
 * and a ViewPager2, to typed, non-null fields. inflate parses the layout and hands the root to
 * bind. bind looks up the children by ID and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find. One field, layoutRoot, is the root
 * itself rather than a looked-up child.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sydario.grabi.R;

public final class ActivityPreview2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deleteText;

  /**
   * Refers to the same FrameLayout object as rootView and getRoot.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final ImageView previewBack;

  @NonNull
  public final ImageView previewDelete;

  @NonNull
  public final ViewPager2 previewPager;

  @NonNull
  public final ImageView previewShare;

  private ActivityPreview2Binding(@NonNull FrameLayout rootView, @NonNull TextView deleteText,
      @NonNull FrameLayout layoutRoot, @NonNull ImageView previewBack,
      @NonNull ImageView previewDelete, @NonNull ViewPager2 previewPager,
      @NonNull ImageView previewShare) {
    this.rootView = rootView;
    this.deleteText = deleteText;
    this.layoutRoot = layoutRoot;
    this.previewBack = previewBack;
    this.previewDelete = previewDelete;
    this.previewPager = previewPager;
    this.previewShare = previewShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreview2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreview2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching is left to the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreview2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is kept outside the block so the error path can read the ID of the failed lookup.
    missingId: {
      id = R.id.deleteText;
      TextView deleteText = rootView.findViewById(id);
      if (deleteText == null) {
        break missingId;
      }

      // Cast, not looked up, so this step can never trigger the missing-view error; a
      // non-FrameLayout root throws ClassCastException here.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.preview_back;
      ImageView previewBack = rootView.findViewById(id);
      if (previewBack == null) {
        break missingId;
      }

      id = R.id.preview_delete;
      ImageView previewDelete = rootView.findViewById(id);
      if (previewDelete == null) {
        break missingId;
      }

      // This ID is camel-case, unlike the snake-case preview_* IDs around it, so a rename in the
      // layout must keep this exact spelling.
      id = R.id.previewPager;
      ViewPager2 previewPager = rootView.findViewById(id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.preview_share;
      ImageView previewShare = rootView.findViewById(id);
      if (previewShare == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutRoot.
      return new ActivityPreview2Binding((FrameLayout) rootView, deleteText, layoutRoot,
          previewBack, previewDelete, previewPager, previewShare);
    }
    // For example, if deleteText and preview_back are found but preview_delete is not, the message
    // names preview_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
