/*
 * Holds typed references to a drawer-based screen: the DrawerLayout root, an intro image, a
 * Material NavigationView and the app's CustomLoadingBar. The three-argument inflate builds the
 * root detached, optionally adds it to the parent, and hands it to bind. Bind takes the drawer
 * from the root by cast and then resolves the other three views by ID. The first one not found
 * ends bind with a NullPointerException naming its ID.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;
import com.sydario.grabi.R;
import com.sydario.grabi.utils.custom.CustomLoadingBar;

public final class DashboardSidemenuBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView, filled by casting the root in bind rather than by an ID lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final AppCompatImageView introImg;

  @NonNull
  public final NavigationView navView;

  /**
   * A view class from this app's utils package, so the layout must declare it with that class for
   * the typed lookup to succeed.
   */
  @NonNull
  public final CustomLoadingBar tokenLoading;

  private DashboardSidemenuBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull AppCompatImageView introImg,
      @NonNull NavigationView navView, @NonNull CustomLoadingBar tokenLoading) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.introImg = introImg;
    this.navView = navView;
    this.tokenLoading = tokenLoading;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSidemenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardSidemenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the drawer root; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dashboard_sidemenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSidemenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID is assigned and outside the null checks, so a root that is
      // not a DrawerLayout throws ClassCastException before any lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.intro_img;
      AppCompatImageView introImg = rootView.findViewById(id);
      if (introImg == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.token_loading;
      CustomLoadingBar tokenLoading = rootView.findViewById(id);
      if (tokenLoading == null) {
        break missingId;
      }

      // Both the root argument and drawerLayout refer to the same view.
      return new DashboardSidemenuBinding((DrawerLayout) rootView, drawerLayout, introImg, navView,
          tokenLoading);
    }
    // id holds the last ID tried, so the message names the first missing view as a
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
