/*
 * Binds org_layout, whose root is a single TextView that is itself the org item, so there are no
 * child lookups and no missing-ID error. inflate passes the new root to bind, which stores the
 * same view in both fields.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class OrgLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView orgItem;

  private OrgLayoutBinding(@NonNull TextView rootView, @NonNull TextView orgItem) {
    this.rootView = rootView;
    this.orgItem = orgItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.org_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgLayoutBinding bind(@NonNull View rootView) {
    // For a null root this throws a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields hold the same TextView; a root of any other type throws ClassCastException here.
    TextView orgItem = (TextView) rootView;
    return new OrgLayoutBinding((TextView) rootView, orgItem);
  }
}
