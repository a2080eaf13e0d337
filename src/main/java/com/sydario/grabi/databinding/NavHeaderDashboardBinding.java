/*
 * Binds the nav_header_dashboard layout, a ConstraintLayout root with a single close-drawer image.
 * With only one child to check, bind has no labelled block and throws at once when that image is
 * absent. Otherwise it returns a binding holding the root and the image.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class NavHeaderDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeDrawerIcon;

  private NavHeaderDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeDrawerIcon) {
    this.rootView = rootView;
    this.closeDrawerIcon = closeDrawerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; when attachToParent is true the view is then
    // added by hand, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderDashboardBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its whole subtree, so the image may be nested at any
    // depth under the ConstraintLayout.
    int id = R.id.close_drawer_icon;
    AppCompatImageView closeDrawerIcon = rootView.findViewById(id);
    if (closeDrawerIcon == null) {
      // The resource name comes out as package:id/close_drawer_icon, which makes the thrown
      // message point straight at the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new NavHeaderDashboardBinding((ConstraintLayout) rootView, closeDrawerIcon);
  }
}
