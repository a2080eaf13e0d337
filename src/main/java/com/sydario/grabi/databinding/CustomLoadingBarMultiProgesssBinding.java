/*
 * Holds typed references to a loading overlay: a white-bordered box, a circular and a horizontal
 * ProgressBar, and a text label, all under a RelativeLayout root. The three-argument inflate
 * builds the root detached, attaches it only on request, and passes it to bind. Bind resolves
 * three children by ID, then takes rootLayout from the root itself, then resolves the label. It
 * throws a NullPointerException naming the first ID it cannot find.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class CustomLoadingBarMultiProgesssBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout boxLoadingBorderWhite;

  @NonNull
  public final ProgressBar loadingCircularbox;

  @NonNull
  public final ProgressBar loadingHorizontals;

  /**
   * The same object as rootView: bind fills it by casting the root, not with findViewById, so it
   * cannot be the missing view.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final AppCompatTextView textloadForLoading;

  private CustomLoadingBarMultiProgesssBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout boxLoadingBorderWhite, @NonNull ProgressBar loadingCircularbox,
      @NonNull ProgressBar loadingHorizontals, @NonNull RelativeLayout rootLayout,
      @NonNull AppCompatTextView textloadForLoading) {
    this.rootView = rootView;
    this.boxLoadingBorderWhite = boxLoadingBorderWhite;
    this.loadingCircularbox = loadingCircularbox;
    this.loadingHorizontals = loadingHorizontals;
    this.rootLayout = rootLayout;
    this.textloadForLoading = textloadForLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomLoadingBarMultiProgesssBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is not attached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomLoadingBarMultiProgesssBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is this layout's root; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.custom_loading_bar_multi_progesss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomLoadingBarMultiProgesssBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below, so the constructor only runs with all five
    // children non-null.
    missingId: {
      id = R.id.boxLoadingBorderWhite;
      RelativeLayout boxLoadingBorderWhite = rootView.findViewById(id);
      if (boxLoadingBorderWhite == null) {
        break missingId;
      }

      id = R.id.loadingCircularbox;
      ProgressBar loadingCircularbox = rootView.findViewById(id);
      if (loadingCircularbox == null) {
        break missingId;
      }

      id = R.id.loadingHorizontals;
      ProgressBar loadingHorizontals = rootView.findViewById(id);
      if (loadingHorizontals == null) {
        break missingId;
      }

      // No ID update precedes this cast, because no lookup and no break happen here; id is
      // reassigned on the next step before it can be reported.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.textloadForLoading;
      AppCompatTextView textloadForLoading = rootView.findViewById(id);
      if (textloadForLoading == null) {
        break missingId;
      }

      // The root is cast twice, here and for rootLayout; a root that is not a RelativeLayout would
      // already have thrown ClassCastException at the first cast.
      return new CustomLoadingBarMultiProgesssBinding((RelativeLayout) rootView,
          boxLoadingBorderWhite, loadingCircularbox, loadingHorizontals, rootLayout,
          textloadForLoading);
    }
    // getResourceName gives the package:type/entry name of the ID still held in id, that of the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
