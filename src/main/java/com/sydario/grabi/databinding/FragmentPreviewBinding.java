/*
 * Bundles the views of the fragment_preview layout behind typed final fields. Both inflate
 * overloads build the tree and hand its root to bind. bind looks up sixteen children by id, takes
 * the root itself as layoutRoot, and passes all of them to the private constructor. A missing id
 * ends bind with a NullPointerException before anything is constructed, so a returned binding
 * holds only non-null references.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sydario.grabi.R;

public final class FragmentPreviewBinding implements ViewBinding {
  /**
   * Same object as layoutRoot, because bind passes the root for both parameters.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView btnBack;

  @NonNull
  public final AppCompatImageView btnShare;

  /**
   * buttonShare, buttonShareImage and btnShare are three separate ids with three different types,
   * and each must exist in the layout for bind to succeed.
   */
  @NonNull
  public final FrameLayout buttonShare;

  @NonNull
  public final AppCompatImageButton buttonShareImage;

  @NonNull
  public final AppCompatImageView imageViewClose;

  @NonNull
  public final AppCompatImageView imageViewLeftArrow;

  @NonNull
  public final AppCompatImageView imageViewOpenGallery;

  @NonNull
  public final AppCompatImageView imageViewRightArrow;

  @NonNull
  public final AppCompatImageView imageViewSync;

  /**
   * Not looked up by id: bind casts rootView itself into this field, so it always equals what
   * getRoot returns.
   */
  @NonNull
  public final LinearLayoutCompat layoutRoot;

  /**
   * Typed ConstraintLayout; bind casts the view under R.id.linearLayout to that class, so the
   * layout element must be a ConstraintLayout or subclass.
   */
  @NonNull
  public final ConstraintLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayoutDialog;

  @NonNull
  public final ViewPager2 pagerPhotos;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Looked up by R.id.sync_layout; the field name drops the underscore.
   */
  @NonNull
  public final LinearLayout syncLayout;

  @NonNull
  public final AppCompatTextView textViewSync;

  /**
   * Private, reached only from bind; it receives the root twice, as rootView and layoutRoot, and
   * stores every reference unchanged.
   */
  private FragmentPreviewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView btnBack, @NonNull AppCompatImageView btnShare,
      @NonNull FrameLayout buttonShare, @NonNull AppCompatImageButton buttonShareImage,
      @NonNull AppCompatImageView imageViewClose, @NonNull AppCompatImageView imageViewLeftArrow,
      @NonNull AppCompatImageView imageViewOpenGallery,
      @NonNull AppCompatImageView imageViewRightArrow, @NonNull AppCompatImageView imageViewSync,
      @NonNull LinearLayoutCompat layoutRoot, @NonNull ConstraintLayout linearLayout,
      @NonNull LinearLayout linearLayoutDialog, @NonNull ViewPager2 pagerPhotos,
      @NonNull RadioButton radioButton, @NonNull RadioGroup radioGroup,
      @NonNull LinearLayout syncLayout, @NonNull AppCompatTextView textViewSync) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShare = btnShare;
    this.buttonShare = buttonShare;
    this.buttonShareImage = buttonShareImage;
    this.imageViewClose = imageViewClose;
    this.imageViewLeftArrow = imageViewLeftArrow;
    this.imageViewOpenGallery = imageViewOpenGallery;
    this.imageViewRightArrow = imageViewRightArrow;
    this.imageViewSync = imageViewSync;
    this.layoutRoot = layoutRoot;
    this.linearLayout = linearLayout;
    this.linearLayoutDialog = linearLayoutDialog;
    this.pagerPhotos = pagerPhotos;
    this.radioButton = radioButton;
    this.radioGroup = radioGroup;
    this.syncLayout = syncLayout;
    this.textViewSync = textViewSync;
  }

  /**
   * Returns the bound root narrowed to LinearLayoutCompat, the same object held in layoutRoot.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is then
   * called on it.
   */
  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the layout's own root, which bind expects, rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every lookup searches rootView and its descendants; a view of the wrong class under an id
   * throws ClassCastException at its cast instead of the missing-view error.
   */
  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this block with id naming the view just searched for; only a
    // complete pass reaches the return.
    missingId: {
      // Order decides what is reported: if both btnBack and a later view are absent, only
      // R.id.btnBack is named.
      id = R.id.btnBack;
      AppCompatImageView btnBack = (AppCompatImageView) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnShare;
      AppCompatImageView btnShare = (AppCompatImageView) rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.buttonShare;
      FrameLayout buttonShare = (FrameLayout) rootView.findViewById(id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.buttonShareImage;
      AppCompatImageButton buttonShareImage = (AppCompatImageButton) rootView.findViewById(id);
      if (buttonShareImage == null) {
        break missingId;
      }

      id = R.id.imageViewClose;
      AppCompatImageView imageViewClose = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewClose == null) {
        break missingId;
      }

      id = R.id.imageViewLeftArrow;
      AppCompatImageView imageViewLeftArrow = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewLeftArrow == null) {
        break missingId;
      }

      id = R.id.imageViewOpenGallery;
      AppCompatImageView imageViewOpenGallery = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewOpenGallery == null) {
        break missingId;
      }

      id = R.id.imageViewRightArrow;
      AppCompatImageView imageViewRightArrow = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewRightArrow == null) {
        break missingId;
      }

      id = R.id.imageViewSync;
      AppCompatImageView imageViewSync = (AppCompatImageView) rootView.findViewById(id);
      if (imageViewSync == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a LinearLayoutCompat throws
      // ClassCastException after the first nine lookups pass and before the remaining seven run.
      LinearLayoutCompat layoutRoot = (LinearLayoutCompat) rootView;

      id = R.id.linearLayout;
      ConstraintLayout linearLayout = (ConstraintLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayoutDialog;
      LinearLayout linearLayoutDialog = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutDialog == null) {
        break missingId;
      }

      id = R.id.pagerPhotos;
      ViewPager2 pagerPhotos = (ViewPager2) rootView.findViewById(id);
      if (pagerPhotos == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = (RadioButton) rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = (RadioGroup) rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.sync_layout;
      LinearLayout syncLayout = (LinearLayout) rootView.findViewById(id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.textViewSync;
      AppCompatTextView textViewSync = (AppCompatTextView) rootView.findViewById(id);
      if (textViewSync == null) {
        break missingId;
      }

      // Casts the same root again for rootView; it already passed the cast above, so this cast
      // cannot fail here.
      return new FragmentPreviewBinding((LinearLayoutCompat) rootView, btnBack, btnShare,
          buttonShare, buttonShareImage, imageViewClose, imageViewLeftArrow, imageViewOpenGallery,
          imageViewRightArrow, imageViewSync, layoutRoot, linearLayout, linearLayoutDialog,
          pagerPhotos, radioButton, radioGroup, syncLayout, textViewSync);
    }
    // getResourceName gives the full package:type/entry name, so a missing sync_layout view is
    // reported with a name ending in id/sync_layout; the exception reaches the caller of bind or
    // inflate uncaught.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
