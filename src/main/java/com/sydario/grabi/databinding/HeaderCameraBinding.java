/*
 * Binds the header_camera layout, whose root must be a LinearLayout holding two TextViews found by
 * id. inflate builds the tree and passes the root to bind. bind returns a binding only when both
 * views exist, checking textViewPatientName first; otherwise it throws a NullPointerException
 * naming the missing id.
 */
package com.sydario.grabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydario.grabi.R;

public final class HeaderCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewPatientName;

  @NonNull
  public final TextView textViewPreSet;

  private HeaderCameraBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewPatientName, @NonNull TextView textViewPreSet) {
    this.rootView = rootView;
    this.textViewPatientName = textViewPatientName;
    this.textViewPreSet = textViewPreSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout's own root; the view is added to parent
    // separately, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.header_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCameraBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.textViewPatientName;
      TextView textViewPatientName = (TextView) rootView.findViewById(id);
      if (textViewPatientName == null) {
        break missingId;
      }

      id = R.id.textViewPreSet;
      TextView textViewPreSet = (TextView) rootView.findViewById(id);
      if (textViewPreSet == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new HeaderCameraBinding((LinearLayout) rootView, textViewPatientName, textViewPreSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
